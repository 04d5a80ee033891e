/*
 * Tests the picture column screens against NewsServer. openPictureColumn builds PicNewsActivity
 * with the tp column extras and waits for its first 20 items, and a row of that list opens
 * PicNewDetailActivity. The tests cover paging through an article's three images, unliking an
 * article that is already liked, and retrying a like and an unlike the server refused. They also
 * check a later page that comes back empty. Like state is checked both in FavoriteStore and
 * through FavoriteDao.
 */
package com.mitano.chinanews.view.picnew;

import static com.mitano.chinanews.view.Screens.tapRow;
import static com.mitano.chinanews.view.Screens.texts;
import static com.mitano.chinanews.view.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.dao.FavoriteDao;
import com.mitano.chinanews.module.db.FavoriteStore;
import com.mitano.chinanews.module.entity.ArticleContentEntity;
import com.mitano.chinanews.view.Screens;
import com.mitano.chinanews.view.user.LoginTask;
import com.mitano.chinanews.view.user.UserTasksTest;

import java.time.Duration;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PicNewsActivityTest {

    @Test
    public void aPictureArticlePagesItsImagesWithCaptions() throws Exception {
        PicNewsActivity list = openPictureColumn();

        tapRow(list.listView, 1);
        // The intent the row started is taken from the shadow and used to build the detail screen.
        Intent opened = shadowOf(list).getNextStartedActivity();
        PicNewDetailActivity screen = Robolectric.buildActivity(PicNewDetailActivity.class, opened).setup().get();
        ViewPager pager = screen.findViewById(R.id.pic_new_content_viewPager);
        until(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // layout gives the pager a fixed 480 by 640 size so that its current pages exist and their
        // text can be read.
        layout(pager);
        // Each caption reads as position over count and then the caption, for example "1/3" for
        // the first of three images.
        assertTrue(texts(pager).contains("1/3\n雪后的角楼"));

        // Item 2 is the third image, so its caption starts with "3/3".
        pager.setCurrentItem(2);
        layout(pager);
        assertTrue(texts(pager).contains("3/3\n红墙白雪"));
    }

    @Test
    public void aLikedPictureArticleOpensLikedAndIsUnliked() throws Exception {
        NewsServer.shared();
        // The like tests need this login to succeed before any like state is stored or changed.
        assertEquals("ok: 登录成功", UserTasksTest.run(new LoginTask(), "newsfan", "123456"));
        ArticleContentEntity liked = new ArticleContentEntity();
        liked.setNewsId("2002");
        liked.setType("2");
        // The article is marked as liked in both stores before the screen opens. The first click
        // on the button is therefore an unlike.
        assertTrue(FavoriteStore.save(liked) && FavoriteDao.addFavorite("2002"));
        // as a row of the picture list opens it
        ArticleContentEntity entity = new ArticleContentEntity();
        entity.setNewsId("2002");
        entity.setCategoryId("104");
        entity.setColumnCode("tp");
        entity.setNavigateTitle("图片");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicNewDetailActivity.class).putExtra("entity", entity);
        PicNewDetailActivity screen = Robolectric.buildActivity(PicNewDetailActivity.class, intent).setup().get();

        screen.findViewById(R.id.like_btn).performClick();
        assertEquals(screen.getString(R.string.toast_content_unlike), ShadowToast.getTextOfLatestToast());
        assertFalse(FavoriteStore.getAllIds().contains("2002"));
        // removeFavorite answering false is taken to mean that the click had already removed the
        // favourite.
        assertFalse(FavoriteDao.removeFavorite("2002"));
    }

    @Test
    public void aLikeOrUnlikeTheServerRefusesCanBeTriedAgain() throws Exception {
        NewsServer.shared();
        assertEquals("ok: 登录成功", UserTasksTest.run(new LoginTask(), "newsfan", "123456"));
        ArticleContentEntity entity = new ArticleContentEntity();
        entity.setNewsId("2003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicNewDetailActivity.class).putExtra("entity", entity);
        PicNewDetailActivity screen = Robolectric.buildActivity(PicNewDetailActivity.class, intent).setup().get();
        View like = screen.findViewById(R.id.like_btn);

        // A click made while unreachable must give the like failure toast and leave 2003 out of
        // FavoriteStore. The next click then likes it, which shows the failure left the unliked
        // state in place.
        Screens.unreachable(like::performClick);
        assertEquals(screen.getString(R.string.toast_content_like_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(FavoriteStore.getAllIds().contains("2003"));
        like.performClick();
        assertEquals(screen.getString(R.string.toast_content_like), ShadowToast.getTextOfLatestToast());

        // In the same way, a failed unlike keeps the article liked, so the next click is still an
        // unlike and ends with 2003 gone.
        Screens.unreachable(like::performClick);
        assertEquals(screen.getString(R.string.toast_content_unlike_failure), ShadowToast.getTextOfLatestToast());
        like.performClick();
        assertEquals(screen.getString(R.string.toast_content_unlike), ShadowToast.getTextOfLatestToast());
        assertFalse(FavoriteStore.getAllIds().contains("2003"));
    }

    @Test
    public void anEmptyLaterPageSaysThereIsNoMoreAndStepsThePageBack() throws Exception {
        PicNewsActivity list = openPictureColumn();
        // The first load-more adds a second page of 2 items to the 20, for 22.
        list.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        until(() -> list.newsList.size() == 22);

        // The third page comes back empty. The no-more-data toast shows, page stays at 2 rather
        // than 3, and the list keeps its 22 items.
        list.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(list.getString(R.string.tip_no_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.page);
        assertEquals(22, list.newsList.size());
    }

    /** The picture column as the home page's picture column button opens it, its first page shown. */
    private static PicNewsActivity openPictureColumn() throws Exception {
        NewsServer.shared();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicNewsActivity.class)
                .putExtra("columnCode", "tp").putExtra("parentId", "0").putExtra("type", "2");
        PicNewsActivity list = Robolectric.buildActivity(PicNewsActivity.class, intent).setup().get();
        // A first page of exactly 20 items is the precondition that the paging test counts from.
        until(() -> list.newsList.size() == 20);
        return list;
    }

    private static void layout(View view) {
        // Exact 480 by 640 measure specs give the view a fixed size without a window, so the pager
        // can lay out its pages.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 640);
    }
}
