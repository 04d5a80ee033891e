// Stand-in for the SlidingMenu library's SlidingMenu (com.slidingmenu.lib), which no registry serves:
// the content with a menu on each side. A shown menu lies beside the content, which moves aside by
// the menu's width (the view's width less the behind offset); a drag from the content's edge (or
// anywhere, by the touch mode) pulls a menu out, and a tap or drag on the moved content closes it.
// The shadow is drawn along the content's edge and the menu is dimmed by the fade degree while it
// is only partly out. The listener hears each close.
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    public interface OnCloseListener {
        void onClose();
    }

    private static final int CONTENT = 0, MENU = 1, SECONDARY = 2;

    private final FrameLayout menu;
    private final FrameLayout secondaryMenu;
    private final FrameLayout content;
    private final Paint fadePaint = new Paint();
    private int mode = LEFT;
    private int touchMode = TOUCHMODE_MARGIN;
    private Drawable shadow;
    private Drawable secondaryShadow;
    private int shadowWidth;
    private int behindOffset;
    private float fadeDegree;
    private OnCloseListener onCloseListener;
    private int showing = CONTENT;
    private float offset;
    private float downX;
    private float startOffset;
    private boolean mayDrag;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        menu = new FrameLayout(context);
        secondaryMenu = new FrameLayout(context);
        content = new FrameLayout(context);
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, android.view.Gravity.LEFT));
        addView(secondaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, android.view.Gravity.RIGHT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOffset(0);
    }

    /** The activity's content (SlidingFragmentActivity.setContentView). */
    public void setContent(View view, ViewGroup.LayoutParams params) {
        content.removeAllViews();
        content.addView(view, params);
    }

    /** The left menu (SlidingFragmentActivity.setBehindContentView). */
    public void setMenu(View view) {
        menu.removeAllViews();
        menu.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSecondaryMenu(int res) {
        secondaryMenu.removeAllViews();
        secondaryMenu.addView(LayoutInflater.from(getContext()).inflate(res, secondaryMenu, false));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setShadowDrawable(int res) {
        shadow = getResources().getDrawable(res);
        invalidate();
    }

    public void setSecondaryShadowDrawable(int res) {
        secondaryShadow = getResources().getDrawable(res);
        invalidate();
    }

    public void setShadowWidthRes(int res) {
        shadowWidth = getResources().getDimensionPixelSize(res);
        invalidate();
    }

    public void setBehindOffsetRes(int res) {
        behindOffset = getResources().getDimensionPixelSize(res);
        requestLayout();
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setTouchModeAbove(int mode) {
        touchMode = mode;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    public void showMenu() {
        if (mode != RIGHT) show(MENU);
    }

    public void showSecondaryMenu() {
        if (mode != LEFT) show(SECONDARY);
    }

    public void showContent() {
        show(CONTENT);
    }

    /** Opens the left menu, or closes the menu that is showing. */
    public void toggle() {
        if (isMenuShowing()) showContent();
        else showMenu();
    }

    public boolean isMenuShowing() {
        return showing != CONTENT;
    }

    private void show(int which) {
        int was = showing;
        showing = which;
        // The offset jumps straight to its resting place here. The library's SlidingMenu instead
        // scrolls there in an animation when showMenu, showContent or toggle is called.
        setOffset(restingOffset());
        if (was != CONTENT && which != was && onCloseListener != null) onCloseListener.onClose();
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private float restingOffset() {
        return showing == MENU ? menuWidth() : showing == SECONDARY ? -menuWidth() : 0;
    }

    private void setOffset(float x) {
        offset = x;
        content.setTranslationX(x);
        menu.setVisibility(x > 0 || showing == MENU ? VISIBLE : GONE);
        secondaryMenu.setVisibility(x < 0 || showing == SECONDARY ? VISIBLE : GONE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - behindOffset);
        menu.getLayoutParams().width = width;
        secondaryMenu.getLayoutParams().width = width;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!dragging) setOffset(restingOffset());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int width = menuWidth();
        if (offset == 0 || width == 0) return;
        int alpha = (int) (255 * fadeDegree * (1 - Math.abs(offset) / width));
        fadePaint.setColor(alpha << 24);
        if (offset > 0) {
            canvas.drawRect(0, 0, offset, getHeight(), fadePaint);
            if (shadow != null) {
                shadow.setBounds((int) offset - shadowWidth, 0, (int) offset, getHeight());
                shadow.draw(canvas);
            }
        } else {
            int edge = getWidth() + (int) offset;
            canvas.drawRect(edge, 0, getWidth(), getHeight(), fadePaint);
            if (secondaryShadow != null) {
                secondaryShadow.setBounds(edge, 0, edge + shadowWidth, getHeight());
                secondaryShadow.draw(canvas);
            }
        }
    }

    private boolean onMovedContent(float x) {
        return showing == MENU ? x >= offset : showing == SECONDARY && x <= getWidth() + offset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                startOffset = offset;
                dragging = false;
                if (isMenuShowing()) {
                    mayDrag = onMovedContent(x);
                    return mayDrag;
                }
                int margin = (int) (48 * getResources().getDisplayMetrics().density);
                mayDrag = touchMode == TOUCHMODE_FULLSCREEN
                        || (touchMode == TOUCHMODE_MARGIN && (x < margin || x > getWidth() - margin));
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mayDrag && Math.abs(x - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mayDrag) return false;
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(x - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) dragging = true;
                if (dragging) {
                    float max = mode != RIGHT ? menuWidth() : 0;
                    float min = mode != LEFT ? -menuWidth() : 0;
                    setOffset(Math.max(min, Math.min(max, startOffset + x - downX)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean dragged = dragging;
                dragging = false;
                mayDrag = false;
                // Where a drag settles depends only on whether it ended past half the menu's
                // width; how fast the finger moved plays no part. The library's SlidingMenu also
                // lets a quick fling open or close a menu.
                int half = menuWidth() / 2;
                if (dragged && offset > half) show(MENU);
                else if (dragged && offset < -half) show(SECONDARY);
                else showContent();
                return true;
            default:
                return true;
        }
    }
}
