package com.example.searchapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Holds a ScrollOverListView and hands its end-of-list and pull-down events to an
 * OnPullDownListener.
 */
public class PullDownView extends LinearLayout {

	public interface OnPullDownListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * True while no load is pending; the list sets it false when it asks for more, and the callers
	 * set it back when their reply has come.
	 */
	public boolean isLoading = true;
	OnPullDownListener listener;
	private ScrollOverListView listView;

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		listView = new ScrollOverListView(context, this);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ScrollOverListView getListView() {
		return listView;
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		this.listener = listener;
	}

	/**
	 * With enable, reaching the last rows (within offset of the end) asks the listener for more.
	 */
	public void enableAutoFetchMore(boolean enable, int offset) {
		listView.autoFetch = enable;
		listView.fetchOffset = offset;
	}

	public void enablePullDown(boolean enable) {
		listView.pullDown = enable;
	}

	/** A load more is over; with isNoMore the list stops asking. */
	public void notifyDidLoadMore(boolean isNoMore) {
		isLoading = true;
		if (isNoMore) {
			listView.autoFetch = false;
		}
	}

	/** A load or refresh is over; with isNoMore the list stops asking. */
	public void notifyDidDataLoad(boolean isNoMore) {
		notifyDidLoadMore(isNoMore);
	}
}
