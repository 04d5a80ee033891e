/*
 * Records where each touch goes down and, on release, decides whether the gesture was a sideways
 * swipe over the row it started on. If so, it shows or hides that row's action view. Every event
 * still passes through super, so scrolling and ordinary clicks work as usual.
 */
package com.mitano.chinanews.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.mitano.chinanews.R;

/**
 * A list whose rows show their action on a sideways swipe: a swipe to the left shows the row's
 * view with id R.id.swipe_action, a swipe to the right hides it again. A swipe is no row click.
 */
public class SwipeListView extends ListView {
    /**
     * The distance in pixels a move must exceed to count as a swipe, scaled for the screen
     * density.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The adapter position under the finger at ACTION_DOWN, or INVALID_POSITION when the touch
     * started outside any row.
     */
    private int downPosition = INVALID_POSITION;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                // Converts the adapter position to a child index. An invalid or scrolled-off
                // position is out of range, getChildAt returns null, and no row changes.
                View row = getChildAt(downPosition - getFirstVisiblePosition());
                // A swipe must travel more than touchSlop and more sideways than vertically. With
                // a slop of 16, dx = -80 and dy = 20 count as a left swipe, while dx = 40 and dy =
                // 60 do not.
                if (row != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    View action = row.findViewById(R.id.swipe_action);
                    if (action != null) {
                        action.setVisibility(dx < 0 ? View.VISIBLE : View.GONE);
                        // Turning the UP into a CANCEL before super sees it stops the list from
                        // treating the swipe as a row click. A row without the action view keeps
                        // its UP, so it may still click.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
