/*
 * Checks that a subscription saved to FavoriteStore shows in RssHasFragment's grid, and that
 * tapping it opens RssColumnListByJsonActivity listing the column's 23 articles. It also checks
 * that a row starts ArticleContentActivity, whose WebView receives the article body. Each screen
 * is built from the intent the previous one started.
 */
package com.mitano.chinanews.view.rss;

import static com.mitano.chinanews.view.Screens.shown;
import static com.mitano.chinanews.view.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.db.FavoriteStore;
import com.mitano.chinanews.module.entity.RssEntity;
import com.mitano.chinanews.view.information.ArticleContentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class RssColumnListByJsonActivityTest {

    @Before
    public void subscribe() {
        NewsServer.shared();
        // as the column picker saves a subscription
        RssEntity column = new RssEntity();
        column.setId("6");
        column.setColumnName("国内要闻");
        column.setClassName("新闻");
        // The save happens before the fragment is added, so the grid's first build already holds
        // column 6.
        FavoriteStore.getDb().save(column);
    }

    @Test
    public void aSubscribedColumnListsItsArticlesAndOneOpens() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RssHasFragment()).commit();
        until(() -> shown(host.findViewById(R.id.row_layout_container), "国内要闻") != null);
        ((View) shown(host.findViewById(R.id.row_layout_container), "国内要闻").getParent()).performClick();

        Intent open = shadowOf(host).getNextStartedActivity();
        RssColumnListByJsonActivity list = Robolectric.buildActivity(RssColumnListByJsonActivity.class, open).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.listView);
        until(() -> shown(listView, "全国春播进度过半") != null);
        // All 23 articles of the column are held in columnList.
        assertEquals(23, list.columnList.size());

        // Position 1 is the first article. Its intent carries the action "1" and the content key
        // "gn-1", from which the article screen is built.
        listView.performItemClick(listView.getChildAt(1), 1, listView.getItemIdAtPosition(1));
        Intent article = shadowOf(list).getNextStartedActivity();
        assertEquals("1", article.getAction());
        assertEquals("gn-1", article.getStringExtra("contentKey"));
        ArticleContentActivity content = Robolectric.buildActivity(ArticleContentActivity.class, article).setup().get();
        WebView body = (WebView) content.findViewById(R.id.content);
        until(() -> shown(content.getWindow().getDecorView(), "全国春播进度过半") != null);
        // The body is read from the WebView shadow's last loadDataWithBaseURL call, so the loaded
        // HTML itself must contain the article text.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("各地抢抓农时"));
    }
}
