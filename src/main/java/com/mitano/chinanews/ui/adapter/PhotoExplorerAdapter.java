/*
 * Supplies a ViewPager with one zoomable PhotoView page per ImageEntity, loading each image URL
 * through Glide with a placeholder shown until it arrives. The adapter registers itself as every
 * page's tap listener and forwards taps to an optional OnViewTap callback, so the host can react
 * to a single tap on any photo.
 */
package com.mitano.chinanews.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.mitano.chinanews.AppController;
import com.mitano.chinanews.R;
import com.mitano.chinanews.data.entity.photo.ImageEntity;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoExplorerAdapter extends PagerAdapter implements PhotoViewAttacher.OnViewTapListener {

    private List<ImageEntity> photoEntities;

    private OnViewTap onViewTap;

    public PhotoExplorerAdapter(List<ImageEntity> photoEntities) {
        // Keeps the caller's list; getCount and instantiateItem read it directly.
        this.photoEntities = photoEntities;
    }

    public void setOnViewTap(OnViewTap onViewTap) {
        this.onViewTap = onViewTap;
    }

    public interface OnViewTap {
        void onTap();
    }

    @Override
    public int getCount() {
        return photoEntities.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        Glide.with(AppController.getInstance())
                .load(photoEntities.get(position).getImgUrl())
                .placeholder(R.mipmap.loading_black)
                .into(photoView);
        photoView.setOnViewTapListener(this);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // Taps are dropped when no callback has been set.
        if (onViewTap != null)
            onViewTap.onTap();
    }

}
