/*
 * Shows a user's own comments in a RecyclerView, one item_comment row per MyCommentEntity bound
 * through ResponseViewHolder.bindMyComment; there is no load-more hook, so paging must be driven
 * from outside through addEntities.
 */
package com.mitano.chinanews.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mitano.chinanews.R;
import com.mitano.chinanews.data.entity.comment.MyCommentEntity;
import com.mitano.chinanews.ui.adapter.viewholder.ResponseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyResponseAdapter extends RecyclerView.Adapter<ResponseViewHolder> {

    private List<MyCommentEntity> entities;

    public MyResponseAdapter() {
        entities = new ArrayList<>();
    }

    /**
     * Copies the given entries into the adapter's own list, dropping earlier ones, then redraws
     * every row.
     */
    public void setEntities(List<MyCommentEntity> entities) {
        this.entities.clear();
        this.entities.addAll(entities);

        notifyDataSetChanged();
    }

    /**
     * Appends after the existing entries and redraws all rows.
     */
    public void addEntities(List<MyCommentEntity> entities) {
        this.entities.addAll(entities);

        notifyDataSetChanged();
    }

    @Override
    public ResponseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ResponseViewHolder.newInstance(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(ResponseViewHolder holder, int position) {

        holder.bindMyComment(entities.get(position));

    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

}
