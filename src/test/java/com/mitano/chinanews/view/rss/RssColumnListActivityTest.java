/*
 * Tests RssColumnListActivity with column 6 saved as a subscription in @Before. feed() launches
 * the app, presses the fifth top button and keeps the intent that button started. Each test builds
 * the list screen from that intent. The first test pages the feed from 20 to 23 and then, offline,
 * shows the 20 cached items. The second checks that offline with nothing cached, both the loading
 * and a pulled refresh end. offline() clears the active network.
 */
package com.mitano.chinanews.view.rss;

import static com.mitano.chinanews.view.Screens.shown;
import static com.mitano.chinanews.view.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.db.FavoriteStore;
import com.mitano.chinanews.module.entity.RssEntity;
import com.mitano.chinanews.view.AppFlow;
import com.mitano.chinanews.view.index.IndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class RssColumnListActivityTest {

    @Before
    public void subscribe() {
        NewsServer.shared();
        RssEntity column = new RssEntity();
        column.setId("6");
        column.setColumnName("国内要闻");
        column.setClassName("新闻");
        // The RssEntity is saved directly, so the subscription exists before the app is launched.
        FavoriteStore.getDb().save(column);
    }

    private static Intent feed() throws Exception {
        // as the home page's RSS button (订阅) opens the feed
        IndexActivity index = AppFlow.launch();
        ((ViewGroup) index.findViewById(R.id.top_bt_layout)).getChildAt(4).performClick();
        // Only the intent is kept; AppFlow.close ends the launched app, and each test starts the
        // list from the intent itself.
        Intent feed = shadowOf(index).getNextStartedActivity();
        AppFlow.close();
        return feed;
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With null as the active network info, the screen finds no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void theFeedIsPagedBy20AndShownFromTheCacheOffline() throws Exception {
        Intent feed = feed();
        RssColumnListActivity list = Robolectric.buildActivity(RssColumnListActivity.class, feed).setup().get();
        until(() -> list.adapter.getCount() == 20);
        assertEquals("全国春播进度过半", list.pageList.get(0).getTitle());

        // the list asks for more when scrolled to its end
        list.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second page adds 3 items, for 23.
        assertEquals(23, list.adapter.getCount());

        // offline the stored copy, kept under the subscribed column, is shown
        offline();
        // The same intent rebuilt offline shows the disconnected toast and lists 20 stored rows,
        // not the 23 loaded, so the copy kept for the column holds only the first page.
        RssColumnListActivity offline = Robolectric.buildActivity(RssColumnListActivity.class, feed).setup().get();
        assertEquals(offline.getString(R.string.network_disconnected), ShadowToast.getTextOfLatestToast());
        ListView listView = (ListView) offline.findViewById(R.id.listView);
        until(() -> shown(listView, "全国春播进度过半") != null);
        assertEquals(20, offline.adapter.getCount());
    }

    private static void touch(View list, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, x is fixed at 50, y is as given, and there is no
        // meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        // Events go straight to onTouchEvent without dispatch, so the list's pull handling sees
        // them exactly as built.
        list.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void offlineWithNothingStoredTheLoadingEndsAndAPullEnds() throws Exception {
        Intent feed = feed();
        offline();
        RssColumnListActivity list = Robolectric.buildActivity(RssColumnListActivity.class, feed).setup().get();
        // With no network and no stored copy, the progress layout must still be hidden once
        // loading gives up.
        until(() -> list.progressLayout.getVisibility() == View.GONE);

        // a full pull of the header refreshes, and offline the refresh ends at once
        View header = list.findViewById(R.id.xlistview_header_container);
        touch(list.listView, MotionEvent.ACTION_DOWN, 10);
        // The move goes twice the header content's height below the down point, which is past a
        // full pull. For example, a 60 px header moves to y 130.
        touch(list.listView, MotionEvent.ACTION_MOVE, 10 + 2 * list.findViewById(R.id.xlistview_header_content).getLayoutParams().height);
        touch(list.listView, MotionEvent.ACTION_UP, 0);
        // A header height of 0 after the up shows that the refresh ended at once while offline.
        assertEquals(0, header.getLayoutParams().height);
    }
}
