/*
 * Receives the update check's result and toasts that the app is current only when the status is
 * UpdateStatus.No; every other status shows nothing here.
 */
package com.mitano.chinanews.view.setting;

import android.widget.Toast;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * 检查更新的结果提示
 */
class UpdateListener implements UmengUpdateListener {
    private final SettingFragment fragment;

    UpdateListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateReturned(int status, UpdateResponse response) {
        if (status == UpdateStatus.No) {
            Toast.makeText(fragment.context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
