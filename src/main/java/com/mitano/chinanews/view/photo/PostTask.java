/*
 * Collects the post and sends it in one request, then reports back through the host's handler. run
 * reads every path in the shared selected-photo list into Base64 and sends the fields together. It
 * always sends exactly one message, whether or not a step fails.
 */
package com.mitano.chinanews.view.photo;

import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.util.SelectedPhotoHolder;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sends the post: title, text and each picked photo's bytes (Base64, comma separated). The
 * handler gets what 1 on success, 0 otherwise, and the server's message as obj.
 */
class PostTask implements Runnable {

    private PostActivity host;
    private String sessionId;
    private String title;
    private String content;

    PostTask(PostActivity host, String sessionId, String title, String content) {
        this.host = host;
        this.sessionId = sessionId;
        this.title = title;
        this.content = content;
    }

    /**
     * Reads in a loop because one read call may return fewer bytes than asked. An early end of
     * stream (n < 0) stops the loop and leaves the rest of the array zero. NO_WRAP keeps each
     * encoding on one line, so commas are the only separators.
     */
    private static String readBase64(String path) throws IOException {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
        } finally {
            in.close();
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    @Override
    public void run() {
        // The message starts as what 0 with no obj, so an exception anywhere below still sends a
        // failure.
        Message msg = host.handler.obtainMessage(0);
        try {
            StringBuilder photos = new StringBuilder();
            for (String path : SelectedPhotoHolder.selectedPhotos) {
                // A comma goes before every photo but the first: two photos give "A,B", and no
                // photos give an empty string.
                if (photos.length() > 0) photos.append(',');
                photos.append(readBase64(path));
            }
            JSONObject result = new JSONObject(ArticleRequester.post("/api/photo/post", "sessionID", sessionId,
                    "title", title, "content", content, "photos", photos.toString()));
            // optBoolean gives false when "result" is missing or not a boolean, so an unclear
            // answer counts as a failure.
            msg.what = result.optBoolean("result") ? 1 : 0;
            msg.obj = result.optString("message");
        } catch (Exception e) {
            Log.e("PostTask", title, e);
        }
        host.handler.sendMessage(msg);
    }
}
