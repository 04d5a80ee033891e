/*
 * Every callback is empty, so scrolling, selecting a page and changes of scroll state need nothing
 * from this listener; it only keeps the InformationFragment it is given.
 */
package com.mitano.chinanews.view.information;

import android.support.v4.view.ViewPager;

/**
 * Set on the tab indicator, which moves its tabs with the pager and hands the page changes on
 * here. The pages load themselves, so nothing more happens on a change.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	private InformationFragment host;

	PageChangeListener(InformationFragment host) {
		this.host = host;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
