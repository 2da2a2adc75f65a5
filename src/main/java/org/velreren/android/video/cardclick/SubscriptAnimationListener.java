package org.velreren.android.video.cardclick;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * End of the flight of a subscribed poster to the subscription entry: takes the flying view and
 * its layer off the window.
 */
class SubscriptAnimationListener implements Animation.AnimationListener {

	private final CardClickListener listener;
	private final View view;

	SubscriptAnimationListener(CardClickListener listener, View view) {
		this.listener = listener;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		final ViewGroup layer = listener.animLayer;
		view.setVisibility(View.GONE);
		if (layer == null) {
			return;
		}
		// Views must not be removed inside the animation callback.
		layer.post(new Runnable() {
			@Override
			public void run() {
				layer.removeView(view);
				if (layer.getParent() instanceof ViewGroup) {
					((ViewGroup) layer.getParent()).removeView(layer);
				}
			}
		});
		listener.animLayer = null;
	}
}
