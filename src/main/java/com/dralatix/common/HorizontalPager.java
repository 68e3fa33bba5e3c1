/*
 * The scroll offset is the state: page n rests at n times the width. Layout puts each child in one
 * page-wide slot, and touch handling drags the offset. On release, setCurrentScreen clamps the
 * target page and starts the Scroller, which computeScroll steps each frame. The listener hears
 * every setCurrentScreen call, even one that keeps the page.
 */
package com.dralatix.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Lays its children side by side, one page each, as wide as the pager. A horizontal swipe moves
 * the pages with the finger and then snaps to the nearest page (or the next one, for a swipe of
 * more than a third of the width), and the listener hears the page that is shown.
 */
public class HorizontalPager extends ViewGroup {

	public static interface OnScreenSwitchListener {
		void onScreenSwitched(int screen);
	}

	private final Scroller mScroller;
	/**
	 * Distance in pixels a finger must travel before the pager takes the gesture from its child.
	 */
	private final int mTouchSlop;
	private OnScreenSwitchListener mOnScreenSwitchListener;
	private int mCurrentScreen = 0;
	/**
	 * Finger x at touch down, measured against the release point to choose the page.
	 */
	private float mDownX;
	private float mLastX;
	private boolean mDragging = false;

	public HorizontalPager(Context context) {
		this(context, null);
	}

	public HorizontalPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScreenSwitchListener(OnScreenSwitchListener onScreenSwitchListener) {
		mOnScreenSwitchListener = onScreenSwitchListener;
	}

	public int getCurrentScreen() {
		return mCurrentScreen;
	}

	public void setCurrentScreen(int screen, boolean animate) {
		// Clamped to the children; with none, min gives -1 and max lifts it to 0.
		mCurrentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		int dx = mCurrentScreen * getWidth() - getScrollX();
		if (animate) {
			// Duration is half the distance in milliseconds, so a full 900-pixel page takes 450.
			mScroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) / 2);
			invalidate();
		} else {
			mScroller.abortAnimation();
			scrollTo(mCurrentScreen * getWidth(), 0);
		}
		if (mOnScreenSwitchListener != null) {
			mOnScreenSwitchListener.onScreenSwitched(mCurrentScreen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int pageWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(pageWidth, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		if (changed) {
			// Keeps the shown page aligned after a resize: at width 480, page 2 sits at scrollX
			// 960.
			scrollTo(mCurrentScreen * width, 0);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Down is recorded here too, because once a child takes the down event onTouchEvent never
		// sees it. A later move beyond the slop then claims the gesture.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = mLastX = ev.getX();
			mDragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
			mDragging = true;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Scrolls by the finger's travel since the last event; the first move after
			// interception also includes the slop.
			scrollBy((int) (mLastX - ev.getX()), 0);
			mLastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			float moved = mDownX - ev.getX();
			int screen = mCurrentScreen;
			// getWidth() / 3 is integer division: at width 900 the threshold is 300, so a
			// 350-pixel swipe to the left moves to the next page.
			if (moved > getWidth() / 3) {
				screen++;
			} else if (-moved > getWidth() / 3) {
				screen--;
			}
			setCurrentScreen(screen, true);
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
