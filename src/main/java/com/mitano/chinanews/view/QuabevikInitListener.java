package com.mitano.chinanews.view;

import com.quabevik.main.h;

/**
 * 广告SDK初始化完成后，开始下载首页和资讯的配置文件
 */
class QuabevikInitListener implements h {
    private final StartActivity a;

    QuabevikInitListener(StartActivity a) {
        this.a = a;
    }

    @Override
    public void a() {
        a.loadConfigJson();
    }
}
