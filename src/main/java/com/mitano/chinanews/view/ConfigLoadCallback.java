/*
 * Counts itself into StartActivity's pendingCount when it is made and counts out only once its
 * file is written, so the index opens when the last config lands.
 */
package com.mitano.chinanews.view;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 配置文件下载回调：把服务器返回的内容写入对应文件，两个文件都写好后进入首页
 */
class ConfigLoadCallback extends com.tsz.afinal.http.AjaxCallBack<String> {
    private final StartActivity activity;
    private final String filePath;

    ConfigLoadCallback(StartActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
        // Because the count rises in the constructor, every callback must be created before any of
        // them can finish, or the count reaches 0 early.
        activity.pendingCount++;
    }

    @Override
    public void onSuccess(String body) {
        try {
            File file = new File(filePath);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(body.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            Log.e("ConfigLoadCallback", "写入配置文件失败：" + filePath, e);
            // Returning before the decrement leaves the count above 0, so only the 7-second jump
            // opens the index.
            return;
        }
        activity.pendingCount--;
        if (activity.pendingCount == 0 && !activity.isFinishing()) {
            activity.gotoIndex();
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // 下载失败时保留原有的配置文件，由7秒兜底跳转进入首页
        Log.w("ConfigLoadCallback", "配置文件下载失败：" + strMsg);
    }
}
