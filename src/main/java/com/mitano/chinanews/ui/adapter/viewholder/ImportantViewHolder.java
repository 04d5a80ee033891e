/*
 * Binds a news row (HTML title, formatted time, optional picture) from either a NewsEntity or a
 * SearchNewsEntity, and passes taps to the listener by adapter position. The two bind methods
 * differ on images. News rows load a picture when a URL exists, and search rows always hide the
 * image view.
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
import com.mitano.chinanews.data.entity.NewsEntity;
import com.mitano.chinanews.data.entity.SearchNewsEntity;

public class ImportantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView newsTitleTextView;
    private TextView newsTimeTextView;
    private ImageView newsImage;
    private ItemClickListener onItemClick;

    private ImportantViewHolder(View view, ItemClickListener onItemClick, TextView newsTitleTextView, TextView newsTimeTextView,
                                ImageView newsImage) {
        super(view);
        this.newsTitleTextView = newsTitleTextView;
        this.newsTimeTextView = newsTimeTextView;
        this.newsImage = newsImage;
        this.onItemClick = onItemClick;
        view.setOnClickListener(this);
    }

    public static ImportantViewHolder newInstance(View parent, ItemClickListener itemClickListener) {
        return new ImportantViewHolder(parent, itemClickListener,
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

    public void bindNews(NewsEntity newsEntity) {
        // A null entity leaves the row as it was last bound.
        if (newsEntity != null) {
            newsTitleTextView.setText(Html.fromHtml(newsEntity.getTitle()));
            newsTimeTextView.setText(CommonUtils.formatTime(newsEntity.getTime()));
            String url = newsEntity.getPicurl();
            // Without a URL, the image is cleared and collapsed with GONE. With a URL, the view is
            // set VISIBLE first, because a recycled holder may still be hidden from an earlier
            // bind.
            if (TextUtils.isEmpty(url)) {
                Glide.clear(newsImage);
                newsImage.setVisibility(View.GONE);
            } else {
                newsImage.setVisibility(View.VISIBLE);
                // The request uses the application context from AppController, so it is not tied
                // to an activity's lifecycle.
                Glide.with(AppController.getInstance())
                        .load(newsEntity.getPicurl())
                        .into(newsImage);
            }
        }
    }

    public void bindSearchNews(SearchNewsEntity searchNewsEntity) {
        // The image is hidden before the null check, so a search row has no image even when its
        // entity is null.
        newsImage.setVisibility(View.GONE);
        if (searchNewsEntity != null) {
            // Search results use different getters (getNewtitle, getNewscdate) but the same HTML
            // rendering and time formatting as news rows.
            newsTitleTextView.setText(Html.fromHtml(searchNewsEntity.getNewtitle()));
            newsTimeTextView.setText(CommonUtils.formatTime(searchNewsEntity.getNewscdate()));
        }
    }

}
