package com.velreren.video.pages.category;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * End of the overlay move: the overlay is hidden and put back, the fragment may pick again, and
 * the callback updates the target cell.
 */
class MoveAnimationListener implements ViewPropertyAnimatorListener {
	private final CategoryDragFragment fragment;
	private final Runnable callback;

	MoveAnimationListener(CategoryDragFragment fragment, Runnable callback) {
		this.fragment = fragment;
		this.callback = callback;
	}

	@Override
	public void onAnimationStart(View view) {
	}

	@Override
	public void onAnimationEnd(View view) {
		finish(view);
	}

	@Override
	public void onAnimationCancel(View view) {
		finish(view);
	}

	private void finish(View view) {
		view.setVisibility(View.GONE);
		ViewCompat.setTranslationX(view, 0);
		ViewCompat.setTranslationY(view, 0);
		fragment.isAnimating = false;
		if (callback != null) {
			callback.run();
		}
	}
}
