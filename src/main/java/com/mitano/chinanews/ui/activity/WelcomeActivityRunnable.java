/*
 * Runnable that calls proceed on the WelcomeActivity it was constructed with.
 */
package com.mitano.chinanews.ui.activity;

class WelcomeActivityRunnable implements Runnable {

    final WelcomeActivity activity;

    WelcomeActivityRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.proceed();
    }

}
