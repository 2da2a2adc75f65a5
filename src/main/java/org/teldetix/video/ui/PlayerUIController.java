package org.teldetix.video.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.teldetix.video.cardcache.DlanPlayDataCenter;
import org.teldetix.video.event.AbsQYVideoPlayerListener;
import org.teldetix.video.playcontrol.VideoPlayer;
import org.teldetix.video.resource.ResourceUtils;
import org.teldetix.video.util.PlayTools;
import org.velreren.android.corejar.log.Logger;

/**
 * The player screen's own UI: shows loading and play state over the video layout, and handles
 * back, volume and orientation.
 */
public class PlayerUIController {
	private Activity activity;
	private View videoLayout;
	private TextView stateView;
	private View loadingView;
	private boolean landscape = false;

	private final PlayerUIListener listener = new PlayerUIListener();

	/** The player's events as the screen shows them. */
	public class PlayerUIListener extends AbsQYVideoPlayerListener {
		public void onRequestShowOrHideLoadingBeforePlay(boolean show) {
			if (loadingView != null) {
				loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		}

		@Override
		public void onPrepared() {
			onRequestShowOrHideLoadingBeforePlay(false);
		}

		@Override
		public void onPlaying() {
			onRequestShowOrHideLoadingBeforePlay(false);
			showState("player_state_playing");
		}

		@Override
		public void onPaused() {
			showState("player_state_paused");
		}

		@Override
		public void onBuffering(boolean buffering) {
			onRequestShowOrHideLoadingBeforePlay(buffering);
		}

		@Override
		public void onCompletion() {
			showState("player_state_completed");
		}

		@Override
		public void onError(int what, int extra) {
			onRequestShowOrHideLoadingBeforePlay(false);
			showState("player_state_error");
		}

		@Override
		public void onTrySeeEnd(Object tryAndSeeInfo) {
			showState("player_state_try_see_end");
		}
	}

	public PlayerUIController(Activity activity, View videoLayout) {
		this.activity = activity;
		this.videoLayout = videoLayout;
		if (videoLayout != null) {
			View state = videoLayout.findViewById(ResourceUtils.getId("player_state_text"));
			if (state instanceof TextView) {
				stateView = (TextView) state;
			}
			loadingView = videoLayout.findViewById(ResourceUtils.getId("player_loading"));
		}
	}

	private void showState(String name) {
		int id = ResourceUtils.getStringId(name);
		if (stateView != null && id > 0) {
			stateView.setText(id);
		}
	}

	public PlayerUIListener getVideoPlayerListener() {
		return listener;
	}

	public void onCreate() {
		listener.onRequestShowOrHideLoadingBeforePlay(!VideoPlayer.getInstance().isPlaying());
	}

	public void onStart() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onNewIntent() {
		listener.onRequestShowOrHideLoadingBeforePlay(true);
	}

	public void onDestroy() {
		activity = null;
		videoLayout = null;
	}

	public void onConfigurationChanged(boolean isLandscape) {
		this.landscape = isLandscape;
		VideoPlayer.getInstance().setLandscape(isLandscape);
	}

	/** Back leaves full screen first; in portrait it closes the player. */
	public void keyBackMethod() {
		if (activity == null) {
			return;
		}
		if (landscape || PlayTools.isLandscape(activity)) {
			landscape = false;
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			VideoPlayer.getInstance().setLandscape(false);
		} else {
			VideoPlayer.getInstance().doStop();
			activity.finish();
		}
	}

	public void keyVolumeMethod(KeyEvent event) {
		if (activity == null) {
			return;
		}
		AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		int direction = event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER;
		am.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI);
	}

	/** While casting, volume keys go to the TV through the cast plugin, which is not loaded here. */
	public void changeDlanVolume(boolean up) {
		if (DlanPlayDataCenter.getInstance().isCasting()) {
			Logger.log("PlayerUIController", "cast volume " + (up ? "up" : "down") + " for " + DlanPlayDataCenter.getInstance().getSourceName());
		}
	}
}
