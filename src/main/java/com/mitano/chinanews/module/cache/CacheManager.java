/*
 * Configures the shared ImageLoader once at app start, defaulting every display to cache on disk,
 * and on low memory drops only the in-memory bitmaps. init must run before any displayImage call,
 * since the loader refuses work until it is configured.
 */
package com.mitano.chinanews.module.cache;

import com.mitano.chinanews.CnApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The image loader's cache: set up when the app starts, its memory freed when memory runs low.
 */
public class CacheManager {

    public static void init() {
        // Shown images are kept in the loader's disk cache, the one settings measures and clears.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(CnApplication.getInstance())
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheOnDisk(true).build()).build());
    }

    public static void release() {
        // The disk cache is kept, so images already cached there can be loaded again from disk.
        ImageLoader.getInstance().clearMemoryCache();
    }
}
