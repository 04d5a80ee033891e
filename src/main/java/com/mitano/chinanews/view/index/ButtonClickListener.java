/*
 * Opens the screen for one home-page button. Each listener holds the button's configured interface
 * URL, column code and name, parent id and type string. onClick picks the destination activity and
 * its extras from the type, and an unknown or null type starts nothing.
 */
package com.mitano.chinanews.view.index;

import android.content.Intent;
import android.view.View;

import com.mitano.chinanews.view.forlan.ForeignLanguageStandActivity;
import com.mitano.chinanews.view.information.ColumnListActivity;
import com.mitano.chinanews.view.photo.PhotoActivity;
import com.mitano.chinanews.view.picnew.PicNewsActivity;
import com.mitano.chinanews.view.rss.RssColumnListActivity;
import com.mitano.chinanews.view.search.SearchActivity;
import com.mitano.chinanews.view.top10.ToppostsActivity;
import com.mitano.chinanews.view.tvlive.SearchChannelActivity;

/**
 * 首页顶部按钮：按配置的类型打开对应的页面
 * 1 新闻栏目，2 图片栏目，3 热帖，4 RSS订阅，5 外文台，6 图片帖，7 搜索，8 电视直播
 */
class ButtonClickListener implements View.OnClickListener {
	private final HomeFragment fragment;
	/**
	 * Read only by types 3 and 4; for type 4 it is passed on as the RSS URL.
	 */
	private final String interfaceurl;
	private final String columnCode;
	private final String columnName;
	private final String parentid;
	private final String type;

	ButtonClickListener(HomeFragment fragment, String interfaceurl, String columnCode,
			String columnName, String parentid, String type) {
		this.fragment = fragment;
		this.interfaceurl = interfaceurl;
		this.columnCode = columnCode;
		this.columnName = columnName;
		this.parentid = parentid;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// "1".equals(type) is null-safe, so a null type falls through every branch to the final
		// return.
		if ("1".equals(type)) {
			intent.setClass(fragment.getActivity(), ColumnListActivity.class);
			intent.putExtra("columnCode", columnCode);
			intent.putExtra("columnName", columnName);
			intent.putExtra("parentId", parentid);
			// Types 1 and 2 pass their own type on to the screen they open.
			intent.putExtra("type", type);
		} else if ("2".equals(type)) {
			intent.setClass(fragment.getActivity(), PicNewsActivity.class);
			intent.putExtra("columnCode", columnCode);
			intent.putExtra("parentId", parentid);
			intent.putExtra("type", type);
		} else if ("3".equals(type)) {
			intent.setClass(fragment.getActivity(), ToppostsActivity.class);
			intent.putExtra("interfaceurl", interfaceurl);
		} else if ("4".equals(type)) {
			intent.setClass(fragment.getActivity(), RssColumnListActivity.class);
			// The column code is sent under the key "columnId" for RSS.
			intent.putExtra("columnId", columnCode);
			intent.putExtra("columnName", columnName);
			intent.putExtra("rssURL", interfaceurl);
		} else if ("5".equals(type)) {
			// Types 5 to 8 open their screens with no extras.
			intent.setClass(fragment.getActivity(), ForeignLanguageStandActivity.class);
		} else if ("6".equals(type)) {
			intent.setClass(fragment.getActivity(), PhotoActivity.class);
		} else if ("7".equals(type)) {
			intent.setClass(fragment.getActivity(), SearchActivity.class);
		} else if ("8".equals(type)) {
			intent.setClass(fragment.getActivity(), SearchChannelActivity.class);
		} else {
			// Returns before startActivity, because the intent has no target class here.
			return;
		}
		fragment.startActivity(intent);
	}
}
