/*
 * Deletes one of the user's comments on the server. The clicked view's tag is its row, and the
 * row's own tag holds the index into fragment.comments. The request runs on a new thread, and the
 * result goes to the fragment's handler as what 1 or 0 with the row as obj.
 */
package com.mitano.chinanews.view.comment;

import android.view.View;

import com.mitano.chinanews.module.api.ArticleRequester;

import org.json.JSONObject;

/**
 * 删除评论：在服务器上删除这条评论，结果交给 CommentHandler（成功为1，失败为0，附带评论所在的行）
 */
class CommentActionListener implements View.OnClickListener {
    private final MyCommentFragment fragment;

    CommentActionListener(MyCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final View row = (View) v.getTag();
        // The row's tag is read back as text and parsed, so it must hold the index. The lookup
        // runs on the click thread, before the worker starts.
        final String commentId = fragment.comments.get(Integer.parseInt(row.getTag().toString())).getCommentId();
        // Slot 2 of the fragment's params is the session id, the same slot CommentLoadTask sends.
        final String sessionId = fragment.params[2];
        new Thread(new Runnable() {
            @Override
            public void run() {
                int ok = 0;
                try {
                    JSONObject answer = new JSONObject(ArticleRequester.post("/api/comment/delete",
                            "sessionID", sessionId, "commentId", commentId));
                    // Only a state of exactly 1 counts as success; any exception leaves ok at 0.
                    ok = answer.optInt("state") == 1 ? 1 : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent on success and failure alike, so the handler always reports a result.
                fragment.handler.obtainMessage(ok, row).sendToTarget();
            }
        }).start();
    }
}
