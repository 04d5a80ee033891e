/*
 * Finishes its BaseActivity when the dialog is cancelled, whether by back or, if the dialog allows
 * it, by a tap outside.
 */
package com.mitano.chinanews.view;

import android.content.DialogInterface;

/**
 * Back on the loading dialog gives up the screen that waits for it.
 */
public class BaseCancelListener implements DialogInterface.OnCancelListener {
    private final BaseActivity activity;

    public BaseCancelListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
