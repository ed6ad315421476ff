package com.talrovik.mysteriousrooms2.pro.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds one child at the child's own size and scrolls it both ways as the finger drags, never past
 * its edges. A tap without a drag goes on to the child's views.
 */
public class TwoDScroll extends FrameLayout {

	private final int touchSlop;
	private float lastX, lastY;
	private boolean dragging;

	public TwoDScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
			int parentHeightMeasureSpec, int heightUsed) {
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(unspecified, unspecified);
	}

	/**
	 * Only a move past the touch slop takes the gesture from the child.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - lastX) > touchSlop || Math.abs(event.getY() - lastY) > touchSlop) {
				dragging = true;
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The part of the move below a whole pixel is kept for the next move.
			int dx = (int) (lastX - event.getX());
			int dy = (int) (lastY - event.getY());
			scrollBy(dx, dy);
			lastX -= dx;
			lastY -= dy;
			break;
		}
		return true;
	}

	@Override
	public void scrollTo(int x, int y) {
		if (getChildCount() > 0) {
			View child = getChildAt(0);
			x = clamp(x, getWidth() - getPaddingLeft() - getPaddingRight(), child.getWidth());
			y = clamp(y, getHeight() - getPaddingTop() - getPaddingBottom(), child.getHeight());
		}
		super.scrollTo(x, y);
	}

	/**
	 * The scroll that keeps a view of size shown inside a child of size childSize.
	 */
	private static int clamp(int scroll, int shown, int childSize) {
		if (shown >= childSize || scroll < 0) {
			return 0;
		}
		return Math.min(scroll, childSize - shown);
	}
}
