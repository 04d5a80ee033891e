/*
 * Reads host.topButtons for the page count, for each page's fragment and for the tab titles. That
 * list must therefore be filled before the adapter is set, and any change to it needs
 * notifyDataSetChanged.
 */
package com.mitano.chinanews.view.information;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.mitano.chinanews.module.entity.IndexTopBtEntity;
import com.mitano.chinanews.view.rss.RssHasFragment;

/**
 * One page per entry of the information config: the subscription entry (type "9") gets the
 * subscribed columns, every other entry that column's article list.
 */
class ZixunPagerAdapter extends FragmentPagerAdapter {

	private InformationFragment host;

	ZixunPagerAdapter(InformationFragment host, FragmentManager fm) {
		super(fm);
		this.host = host;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so
		// later edits to an entry do not reach a page that is already built.
		IndexTopBtEntity entry = host.topButtons.get(position);
		if ("9".equals(entry.getType())) {
			return new RssHasFragment();
		}
		Bundle args = new Bundle();
		args.putString("columnCode", entry.getColumnCode());
		args.putString("parentId", entry.getParentid());
		args.putString("type", entry.getType());
		args.putInt("position", position);
		ItemFragment fragment = new ItemFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The pager is first filled while the fragment manager is still adding the information page,
	 * and a fragment manager cannot run its transactions inside another one. So the pages are
	 * committed right after that.
	 */
	@Override
	public void finishUpdate(final ViewGroup container) {
		// Posting delays the super call until the container's current message has finished, which
		// is after the outer transaction.
		container.post(new Runnable() {
			@Override
			public void run() {
				ZixunPagerAdapter.super.finishUpdate(container);
			}
		});
	}

	@Override
	public int getCount() {
		// An empty topButtons list gives a pager with no pages.
		return host.topButtons.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return host.topButtons.get(position).getColumnName();
	}
}
