/*
 * Keeps a growing list of NewsCommentEntity items fed page by page, and binds each one to an
 * item_news_comment row with nickname, formatted creation time and content. The adapter owns this
 * list: setComments copies a page's items into it and notifies the view itself. Unlike the
 * adapters that hold the caller's list, it needs no notify from outside.
 */
package com.mitano.chinanews.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.NewsCommentEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 新闻评论列表
 */
public class NewsCommentAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    private final List<NewsCommentEntity> comments = new ArrayList<NewsCommentEntity>();

    /**
     * Formats creation times as year-month-day and hour:minute in 24-hour form; one shared
     * instance serves every row.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public NewsCommentAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** A first page replaces the list, a later page is added at its end. */
    public void setComments(List<NewsCommentEntity> page, boolean firstPage) {
        if (firstPage) {
            // Clearing only on the first page lets a refresh start over while later pages append;
            // page must not be null, since addAll rejects it.
            comments.clear();
        }
        comments.addAll(page);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_comment, parent, false);
        }
        // getCreateTime is handed to Date, which reads it as milliseconds since the epoch.
        NewsCommentEntity comment = comments.get(position);
        ((TextView) convertView.findViewById(R.id.text_comment_nickname)).setText(comment.getNickName());
        ((TextView) convertView.findViewById(R.id.text_comment_time)).setText(timeFormat.format(new Date(comment.getCreateTime())));
        ((TextView) convertView.findViewById(R.id.text_comment_content)).setText(comment.getContent());
        return convertView;
    }
}
