/*
 * Exercises the "my comments" list in the right drawer through AppFlow. The test launches and
 * signs in, posts 21 comments on article 1003 directly through ArticleRequester, then opens the
 * list from the drawer menu. It checks the first page of 20 in newest-first order, paging after a
 * scroll to the bottom, deleting the top row through its swipe action, and that a tap opens
 * NewsCommentActivity for that article. AppFlow.close runs after each test.
 */
package com.mitano.chinanews.view.comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.util.RequestHelper;
import com.mitano.chinanews.view.AppFlow;
import com.mitano.chinanews.view.Screens;
import com.mitano.chinanews.view.index.IndexActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCommentFragmentTest {

    @After
    public void close() throws Exception {
        AppFlow.close();
    }

    @Test
    public void myCommentsListLoadMoreDeleteOneAndOpenItsArticlesComments() throws Exception {
        final IndexActivity index = AppFlow.launch();
        AppFlow.signIn();
        // 21 posts are one more than the first page of 20, so the list has to page to show them
        // all. The 2 ms pause spaces the posts apart in time.
        for (int i = 1; i <= 21; i++) {
            ArticleRequester.post("/api/comment/publish", "sessionID", RequestHelper.getSessionId(),
                    "newsObjectId", "1003", "title", "第三条新闻", "content", "我的第" + i + "条评论",
                    "parentId", "0", "url", "http://3g.news.example/act/2026_1003");
            Thread.sleep(2);
        }
        index.findViewById(R.id.right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) index.findViewById(R.id.nav_drawer_list);
        // Menu item 1 switches the right panel to the comment list.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        // The condition checks both that the list view exists and that it holds 20 rows, since the
        // fragment appears before its first page does.
        Screens.until(() -> index.findViewById(R.id.list_comments) != null
                && ((ListView) index.findViewById(R.id.list_comments)).getCount() == 20);
        final ListView list = (ListView) index.findViewById(R.id.list_comments);
        // Newest first: the last comment posted, number 21, is on top.
        assertEquals("我的第21条评论",
                ((TextView) list.getChildAt(0).findViewById(R.id.text_comment_info)).getText().toString());

        MyCommentFragment fragment = (MyCommentFragment) index.getSupportFragmentManager().findFragmentById(R.id.right_menu);
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        // setSelection does not fire the scroll callback, so the test calls onScrollStateChanged
        // with IDLE itself. This triggers the end-of-list check that loads the next page.
        fragment.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // After the second page arrives, the test expects 23 list rows.
        Screens.until(() -> list.getCount() == 23);

        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.swipe_action).performClick();
        // Deleting the top row drops the count by one, to 22, and comment 20 moves to the head of
        // the fragment's comments.
        Screens.until(() -> list.getCount() == 22);
        assertEquals("我的第20条评论", fragment.comments.get(0).getCommentContent());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent comments = shadowOf(index).getNextStartedActivity();
        assertEquals(NewsCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("1003", comments.getStringExtra("newsObjectId"));
    }
}
