/*
 * Measures the image loader's disk cache off the main thread and writes the size, in megabytes
 * with two decimals, into the setting fragment's cache-size text; onPostExecute runs on the main
 * thread, so it may touch the view.
 */
package com.mitano.chinanews.view.setting;

import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 计算缓存（图片磁盘缓存）的大小，显示在“清除缓存”一栏
 */
class DataLoadTask extends AsyncTask<Void, Void, Long> {
    private final SettingFragment fragment;

    DataLoadTask(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Long doInBackground(Void... params) {
        return sizeOf(ImageLoader.getInstance().getDiskCache().getDirectory());
    }

    /**
     * Sums file lengths recursively: a null or missing file counts 0, and a directory whose
     * listing comes back null counts as empty.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    @Override
    protected void onPostExecute(Long size) {
        // Bytes become MB by dividing by 1024 twice, so 3,145,728 bytes prints as "3.00MB".
        fragment.cacheSizeText.setText(String.format("%.2fMB", size / 1024f / 1024f));
    }
}
