/*
 * Exercises photo posting against NewsServer with a signed-in user and an album of one picture.
 * The first test composes a post, adds the photo from MyphotoAlbumActivity and publishes it. It
 * then finds the post in PhotoActivity's list and opens it in MyphotoDetailActivity. The other
 * tests check the order of two posts made within one second, and that a failed next page leaves
 * pageNum at 1. start() links the screens by building each activity from the intent the previous
 * one started.
 */
package com.mitano.chinanews.view.photo;

import static com.mitano.chinanews.view.Screens.shown;
import static com.mitano.chinanews.view.Screens.texts;
import static com.mitano.chinanews.view.Screens.unreachable;
import static com.mitano.chinanews.view.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.util.RequestHelper;
import com.mitano.chinanews.view.user.LocalUserAccount;
import com.mitano.chinanews.view.user.LoginTask;
import com.mitano.chinanews.view.user.UserTasksTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {

    @Before
    public void signInWithAPhoto() throws Exception {
        NewsServer.shared();
        // Every test posts or lists as this user, so the login must succeed here.
        assertEquals("ok: 登录成功", UserTasksTest.run(new LoginTask(), "newsfan", "123456", null, null));
        // External storage is mounted first so that the DCIM directory and the picture can be
        // created under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        // A single small file named lake.jpg is written, and the album grid check below relies on
        // exactly one picture being there.
        FileOutputStream out = new FileOutputStream(new File(dir, "lake.jpg"));
        out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        out.close();
    }

    @After
    public void signOut() throws Exception {
        UserTasksTest.run(new LocalUserAccount());
    }

    private static <T extends Activity> T start(Class<T> screen, Activity from) {
        // The next started intent must name the expected class, which catches a screen that opens
        // the wrong activity before that activity is built.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void aPublishedPhotoPostIsListedAndOpensWithItsText() throws Exception {
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        until(() -> shown(photos.findViewById(R.id.activity_photo_id_list), "老街的清晨") != null);
        photos.findViewById(R.id.common_header_right_image_button).performClick();

        // compose: write, pick the photo in the album, then publish what was written
        PostActivity post = start(PostActivity.class, photos);
        ((EditText) post.findViewById(R.id.post_title_edit)).setText("湖边日落");
        ((EditText) post.findViewById(R.id.post_content_edit)).setText("晚霞映在湖面上。");
        post.findViewById(R.id.post_add_photo).performClick();
        MyphotoAlbumActivity album = start(MyphotoAlbumActivity.class, post);
        GridView grid = (GridView) album.findViewById(R.id.photo_grid_view);
        // A single grid child matches the one file written in @Before.
        until(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        album.findViewById(R.id.common_header_right_text_button).performClick();
        PostActivity back = start(PostActivity.class, album);
        // The album hands back to a new PostActivity with the action "photo". The title typed
        // earlier must still be in that screen.
        assertEquals("photo", back.getIntent().getAction());
        assertEquals("湖边日落", ((EditText) back.findViewById(R.id.post_title_edit)).getText().toString());
        back.findViewById(R.id.common_header_right_text_button).performClick();
        // Publishing finishes the screen, and the success toast is checked only once it is
        // finishing.
        until(back::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // the post heads the photo list and opens with its text
        PhotoActivity again = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        ListView list = (ListView) again.findViewById(R.id.activity_photo_id_list);
        until(() -> shown(list, "湖边日落") != null);
        // Position 1 is clicked as the newest post, so the detail screen must show the title just
        // published.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        MyphotoDetailActivity detail = start(MyphotoDetailActivity.class, again);
        until(() -> shown(detail.findViewById(R.id.activity_comment_thread_title), "湖边日落") != null);
        assertNotNull(shown(detail.getWindow().getDecorView(), "新闻迷"));
        WebView body = (WebView) detail.findViewById(R.id.activity_comment_thread_thread_webview);
        // The body is read from the WebView shadow's last loadDataWithBaseURL call, so the HTML is
        // checked exactly as the screen passed it.
        String html = shadowOf(body).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("晚霞映在湖面上。"));
        // An img under the upload path shows that the picked photo was uploaded and placed in the
        // post body.
        assertTrue(html.contains("<img src=\"http://images.news.example/upload/"));
    }

    @Test
    public void ofTwoPostsInOneSecondTheNewerIsListedFirst() throws Exception {
        // The sleep ends on the next whole second, so both posts are sent within one second. For
        // example, at 12345 ms it sleeps 655 ms and ends at 13000.
        Thread.sleep(1000 - System.currentTimeMillis() % 1000); // both posted early in one second
        for (String title : new String[] {"先发的", "后发的"}) {
            // Posts go straight to the server with the session id from the @Before login,
            // bypassing the compose screen.
            ArticleRequester.post("/api/photo/post", "sessionID", RequestHelper.getSessionId(), "title", title);
        }
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        ListView list = (ListView) photos.findViewById(R.id.activity_photo_id_list);
        until(() -> shown(list, "先发的") != null);
        // (?s) lets .* cross line breaks in the list text, so the pattern only requires the later
        // title to come before the earlier one. texts(list) is used as the failure message.
        assertTrue(texts(list), texts(list).matches("(?s).*后发的.*先发的.*"));
    }

    @Test
    public void aFailedMoreStepsThePageBack() throws Exception {
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        until(() -> shown(photos.findViewById(R.id.activity_photo_id_list), "老街的清晨") != null);
        // The load inside unreachable is expected to end with the retry layout visible. pageNum
        // still being 1 afterwards shows that the failed page was stepped back.
        unreachable(() -> {
            photos.onLoadMore();
            until(() -> photos.retryLayout.getVisibility() == View.VISIBLE);
        });
        assertEquals(1, photos.pageNum);
    }
}
