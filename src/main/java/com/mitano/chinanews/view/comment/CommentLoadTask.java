/*
 * Loads a page of the current user's comments off the main thread and appends them to
 * fragment.comments. params[0] is the count, params[1] the last comment id, params[2] the session
 * id, and a non-null params[3] marks a load-more. Afterwards the empty layout follows the list's
 * size.
 */
package com.mitano.chinanews.view.comment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.CommentEntity;
import com.mitano.chinanews.util.ArticleParser;

import org.json.JSONObject;

import java.util.List;

/**
 * 加载当前用户的评论：[0] 条数，[1] 从这条评论之后（null 为第一页），[2] 会话id，[3] 上划加载更多的标记。
 * 取到的评论追加到列表后面
 */
class CommentLoadTask extends AsyncTask<String, Void, List<CommentEntity>> {
    private final MyCommentFragment fragment;
    private boolean loadMore;

    CommentLoadTask(MyCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<CommentEntity> doInBackground(String... params) {
        // Written on the worker thread and read in onPostExecute, which AsyncTask runs after
        // doInBackground returns.
        loadMore = params[3] != null;
        try {
            JSONObject answer = new JSONObject(ArticleRequester.get("/api/comment/my",
                    "count", params[0], "lastCommentId", params[1], "sessionID", params[2]));
            // A reply whose state is not 1 is handled the same way as a network or parse error.
            if (answer.optInt("state") != 1) {
                return null;
            }
            return ArticleParser.parseList(answer.getJSONArray("list").toString(), CommentEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<CommentEntity> list) {
        if (list == null) {
            Toast.makeText(fragment.context, "评论加载失败", Toast.LENGTH_SHORT).show();
        } else {
            // An empty page only says there is nothing more when it came from a load-more. An
            // empty first load just leads to the empty layout below.
            if (list.isEmpty() && loadMore) {
                Toast.makeText(fragment.context, "没有更多评论了", Toast.LENGTH_SHORT).show();
            }
            // Results are appended and never replace what the list already holds.
            fragment.comments.addAll(list);
            fragment.adapter.notifyDataSetChanged();
        }
        // Runs after a failure as well, so the hint still matches the list.
        fragment.emptyLayout.setVisibility(fragment.comments.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
