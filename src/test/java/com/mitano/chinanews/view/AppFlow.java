package com.mitano.chinanews.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.UserEntity;
import com.mitano.chinanews.util.RequestHelper;
import com.mitano.chinanews.view.index.IndexActivity;
import com.mitano.chinanews.view.user.LoginCallback;
import com.mitano.chinanews.view.user.LoginTask;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Test support: follows the app from its launcher and waits for its background work. */
public final class AppFlow {
    private AppFlow() {
    }

    /** Runs the main looper until the condition holds (background tasks answer on it), 15 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Launches StartActivity as the launcher does and opens the IndexActivity its splash hands over to. */
    public static IndexActivity launch() {
        newsserver.NewsServer.shared();
        final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        final IndexActivity index = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        waitFor(() -> ((ViewGroup) index.findViewById(R.id.index_list)).getChildCount() > 1);
        return index;
    }

    /** Signs in as newsfan through the app's own login task. */
    public static void signIn() {
        RequestHelper.setCurrentUser(null);
        LoginTask login = new LoginTask();
        login.setCallback(new LoginCallback() {
            public void onSuccess(UserEntity result) {
            }

            public void onFailure(UserEntity result) {
            }
        });
        RequestHelper.executeTask(login, new String[] {"newsfan", "123456"});
        waitFor(() -> RequestHelper.getSessionId() != null);
    }

    /** The first shown TextView under root whose text is the given text. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
