// Stand-in under the obfuscated name of SystemBarTint's SystemBarTintManager: hands on to
// com.readystatesoftware.systembartint.SystemBarTintManager (the real library).
package com.c.a;

import android.app.Activity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class a_2 {
    private final SystemBarTintManager manager;

    public a_2(Activity activity) {
        manager = new SystemBarTintManager(activity);
    }

    /** setStatusBarTintEnabled */
    public void a(boolean enabled) {
        manager.setStatusBarTintEnabled(enabled);
    }

    /** setNavigationBarTintEnabled */
    public void b(boolean enabled) {
        manager.setNavigationBarTintEnabled(enabled);
    }

    /** setTintColor: the colour of both tinted bars. */
    public void a(int color) {
        manager.setTintColor(color);
    }
}
