/*
 * RecyclerView adapter over saved favorites; setEntities replaces the list and FavoriteViewHolder
 * binds each row. A tap rebuilds a news, CMS news or forum entity and opens its viewer, and a long
 * press offers to delete the favorite from the database and the list. The stored newsType picks
 * which entity is rebuilt, and isPic picks between the photo viewer and the detail screen.
 */
package com.mitano.chinanews.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mitano.chinanews.R;
import com.mitano.chinanews.listener.ItemClickListener;
import com.mitano.chinanews.db.DatabaseManager;
import com.mitano.chinanews.data.entity.BBSEntity;
import com.mitano.chinanews.data.entity.CmsNewsEntity;
import com.mitano.chinanews.data.entity.FavoriteEntity;
import com.mitano.chinanews.data.entity.NewsEntity;
import com.mitano.chinanews.data.entity.photo.ImageEntity;
import com.mitano.chinanews.ui.activity.detail.NewsDetailActivity;
import com.mitano.chinanews.ui.activity.detail.PhotoExplorerActivity;
import com.mitano.chinanews.ui.adapter.viewholder.FavoriteViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteViewHolder> {

    private Context context;
    /**
     * Created once and never reassigned; setEntities and deletions change it in place.
     */
    private List<FavoriteEntity> entities;

    public FavoriteAdapter(Context context) {
        this.context = context;
        entities = new ArrayList<>();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the argument list don't
     * show here.
     */
    public void setEntities(List<FavoriteEntity> entities) {
        this.entities.clear();
        this.entities.addAll(entities);
        notifyDataSetChanged();
    }

    private ItemClickListener onItemClick = new ItemClickListener() {
        @Override
        public void onItemClick(final int position) {
            Intent intent;
            // The screen and the entity type are chosen separately, so a CMS favorite flagged as a
            // picture opens the photo viewer.
            if (entities.get(position).isPic()) {
                intent = new Intent(context, PhotoExplorerActivity.class);
            } else {
                intent = new Intent(context, NewsDetailActivity.class);
            }

            // Rebuild the original entity from the stored favorite: 0 news, 1 CMS news, 2 forum thread
            Bundle bundle = new Bundle();
            if (entities.get(position).getNewsType() == 0) {
                NewsEntity entity = new NewsEntity();
                entity.setTitle(entities.get(position).getTitle());
                entity.setNewsUrl(entities.get(position).getNewsUrl());
                entity.setNewsSummary(entities.get(position).getNewsSummary());
                entity.setTime(entities.get(position).getTime());
                entity.setCategoryId(entities.get(position).getCategoryId());
                entity.setCode(entities.get(position).getCode());
                entity.setNavigateTitle(entities.get(position).getNavigateTitle());
                entity.setNewsid(entities.get(position).getNewsId());
                entity.setPicurl(entities.get(position).getPicUrl());

                bundle.putSerializable("news", entity);
            } else if (entities.get(position).getNewsType() == 1) {
                // CMS items take the favorite's fields under their own names: newsUrl becomes
                // target_location, navigateTitle becomes groupname and picUrl becomes big_pic.
                CmsNewsEntity entity = new CmsNewsEntity();
                entity.setTitle(entities.get(position).getTitle());
                entity.setTarget_location(entities.get(position).getNewsUrl());
                entity.setDt(entities.get(position).getTime());
                entity.setCategoryid(entities.get(position).getCategoryId());
                entity.setGroupname(entities.get(position).getNavigateTitle());
                entity.setBig_pic(entities.get(position).getPicUrl());
                entity.setId(entities.get(position).getNewsId());

                bundle.putSerializable("news", entity);
            } else if (entities.get(position).getNewsType() == 2) {
                // Forum favorites keep their images as one joined string, which is rebuilt here
                // into ImageEntity items with empty captions.
                BBSEntity entity = new BBSEntity();
                entity.setTitle(entities.get(position).getTitle());
                entity.setThreadID(entities.get(position).getNewsId());
                entity.setForumID(entities.get(position).getCategoryId());
                // The separator is a regular expression meaning a comma followed by any one
                // character, so "a,xb" splits into "a" and "b". An empty string still yields one
                // entry with an empty URL.
                String[] imgUrlArray = entities.get(position).getImageList().split(",.");
                List<String> urlList = new ArrayList<>();
                Collections.addAll(urlList, imgUrlArray);
                List<ImageEntity> imageEntities = new ArrayList<>();
                for (String url : urlList) {
                    ImageEntity imageEntity = new ImageEntity();
                    imageEntity.setImgUrl(url);
                    imageEntity.setImgContent("");
                    imageEntities.add(imageEntity);
                }
                entity.setImageList(imageEntities);

                bundle.putSerializable("news", entity);
            } else {
                // Unknown newsType: nothing is opened.
                return;
            }

            // Passed for every entity type and copied from the favorite.
            intent.putExtra("isCity", entities.get(position).isCity());
            intent.putExtras(bundle);
            context.startActivity(intent);

        }

        @Override
        public void onItemLongClick(final int position) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.tip);
            builder.setMessage("您想要删除" + entities.get(position).getTitle() + "吗？");
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Deletes the stored row by newsId first, then the in-memory entry. The
                    // position was captured at the long press, so the list must not change while
                    // the dialog is open.
                    DatabaseManager.getInstance().delete(FavoriteEntity.class,
                            "newsId", "=", entities.get(position).getNewsId());
                    entities.remove(position);
                    // Full refresh, so positions handed to later clicks match the shortened list.
                    notifyDataSetChanged();
                }
            });

            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.show();
        }
    };

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context; every row uses the same layout and the
        // shared click listener.
        return FavoriteViewHolder.newInstance(
                LayoutInflater.from(context).inflate(R.layout.item_news_2, parent, false), onItemClick);
    }

    @Override
    public void onBindViewHolder(FavoriteViewHolder viewHolder, int position) {
        viewHolder.bindNews(entities.get(position));
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

}
