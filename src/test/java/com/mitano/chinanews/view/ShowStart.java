/*
 * Runs the launch path as a device would. StartActivity is set up, and the test waits for the
 * intent it starts, then builds IndexActivity from that intent and waits for its list. After each
 * step it saves a screenshot and prints the visible text. Native graphics mode lets the decor view
 * actually draw into the bitmap.
 */
package com.mitano.chinanews.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.view.index.IndexActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app as the launcher starts it, with the news server, and
 * writes what each reached screen shows: target/screens/NAME.png and its visible text on stdout.
 * Not part of the test suite (no Test in its name); run it with -Dtest=ShowStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowStart {

    @Test
    public void run() throws Exception {
        newsserver.NewsServer.shared();
        final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        show("1-start", start);
        // Polls until the splash has started its next activity. peek leaves the intent for the get
        // below.
        Screens.until(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        final IndexActivity index = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        Screens.until(() -> ((ViewGroup) index.findViewById(R.id.index_list)).getChildCount() > 1);
        show("2-index", index);
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the view must already be set up and
        // measured.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on first use.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + ")");
        printText(root);
    }

    private static void printText(View view) {
        // Hidden views and their subtrees are skipped, and empty texts are not printed.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printText(((ViewGroup) view).getChildAt(i));
        }
    }
}
