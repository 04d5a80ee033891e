// Stand-in under the obfuscated name of Universal Image Loader's ImageLoader: hands on to
// com.nostra13.universalimageloader.core.ImageLoader (the real library).
package com.b.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class g {
    private static final g INSTANCE = new g();

    /** getInstance */
    public static g a() {
        return INSTANCE;
    }

    /** init(configuration): needed once before the first display. */
    public void a(ImageLoaderConfiguration configuration) {
        ImageLoader.getInstance().init(configuration);
    }

    /** displayImage(uri, imageView) */
    public void a(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }

    /** clearMemoryCache */
    public void b() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    /** clearDiskCache */
    public void c() {
        ImageLoader.getInstance().clearDiskCache();
    }
}
