/*
 * RecyclerView adapter for a forum thread list whose single BBSType, fixed at construction, picks
 * both the item layout and the screen a tap opens. addItems appends items and setItems replaces
 * them, and each forces a full refresh. Binding the second-to-last item asks the load listener for
 * the next page. Taps go from the view holders to the shared click listener, which sends the
 * tapped BBSEntity in a Bundle under "news".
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
import com.mitano.chinanews.data.constant.BBSType;
import com.mitano.chinanews.data.entity.BBSEntity;
import com.mitano.chinanews.ui.activity.detail.NewsDetailActivity;
import com.mitano.chinanews.ui.activity.detail.PhotoExplorerActivity;
import com.mitano.chinanews.ui.adapter.viewholder.BBSHotViewHolder;
import com.mitano.chinanews.ui.adapter.viewholder.BBSPhotoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BBSRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private LoadListener onLoadListener;

    /**
     * Every holder shares this listener; position indexes mItemList, so it must still match the
     * list when the tap arrives.
     */
    private ItemClickListener onItemClick = new ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (type == BBSType.Photo) {
                Intent intent = new Intent(context, PhotoExplorerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("news", mItemList.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, NewsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("news", mItemList.get(position));
                intent.putExtras(bundle);
                // Forum detail screens always get this fixed navigation title.
                intent.putExtra("navTitle", "中华论坛");
                context.startActivity(intent);
            }
        }

        @Override
        public void onItemLongClick(int position) {

        }
    };
    private List<BBSEntity> mItemList = new ArrayList<>();
    private BBSType type;

    /**
     * type must be Photo or Normal; any other value, including null, makes onCreateViewHolder
     * throw.
     */
    public BBSRecyclerAdapter(Context context, BBSType type) {
        this.context = context;
        this.type = type;
    }

    public void addItems(List<BBSEntity> itemList) {
        mItemList.addAll(itemList);
        notifyDataSetChanged();
    }

    /**
     * Clears before adding, so afterwards the list matches the argument exactly.
     */
    public void setItems(List<BBSEntity> itemList) {
        mItemList.clear();
        mItemList.addAll(itemList);
        notifyDataSetChanged();
    }

    public void setOnLoadListener(LoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, not with the stored one used to start activities.
        Context context = parent.getContext();
        RecyclerView.ViewHolder viewHolder;
        if (type == BBSType.Photo) {
            viewHolder = BBSPhotoViewHolder.newInstance(
                    LayoutInflater.from(context).inflate(R.layout.item_bbs_photo, parent, false), onItemClick);
        } else if (type == BBSType.Normal) {
            viewHolder = BBSHotViewHolder.newInstance(
                    LayoutInflater.from(context).inflate(R.layout.item_bbs, parent, false), onItemClick);
        } else {
            throw new RuntimeException("No this Item");
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (type == BBSType.Photo) {
            ((BBSPhotoViewHolder) viewHolder).bindBBS(mItemList.get(position));
        } else if (type == BBSType.Normal) {
            ((BBSHotViewHolder) viewHolder).bindBBS(mItemList.get(position));
        }


        // Ask for the next page when the second-to-last item is bound
        if (position == mItemList.size() - 2 && onLoadListener != null) {
            // With 20 items this fires when position 18 is bound; a one-item list never fires
            // because the target is -1. It fires again each time that row is rebound.
            onLoadListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }
}
