/*
 * Runs on the dialog's confirm button whatever which is. It then starts a DataLoadTask so the
 * fragment shows the new size.
 */
package com.mitano.chinanews.view.setting;

import android.content.DialogInterface;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 确认清除缓存：清空图片的内存和磁盘缓存，再重新计算缓存大小
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final SettingFragment fragment;

    ConfirmClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        Toast.makeText(fragment.context, "缓存已清除", Toast.LENGTH_SHORT).show();
        // A new task is built each time, since an AsyncTask can only be executed once.
        new DataLoadTask(fragment).execute();
    }
}
