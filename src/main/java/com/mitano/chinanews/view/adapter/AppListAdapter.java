/*
 * Binds each AppEntity of a list to an inflated app_list_item row, filling the name, the details
 * and the icon, which the shared ImageLoader fetches from the entity's image address. The list is
 * kept by reference and never copied, so whoever owns it must call notifyDataSetChanged after
 * changing it.
 */
package com.mitano.chinanews.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.AppEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The recommended apps: icon, name and a short description.
 */
public class AppListAdapter extends BaseAdapter {

	/**
	 * Made once here, so getView does not look up an inflater for every row.
	 */
	private final LayoutInflater inflater;
	private final List<AppEntity> apps;

	public AppListAdapter(Context context, List<AppEntity> apps) {
		inflater = LayoutInflater.from(context);
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is only the position; no stable id comes from the entity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.app_list_item, parent, false);
		}
		AppEntity app = apps.get(position);
		((TextView) convertView.findViewById(R.id.tv_app_name)).setText(app.getAppName());
		((TextView) convertView.findViewById(R.id.tv_app_details)).setText(app.getAppDetails());
		// Called on every bind, so a recycled row is given this app's icon in place of the one it
		// showed before.
		ImageLoader.getInstance().displayImage(app.getAppImg(), (ImageView) convertView.findViewById(R.id.iv_app_icon));
		return convertView;
	}
}
