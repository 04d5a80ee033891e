/*
 * Sets up app-wide state when the process starts. It stores the Application in a static field,
 * initializes the favorites DAO, the cache, the favorite store and the user manager, and turns off
 * MobclickAgent's activity duration tracking. The cache is released again on low memory or on
 * termination.
 */
package com.mitano.chinanews;

import android.app.Application;
import android.util.Log;

import com.mitano.chinanews.module.cache.CacheManager;
import com.mitano.chinanews.module.dao.FavoriteDao;
import com.mitano.chinanews.module.db.FavoriteStore;
import com.mitano.chinanews.view.user.UserManager;
import com.umeng.analytics.MobclickAgent;

public class CnApplication extends Application{

    /**
     * Holds the running Application. It is null until onCreate has run.
     */
    private static Application instance = null;
    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("CnApplication", "onCreate");
        // Assigned before the init calls below, which receive this same instance.
        instance = this;
        FavoriteDao.init(instance);
        CacheManager.init();
        FavoriteStore.init(instance);
        MobclickAgent.openActivityDurationTrack(false);

        new UserManager().init();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Frees cached data when the system reports memory pressure.
        CacheManager.release();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        CacheManager.release();
    }
}
