/*
 * Builds the city grid's tiles in code rather than from a layout: each tile is a centred white
 * TextView. Its background colour is cycled from the allcity_color array. The colours are read
 * once in the constructor into an int array, so getView only indexes it.
 */
package com.mitano.chinanews.view.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.CityEntity;

import java.util.List;

/**
 * The city grid: one coloured tile per city, colours taken in turn from allcity_color.
 */
public class CityGridAdapter extends BaseAdapter {

	private final Context context;
	private final List<CityEntity> cities;
	private final int[] colors;

	public CityGridAdapter(Context context, List<CityEntity> cities) {
		this.context = context;
		this.cities = cities;
		TypedArray array = context.getResources().obtainTypedArray(R.array.allcity_color);
		colors = new int[array.length()];
		for (int i = 0; i < colors.length; i++) {
			// An entry that is not a colour is read as 0, fully transparent.
			colors[i] = array.getColor(i, 0);
		}
		// The TypedArray must be recycled after use; its values are already copied into colors.
		array.recycle();
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tile = (TextView) convertView;
		if (tile == null) {
			tile = new TextView(context);
			tile.setGravity(Gravity.CENTER);
			tile.setTextSize(16);
			tile.setTextColor(Color.WHITE);
			// Converts 24 dp to pixels: at density 2.0 this gives 48 px above and below the text.
			int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
			tile.setPadding(0, pad, 0, pad);
		}
		tile.setText(cities.get(position).getCity());
		// Colours repeat every colors.length tiles: with five colours, position 7 takes colors[2].
		// The array must hold at least one colour, or this modulo divides by zero.
		tile.setBackgroundColor(colors[position % colors.length]);
		return tile;
	}
}
