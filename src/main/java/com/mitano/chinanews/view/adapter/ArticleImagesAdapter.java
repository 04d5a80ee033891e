/*
 * Feeds a ViewPager one page per entry of the article's image list, each page with its picture, a
 * running number and its caption. instantiateItem inflates a page, adds it to the container and
 * returns the page view itself as the key. isViewFromObject compares by identity, and destroyItem
 * removes that same view, so the three must keep that agreement.
 */
package com.mitano.chinanews.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.ArticleContentEntity;
import com.mitano.chinanews.module.entity.NewsImgdataEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One page per image of a picture article: the image, its number and its caption.
 */
public class ArticleImagesAdapter extends PagerAdapter {

	private Context context;
	private ArticleContentEntity article;

	public ArticleImagesAdapter(Context context, ArticleContentEntity article) {
		this.context = context;
		this.article = article;
	}

	@Override
	public int getCount() {
		// Read live from the article, so an empty image list gives no pages.
		return article.getNewsImg().size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = LayoutInflater.from(context).inflate(R.layout.picnew_detail_page, container, false);
		// position is zero-based, so the number shown is position + 1 over the count: the third of
		// ten pages reads "3/10".
		NewsImgdataEntity image = article.getNewsImg().get(position);
		ImageLoader.getInstance().displayImage(image.getImgUrl(), (ImageView) page.findViewById(R.id.pic_new_page_image));
		((TextView) page.findViewById(R.id.pic_new_page_number)).setText((position + 1) + "/" + getCount());
		((TextView) page.findViewById(R.id.pic_new_page_caption)).setText(image.getImgContent());
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
