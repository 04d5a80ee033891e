// Stand-in for Umeng's update agent (com.umeng.update), which no registry serves: every check
// answers "no update". The listener set last hears that answer on the main thread.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;

    public static void setUpdateListener(UmengUpdateListener l) {
        listener = l;
    }

    /** The quiet check at start. */
    public static void update(Context context) {
        answer();
    }

    /** The check the user asks for. */
    public static void forceUpdate(Context context) {
        answer();
    }

    /**
     * Always No, at once; the real agent asks Umeng's server and can report an update.
     */
    private static void answer() {
        final UmengUpdateListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                l.onUpdateReturned(UpdateStatus.No, new UpdateResponse());
            }
        });
    }
}
