/*
 * Follows the real launch: the splash must start IndexActivity and finish itself. The index must
 * show the configured top buttons and a home list whose first row has a title. AppFlow.open
 * performs the wait, and AppFlow.close in the teardown ends the index.
 */
package com.mitano.chinanews.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.view.index.IndexActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @After
    public void close() throws Exception {
        // Runs even when the test fails, so no index stays open into the next test.
        AppFlow.close();
    }

    @Test
    public void launcherReachesTheIndexWithTheConfiguredTopButtonsAndTheHomeList() throws Exception {
        newsserver.NewsServer.shared();
        final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Screens.until(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        IndexActivity index = AppFlow.open(next);

        ViewGroup buttons = (ViewGroup) index.findViewById(R.id.top_bt_layout);
        // Nine buttons are expected, with the city button first and the configured columns after
        // it.
        assertEquals(9, buttons.getChildCount());
        assertEquals("城市资讯", ((Button) buttons.getChildAt(0)).getText().toString());
        assertEquals("国内", ((Button) buttons.getChildAt(1)).getText().toString());
        assertEquals("电视", ((Button) buttons.getChildAt(8)).getText().toString());

        ViewGroup list = (ViewGroup) index.findViewById(R.id.index_list);
        // Child 0 is skipped, and the first row checked is the list's second child.
        TextView firstTitle = (TextView) list.getChildAt(1).findViewById(R.id.information_item_title);
        assertTrue(firstTitle.getText().length() > 0);
    }
}
