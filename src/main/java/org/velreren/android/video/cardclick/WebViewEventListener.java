/*
 * Cleans up after the subscribe flight animation by detaching the whole overlay that holds the
 * flying view from the overlay's own parent.
 */
package org.velreren.android.video.cardclick;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * End of the subscribe flight animation: the overlay holding the flying view is removed.
 */
class WebViewEventListener implements Animation.AnimationListener {

	private final CardListenerCommon listener;

	private final View view;

	WebViewEventListener(CardListenerCommon listener, View view) {
		this.listener = listener;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Nothing is removed when the view was never attached or is already detached.
		if (view == null || !(view.getParent() instanceof ViewGroup)) {
			return;
		}
		final ViewGroup overlay = (ViewGroup) view.getParent();
		// The removal is posted rather than done at once, so the view hierarchy is not changed
		// while the animation callback is still running.
		overlay.post(new Runnable() {
			@Override
			public void run() {
				if (overlay.getParent() instanceof ViewGroup) {
					((ViewGroup) overlay.getParent()).removeView(overlay);
				}
			}
		});
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
