/*
 * Tests the general article screen. open builds ArticleContentActivity for column gn, and
 * serverFavourite scans the server's favourites for a newsId. The tests check that a signed-in
 * favourite toggles both locally and on the server, that a favourite the server refuses is not
 * kept locally and can be added again, that a guest favourite stays local, and that an article
 * that fails to load shows the retry view.
 */
package com.mitano.chinanews.view.information;

import static com.mitano.chinanews.view.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.db.FavoriteStore;
import com.mitano.chinanews.module.entity.ArticleContentEntity;
import com.mitano.chinanews.util.RequestHelper;
import com.mitano.chinanews.view.Screens;
import com.mitano.chinanews.view.user.LoginTask;
import com.mitano.chinanews.view.user.UserTasksTest;

import newsserver.Data;
import newsserver.NewsServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleContentActivityTest {

    @Before
    public void startServer() {
        NewsServer.shared();
    }

    /** Opened as a column list row opens it. */
    static ArticleContentActivity open(String newsId) {
        ArticleContentEntity entity = new ArticleContentEntity();
        entity.setNewsId(newsId);
        entity.setCategoryId("101");
        entity.setColumnCode("gn");
        entity.setNavigateTitle("国内");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleContentActivity.class);
        intent.putExtra("entity", entity).setAction("-1");
        return Robolectric.buildActivity(ArticleContentActivity.class, intent).setup().get();
    }

    /**
     * Compares whole newsId values entry by entry, so "100" does not match "1001".
     */
    static boolean serverFavourite(String newsId) {
        JSONArray favorites = Data.get("favorites");
        for (int i = 0; i < favorites.length(); i++) {
            if (favorites.optJSONObject(i).optString("newsId").equals(newsId)) return true;
        }
        return false;
    }

    @Test
    public void showsTheArticleAndFavouritesItLocallyAndOnTheServer() throws Exception {
        assertEquals("ok: 登录成功", UserTasksTest.run(new LoginTask(), "newsfan", "123456"));
        ArticleContentActivity screen = open("1001");
        TextView title = screen.findViewById(R.id.title);
        // The title fills in only after the article loads in the background.
        until(() -> title.getText().length() > 0);
        assertEquals("北京发布冬季供暖新措施", title.getText().toString());
        // The body is checked through the shadow's record of the last loadDataWithBaseURL call on
        // the content WebView.
        assertTrue(shadowOf(screen.<android.webkit.WebView>findViewById(R.id.content)).getLastLoadDataWithBaseURL().data
                .contains("全市供暖时间提前五天"));
        // The source link fills separately from the title, so the test waits on it on its own.
        until(() -> "新闻网".equals(screen.sourceLink.getText().toString()));

        // The first click adds the favourite, and the second click on the same button cancels it.
        screen.findViewById(R.id.favorite).performClick();
        assertEquals(screen.getString(R.string.cn_fav_add), ShadowToast.getTextOfLatestToast());
        assertTrue(FavoriteStore.getAllIds().contains("1001"));
        assertTrue(serverFavourite("1001"));

        screen.findViewById(R.id.favorite).performClick();
        assertEquals(screen.getString(R.string.cn_fav_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(FavoriteStore.getAllIds().contains("1001"));
        assertFalse(serverFavourite("1001"));
    }

    @Test
    public void aFavouriteTheServerRefusesIsNotKeptAndCanBeAddedAgain() throws Exception {
        assertEquals("ok: 登录成功", UserTasksTest.run(new LoginTask(), "newsfan", "123456"));
        ArticleContentActivity screen = open("1003");
        TextView title = screen.findViewById(R.id.title);
        until(() -> title.getText().length() > 0);
        // The click runs inside Screens.unreachable, and the test expects the failure toast. The
        // store must not keep the id, so the local entry depends on the server accepting it.
        Screens.unreachable(() -> screen.findViewById(R.id.favorite).performClick());
        assertEquals(screen.getString(R.string.cn_fav_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(FavoriteStore.getAllIds().contains("1003"));

        // Outside Screens.unreachable the same click succeeds and reaches the server.
        screen.findViewById(R.id.favorite).performClick();
        assertEquals(screen.getString(R.string.cn_fav_add), ShadowToast.getTextOfLatestToast());
        assertTrue(serverFavourite("1003"));
    }

    @Test
    public void aGuestFavouritesLocallyAndCancelsAgain() throws Exception {
        // A guest has no current user, so the favourite must stay local only.
        RequestHelper.setCurrentUser(null);
        ArticleContentActivity screen = open("1002");
        until(() -> "新闻网".equals(screen.sourceLink.getText().toString()));

        screen.findViewById(R.id.favorite).performClick();
        assertEquals(screen.getString(R.string.cn_fav_add), ShadowToast.getTextOfLatestToast());
        assertTrue(FavoriteStore.getAllIds().contains("1002"));
        assertFalse(serverFavourite("1002"));

        screen.findViewById(R.id.favorite).performClick();
        assertEquals(screen.getString(R.string.cn_fav_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(FavoriteStore.getAllIds().contains("1002"));
    }

    @Test
    public void aFailedLoadShowsTheRetryView() throws Exception {
        // Article 9999 is expected to fail loading, which shows the retry layout and hides the
        // content.
        ArticleContentActivity screen = open("9999");
        until(() -> screen.retryLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.contentLayout.getVisibility());
    }
}
