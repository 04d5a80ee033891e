/*
 * Holds the Base2Activity it was made for and finishes it on cancel, doing for that base screen
 * what BaseCancelListener does for the other.
 */
package com.mitano.chinanews.view;

import android.content.DialogInterface;

/**
 * Back on the loading dialog gives up the screen that waits for it.
 */
public class Base2CancelListener implements DialogInterface.OnCancelListener {
    private final Base2Activity activity;

    public Base2CancelListener(Base2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
