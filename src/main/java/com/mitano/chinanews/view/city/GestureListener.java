/*
 * Closes the article screen on a rightward fling that is longer than MIN_DISTANCE pixels and more
 * horizontal than vertical; every other fling is left unhandled.
 */
package com.mitano.chinanews.view.city;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A fling to the right closes the article, like the back key.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

	private static final int MIN_DISTANCE = 120;

	private final CityArticleContentActivity activity;

	GestureListener(CityArticleContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null || e2 == null) {
			return false;
		}
		float dx = e2.getX() - e1.getX();
		// Example: a fling from x 10 to x 150 with 50 px of vertical drift gives dx 140, so it
		// closes. A dx of 100, or a vertical drift of 160, does not.
		if (dx > MIN_DISTANCE && Math.abs(dx) > Math.abs(e2.getY() - e1.getY())) {
			activity.finish();
			return true;
		}
		return false;
	}
}
