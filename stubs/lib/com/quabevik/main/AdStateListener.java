// Stand-in for the splash-ad SDK's ad state listener, which no registry serves. See AdManager.
package com.quabevik.main;

public interface AdStateListener {
    /** No ad came for the slot, so there is none to show. */
    void onNoAd(String reason);
}
