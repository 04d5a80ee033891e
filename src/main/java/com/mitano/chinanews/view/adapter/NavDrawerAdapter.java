/*
 * Binds drawer entries to nav_drawer_item rows, each a single TextView holding the title, with the
 * entry's icon as a compound drawable. The side string fixed at construction decides, for every
 * row, on which edge the icon sits and how the text is aligned.
 */
package com.mitano.chinanews.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.NavDrawerEntity;

import java.util.ArrayList;

/**
 * 侧边菜单列表：图标和标题；side 为 "left" 时图标在标题左边，为 "right" 时在右边
 */
public class NavDrawerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<NavDrawerEntity> items;
    private final String side;

    public NavDrawerAdapter(Context context, ArrayList<NavDrawerEntity> items, String side) {
        this.context = context;
        this.items = items;
        this.side = side;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nav_drawer_item, parent, false);
        }
        NavDrawerEntity item = items.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.nav_drawer_title);
        title.setText(item.getTitle());
        // An icon of -1 means none; 0 passed as a drawable resource id draws nothing on that edge.
        int icon = item.getIcon() == -1 ? 0 : item.getIcon();
        // Only the exact string "right" selects the right edge; "left", null or any other value
        // takes the left branch.
        if ("right".equals(side)) {
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
            title.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            // All the other edges get 0, so no icon from a recycled row stays on them.
            title.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
        return convertView;
    }
}
