// Stand-in for the splash-ad SDK's global settings class, which no registry serves: it keeps the app
// id the app sets and lets it go again. There is never an ad.
package com.quabevik.main;

public class AdConfig {
    private static String appId;

    /** Sets the app id the ads are asked for. */
    public static void setAppId(String id) {
        appId = id;
    }

    /** Releases the SDK on leaving the splash. */
    public static void release() {
        appId = null;
    }
}
