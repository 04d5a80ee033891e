/*
 * RecyclerView adapter for a news list whose NewsType, fixed at construction, sets the row size
 * pattern and the screen a tap opens. Every row uses one view type and one holder class. Binding
 * switches the holder between large and small layouts and, at the second-to-last row, asks the
 * load listener for more. Taps send the tapped NewsEntity under "news", and non-photo lists also
 * send the current navigation title and a city flag.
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
import com.mitano.chinanews.data.constant.NewsType;
import com.mitano.chinanews.data.entity.NewsEntity;
import com.mitano.chinanews.ui.activity.detail.NewsDetailActivity;
import com.mitano.chinanews.ui.activity.detail.PhotoExplorerActivity;
import com.mitano.chinanews.ui.adapter.viewholder.RecyclerItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only view type getItemViewType returns, so the throwing branch in onCreateViewHolder is
     * reached only if that changes.
     */
    private static final int TYPE_ITEM = 1;

    private Context context;

    /**
     * Holds the app name until setCurrentNavTitle is called; it is read at tap time, so a change
     * applies to later taps.
     */
    private String currentNavTitle;

    private LoadListener onLoadListener;

    private ItemClickListener onItemClick = new ItemClickListener() {
        @Override
        public void onItemClick(int position) {

            if (type == NewsType.Photo) {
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
                // Only City lists add the flag; other lists leave it absent.
                if (type == NewsType.City) {
                    intent.putExtra("isCity", true);
                }
                intent.putExtra("navTitle", currentNavTitle);
                context.startActivity(intent);
            }


        }

        @Override
        public void onItemLongClick(int position) {

        }
    };
    private List<NewsEntity> mItemList = new ArrayList<>();
    private NewsType type;

    public HomeRecyclerAdapter(Context context, NewsType type) {
        this.context = context;
        this.type = type;
        currentNavTitle = context.getString(R.string.app_name);
    }

    public void addItems(List<NewsEntity> itemList) {
        mItemList.addAll(itemList);
        notifyDataSetChanged();
    }

    public void setItems(List<NewsEntity> itemList) {
        mItemList.clear();
        mItemList.addAll(itemList);
        notifyDataSetChanged();
    }

    public void setOnLoadListener(LoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setCurrentNavTitle(String currentNavTitle) {
        this.currentNavTitle = currentNavTitle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_ITEM:
                viewHolder = RecyclerItemViewHolder.newInstance(
                        LayoutInflater.from(context).inflate(R.layout.item_news_1, parent, false), onItemClick);
                break;

            default:
                throw new RuntimeException("There is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The cast holds because onCreateViewHolder only creates this holder type.
        RecyclerItemViewHolder holder = ((RecyclerItemViewHolder) viewHolder);
        holder.bindNews(mItemList.get(position));

        // Photo lists always use the large layout; other lists every fifth item
        if (type == NewsType.Photo) {
            holder.toBig();
        } else {
            // Positions 0, 5 and 10 get the large layout, while 1 to 4 and 6 to 9 get the small
            // one. Both branches set a size, so a recycled holder never keeps its old one.
            if (position % 5 != 0) {
                holder.toSmall();
            } else {
                holder.toBig();
            }
        }

        // Ask for the next page when the second-to-last item is bound
        if (position == mItemList.size() - 2 && onLoadListener != null) {
            // With 10 items this fires at position 8, and rebinding that row fires it again; lists
            // shorter than 2 never fire.
            onLoadListener.onLoadMore();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }
}
