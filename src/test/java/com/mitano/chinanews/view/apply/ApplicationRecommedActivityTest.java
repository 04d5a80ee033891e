/*
 * Opens the recommended-apps screen against the shared news server. It checks that the list
 * matches the server's app data and that the status view hides once loaded. It then taps the
 * second app and follows the intent into WebContentActivity to see that its WebView loads that
 * app's URL.
 */
package com.mitano.chinanews.view.apply;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.view.WebContentActivity;

import newsserver.Data;
import newsserver.NewsServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationRecommedActivityTest {

	@Before
	public void startServer() {
		NewsServer.shared();
	}

	@Test
	public void listsServerAppsAndTappedAppOpensItsPage() throws Exception {
		ApplicationRecommedActivity activity = Robolectric.setupActivity(ApplicationRecommedActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.lv_appList);
		// Same wait as Screens.until, but it ends without its own assertion: up to 500 rounds of
		// 20 ms, idling the main looper each time.
		for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		JSONArray apps = Data.get("apps");
		assertEquals(apps.length(), list.getAdapter().getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.tv_status).getVisibility());
		JSONObject app = apps.getJSONObject(1);
		// Position 1 is the second app, and the same index is used in the server data above.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(app.getString("appName"),
				((TextView) row.findViewById(R.id.tv_app_name)).getText().toString());

		// The item id is passed directly.
		list.performItemClick(row, 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebContentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(app.getString("appUrl"), next.getStringExtra("KEY_URL"));
		assertEquals(app.getString("appName"), next.getStringExtra("KEY_TITLE"));

		WebContentActivity page = Robolectric.buildActivity(WebContentActivity.class, next).setup().get();
		WebView web = (WebView) page.findViewById(R.id.web_content_web);
		// The page loads the URL passed in KEY_URL.
		assertEquals(app.getString("appUrl"), shadowOf(web).getLastLoadedUrl());
	}
}
