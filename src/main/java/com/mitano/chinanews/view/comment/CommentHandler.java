/*
 * Applies delete results on the handler's thread. what 1 removes the row through deleteComment,
 * redraws the list, updates the empty layout and shows a success toast. Any other what only shows
 * a failure toast.
 */
package com.mitano.chinanews.view.comment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * 删除评论的结果：成功则从列表去掉这一行（并补上一条），失败则提示
 */
class CommentHandler extends Handler {
    private final MyCommentFragment fragment;

    CommentHandler(MyCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            fragment.deleteComment((View) msg.obj);
            fragment.adapter.notifyDataSetChanged();
            // Computed after the removal, so deleting the last comment shows the empty layout.
            fragment.emptyLayout.setVisibility(fragment.comments.isEmpty() ? View.VISIBLE : View.GONE);
            Toast.makeText(fragment.context, "删除成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.context, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }
}
