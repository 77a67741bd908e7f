/*
 * Tracks each drag in dispatchTouchEvent. ACTION_DOWN records startY, ACTION_MOVE updates the
 * header hint, and ACTION_UP compares the distance moved with threshold and calls the listener.
 * startY of -1 means no drag is being tracked. Every event is still passed to super, so the list
 * scrolls and rows get their taps as usual.
 */
package com.renvovio.Lancensapp;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose row 0 is a "pull to refresh" header. Dragging down from the top of the list
 * farther than the threshold and letting go calls IXListViewListener.onRefresh(); with
 * setPullLoadEnable(true), dragging up at the end of the list calls onLoadMore().
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private boolean pullLoad;
	private final TextView header;
	/**
	 * The drag distance in pixels, derived from 60 dp.
	 */
	private final int threshold;
	private float startY = -1;

	public XListView(Context context) {
		super(context);
		threshold = DensityUtil.dip2px(context, 60);
		header = new TextView(context);
		header.setText("pull to refresh");
		header.setGravity(Gravity.CENTER);
		int p = DensityUtil.dip2px(context, 10);
		header.setPadding(0, p, 0, p);
		// Added as not selectable, so the header is position 0 and taps on it select nothing.
		addHeaderView(header, null, false);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	// dispatchTouchEvent sees the drag even when it starts on a row's button.
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The hint changes only while the header row is on screen.
			if (startY >= 0 && getFirstVisiblePosition() == 0) {
				header.setText(ev.getY() - startY > threshold ? "release to refresh" : "pull to refresh");
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			header.setText("pull to refresh");
			break;
		case MotionEvent.ACTION_UP:
			// An UP with no tracked DOWN counts as dy 0 and triggers nothing. For example, with a
			// 120 px threshold, DOWN at 100 and UP at 250 gives dy 150, so onRefresh; UP at -50
			// gives -150, so onLoadMore if pull-load is on and the last row is visible.
			float dy = startY < 0 ? 0 : ev.getY() - startY;
			startY = -1;
			header.setText("pull to refresh");
			// Refresh is checked first, and at most one callback runs per UP.
			if (listener != null && dy > threshold && getFirstVisiblePosition() == 0) {
				listener.onRefresh();
			} else if (listener != null && pullLoad && -dy > threshold
					&& getLastVisiblePosition() == getCount() - 1) {
				listener.onLoadMore();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
