/*
 * Hosts AllCityFragment in a bare FragmentActivity and waits until its grid has an adapter. It
 * checks the grid has one tile per city in the server data. Tapping the second tile must start
 * CityNewsListActivity with that city's name.
 */
package com.mitano.chinanews.view.city;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mitano.chinanews.R;

import newsserver.Data;
import newsserver.NewsServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllCityFragmentTest {

	@Before
	public void startServer() {
		NewsServer.shared();
	}

	@Test
	public void gridListsServerCitiesAndCityOpensItsNews() throws Exception {
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new AllCityFragment()).commit();
		// Runs the commit now, so the fragment's view exists before the grid lookup.
		host.getSupportFragmentManager().executePendingTransactions();
		GridView grid = (GridView) host.findViewById(R.id.grid_all_city);
		for (int i = 0; i < 500 && grid.getAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		JSONArray cities = Data.get("cities");
		assertEquals(cities.length(), grid.getAdapter().getCount());
		View tile = grid.getAdapter().getView(1, null, grid);
		String city = cities.getJSONObject(1).getString("city");
		// Each tile is itself a TextView holding the city's name.
		assertEquals(city, ((TextView) tile).getText().toString());

		grid.performItemClick(tile, 1, 1);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(CityNewsListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(city, next.getStringExtra("cityName"));
	}
}
