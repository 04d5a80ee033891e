/*
 * Checks the pull-to-refresh header of XListView by feeding raw touch events straight to
 * onTouchEvent. A short drag leaves the header collapsed. A drag of twice the header content's
 * height calls onRefresh once and keeps the header open until stopRefresh. JUnit makes a new
 * instance per test, so the refreshes counter starts at zero.
 */
package com.mitano.chinanews.view.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.mitano.chinanews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    private int refreshes;

    /**
     * Builds a single-pointer event at x 50 with both times set to now and delivers it. The event
     * is recycled afterwards, since MotionEvent.obtain hands out pooled objects.
     */
    private void touch(XListView list, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        list.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void headerHiddenAtRestAndAFullPullRefreshesUntilStopped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XListView list = new XListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] {"一", "二", "三"}));
        list.setXListViewListener(new XListViewListener() {
            public void onRefresh() { refreshes++; }
            public void onLoadMore() { }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // Before any touch, the list's first child, the header row, has height 0.
        assertEquals("the header row takes no room at rest", 0, list.getChildAt(0).getHeight());
        View header = list.findViewById(R.id.xlistview_header_container);

        touch(list, MotionEvent.ACTION_DOWN, 10);
        // A 20 px drag, far short of the header's height, must leave it collapsed without
        // refreshing.
        touch(list, MotionEvent.ACTION_MOVE, 30);
        touch(list, MotionEvent.ACTION_UP, 30);
        assertEquals("a short pull does not refresh", 0, refreshes);
        assertEquals(0, header.getLayoutParams().height);

        touch(list, MotionEvent.ACTION_DOWN, 10);
        // Moves by twice the header content's layout height; if that height is 60, the drag goes
        // from 10 to 130.
        touch(list, MotionEvent.ACTION_MOVE, 10 + 2 * list.findViewById(R.id.xlistview_header_content).getLayoutParams().height);
        touch(list, MotionEvent.ACTION_UP, 0);
        assertEquals(1, refreshes);
        assertTrue(header.getLayoutParams().height > 0);
        // stopRefresh must collapse the header back to zero height.
        list.stopRefresh();
        assertEquals(0, header.getLayoutParams().height);
    }
}
