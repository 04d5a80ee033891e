/*
 * Binds a news item to a row with a plain-text title, a formatted time and an image that is always
 * shown. The default_image mipmap is used when there is no URL, while loading and on failure.
 * toBig and toSmall let the caller switch the image between two fixed heights, and the holder does
 * not record which one is applied.
 */
package com.mitano.chinanews.ui.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mitano.chinanews.AppController;
import com.mitano.chinanews.R;
import com.mitano.chinanews.listener.ItemClickListener;
import com.mitano.chinanews.util.CommonUtils;
import com.mitano.chinanews.data.entity.NewsEntity;

public class RecyclerItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView newsTitleTextView;
    private TextView newsTimeTextView;
    private ImageView newsImage;
    private ItemClickListener onItemClick;

    private RecyclerItemViewHolder(View view, ItemClickListener onItemClick, TextView newsTitleTextView, TextView newsTimeTextView,
                                   ImageView newsImage) {
        super(view);
        this.newsTitleTextView = newsTitleTextView;
        this.newsTimeTextView = newsTimeTextView;
        this.newsImage = newsImage;
        this.onItemClick = onItemClick;
        view.setOnClickListener(this);
    }

    public static RecyclerItemViewHolder newInstance(View parent, ItemClickListener itemClickListener) {
        return new RecyclerItemViewHolder(parent, itemClickListener,
                (TextView) parent.findViewById(R.id.news_text_view),
                (TextView) parent.findViewById(R.id.news_time_text_view),
                (ImageView) parent.findViewById(R.id.news_image_view));
    }

    public void bindNews(NewsEntity newsEntity) {
        if (newsEntity != null) {
            // Unlike the other news holders, the title is set as plain text, without HTML parsing.
            newsTitleTextView.setText(newsEntity.getTitle());
            newsTimeTextView.setText(CommonUtils.formatTime(newsEntity.getTime()));
            String url = newsEntity.getPicurl();
            if (TextUtils.isEmpty(url)) {
                // With no URL, the default image is loaded through Glide rather than set directly,
                // so this request replaces any pending load on the recycled view.
                Glide.with(AppController.getInstance()).load(Integer.valueOf(R.mipmap.default_image)).into(newsImage);
            } else {
                // The placeholder shows default_image while loading and error shows it if the load
                // fails, so the image area is never left empty.
                Glide.with(AppController.getInstance())
                        .load(newsEntity.getPicurl())
                        .qm()
                        .qo()
                        .placeholder(R.mipmap.default_image)
                        .error(R.mipmap.default_image)
                        .into(newsImage);
            }
        }
    }

    public void toBig() {
        // Replaces the image's layout params with full width and a 210dp height, converted to
        // pixels by CommonUtils.dpToPx. LinearLayout params assume the image's parent is a
        // LinearLayout. Any margins or weight from the layout file are lost, because new params
        // replace the old ones.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(210.0F));
        newsImage.setLayoutParams(layoutParams);
    }

    public void toSmall() {
        // Same as toBig, but the height is 120dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(120.0F));
        newsImage.setLayoutParams(layoutParams);
    }


    @Override
    public void onClick(View v) {
        // With a null listener, taps do nothing.
        if (onItemClick != null) {
            onItemClick.onItemClick(getAdapterPosition());
        }
    }
}
