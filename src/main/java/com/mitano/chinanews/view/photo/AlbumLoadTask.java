/*
 * Walks external storage recursively from its root and adds each image path to host.imageList,
 * then sends message 1 to host.handler, which shows the grid.
 */
package com.mitano.chinanews.view.photo;

import android.os.Environment;

import com.mitano.chinanews.module.entity.ImgEntity;

import java.io.File;

/**
 * Lists the images (jpg, jpeg, png) on external storage, skipping hidden folders, then tells the
 * screen's handler.
 */
class AlbumLoadTask implements Runnable {

    private MyphotoAlbumActivity host;

    AlbumLoadTask(MyphotoAlbumActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        addImages(Environment.getExternalStorageDirectory());
        host.handler.sendEmptyMessage(1);
    }

    private void addImages(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a folder that cannot be read, and such a folder is skipped.
        if (files == null) return;
        for (File file : files) {
            // The name is lowercased first, so PHOTO.JPG matches too, and any file or folder whose
            // name starts with a dot is skipped.
            String name = file.getName().toLowerCase();
            if (name.startsWith(".")) continue;
            if (file.isDirectory()) {
                addImages(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                ImgEntity image = new ImgEntity();
                image.imagePath = file.getAbsolutePath();
                host.imageList.add(image);
            }
        }
    }
}
