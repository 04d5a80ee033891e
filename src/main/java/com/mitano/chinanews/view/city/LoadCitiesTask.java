/*
 * Fetches the city list off the main thread and, on the main thread, puts it into
 * AllCityFragment's shared cities list. It then attaches a new CityGridAdapter built on that list
 * to the grid.
 */
package com.mitano.chinanews.view.city;

import android.os.AsyncTask;

import com.mitano.chinanews.module.api.ArticleRequester;
import com.mitano.chinanews.module.entity.CityEntity;
import com.mitano.chinanews.view.adapter.CityGridAdapter;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the city list from the server and fills the fragment's grid.
 */
class LoadCitiesTask extends AsyncTask<Void, Void, List<CityEntity>> {

	private final AllCityFragment fragment;

	LoadCitiesTask(AllCityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected List<CityEntity> doInBackground(Void... params) {
		try {
			JSONArray array = new JSONArray(ArticleRequester.get("/api/city/list"));
			List<CityEntity> list = new ArrayList<CityEntity>();
			for (int i = 0; i < array.length(); i++) {
				CityEntity city = new CityEntity();
				// getString throws when an entry has no "city" key, so one bad entry discards the
				// whole list through the catch instead of being skipped.
				city.setCity(array.getJSONObject(i).getString("city"));
				list.add(city);
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<CityEntity> result) {
		// Without an answer the grid stays empty.
		if (result == null || fragment.getActivity() == null) {
			// Also returns when the fragment is no longer attached, since getActivity is then null
			// and the adapter needs it.
			return;
		}
		// Clearing first makes a repeated load replace the cities instead of adding duplicates.
		fragment.cities.clear();
		fragment.cities.addAll(result);
		fragment.adapter = new CityGridAdapter(fragment.getActivity(), fragment.cities);
		fragment.gridView.setAdapter(fragment.adapter);
	}
}
