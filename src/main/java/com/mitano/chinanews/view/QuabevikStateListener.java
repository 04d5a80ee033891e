package com.mitano.chinanews.view;

import com.quabevik.main.c;

/**
 * 没有广告可展示时：配置文件都已写好就进入首页，否则等配置回调（或7秒兜底）进入
 */
class QuabevikStateListener implements c {
    private final StartActivity a;

    QuabevikStateListener(StartActivity a) {
        this.a = a;
    }

    @Override
    public void a(String reason) {
        if (a.pendingCount == 0 && !a.isFinishing()) {
            a.gotoIndex();
        }
    }
}
