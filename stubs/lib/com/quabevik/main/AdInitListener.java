// Stand-in for the splash-ad SDK's init listener, which no registry serves. See AdManager.
package com.quabevik.main;

public interface AdInitListener {
    /** The SDK has started. */
    void onInit();
}
