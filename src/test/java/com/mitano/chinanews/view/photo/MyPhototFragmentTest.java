/*
 * Launches the full app through AppFlow and signs in. It then opens the third entry of the
 * navigation drawer and checks that the photo list shows the signed-in user's post but not another
 * user's post. @After closes the launched app after each test.
 */
package com.mitano.chinanews.view.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.view.AppFlow;
import com.mitano.chinanews.view.Screens;
import com.mitano.chinanews.view.index.IndexActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyPhototFragmentTest {

    @After
    public void close() throws Exception {
        AppFlow.close();
    }

    @Test
    public void myPhotosListTheSignedInUsersPosts() throws Exception {
        final IndexActivity index = AppFlow.launch();
        AppFlow.signIn();

        index.findViewById(R.id.right_btn).performClick();
        // Idling the main looper lets the drawer finish opening before its list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) index.findViewById(R.id.nav_drawer_list);
        // Position 2 is the third drawer entry, and the same value is passed as the row id.
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        Screens.until(() -> index.findViewById(R.id.include_photo_list) != null
                && ((ListView) index.findViewById(R.id.include_photo_list)).getCount() > 0);
        assertTrue(Screens.shown(index.getWindow().getDecorView(), "雨后的彩虹") != null);
        // The absent title shows that the list holds only this user's posts, not every photo post.
        assertEquals(null, Screens.shown(index.getWindow().getDecorView(), "老街的清晨"));
    }
}
