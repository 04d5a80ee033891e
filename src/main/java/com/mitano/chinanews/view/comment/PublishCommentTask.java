/*
 * Posts the activity's commentEntity from a worker thread, then returns to the UI thread through
 * runOnUiThread. There it shows a toast, and either finishes the activity or re-enables
 * submitButton. The reply's state decides success, and the reply's message is shown either way.
 */
package com.mitano.chinanews.view.comment;

import android.widget.Toast;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.PublishCommentEntity;

import org.json.JSONObject;

/**
 * 发表评论: posts the comment with the session; on success the screen closes, else the server's
 * message shows and the submit button works again.
 */
class PublishCommentTask extends Thread {

    private final PublishCommentActivity activity;

    PublishCommentTask(PublishCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PublishCommentEntity entity = activity.commentEntity;
        String message;
        boolean success = false;
        try {
            // Every field of the entity is sent as a named form value together with the session
            // id.
            JSONObject result = new JSONObject(ArticleRequester.post("/api/comment/publish",
                    "content", entity.getContent(), "newsObjectId", entity.getNewsObjectId(),
                    "parentId", entity.getParentId(), "sessionID", entity.getSessionID(),
                    "title", entity.getTitle(), "typeName", entity.getTypeName(),
                    "typeObjId", entity.getTypeObjId(), "url", entity.getUrl()));
            // Only a state of exactly 1 counts as success. The message is read on success and
            // failure alike.
            success = result.optInt("state") == 1;
            message = result.optString("message");
        } catch (Exception e) {
            // A network or parse failure shows this fixed text and leaves success false.
            message = "评论发表失败";
        }
        // Copied into finals because the anonymous Runnable can only capture effectively final
        // locals, and both values are assigned inside the try.
        final boolean done = success;
        final String text = message;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                if (done) {
                    activity.finish();
                } else {
                    // Lets the user submit again after a failure.
                    activity.submitButton.setEnabled(true);
                }
            }
        });
    }
}
