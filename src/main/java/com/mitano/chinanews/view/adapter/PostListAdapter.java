/*
 * Binds PostEntity items to toppost_item rows: the title, plus two lines built from string
 * resources. The user line formats toppost_item_user with the user name and then the forum name.
 * The count line formats toppost_item_count with the hit count and then the comment count. Each
 * resource must take its two arguments in that order.
 */
package com.mitano.chinanews.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.PostEntity;

import java.util.List;

/**
 * Rows of the hot post list: title, author and forum, hits and replies.
 */
public class PostListAdapter extends BaseAdapter {

    private List<PostEntity> posts;
    private Context context;

    public PostListAdapter(List<PostEntity> posts, Context context) {
        this.posts = posts;
        this.context = context;
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public Object getItem(int position) {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.toppost_item, parent, false);
        }
        // Every text view is rewritten on each bind, so a recycled row shows nothing of its
        // previous post.
        PostEntity post = posts.get(position);
        ((TextView) convertView.findViewById(R.id.toppost_item_title)).setText(post.getTitle());
        ((TextView) convertView.findViewById(R.id.toppost_item_user)).setText(
                context.getString(R.string.toppost_item_user, post.getUserName(), post.getForumName()));
        ((TextView) convertView.findViewById(R.id.toppost_item_count)).setText(
                context.getString(R.string.toppost_item_count, post.getHit(), post.getCommentNum()));
        return convertView;
    }
}
