/*
 * Helpers the screen tests share. until drives the Robolectric main looper while background loads
 * finish. tapRow clicks a list position the way a user tap would. texts and shown walk a view tree
 * for its text. unreachable runs steps with the proxy port pointed where nothing listens.
 */
package com.mitano.chinanews.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

/** What the screen tests share: waiting for background loads, tapping list rows, reading shown text. */
public class Screens {

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition before each sleep, so one that already holds costs nothing. 500
        // rounds of 20 ms is the 10 s cap, and idling after each sleep runs whatever the
        // background work posted.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Taps the list's row at that position (header and footer count), with the view the list shows for it. */
    public static void tapRow(ListView list, int position) {
        // The row comes from the adapter with no recycled view, and positions include the list's
        // header and footer rows.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /** The texts of the view and its descendants, one a line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // Hidden views are included, one text per line in depth-first order.
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The shown text view under root with this text, or null. */
    public static TextView shown(View root, String text) {
        // A hidden view hides its whole subtree. The first exact full-text match in depth-first
        // order wins.
        if (root == null || !root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Steps that may throw, for unreachable. */
    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while the news server can't be reached: the proxy port points where nothing listens. */
    public static void unreachable(Steps steps) throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes every proxied connection fail. finally restores the previous value even
        // when the steps throw.
        System.setProperty("http.proxyPort", "1");
        try {
            steps.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
