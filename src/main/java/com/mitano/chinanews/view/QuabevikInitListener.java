/*
 * Holds StartActivity and forwards onInit to loadConfigJson; nothing else runs on that callback.
 */
package com.mitano.chinanews.view;

import com.quabevik.main.AdInitListener;

/**
 * 广告SDK初始化完成后，开始下载首页和资讯的配置文件
 */
class QuabevikInitListener implements AdInitListener {
    private final StartActivity activity;

    QuabevikInitListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit() {
        activity.loadConfigJson();
    }
}
