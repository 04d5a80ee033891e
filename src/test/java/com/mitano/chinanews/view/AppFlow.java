/*
 * Test support that brings the app to its home screen without the splash. launch first fetches
 * both top-button configs through ArticleRequester. Each ConfigWriter writes one file where the
 * splash would and bumps a shared counter, and launch waits until the count is 2. open then builds
 * and sets up IndexActivity and waits until its list has rows. The last opened controller is kept
 * statically, so close must run after each test to end it. signIn logs in through LoginTask and
 * waits for a session id.
 */
package com.mitano.chinanews.view;

import android.content.Intent;
import android.view.ViewGroup;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.dao.FavoriteDao;
import com.mitano.chinanews.module.entity.UserEntity;
import com.mitano.chinanews.util.RequestHelper;
import com.mitano.chinanews.view.index.IndexActivity;
import com.mitano.chinanews.view.user.LoginCallback;
import com.mitano.chinanews.view.user.LoginTask;

import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test support: opens the index as the splash does, signs in, and closes the index after a test. */
public final class AppFlow {
    private AppFlow() {
    }

    /**
     * Only the most recent activity is kept, so opening twice without close leaves the first one
     * running.
     */
    private static ActivityController<IndexActivity> opened;

    /**
     * Opens IndexActivity with the intent the splash sends, once the config files are where the splash
     * writes them (the launcher's own run is StartActivityTest's: StartActivity keeps the files' paths
     * from its first use in a JVM, while each test has its own files).
     */
    public static IndexActivity launch() throws InterruptedException {
        newsserver.NewsServer.shared();
        // An array so the callbacks can change it while the lambda below reads it.
        final int[] written = {0};
        ArticleRequester requester = new ArticleRequester();
        requester.loadIndexConfig(new ConfigWriter("/index_top_bt_content.json", written));
        requester.loadZixunConfig(new ConfigWriter("/zixun_top_bt_content.json", written));
        Screens.until(() -> written[0] == 2);
        return open(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
    }

    /** Opens IndexActivity with that intent and waits for its home list. */
    public static IndexActivity open(Intent intent) throws InterruptedException {
        opened = Robolectric.buildActivity(IndexActivity.class, intent).setup();
        final IndexActivity index = opened.get();
        // More than one child means the list shows at least one row beyond its first child.
        Screens.until(() -> ((ViewGroup) index.findViewById(R.id.index_list)).getChildCount() > 1);
        return index;
    }

    /** Ends the IndexActivity opened last, as leaving it does. */
    public static void close() {
        // Runs the rest of the lifecycle. Clearing the field makes a second close a no-op.
        if (opened != null) opened.pause().stop().destroy();
        opened = null;
    }

    private static class ConfigWriter extends com.tsz.afinal.http.AjaxCallBack<String> {
        private final String name;
        private final int[] written;

        ConfigWriter(String name, int[] written) {
            this.name = name;
            this.written = written;
        }

        @Override
        public void onSuccess(String t) {
            try {
                // Writes the fetched body to the path FavoriteDao.getStoragePath(2) gives, under
                // the config's file name.
                FileOutputStream out = new FileOutputStream(FavoriteDao.getStoragePath(2) + name);
                out.write(t.getBytes("UTF-8"));
                out.close();
                written[0]++;
            } catch (java.io.IOException e) {
                // An I/O error or a failed fetch fails the test from inside the callback.
                throw new AssertionError(e);
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            throw new AssertionError(strMsg);
        }
    }

    /** Signs in as newsfan through the app's own login task. */
    public static void signIn() throws InterruptedException {
        // Clears any earlier user so the wait below ends on this login's session.
        RequestHelper.setCurrentUser(null);
        LoginTask login = new LoginTask();
        // The callback does nothing, because the wait below polls the session id instead.
        login.setCallback(new LoginCallback() {
            public void onSuccess(UserEntity result) {
            }

            public void onFailure(UserEntity result) {
            }
        });
        RequestHelper.executeTask(login, new String[] {"newsfan", "123456"});
        Screens.until(() -> RequestHelper.getSessionId() != null);
    }
}
