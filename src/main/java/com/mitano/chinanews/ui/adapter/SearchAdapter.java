/*
 * Displays search results with the same item layout and holder as the important-news list, but
 * without a header, so adapter positions index the result list directly. The adapter is its own
 * click listener: a tap converts the chosen SearchNewsEntity into a CmsNewsEntity and opens
 * NewsDetailActivity with it as the "news" extra. Binding the second-to-last row asks the
 * LoadListener for another page, which callers append with addEntities.
 */
package com.mitano.chinanews.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mitano.chinanews.R;
import com.mitano.chinanews.listener.ItemClickListener;
import com.mitano.chinanews.listener.LoadListener;
import com.mitano.chinanews.data.entity.CmsNewsEntity;
import com.mitano.chinanews.data.entity.SearchNewsEntity;
import com.mitano.chinanews.ui.activity.detail.NewsDetailActivity;
import com.mitano.chinanews.ui.adapter.viewholder.ImportantViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<ImportantViewHolder> implements ItemClickListener {

    private List<SearchNewsEntity> entities;
    private LoadListener onLoadListener;
    private Context context;

    public SearchAdapter(Context context) {

        entities = new ArrayList<>();

        this.context = context;

    }

    @Override
    public ImportantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ImportantViewHolder.newInstance(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news_2, parent, false), this);
    }

    @Override
    public void onBindViewHolder(ImportantViewHolder holder, int position) {
        holder.bindSearchNews(entities.get(position));

        // For 20 results this fires at position 18; lists shorter than two never trigger it.
        if (position == entities.size() - 2 && onLoadListener != null)
            onLoadListener.onLoadMore();
    }

    public void setOnLoadListener(LoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    /**
     * Builds the entity NewsDetailActivity expects from the search fields: type id becomes the
     * category, creation date the dt field, and the news URL the target location.
     */
    @Override
    public void onItemClick(int position) {

        CmsNewsEntity entity = new CmsNewsEntity();
        entity.setBig_pic("");
        entity.setCategoryid(entities.get(position).getNewstypeid());
        entity.setDt(entities.get(position).getNewscdate());
        entity.setGroupname(entities.get(position).getChinaname());
        entity.setId(entities.get(position).getNewsid());
        entity.setTarget_location(entities.get(position).getNewsurl());
        entity.setTitle(entities.get(position).getNewtitle());

        Intent intent = new Intent(context, NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("news", entity);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void onItemLongClick(int position) {

    }

    /**
     * Replaces all results with a copy of the given entries and redraws.
     */
    public void setEntities(List<SearchNewsEntity> entities) {
        this.entities.clear();
        this.entities.addAll(entities);

        notifyDataSetChanged();
    }

    /**
     * Appends the next page of results.
     */
    public void addEntities(List<SearchNewsEntity> entities) {
        this.entities.addAll(entities);

        notifyDataSetChanged();
    }

}
