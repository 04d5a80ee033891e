package com.mitano.chinanews.view.rss;

import static com.mitano.chinanews.view.Screens.shown;
import static com.mitano.chinanews.view.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.db.FavoriteStore;
import com.mitano.chinanews.module.entity.RssEntity;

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
        FavoriteStore.getDb().a(column);
    }

    private static Intent feed() {
        // as the home page's RSS button opens the feed
        return new Intent(RuntimeEnvironment.getApplication(), RssColumnListActivity.class)
                .putExtra("columnId", "6").putExtra("columnName", "订阅")
                .putExtra("rssURL", "http://admin.wap.newsportal.example/rss/gn.xml");
    }

    @Test
    public void theFeedIsPagedBy20AndShownFromTheCacheOffline() throws Exception {
        RssColumnListActivity list = Robolectric.buildActivity(RssColumnListActivity.class, feed()).setup().get();
        until(() -> list.adapter.getCount() == 20);
        assertEquals("全国春播进度过半", list.pageList.get(0).getTitle());

        // the list asks for more when scrolled to its end
        list.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(23, list.adapter.getCount());

        // offline the stored copy is shown
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        RssColumnListActivity offline = Robolectric.buildActivity(RssColumnListActivity.class, feed()).setup().get();
        assertEquals(offline.getString(R.string.network_disconnected), ShadowToast.getTextOfLatestToast());
        ListView listView = (ListView) offline.findViewById(R.id.listView);
        until(() -> shown(listView, "全国春播进度过半") != null);
        assertEquals(20, offline.adapter.getCount());
    }
}
