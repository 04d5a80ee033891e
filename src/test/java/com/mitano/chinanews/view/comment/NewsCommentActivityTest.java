/*
 * Tests the article comment screen and the publish screen. setUp clears the current user, open
 * builds NewsCommentActivity from the extras an article screen sends, await polls the looper and
 * fails on timeout, and rows reads each row's content text. The tests check four things: listing
 * starts exactly one async load, writing while signed out opens QuickLoginActivity, a signed-in
 * post shows after the list screen resumes, and an empty comment is refused with the submit button
 * still enabled.
 */
package com.mitano.chinanews.view.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.util.RequestHelper;
import com.mitano.chinanews.view.user.LoginCallback;
import com.mitano.chinanews.view.user.LoginTask;
import com.mitano.chinanews.view.user.QuickLoginActivity;
import com.mitano.chinanews.module.entity.UserEntity;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsCommentActivityTest {

    @Before
    public void setUp() {
        newsserver.NewsServer.shared();
        // Each test starts signed out, and tests that need a user sign in for themselves.
        RequestHelper.setCurrentUser(null);
    }

    /**
     * Polls at most 500 times with a 10 ms sleep, about 5 seconds, draining the looper each round.
     * The final assertTrue makes a timeout fail here.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The intent an article screen sends for its comments. */
    private static ActivityController<NewsCommentActivity> open(String newsId) {
        Intent intent = new Intent().putExtra("newsTitle", "北京发布冬季供暖新措施").putExtra("newsObjectId", newsId)
                .putExtra("classId", "gn").putExtra("className", "国内")
                .putExtra("newsURL", "http://3g.news.example/act/2026_" + newsId + ".html");
        return Robolectric.buildActivity(NewsCommentActivity.class, intent).setup();
    }

    /**
     * Builds a fresh view per position with getView(i, null, list) instead of reading on-screen
     * children, so every row counts whatever the layout. Each text is followed by '|': comments
     * "a" and "b" give "a|b|", and a missing adapter gives "".
     */
    private static String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView content = list.getAdapter().getView(i, null, list).findViewById(R.id.text_comment_content);
            text.append(content.getText()).append('|');
        }
        return text.toString();
    }

    @Test
    public void listsTheArticlesCommentsWithOneLoad() throws Exception {
        AtomicInteger loads = new AtomicInteger();
        // Paused AsyncTasks now go through this executor, which counts each submission and then
        // runs it on the real thread pool. loads therefore tells how many tasks the screen
        // started.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            loads.incrementAndGet();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        });
        NewsCommentActivity activity = open("1001").get();
        ListView list = activity.findViewById(R.id.list_news_comments);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The extra 200 ms and looper drain give any second load time to be submitted, so a
        // duplicate load would show as a count of 2.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("希望老小区也能尽快改造。|供暖提前了，点赞！|", rows(list));
        assertEquals(1, loads.get());
    }

    @Test
    public void writingSignedOutOpensQuickLogin() {
        NewsCommentActivity activity = open("1101").get();
        activity.findViewById(R.id.layout_submit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuickLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInCommentIsPostedAndListed() throws Exception {
        LoginTask login = new LoginTask();
        // The callbacks do nothing, because the test waits on RequestHelper.getCurrentUser() to
        // see the sign-in finish.
        login.setCallback(new LoginCallback() {
            public void onSuccess(UserEntity result) {
            }

            public void onFailure(UserEntity result) {
            }
        });
        // LoginTask is given four arguments; only the username and password are filled.
        RequestHelper.executeTask(login, new String[] {"reader2", "abcdef", null, null});
        await(() -> RequestHelper.getCurrentUser() != null);

        ActivityController<NewsCommentActivity> comments = open("1203");
        comments.get().findViewById(R.id.layout_submit).performClick();
        // The publish screen is built from the intent the submit click sent, so it receives
        // exactly what the list screen passes.
        Intent intent = shadowOf(comments.get()).getNextStartedActivity();
        PublishCommentActivity publish = Robolectric.buildActivity(PublishCommentActivity.class, intent).setup().get();
        ((EditText) publish.findViewById(R.id.edit_comment_content)).setText("送温暖的人最美");
        publish.findViewById(R.id.button_submit_comment).performClick();
        // The publish screen finishing marks the post as done.
        await(publish::isFinishing);

        // Pausing and resuming the list screen makes it show the new comment. The exact match
        // means article 1203 must have no other comments.
        comments.pause().resume();
        ListView list = comments.get().findViewById(R.id.list_news_comments);
        await(() -> rows(list).equals("送温暖的人最美|"));
    }

    @Test
    public void emptyCommentIsRefused() {
        // An empty PublishCommentEntity is used and no text is typed, so the content is empty.
        Intent intent = new Intent().putExtra("entity", new com.mitano.chinanews.module.entity.PublishCommentEntity());
        PublishCommentActivity publish = Robolectric.buildActivity(PublishCommentActivity.class, intent).setup().get();
        publish.findViewById(R.id.button_submit_comment).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // The button stays enabled after the refusal, so the user can type and submit again.
        assertTrue(publish.findViewById(R.id.button_submit_comment).isEnabled());
    }
}
