/*
 * Drives a city article screen end to end under Robolectric, with a signed-in user set up before
 * each test and a sign-out after it. The activity is built from an intent carrying a
 * CityNewsEntity and a city name, and the test polls the main looper until the title arrives. It
 * then checks four things: the favourite button toggles both FavoriteStore and the server's
 * favourites list, share launches a chooser whose subject is the title, and the comment button
 * opens NewsCommentActivity for this article and city.
 */
package com.mitano.chinanews.view.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.db.FavoriteStore;
import com.mitano.chinanews.module.entity.CityNewsEntity;
import com.mitano.chinanews.view.comment.NewsCommentActivity;
import com.mitano.chinanews.view.user.LocalUserAccount;
import com.mitano.chinanews.view.user.LoginTask;
import com.mitano.chinanews.view.user.UserTasksTest;

import newsserver.Data;
import newsserver.NewsServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CityArticleContentActivityTest {

	@Before
	public void signIn() throws Exception {
		NewsServer.shared();
		// Asserting the login result here makes a failed sign-in fail in setup, rather than
		// surfacing later as a missing server favourite.
		assertEquals("ok: 登录成功", UserTasksTest.run(new LoginTask(), "newsfan", "123456"));
	}

	@After
	public void signOut() throws Exception {
		UserTasksTest.run(new LocalUserAccount());
	}

	/**
	 * Matches the whole serialized favourites array by substring on the exact "newsId":"<id>"
	 * pair. Because the closing quote is part of the pattern, "sh02" does not match "sh020". The
	 * match relies on toString writing no space after the colon.
	 */
	private static boolean onServer(String newsId) {
		JSONArray favorites = Data.get("favorites");
		return favorites.toString().contains("\"newsId\":\"" + newsId + "\"");
	}

	@Test
	public void cityArticleShowsIsFavouritedSharedAndOpensComments() throws Exception {
		CityNewsEntity item = new CityNewsEntity();
		item.setNewsId("sh02");
		item.setCategoryId("sh");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityArticleContentActivity.class)
				.putExtra("entity", item).putExtra("cityName", "上海");
		CityArticleContentActivity activity =
				Robolectric.buildActivity(CityArticleContentActivity.class, intent).setup().get();
		TextView title = (TextView) activity.findViewById(R.id.tv_article_title);
		// Polls at most 500 times with a 20 ms sleep, about 10 seconds in all. Each round drains
		// the main looper so the background load can post its result. The loop stops as soon as
		// the title has text, and the assert after it reports a timeout.
		for (int i = 0; i < 500 && title.getText().length() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("上海：老城区改造启动", title.getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.layout_loading).getVisibility());
		WebView web = (WebView) activity.findViewById(R.id.wv_service);
		// The body is checked through the shadow's record of the last loadDataWithBaseURL call,
		// which holds the HTML the screen passed in.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("上海消息，老城区改造启动。"));

		View favorite = activity.findViewById(R.id.btn_favorite);
		// The first click on the button adds the favourite, and a second click on the same button
		// removes it again.
		favorite.performClick();
		assertEquals(activity.getString(R.string.like_success), ShadowToast.getTextOfLatestToast());
		assertTrue(FavoriteStore.getAllIds().contains("sh02"));
		assertTrue(onServer("sh02"));

		favorite.performClick();
		assertEquals(activity.getString(R.string.unlike_success), ShadowToast.getTextOfLatestToast());
		assertFalse(FavoriteStore.getAllIds().contains("sh02"));
		assertFalse(onServer("sh02"));

		activity.findViewById(R.id.btn_share).performClick();
		// getNextStartedActivity removes the intent it returns, so the later call for the comment
		// button sees only that button's intent.
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The chooser wraps the real send intent in EXTRA_INTENT, and the article title travels
		// there as EXTRA_SUBJECT.
		assertEquals("上海：老城区改造启动",
				((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT));

		activity.findViewById(R.id.btn_comment).performClick();
		Intent comments = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsCommentActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("sh02", comments.getStringExtra("newsObjectId"));
		// The city name travels in the className extra of the comment screen.
		assertEquals("上海", comments.getStringExtra("className"));
	}
}
