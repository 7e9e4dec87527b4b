package com.example.searchapp.view;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The list of a PullDownView. Scrolled down to its end (within fetchOffset rows) while auto-fetch
 * is on and no load is pending, it calls onLoadMore once; pulled down past its top while pull-down
 * is on and no load is pending, it calls onRefresh. Either marks a load pending until the caller's
 * notifyDid... call.
 */
public class ScrollOverListView extends ListView implements AbsListView.OnScrollListener {
	private PullDownView owner;
	boolean autoFetch;
	int fetchOffset;
	boolean pullDown = true;
	private boolean atEnd;
	private int lastTotal;

	public ScrollOverListView(Context context, PullDownView owner) {
		super(context);
		this.owner = owner;
		setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// first > 0: the list has been scrolled, so a list that fits the screen asks for nothing.
		// Rows that came in while at the end make a new end.
		boolean end = first > 0 && first + visible >= total - fetchOffset;
		if (end && (!atEnd || total != lastTotal) && autoFetch && owner.isLoading && owner.listener != null) {
			owner.isLoading = false;
			owner.listener.onLoadMore();
		}
		atEnd = end;
		lastTotal = total;
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
			int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
			boolean isTouchEvent) {
		if (isTouchEvent && deltaY < 0 && getFirstVisiblePosition() == 0 && pullDown
				&& owner.isLoading && owner.listener != null) {
			owner.isLoading = false;
			owner.listener.onRefresh();
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent);
	}
}
