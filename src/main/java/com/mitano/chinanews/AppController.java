/*
 * Application subclass that stores itself in a static field at process start. It then sets up the
 * request queue, two third-party helpers, the database manager and the analytics device check.
 */
package com.mitano.chinanews;

import android.app.Application;

import com.android.volley.common.VolleyQueueManager;
import com.mitano.chinanews.db.DatabaseManager;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

import pl.tajchert.nammu.Nammu;

public class AppController extends Application {

    private static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        VolleyQueueManager.getInstance().initRequestQueue(this);

        x.Ext.init(this);

        Nammu.init(this);

        DatabaseManager.getInstance().init();

        MobclickAgent.setCheckDevice(true);
    }

    public static AppController getInstance() {
        // Null until onCreate has run.
        return instance;
    }


}
