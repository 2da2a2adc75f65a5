/*
 * Switches a list area between a centered progress bar, the content view and the empty view
 * according to a PPQColumn state; subclasses supply the content and empty views.
 */
package org.velreren.android.video.ppq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 列表区域：按 PPQColumn 状态显示加载中、内容或空/出错视图（子类给出空视图）
 */
public abstract class AbsFrameLayout extends FrameLayout {

	private ProgressBar loadingView;
	/**
	 * Starts as LOADING, but nothing is switched until the first setState call adds the progress
	 * bar.
	 */
	private PPQColumn state = PPQColumn.LOADING;

	public AbsFrameLayout(Context context) {
		super(context);
	}

	public AbsFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 内容视图（列表） */
	protected abstract View getContentView();

	/** 空或出错时显示的视图 */
	protected abstract View getEmptyView();

	public PPQColumn getState() {
		return state;
	}

	public void setState(PPQColumn state) {
		this.state = state;
		// The progress bar is added on the first call only, on top of any children inflated
		// earlier.
		if (loadingView == null) {
			loadingView = new ProgressBar(getContext());
			addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		loadingView.setVisibility(state == PPQColumn.LOADING ? VISIBLE : GONE);
		View content = getContentView();
		if (content != null) {
			content.setVisibility(state == PPQColumn.SUCCESS ? VISIBLE : GONE);
		}
		View empty = getEmptyView();
		if (empty != null) {
			// EMPTY and ERROR share one empty view, so telling them apart is left to whatever
			// fills that view.
			empty.setVisibility(state == PPQColumn.EMPTY || state == PPQColumn.ERROR ? VISIBLE : GONE);
		}
	}
}
