/*
 * Puts two full-size FrameLayouts over the video container: one for ads and one for mraid ads.
 * initView creates both hidden, attaches them when the container is a ViewGroup, and registers
 * this controller with the AdUiManager singleton. release detaches them and drops them along with
 * the player listener. getAdView and getMraidView return null before initView and again after
 * release. onPause and onResume only flip the flag that isPaused reports.
 */
package org.teldetix.video.ad.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.teldetix.video.event.AbsQYVideoPlayerListener;

/**
 * The ad layer over the video: a view the player shows ads in (kept empty while no ad plays) and
 * a separate view for rich (mraid) ads.
 */
public class AdUiController {
	private final Activity activity;
	private final View videoContainer;
	private FrameLayout adView;
	private FrameLayout mraidView;
	private AbsQYVideoPlayerListener playerListener;
	private boolean released = false;
	private boolean paused = false;

	public AdUiController(Activity activity, View videoContainer) {
		this.activity = activity;
		this.videoContainer = videoContainer;
	}

	public void initView() {
		adView = new FrameLayout(activity);
		adView.setVisibility(View.GONE);
		mraidView = new FrameLayout(activity);
		mraidView.setVisibility(View.GONE);
		// When the container is not a ViewGroup, both views still exist and the controller is
		// still registered, but nothing is shown.
		if (videoContainer instanceof ViewGroup) {
			// Both views share one size; mraidView is added second, so it draws above adView.
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			((ViewGroup) videoContainer).addView(adView, lp);
			((ViewGroup) videoContainer).addView(mraidView, new ViewGroup.LayoutParams(lp));
		}
		// Cleared so that a released controller can be set up again by another initView.
		released = false;
		// AdUiManager skips a controller it already holds, so calling initView twice registers it
		// once.
		AdUiManager.getInstance().register(this);
	}

	public View getAdView() {
		return adView;
	}

	public View getMraidView() {
		return mraidView;
	}

	public void setPlayerListener(AbsQYVideoPlayerListener listener) {
		this.playerListener = listener;
	}

	public AbsQYVideoPlayerListener getPlayerListener() {
		return playerListener;
	}

	/** No ad here takes the volume keys; the player handles them. */
	public boolean onKeyEvent(KeyEvent keyEvent) {
		return false;
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean isReleased() {
		return released;
	}

	public void release() {
		// Removes each view from whatever parent holds it; a view that was never attached is
		// skipped.
		if (adView != null && adView.getParent() instanceof ViewGroup) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
		if (mraidView != null && mraidView.getParent() instanceof ViewGroup) {
			((ViewGroup) mraidView.getParent()).removeView(mraidView);
		}
		adView = null;
		mraidView = null;
		playerListener = null;
		released = true;
	}
}
