/*
 * Judges a fling only by its start and end points; the velocities are not used.
 */
package com.mitano.chinanews.view.information;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A fling to the right, mostly sideways, closes the article.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

	private final ArticleContentActivity activity;

	GestureListener(ArticleContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null) {
			return false;
		}
		float dx = e2.getX() - e1.getX();
		// Example: a move of 200 pixels to the right with 90 pixels of vertical drift closes the
		// screen (200 > 180), but 110 pixels of drift does not (200 < 220).
		if (dx > 150 && Math.abs(dx) > 2 * Math.abs(e2.getY() - e1.getY())) {
			activity.finish();
			return true;
		}
		return false;
	}
}
