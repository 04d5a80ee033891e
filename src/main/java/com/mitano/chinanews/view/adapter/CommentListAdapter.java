/*
 * Binds the user's CommentEntity items to comment_list_item rows, each with a swipe-out delete
 * action. Every bind resets all the state a recycled row may carry: the position tag, the comment
 * text's visibility, the news title's four tags, and the delete view's visibility, tag and
 * listener. One actionListener serves every row's delete. It receives the delete view, whose tag
 * is the row, whose own tag is the position.
 */
package com.mitano.chinanews.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.CommentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论列表：评论内容和时间，所评论的新闻标题（带着打开该新闻评论所需的标签）；
 * 行的标签是所在位置，向左滑出的“删除”的标签是所在的行
 */
public class CommentListAdapter extends BaseAdapter {
    private final Context context;
    private List<CommentEntity> comments = new ArrayList<CommentEntity>();
    private View.OnClickListener actionListener;

    public CommentListAdapter(Context context) {
        this.context = context;
    }

    public void setComments(List<CommentEntity> comments) {
        this.comments = comments;
    }

    public void setActionListener(View.OnClickListener actionListener) {
        this.actionListener = actionListener;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, parent, false);
        }
        CommentEntity comment = comments.get(position);
        // Stored as a String, so a reader must parse it back: position 4 is stored as "4".
        convertView.setTag(String.valueOf(position));
        TextView info = (TextView) convertView.findViewById(R.id.text_comment_info);
        // Reset to visible because a recycled row may have had it hidden.
        info.setVisibility(View.VISIBLE);
        info.setText(comment.getCommentContent());
        ((TextView) convertView.findViewById(R.id.text_comment_time)).setText(comment.getPubDate());
        TextView title = (TextView) convertView.findViewById(R.id.text_news_title);
        title.setText(comment.getNewsTitle());
        title.setTag(R.id.key_news_objectid, comment.getNewsObjectId());
        title.setTag(R.id.key_news_id, comment.getNewsId());
        title.setTag(R.id.key_channelId, comment.getChannelId());
        title.setTag(R.id.key_news_url, comment.getNewsURL());
        View delete = convertView.findViewById(R.id.swipe_action);
        // Hidden on every bind, so a recycled row that had it shown starts hidden again.
        delete.setVisibility(View.GONE);
        delete.setTag(convertView);
        // A listener set after rows are bound reaches them only when they are bound again.
        delete.setOnClickListener(actionListener);
        return convertView;
    }
}
