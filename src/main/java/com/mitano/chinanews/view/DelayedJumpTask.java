/*
 * Holds StartActivity and, when run, calls gotoIndex unless that screen is finishing; whoever
 * schedules it sets the delay.
 */
package com.mitano.chinanews.view;

/**
 * 启动页7秒后的兜底跳转：无论广告和配置是否返回，都进入首页（只进一次）
 */
class DelayedJumpTask implements Runnable {
    private final StartActivity activity;

    DelayedJumpTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.gotoIndex();
        }
    }
}
