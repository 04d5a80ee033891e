package com.mitano.chinanews.module.cache;

import com.b.a.b.g;
import com.mitano.chinanews.CnApplication;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The image loader's cache: set up when the app starts, its memory freed when memory runs low.
 */
public class CacheManager {

    public static void init() {
        g.a().a(ImageLoaderConfiguration.createDefault(CnApplication.getInstance()));
    }

    public static void release() {
        g.a().b();
    }
}
