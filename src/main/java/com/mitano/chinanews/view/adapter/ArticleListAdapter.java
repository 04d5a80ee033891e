/*
 * Binds the home list's ColumnListEntity rows to index_list_item views: title, description,
 * publish time and a thumbnail loaded by the shared ImageLoader. The title view also carries the
 * entity's news id, category id, column code and navigate title as keyed tags, for whatever reads
 * the tapped row back. setList swaps in a new list reference without notifying, so the caller must
 * call notifyDataSetChanged afterwards.
 */
package com.mitano.chinanews.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.ColumnListEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页新闻列表：缩略图、标题、描述和时间；标题控件带着打开文章所需的标签
 */
public class ArticleListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts as an empty list, so getCount returns 0 before setList is called; passing null to
     * setList would make getCount throw.
     */
    private List<ColumnListEntity> list = new ArrayList<ColumnListEntity>();

    public ArticleListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ColumnListEntity> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.index_list_item, parent, false);
        }
        ColumnListEntity entity = list.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.information_item_title);
        title.setText(entity.getTitle());
        // All four tags are rewritten on every bind, so a recycled row never keeps the ids of the
        // article it showed before.
        title.setTag(R.id.newsid, entity.getNewsid());
        title.setTag(R.id.categoryid, entity.getCategoryid());
        title.setTag(R.id.columncode, entity.getCode());
        title.setTag(R.id.navigatetitle, entity.getNavigateTitle());
        ((TextView) convertView.findViewById(R.id.index_item_description)).setText(entity.getDescription());
        ((TextView) convertView.findViewById(R.id.index_item_time)).setText(entity.getPubDate());
        ImageView image = (ImageView) convertView.findViewById(R.id.index_item_image);
        ImageLoader.getInstance().displayImage(entity.getPicurl(), image);
        return convertView;
    }
}
