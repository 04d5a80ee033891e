package com.mitano.chinanews.view;

/**
 * 启动页7秒后的兜底跳转：无论广告和配置是否返回，都进入首页（只进一次）
 */
class DelayedJumpTask implements Runnable {
    private final StartActivity a;

    DelayedJumpTask(StartActivity a) {
        this.a = a;
    }

    @Override
    public void run() {
        if (!a.isFinishing()) {
            a.gotoIndex();
        }
    }
}
