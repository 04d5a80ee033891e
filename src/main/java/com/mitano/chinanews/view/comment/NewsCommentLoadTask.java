/*
 * Loads comments for one news item off the main thread and feeds them to the activity's
 * NewsCommentAdapter. params[0] is the news object id. The optional params[1] is the last comment
 * id already shown; without it the adapter replaces its contents, with it the adapter extends
 * them. The adapter is created on the first result, and after every load, failed or not, the hint
 * is shown only while the adapter is empty.
 */
package com.mitano.chinanews.view.comment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.NewsCommentEntity;
import com.mitano.chinanews.view.adapter.NewsCommentAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载新闻评论: params[0] is the news id, params[1] (when given) the last comment id the list
 * holds; without it the first page replaces the list.
 */
class NewsCommentLoadTask extends AsyncTask<String, Void, List<NewsCommentEntity>> {

    private final NewsCommentActivity activity;

    /**
     * Set in doInBackground and read in onPostExecute, which always runs after it. It tells
     * setComments whether this was a first page.
     */
    private String lastId;

    NewsCommentLoadTask(NewsCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<NewsCommentEntity> doInBackground(String... params) {
        // A call with only the news id leaves lastId null, and it is still passed to the request
        // as the lastId value.
        lastId = params.length > 1 ? params[1] : null;
        try {
            String body = ArticleRequester.get("/api/comment/list", "newsObjectId", params[0], "lastId", lastId);
            // The body must be a JSON object with a "list" array; anything else throws, and the
            // task returns null.
            JSONArray list = new JSONObject(body).getJSONArray("list");
            List<NewsCommentEntity> comments = new ArrayList<NewsCommentEntity>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                NewsCommentEntity comment = new NewsCommentEntity();
                comment.setId(o.optString("id"));
                comment.setContent(o.optString("content"));
                comment.setCreateTime(o.optLong("createTime"));
                comment.setNickName(o.optString("nickName"));
                comment.setUserIcon(o.optString("userIcon"));
                comment.setUserId(o.optString("userId"));
                comment.setNewsId(o.optString("newsId"));
                comment.setNewsobjectid(o.optString("newsobjectid"));
                // parentId is read as an int, so a missing value becomes 0.
                comment.setParentId(o.optInt("parentId"));
                comments.add(comment);
            }
            return comments;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<NewsCommentEntity> comments) {
        // Created even when the load failed, so the list always has an adapter and isEmpty can be
        // asked below.
        if (activity.commentAdapter == null) {
            activity.commentAdapter = new NewsCommentAdapter(activity);
            activity.commentList.setAdapter(activity.commentAdapter);
        }
        if (comments == null) {
            Toast.makeText(activity, "评论加载失败", Toast.LENGTH_SHORT).show();
        } else {
            // Example: executing with ("42") gives lastId null and passes true, so the list is
            // replaced. Executing with ("42", "981") passes false, so the page is added.
            activity.commentAdapter.setComments(comments, lastId == null);
        }
        // 没有评论时显示提示
        activity.commentHint.setVisibility(activity.commentAdapter.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
