/*
 * Binds FavEntity items to fav_list_item rows: the title, one info line of column name and publish
 * time, and a swipe-out delete action hidden on each bind. The row and its delete view are both
 * tagged with the position as an Integer. The shared actionListener therefore reads the same index
 * whichever of the two it gets.
 */
package com.mitano.chinanews.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.FavEntity;

import java.util.List;

/**
 * 我的收藏列表：标题、栏目和时间；点行打开（列表的行点击，行内不可点才能滑动），向左滑出的“删除”删除；
 * 行和“删除”的标签是所在位置
 */
public class FavAdapter extends BaseAdapter {
    private final Context context;
    private final List<FavEntity> favorites;
    private View.OnClickListener actionListener;

    public FavAdapter(Context context, List<FavEntity> favorites) {
        this.context = context;
        this.favorites = favorites;
    }

    public void setActionListener(View.OnClickListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getCount() {
        return favorites.size();
    }

    @Override
    public Object getItem(int position) {
        return favorites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fav_list_item, parent, false);
        }
        // Column C and time T give the info line "C  T" with two spaces; a null column gives just
        // T, a null time gives "C  ", and both null give an empty line.
        FavEntity fav = favorites.get(position);
        ((TextView) convertView.findViewById(R.id.fav_item_title)).setText(fav.getNewsTitle());
        ((TextView) convertView.findViewById(R.id.fav_item_info)).setText(
                (fav.getColumnName() == null ? "" : fav.getColumnName() + "  ")
                        + (fav.getPublishTime() == null ? "" : fav.getPublishTime()));
        View delete = convertView.findViewById(R.id.swipe_action);
        delete.setVisibility(View.GONE);
        convertView.setTag(position);
        delete.setTag(position);
        // A listener set after rows are bound reaches them only when they are bound again.
        delete.setOnClickListener(actionListener);
        return convertView;
    }
}
