package com.mitano.chinanews.module.dao;

import android.app.Application;

import java.io.File;

/**
 * Where the app keeps its files (type 2: the top-button config files).
 */
public class FavoriteDao {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    /** The folder for that type of file under the app's files, made if missing. */
    public static String getStoragePath(int type) {
        File dir = new File(application.getFilesDir(), "storage" + type);
        dir.mkdirs();
        return dir.getPath();
    }
}
