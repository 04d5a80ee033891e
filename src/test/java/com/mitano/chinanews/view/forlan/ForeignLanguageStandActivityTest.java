/*
 * Tests the foreign-language stand, which fills listLayout with rows of language tiles from the
 * server; each tile opens ForlanListActivity for its column code. One test follows the first tile
 * into its list and checks the title, the row count and the first row's texts. The other checks
 * that the third tile of a row lies fully on screen.
 */
package com.mitano.chinanews.view.forlan;

import static com.mitano.chinanews.view.Screens.texts;
import static com.mitano.chinanews.view.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitano.chinanews.R;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForeignLanguageStandActivityTest {

    @Test
    public void aTileOpensItsColumnList() throws Exception {
        NewsServer.shared();
        ForeignLanguageStandActivity stand = Robolectric.buildActivity(ForeignLanguageStandActivity.class).setup().get();
        // One row is expected, holding the three language tiles.
        until(() -> stand.listLayout.getChildCount() == 1);
        ViewGroup row = (ViewGroup) stand.listLayout.getChildAt(0);
        // texts joins every text in the view tree, each followed by a newline.
        assertEquals("English\nFrançais\nРусский\n", texts(row));
        row.getChildAt(0).performClick();

        Intent opened = shadowOf(stand).getNextStartedActivity();
        // The first tile, English, opens column code "en".
        assertEquals("en", opened.getStringExtra("columncode"));
        ForlanListActivity list = Robolectric.buildActivity(ForlanListActivity.class, opened).setup().get();
        // The adapter is set only after the column's items load, so its presence marks the load as
        // done.
        until(() -> list.adapter != null);
        assertEquals("English", ((TextView) list.findViewById(R.id.title)).getText().toString());
        assertEquals(2, list.listView.getCount());
        assertEquals("Beijing expands winter heating\n2026-12-15 08:00:00\n",
                texts(list.adapter.getView(0, null, list.listView)));
    }

    @Test
    public void aRowOfThreeTilesFitsTheScreen() throws Exception {
        NewsServer.shared();
        ForeignLanguageStandActivity stand = Robolectric.buildActivity(ForeignLanguageStandActivity.class).setup().get();
        // Waiting for a width above zero makes sure layout has run; before that, the visible rect
        // of an unmeasured tile says nothing.
        until(() -> stand.listLayout.getChildCount() == 1 && stand.listLayout.getChildAt(0).getWidth() > 0);
        View third = ((ViewGroup) stand.listLayout.getChildAt(0)).getChildAt(2);
        Rect visible = new Rect();
        assertTrue(third.getGlobalVisibleRect(visible));
        // A visible width equal to the full width means the screen edge does not clip the third
        // tile.
        assertEquals(third.getWidth(), visible.width());
    }
}
