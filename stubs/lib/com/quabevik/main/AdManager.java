// Stand-in for the splash-ad SDK's ad manager, which no registry serves. There is never an ad: once a
// listener is set, it hears on the main thread that the SDK has started (AdInitListener) and that no
// ad came for the slot (AdStateListener). After release() it hears nothing more.
package com.quabevik.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String slotId;
    private boolean released;

    public AdManager(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void setInitListener(final AdInitListener listener) {
        handler.post(new Runnable() {
            public void run() {
                if (!released) listener.onInit();
            }
        });
    }

    public void setStateListener(final AdStateListener listener) {
        handler.post(new Runnable() {
            public void run() {
                if (!released) listener.onNoAd("no ad for slot " + slotId);
            }
        });
    }

    /** Releases the manager. */
    public void release() {
        released = true;
    }
}
