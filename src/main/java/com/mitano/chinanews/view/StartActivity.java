/*
 * Runs the splash screen. After the base setup it shows the splash layout, configures the
 * splash-ad SDK with its init and state listeners, and posts a DelayedJumpTask to run after 7
 * seconds. gotoIndex opens IndexActivity and closes this screen. loadConfigJson requests the index
 * and zixun config files, each paired with its own path under FavoriteDao.getStoragePath(2). On
 * destroy the ad objects are released and the pending task is removed.
 */
package com.mitano.chinanews.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.quabevik.main.AdConfig;
import com.quabevik.main.AdInitListener;
import com.quabevik.main.AdManager;
import com.quabevik.main.AdStateListener;
import com.mitano.chinanews.R;
import com.mitano.chinanews.module.dao.FavoriteDao;
import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.view.index.IndexActivity;

public class StartActivity extends Base2Activity {
    /**
     * 主页配置文件地址
     */
    private static final String indexTopJsonPath = FavoriteDao.getStoragePath(2) + "/index_top_bt_content.json";
    /**
     * 资讯配置文件地址
     */
    private static final String zixunTopJsonPath = FavoriteDao.getStoragePath(2) + "/zixun_top_bt_content.json";
    LinearLayout splashLayout;
    /**
     * These are the four splash drawables, kept in a fixed order.
     */
    private static final int[] splashImageIds = {R.drawable.act1, R.drawable.act2, R.drawable.act3, R.drawable.act4};

    Context context;
    Handler handler;
    AdManager adManager;
    Runnable delayedJumpTask;
    ArticleRequester loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Base2Activity.onCreate has already built the shared loading dialog. initAdSdk below
        // only sets up the splash-ad SDK.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        context = this;

        initViews();
        initData();
        // The ad SDK is set up after initViews, so splashLayout is already found when the
        // listeners start receiving events.
        initAdSdk();

        handler = new Handler();
        delayedJumpTask = new DelayedJumpTask(this);
        // The task runs 7000 ms after creation unless onDestroy removes it first.
        handler.postDelayed(delayedJumpTask, 7000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The instance is released first and then the global AdConfig. The null check keeps a
        // second destroy from releasing them twice.
        if (adManager != null) {
            adManager.release();
            adManager = null;
            AdConfig.release();
        }
        // Removing the callback stops the delayed task from running after this activity is
        // destroyed.
        if (handler != null && delayedJumpTask != null)
            handler.removeCallbacks(delayedJumpTask);
    }

    /**
     * Both listeners are created during field initialization, before onCreate, and keep a
     * reference to this activity.
     */
    private AdInitListener adInitListener = new QuabevikInitListener(this);

    private AdStateListener adStateListener = new QuabevikStateListener(this);

    private void initAdSdk() {
        AdConfig.setAppId("31");
        adManager = new AdManager(this, "1635");
        adManager.setInitListener(adInitListener);
        adManager.setStateListener(adStateListener);
    }

    int pendingCount = 0;

    /**
     * Both config requests start one after the other without waiting. Each callback gets this
     * activity and the path its config is meant for.
     */
    final void loadConfigJson() {
        loader = new ArticleRequester();
        loader.loadIndexConfig(new ConfigLoadCallback(this, (indexTopJsonPath)));
        loader.loadZixunConfig(new ConfigLoadCallback(this, (zixunTopJsonPath)));
    }

    /**
     * finish() removes the splash screen from the back stack, so pressing back in IndexActivity
     * does not return here.
     */
    final void gotoIndex() {
        context.startActivity(new Intent(this, IndexActivity.class));
        finish();
    }

    @Override
    protected void initViews() {
        splashLayout = (LinearLayout) findViewById(R.id.splash_layout);
    }

    @Override
    protected void initData() {

    }
}
