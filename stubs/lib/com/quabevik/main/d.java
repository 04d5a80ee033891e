// Stand-in for the splash-ad SDK's ad manager (obfuscated com.quabevik.main.d), which no registry
// serves. There is never an ad: once a listener is set, it hears on the main thread that the SDK has
// started (h) and that no ad came for the slot (c). After d() it hears nothing more.
package com.quabevik.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class d {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String slotId;
    private boolean released;

    public d(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void a(final h listener) {
        handler.post(new Runnable() {
            public void run() {
                if (!released) listener.a();
            }
        });
    }

    public void a(final c listener) {
        handler.post(new Runnable() {
            public void run() {
                if (!released) listener.a("no ad for slot " + slotId);
            }
        });
    }

    /** Releases the manager. */
    public void d() {
        released = true;
    }
}
