/*
 * Shows one saved favourite as a title, a formatted time and an optional picture. Taps and long
 * presses both go to a single ItemClickListener, identified by adapter position. Titles pass
 * through Html.fromHtml, so markup and entities in them are rendered rather than shown literally.
 */
package com.mitano.chinanews.ui.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mitano.chinanews.AppController;
import com.mitano.chinanews.R;
import com.mitano.chinanews.listener.ItemClickListener;
import com.mitano.chinanews.util.CommonUtils;
import com.mitano.chinanews.data.entity.FavoriteEntity;

public class FavoriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    private TextView newsTitleTextView;
    private TextView newsTimeTextView;
    private ImageView newsImage;
    private ItemClickListener onItemClick;

    private FavoriteViewHolder(View view, ItemClickListener onItemClick, TextView newsTitleTextView, TextView newsTimeTextView,
                               ImageView newsImage) {
        super(view);
        this.newsTitleTextView = newsTitleTextView;
        this.newsTimeTextView = newsTimeTextView;
        this.newsImage = newsImage;
        this.onItemClick = onItemClick;
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    public static FavoriteViewHolder newInstance(View parent, ItemClickListener itemClickListener) {
        return new FavoriteViewHolder(parent, itemClickListener,
                (TextView) parent.findViewById(R.id.news_text_view),
                (TextView) parent.findViewById(R.id.news_time_text_view),
                (ImageView) parent.findViewById(R.id.news_image_view));
    }

    @Override
    public void onClick(View v) {
        if (onItemClick != null) {
            onItemClick.onItemClick(getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so the normal click does not also fire when the
        // finger lifts. With no listener it returns false and the view's default handling goes on.
        boolean result = false;
        if (onItemClick != null) {
            onItemClick.onItemLongClick(getAdapterPosition());
            result = true;
        }
        return result;
    }

    public void bindNews(FavoriteEntity newsEntity) {
        // Null entities are skipped, which leaves the recycled row's old contents in place.
        if (newsEntity != null) {
            newsTitleTextView.setText(Html.fromHtml(newsEntity.getTitle()));
            // CommonUtils.formatTime turns the stored time into the displayed text, and its format
            // is defined there.
            newsTimeTextView.setText(CommonUtils.formatTime(newsEntity.getTime()));
            String url = newsEntity.getPicUrl();
            // An empty or null URL clears any pending load and sets the image to GONE, so it takes
            // no space. Otherwise the view must be set VISIBLE again, because a recycled holder
            // may have been hidden by an earlier bind.
            if (TextUtils.isEmpty(url)) {
                Glide.clear(newsImage);
                newsImage.setVisibility(View.GONE);
            } else {
                newsImage.setVisibility(View.VISIBLE);
                Glide.with(AppController.getInstance())
                        .load(newsEntity.getPicUrl())
                        .into(newsImage);
            }
        }
    }
}
