/*
 * Walks a subscription through RssHasFragment and RssActivity. With nothing subscribed, the empty
 * entry opens the picker, where a class and then a column are tapped and saved. The grid then
 * shows the column, and a long press followed by its delete mark removes it from both the grid and
 * FavoriteStore. @Before starts NewsServer, against which the picker is loaded.
 */
package com.mitano.chinanews.view.rss;

import static com.mitano.chinanews.view.Screens.shown;
import static com.mitano.chinanews.view.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.db.FavoriteStore;
import com.mitano.chinanews.module.entity.RssEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class RssSubscriptionTest {

    @Before
    public void startServer() {
        NewsServer.shared();
    }

    @Test
    public void aColumnTickedAndSavedShowsInTheGridUntilDeleted() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RssHasFragment()).commit();
        // empty_text is present while nothing is subscribed, and it acts as the add entry.
        until(() -> host.findViewById(R.id.empty_text) != null);

        // nothing subscribed yet: the add entry opens the column picker
        host.findViewById(R.id.empty_text).performClick();
        Intent picker = shadowOf(host).getNextStartedActivity();
        assertEquals(RssActivity.class.getName(), picker.getComponent().getClassName());
        RssActivity rss = Robolectric.buildActivity(RssActivity.class, picker).setup().get();
        until(() -> shown(rss.getWindow().getDecorView(), "新闻") != null);
        // The class is tapped first, and the test waits for its column to appear before tapping
        // that column.
        shown(rss.getWindow().getDecorView(), "新闻").performClick();
        until(() -> shown(rss.getWindow().getDecorView(), "国内要闻") != null);
        shown(rss.getWindow().getDecorView(), "国内要闻").performClick();
        rss.findViewById(R.id.column_edit).performClick();
        // column_edit saves the tapped column, and the picker must be finishing after it.
        assertTrue(rss.isFinishing());

        // back on the grid
        controller.pause().resume();
        View cell = (View) shown(host.findViewById(R.id.row_layout_container), "国内要闻").getParent();
        assertNotNull(FavoriteStore.getDb().findById("6", RssEntity.class));

        // a long press shows the delete mark, which removes the subscription
        cell.performLongClick();
        ViewGroup cellGroup = (ViewGroup) cell;
        // After the long press, the delete mark is taken as the cell's last child.
        cellGroup.getChildAt(cellGroup.getChildCount() - 1).performClick();
        assertNull(shown(host.findViewById(R.id.row_layout_container), "国内要闻"));
        // The subscription must be gone from the store as well as from the grid.
        assertNull(FavoriteStore.getDb().findById("6", RssEntity.class));
    }
}
