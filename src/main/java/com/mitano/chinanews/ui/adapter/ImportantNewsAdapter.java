/*
 * Feeds a RecyclerView whose row 0 is a paged header of up to five featured stories and whose
 * other rows are news items, each one position below its index in the news list. Callers load data
 * with setNewsEntities and append pages with addNewsEntities, and both redraw the whole list.
 * Binding row 0 rebuilds the header pager from the stored header list, and binding near the end
 * asks the LoadListener for more. Taps on header pages or item rows start an activity with the
 * chosen entity as the "news" extra.
 */
package com.mitano.chinanews.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.mitano.chinanews.AppController;
import com.mitano.chinanews.R;
import com.mitano.chinanews.databinding.HeaderPagerItem;
import com.mitano.chinanews.listener.ItemClickListener;
import com.mitano.chinanews.listener.LoadListener;
import com.mitano.chinanews.data.entity.CmsNewsEntity;
import com.mitano.chinanews.data.entity.NewsEntity;
import com.mitano.chinanews.ui.activity.detail.NewsDetailActivity;
import com.mitano.chinanews.ui.activity.detail.PhotoExplorerActivity;
import com.mitano.chinanews.ui.adapter.viewholder.ImportantHeaderViewHolder;
import com.mitano.chinanews.ui.adapter.viewholder.ImportantViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ImportantNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes: getItemViewType returns TYPE_HEADER only for position 0, and
     * onCreateViewHolder throws for any code other than these two.
     */
    private int TYPE_ITEM = 1;
    private int TYPE_HEADER = 2;
    private Context context;
    private List<NewsEntity> newsEntities;
    /**
     * Holds the list passed to setNewsEntities itself, not a copy, and may be null; initTop then
     * leaves the header holder untouched.
     */
    private List<CmsNewsEntity> headerEntities;
    private LoadListener onLoadListener;

    public ImportantNewsAdapter(Context context) {
        this.context = context;
        newsEntities = new ArrayList<>();
        headerEntities = new ArrayList<>();
    }

    public void setOnLoadListener(LoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * Replaces the items by copying the given entries into the adapter's own list, while the
     * header list is kept by reference.
     */
    public void setNewsEntities(@Nullable List<CmsNewsEntity> headerEntities, List<NewsEntity> entities) {
        this.headerEntities = headerEntities;
        newsEntities.clear();
        newsEntities.addAll(entities);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of items; header data stays as it was.
     */
    public void addNewsEntities(List<NewsEntity> entities) {
        newsEntities.addAll(entities);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_ITEM) {
            holder = ImportantViewHolder.newInstance(LayoutInflater.from(context)
                    .inflate(R.layout.item_news_2, parent, false), onItemClick);
        } else if (viewType == TYPE_HEADER) {
            holder = ImportantHeaderViewHolder.newInstance(LayoutInflater.from(context)
                    .inflate(R.layout.view_head_news, parent, false));
        } else {
            throw new RuntimeException("There is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position 0 is the header, news items are shifted by one
        if (position == 0) {
            initTop((ImportantHeaderViewHolder) holder);
        } else {
            ((ImportantViewHolder) holder).bindNews(newsEntities.get(position - 1));
        }

        // Compares the adapter position with the news list size, so with 20 items (21 rows)
        // loading starts when position 18, showing item index 17, is bound; it fires again
        // whenever that row is rebound.
        if (position == newsEntities.size() - 2 && onLoadListener != null)
            onLoadListener.onLoadMore();
    }

    private ItemClickListener onItemClick = new ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // This is an adapter position, so 0 is the header row and is
            // ignored.
            if (position > 0) {
                Intent intent = new Intent(context, NewsDetailActivity.class);
                Bundle bundle = new Bundle();
                // Subtracting one undoes the header shift, matching the index used in
                // onBindViewHolder.
                bundle.putSerializable("news", newsEntities.get(position - 1));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }

        @Override
        public void onItemLongClick(int position) {

        }
    };

    /**
     * Inflates one page per header entity, wires each page to open its entity, then hands the
     * pages and the entity list to the header holder; this runs on every bind of position 0.
     */
    private void initTop(ImportantHeaderViewHolder holder) {
        if (headerEntities != null && headerEntities.size() > 0) {

            List<View> views = new ArrayList<>();
            final List<CmsNewsEntity> headEntities = new ArrayList<>();

            // at most five header pages
            int size = headerEntities.size() > 4 ? 5 : headerEntities.size();
            // The capped size sets the page count: 7 header entities give 5 pages, 3 give 3.
            for (int i = 0; i < size; i++) {
                headEntities.add(headerEntities.get(i));

                HeaderPagerItem item = HeaderPagerItem.inflate(LayoutInflater.from(context));
                if (!TextUtils.isEmpty(headerEntities.get(i).getBig_pic())) {
                    Glide.with(AppController.getInstance())
                            .load(headerEntities.get(i).getBig_pic())
                            .into(item.headerImage);
                }
                // Copied into a final local so each click listener keeps its own index into
                // headEntities, which lines up with the pages.
                final int pos = i;
                item.headerTouchView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Entities with ifbigpic 1 open the photo browser; any other value opens
                        // the article detail screen.
                        if (headEntities.get(pos).getIfbigpic() == 1) {
                            Intent intent = new Intent(context, PhotoExplorerActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("news", headEntities.get(pos));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, NewsDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("news", headEntities.get(pos));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });

                views.add(item.getRootView());
            }

            holder.setCmsNewsEntities(headEntities);

            holder.setPagerAdapter(new ImportantHeaderPagerAdapter(views));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so even an empty news list yields a count of 1 and the
        // header row is still created.
        return newsEntities == null ? 0 : newsEntities.size() + 1;
    }
}
