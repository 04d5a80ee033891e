/*
 * Opens the hot-post list the way the home page does, passing the list's address in the
 * interfaceurl extra, then follows the top post into ToppostsDetailsActivity. Both screens load
 * from the shared news server, so each check waits with until for text to appear before asserting.
 */
package com.mitano.chinanews.view.top10;

import static com.mitano.chinanews.view.Screens.shown;
import static com.mitano.chinanews.view.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mitano.chinanews.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class ToppostsActivityTest {

    @Before
    public void startServer() {
        // Each test builds its screens after this, so whatever the server sets up is ready when
        // they load.
        NewsServer.shared();
    }

    @Test
    public void hotPostsAreListedAndAPostShowsItsComments() throws Exception {
        // as the home page's hot-post button opens the list
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToppostsActivity.class)
                .putExtra("interfaceurl", "http://admin.wap.newsportal.example/api/top10/list");
        ToppostsActivity posts = Robolectric.buildActivity(ToppostsActivity.class, intent).setup().get();
        ListView list = (ListView) posts.findViewById(R.id.posts_list);
        // The wait requires the adapter as well as a shown title, because getCount below would
        // throw on a null adapter.
        until(() -> list.getAdapter() != null && shown(list, "大家怎么看今年的高考作文题") != null);
        assertEquals(4, list.getAdapter().getCount());
        until(() -> shown(posts.findViewById(R.id.link_text), "夏季出行指南，点击查看") != null);

        // the most read post opens with its first three comments
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The list click only records the intent; the details screen is built from it by hand.
        ToppostsDetailsActivity details = Robolectric
                .buildActivity(ToppostsDetailsActivity.class, shadowOf(posts).getNextStartedActivity()).setup().get();
        View root = details.getWindow().getDecorView();
        until(() -> shown(root, "读书郎") != null);
        assertNotNull(shown(root, "大家怎么看今年的高考作文题"));
        // Row 0 is the most read post; its page shows comment floors up to 3楼 and a comment count
        // of 4.
        assertEquals("3楼", ((TextView) details.findViewById(R.id.floor_text_three)).getText().toString());
        assertNotNull(shown(root, "小雨"));
        assertEquals("4", ((TextView) details.findViewById(R.id.comnum_text)).getText().toString());

        // the post shows the list's ad, whose link opens its address
        until(() -> shown(details.findViewById(R.id.link_text), "夏季出行指南，点击查看") != null);
        details.findViewById(R.id.link_text).performClick();
        // The ad link starts an intent whose data is the ad's landing address.
        assertEquals("http://ads.example/landing/summer.html", shadowOf(details).getNextStartedActivity().getDataString());
    }
}
