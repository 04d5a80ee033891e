/*
 * Wraps the carousel header of the important-news list: a ViewPager of top stories, a circle page
 * indicator, and a title line that follows the visible page. Call setCmsNewsEntities before
 * setPagerAdapter. The title listener is only installed when the list is already set and
 * non-empty. The listener reads the field when each callback runs, so a later setter call changes
 * which titles appear. The adapter's pages and the list are expected to share indexes.
 */
package com.mitano.chinanews.ui.adapter.viewholder;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.data.entity.CmsNewsEntity;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class ImportantHeaderViewHolder extends RecyclerView.ViewHolder {

    private ViewPager viewPager;
    private TextView newsTitle;
    private CircleIndicator circleIndicator;
    /**
     * The carousel page titles, indexed the same way as the pager's pages.
     */
    private List<CmsNewsEntity> cmsNewsEntities;

    private ImportantHeaderViewHolder(View view, ViewPager viewPager, TextView newsTitle, CircleIndicator circleIndicator) {
        super(view);
        this.viewPager = viewPager;
        this.newsTitle = newsTitle;
        this.circleIndicator = circleIndicator;
    }

    public static ImportantHeaderViewHolder newInstance(View parent) {
        return new ImportantHeaderViewHolder(parent, (ViewPager) parent.findViewById(R.id.top_news_view_pager),
                (TextView) parent.findViewById(R.id.news_text_view),
                (CircleIndicator) parent.findViewById(R.id.indicator));
    }

    public void setCmsNewsEntities(List<CmsNewsEntity> cmsNewsEntities) {
        this.cmsNewsEntities = cmsNewsEntities;
    }

    public void setPagerAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        // The indicator is bound after the adapter is set, so it can read the page count.
        circleIndicator.setViewPager(viewPager);
        if (cmsNewsEntities != null && cmsNewsEntities.size() > 0) {
            circleIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // position is the index of the first page currently visible. The title is
                    // therefore taken from the list entry with that index and is refreshed on
                    // every scroll step.
                    newsTitle.setText(Html.fromHtml(ImportantHeaderViewHolder.this.cmsNewsEntities.get(position).getTitle()));
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // Tells the pager's adapter, the one just set, to refresh its pages after binding.
        viewPager.getAdapter().notifyDataSetChanged();
    }
}
