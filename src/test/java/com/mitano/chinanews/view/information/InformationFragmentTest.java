/*
 * Checks InformationFragment hosted in a bare FragmentActivity. The @Before step fetches the zixun
 * configuration from NewsServer and writes it to the file the fragment reads, so the file must
 * exist before the fragment is added. The test then looks for the four tabs, their text colours
 * and the first column's articles. It also recreates the activity and counts the tabs the kept
 * fragment holds.
 */
package com.mitano.chinanews.view.information;

import static com.mitano.chinanews.view.Screens.shown;
import static com.mitano.chinanews.view.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.dao.FavoriteDao;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.FileWriter;

import newsserver.Data;
import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest {

    @Before
    public void keepZixunConfig() throws Exception {
        // The server is started first because the configuration is fetched from it on the next
        // lines.
        NewsServer.shared();
        // the information config as the start screen keeps it
        FileWriter out = new FileWriter(FavoriteDao.getStoragePath(2) + "/zixun_top_bt_content.json");
        // The served configuration is copied unchanged into zixun_top_bt_content.json under
        // storage path 2, so the tabs come from the same data the server sends.
        out.write(ArticleRequester.get("/api/config/zixun"));
        out.close();
    }

    @Test
    public void showsTheZixunTabsAndTheFirstColumnsArticles() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        // Adding the fragment to android.R.id.content lets its views be found through the host's
        // findViewById.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InformationFragment()).commit();

        until(() -> host.findViewById(R.id.indicator) != null);
        for (String tab : new String[] {"国内", "国际", "社会", "订阅"}) {
            assertNotNull(tab, shown(host.findViewById(R.id.indicator), tab));
        }
        // labels dark enough to read on the light page, the selected one in another colour
        TextView selected = shown(host.findViewById(R.id.indicator), "国内"), other = shown(host.findViewById(R.id.indicator), "国际");
        // A luminance below 0.18 on both labels is this test's bound for text that is dark enough.
        // The next assertion requires the selected label to differ from the unselected one.
        assertTrue(Color.luminance(selected.getCurrentTextColor()) < 0.18f && Color.luminance(other.getCurrentTextColor()) < 0.18f);
        assertNotEquals(selected.getCurrentTextColor(), other.getCurrentTextColor());
        // the first tab lists its column's articles
        String title = ((JSONArray) Data.get("articles")).getJSONObject(0).getString("newsTitle");
        until(() -> shown(host.findViewById(R.id.pager), title) != null);

        // turned: the kept fragment builds its tabs again, once each
        controller.recreate();
        // After recreate the controller returns a new activity instance, and the fragment is
        // looked up in it.
        FragmentActivity turned = controller.get();
        until(() -> turned.findViewById(R.id.indicator) != null);
        InformationFragment kept = (InformationFragment) turned.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Four buttons rather than eight shows that the tabs were built once each on recreation
        // and not added again to the kept list.
        assertEquals(4, kept.topButtons.size());
    }
}
