/*
 * Checks the favourites list in the right drawer. A favourite is saved straight into
 * FavoriteStore, the list is opened from menu item 0, and touch synthesizes a down, move and up
 * gesture on the first row. A touch that does not move acts as a tap and opens
 * ArticleContentActivity with the stored entity. A leftward drag opens nothing but reveals
 * swipe_action, and clicking that empties both the store and the list.
 */
package com.mitano.chinanews.view.fav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.db.FavoriteStore;
import com.mitano.chinanews.module.entity.ArticleContentEntity;
import com.mitano.chinanews.view.AppFlow;
import com.mitano.chinanews.view.Screens;
import com.mitano.chinanews.view.index.IndexActivity;
import com.mitano.chinanews.view.information.ArticleContentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyFavFragmentTest {

    @After
    public void close() throws Exception {
        AppFlow.close();
    }

    /** A finger put on the list's first row at fromX, moved to toX and lifted there. */
    private static void touch(ListView list, float fromX, float toX) {
        View row = list.getChildAt(0);
        // The vertical middle of the row keeps all three events on that row.
        float y = row.getTop() + row.getHeight() / 2f;
        // All three events share down time t. The move comes 50 ms later and the lift 100 ms
        // later, so the gesture has a duration.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
        // Advancing the clock by a second lets click handling and any swipe animation posted by
        // the gesture finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aFavouriteIsListedOpenedByATapAndDeletedAfterASwipe() throws Exception {
        IndexActivity index = AppFlow.launch();
        ArticleContentEntity article = new ArticleContentEntity();
        article.setNewsId("1001");
        article.setNewsTitle("北京发布冬季供暖新措施");
        article.setColumnCode("gn");
        article.setType("3");
        // The favourite is saved before the drawer opens so the list finds it when it loads.
        FavoriteStore.save(article);

        index.findViewById(R.id.right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) index.findViewById(R.id.nav_drawer_list);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // A non-null result means some view on screen shows the title, so the favourite is listed.
        assertTrue(Screens.shown(index.getWindow().getDecorView(), "北京发布冬季供暖新措施") != null);

        ListView list = (ListView) index.findViewById(R.id.list_comments);
        // The same start and end x make a tap at mid-width.
        touch(list, list.getWidth() / 2f, list.getWidth() / 2f);
        Intent open = shadowOf(index).getNextStartedActivity();
        assertEquals(ArticleContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1001", ((ArticleContentEntity) open.getSerializableExtra("entity")).getNewsId());

        // Dragging from 80% to 20% of the width is a leftward swipe of 60% of the width.
        touch(list, list.getWidth() * 0.8f, list.getWidth() * 0.2f);
        // A swipe must not also count as a tap, so no activity is started.
        assertNull(shadowOf(index).getNextStartedActivity());
        assertEquals(View.VISIBLE, index.findViewById(R.id.swipe_action).getVisibility());
        index.findViewById(R.id.swipe_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FavoriteStore.getFavorites().isEmpty());
        assertEquals(0, list.getCount());
    }
}
