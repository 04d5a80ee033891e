/*
 * Checks the city news list under Robolectric. open builds the list activity for a city name, and
 * waitFor polls the main looper until a condition holds. One test waits for a first page of 20
 * rows, loads more to reach 22, and checks that taps on the first and last rows open
 * CityArticleContentActivity with the right entity and city. The other test opens a city the
 * server is expected to reject and looks for the reload view.
 */
package com.mitano.chinanews.view.city;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.CityNewsEntity;

import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CityNewsListActivityTest {

	@Before
	public void startServer() {
		NewsServer.shared();
	}

	private static CityNewsListActivity open(String city) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityNewsListActivity.class)
				.putExtra("cityName", city);
		return Robolectric.buildActivity(CityNewsListActivity.class, intent).setup().get();
	}

	/**
	 * Runs at most 500 rounds of a 20 ms sleep plus a looper drain, about 10 seconds. It returns
	 * silently on timeout, so callers assert the condition again afterwards.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void cityNewsPagesOnAndTappedRowOpensItsArticle() throws Exception {
		CityNewsListActivity activity = open("北京");
		// rows is the adapter as the ListView sees it, indexed by list position, while the waits
		// below count only activity.adapter's data rows.
		ListAdapter rows = activity.listView.getAdapter();
		waitFor(() -> activity.adapter.getCount() == 20);
		// Position 0 is the pull-to-refresh header.
		View first = rows.getView(1, null, activity.listView);
		assertEquals("北京：地铁新线开通运营",
				((TextView) first.findViewById(R.id.tv_news_title)).getText().toString());

		activity.onLoadMore();
		// Advancing the looper clock by 2 seconds lets delayed work posted by onLoadMore run
		// before polling starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The second page adds 2 rows to the first 20, giving 22.
		waitFor(() -> activity.adapter.getCount() == 22);
		assertEquals(22, activity.adapter.getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.layout_newslist_footer).getVisibility());

		// List position 1 is the first data row, so it must open article bj01.
		activity.listView.performItemClick(first, 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CityArticleContentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("bj01", ((CityNewsEntity) next.getSerializableExtra("entity")).getNewsId());
		assertEquals("北京", next.getStringExtra("cityName"));

		// With the header at position 0, list position 22 is the 22nd and last data row, expected
		// to open bj22.
		View last = rows.getView(22, null, activity.listView);
		activity.listView.performItemClick(last, 22, 22);
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals("bj22", ((CityNewsEntity) next.getSerializableExtra("entity")).getNewsId());
	}

	@Test
	public void failedLoadShowsReloadView() throws Exception {
		// This name is expected to make the load fail. After the failure the reload view shows and
		// the loading view hides.
		CityNewsListActivity activity = open("无此城市");
		View reload = activity.findViewById(R.id.layout_reload);
		waitFor(() -> reload.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, reload.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.layout_list_loading).getVisibility());
	}
}
