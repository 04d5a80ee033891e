/*
 * Two unrelated jobs share this class: it names per-type folders under the app's private files,
 * and it asks the server to add or remove a favourite for the signed-in user. init must store the
 * Application before getStoragePath is called, or application is null and the call throws. The
 * favourite calls read the session from RequestHelper, post through ArticleRequester and block
 * until the answer's state field is known.
 */
package com.mitano.chinanews.module.dao;

import android.app.Application;

import java.io.File;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.util.RequestHelper;

/**
 * Where the app keeps its files (type 2: the top-button config files).
 */
public class FavoriteDao {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    /** The folder for that type of file under the app's files, made if missing. */
    public static String getStoragePath(int type) {
        File dir = new File(application.getFilesDir(), "storage" + type);
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * 服务器端收藏 of the signed-in user; false on failure. A guest's favourites are local only, so
     * without a session it succeeds with nothing to ask. Callers ask on the main thread and wait for
     * the answer, so the request runs on its own thread meanwhile.
     */
    public static boolean addFavorite(final String newsId) {
        if (RequestHelper.getSessionId() == null) return true;
        // The session id is read again here; if the user signs out in between, it is null and
        // encode leaves sessionID out of the body.
        FutureTask<String> request = new FutureTask<String>(() -> ArticleRequester.post("/api/favorite/add",
                "sessionID", RequestHelper.getSessionId(), "newsId", newsId));
        new Thread(request).start();
        try {
            // get blocks until the thread ends. A missing state reads as 0, so only state 1
            // counts; network errors, non-200 replies and bad JSON all land in the catch.
            return new JSONObject(request.get()).optInt("state") == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /** 取消服务器端收藏; false on failure, true without a session (nothing to ask). */
    public static boolean removeFavorite(final String newsId) {
        if (RequestHelper.getSessionId() == null) return true;
        FutureTask<String> request = new FutureTask<String>(() -> ArticleRequester.post("/api/favorite/remove",
                "sessionID", RequestHelper.getSessionId(), "newsId", newsId));
        new Thread(request).start();
        try {
            return new JSONObject(request.get()).optInt("state") == 1;
        } catch (Exception e) {
            return false;
        }
    }
}
