/*
 * Lists comment replies in a RecyclerView using ResponseViewHolder, with setEntities replacing and
 * addEntities appending the rows. Binding the second-to-last row asks the LoadListener for the
 * next page.
 */
package com.mitano.chinanews.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mitano.chinanews.R;
import com.mitano.chinanews.listener.LoadListener;
import com.mitano.chinanews.data.entity.comment.ResponseEntity;
import com.mitano.chinanews.ui.adapter.viewholder.ResponseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ResponseAdapter extends RecyclerView.Adapter<ResponseViewHolder> {

    private List<ResponseEntity> entities;
    private LoadListener onLoadListener;

    public ResponseAdapter() {
        entities = new ArrayList<>();
    }

    public void setOnLoadListener(LoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * Copies into the adapter's own list, so later changes to the argument do not affect the rows.
     */
    public void setEntities(List<ResponseEntity> entities) {
        this.entities.clear();
        this.entities.addAll(entities);

        notifyDataSetChanged();
    }

    public void addEntities(List<ResponseEntity> entities) {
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

        holder.bind(entities.get(position));

        // With 20 entries the trigger is position 18; lists of zero or one entry never match, so
        // they never request more. Rebinding that row requests again.
        if (position == entities.size() - 2 && onLoadListener != null)
            onLoadListener.onLoadMore();

    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

}
