/*
 * Reads StartActivity's pendingCount, which ConfigLoadCallback raises and lowers, and calls
 * gotoIndex only when it is zero and the screen is still open.
 */
package com.mitano.chinanews.view;

import com.quabevik.main.AdStateListener;

/**
 * 没有广告可展示时：配置文件都已写好就进入首页，否则等配置回调（或7秒兜底）进入
 */
class QuabevikStateListener implements AdStateListener {
    private final StartActivity activity;

    QuabevikStateListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoAd(String reason) {
        if (activity.pendingCount == 0 && !activity.isFinishing()) {
            activity.gotoIndex();
        }
    }
}
