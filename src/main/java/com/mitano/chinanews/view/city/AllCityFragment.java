/*
 * Shows all cities in a grid and opens a city's news list when one is tapped. onViewCreated finds
 * the grid, makes this fragment its click listener, resets cities to an empty list and runs a
 * LoadCitiesTask built with this fragment. onItemClick then reads the tapped entry from cities by
 * the grid position. onResume and onPause report the page start and end to Umeng analytics under
 * one fixed page name.
 */
package com.mitano.chinanews.view.city;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.CityEntity;
import com.mitano.chinanews.view.adapter.CityGridAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AllCityFragment extends Fragment implements AdapterView.OnItemClickListener {

	CityGridAdapter adapter;
	GridView gridView;
	List<CityEntity> cities;
	
	public AllCityFragment() {
		// A retained fragment is kept across configuration changes, so its fields outlive the
		// recreated activity.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.all_city, null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), CityNewsListActivity.class);
		// "cityName" is the extra that CityNewsListActivity reads for its title and its preference
		// key.
		intent.putExtra("cityName", cities.get(position).getCity());
		startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AllCityFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AllCityFragment");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		gridView = (GridView) view.findViewById(R.id.grid_all_city);
		gridView.setOnItemClickListener(this);
		cities = new ArrayList<CityEntity>();
		new LoadCitiesTask(this).execute();
	}

}
