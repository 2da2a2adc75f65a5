/*
 * getVideoPlayerListener hands out one listener, and its player callbacks toggle the loading view
 * and set the state text. A card-load message, 601, reaches cardHandler through
 * UIMessageDispatcher; the handler is registered in the constructor and unregistered in onDestroy.
 * Card clicks go through PortraitCardListener to CardEventListener, which sends play and login
 * requests to PlayerBridge with the player's handler. Orientation is tracked in a flag and checked
 * against the activity's real orientation, and showCardList switches the video height between the
 * saved portrait height and full screen.
 */
package org.teldetix.video.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.iqiyi.qyplayercardview.PortraitCardBuilder;
import com.iqiyi.qyplayercardview.event.PortraitCardListener;
import com.iqiyi.video.card.CardAdapter2;

import hessian._A;
import hessian._T;

import org.teldetix.video.cardcache.ContentDataHelperRegistry;
import org.teldetix.video.cardcache.DlanPlayDataCenter;
import org.teldetix.video.cardcache.VideoContentDataHelper;
import org.teldetix.video.event.AbsQYVideoPlayerListener;
import org.teldetix.video.event.QYPlayerUIEventSelfListener;
import org.teldetix.video.model.EducationPlanInfo;
import org.teldetix.video.model.PlayParams;
import org.teldetix.video.playcontrol.VideoPlayer;
import org.teldetix.video.resource.ResourceUtils;
import org.teldetix.video.util.PlayTools;
import org.velreren.android.corejar.bridge.PlayerBridge;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.AD;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.corejar.thread.impl.SupportTask;

/**
 * The player screen's own UI: shows loading and play state over the video layout, the page's cards
 * under the video in portrait (built when the content helper has loaded them, 601), and handles
 * back, volume and orientation.
 */
public class PlayerUIController {
	private Activity activity;
	private View videoLayout;
	private TextView stateView;
	private View loadingView;
	/**
	 * onConfigurationChanged sets this flag and keyBackMethod clears it. Back also checks the
	 * activity's real orientation, so a stale false still leaves full screen first.
	 */
	private boolean landscape = false;
	private ListView cardList;
	/**
	 * This is the layout's height at creation, restored on each return to portrait; it is
	 * MATCH_PARENT when the layout had no params.
	 */
	private int portraitVideoHeight;
	private final CardAdapter2 cardAdapter;
	private final PortraitCardListener cardListener;
	/**
	 * The handler is bound to the main looper, so showCards runs on the UI thread whichever thread
	 * sent 601.
	 */
	private final Handler cardHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 601) {
				showCards();
			}
		}
	};

	/**
	 * One listener per controller; getVideoPlayerListener returns this same object each time.
	 */
	private final PlayerUIListener listener = new PlayerUIListener();

	/** The player's events as the screen shows them. */
	public class PlayerUIListener extends AbsQYVideoPlayerListener {
		/**
		 * Loading before play, buffering, prepare and errors all route through here. Without a
		 * player_loading view this does nothing.
		 */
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
			// An error hides the loading view before it shows the error text.
			onRequestShowOrHideLoadingBeforePlay(false);
			showState("player_state_error");
		}

		@Override
		public void onTrySeeEnd(Object tryAndSeeInfo) {
			showState("player_state_try_see_end");
		}
	}

	/**
	 * The activity must be non-null, because the card list and adapter come from it. A null
	 * videoLayout only leaves the state view, loading view and portrait height unset, and
	 * showCardList then skips the height change.
	 */
	public PlayerUIController(Activity activity, View videoLayout) {
		this.activity = activity;
		this.videoLayout = videoLayout;
		if (videoLayout != null) {
			View state = videoLayout.findViewById(ResourceUtils.getId("player_state_text"));
			if (state instanceof TextView) {
				stateView = (TextView) state;
			}
			loadingView = videoLayout.findViewById(ResourceUtils.getId("player_loading"));
			portraitVideoHeight = videoLayout.getLayoutParams() != null ? videoLayout.getLayoutParams().height
					: ViewGroup.LayoutParams.MATCH_PARENT;
		}
		// The cast assumes player_card_list is a ListView when it exists. With no such view the
		// adapter still gets card data but nothing is shown.
		cardList = (ListView) activity.findViewById(ResourceUtils.getId("player_card_list"));
		cardAdapter = new CardAdapter2(activity);
		if (cardList != null) {
			cardList.setAdapter(cardAdapter);
		}
		cardListener = new PortraitCardListener(activity);
		cardListener.setListener(new CardEventListener());
		// Registering here lets 601 reach this screen. onDestroy must unregister, or the
		// dispatcher keeps holding the handler and, through it, this controller.
		UIMessageDispatcher.getInstance().register(cardHandler);
		// The first layout follows the activity's current orientation, not the landscape field,
		// which starts false.
		showCardList(!PlayTools.isLandscape(activity));
	}

	/** The cards of the page the player's content helper holds now. */
	private void showCards() {
		VideoContentDataHelper helper = ContentDataHelperRegistry.getHelper(activity);
		// A 601 that arrives after onDestroy has cleared activity builds nothing.
		if (activity != null && helper != null) {
			cardAdapter.setCardData(PortraitCardBuilder.buildPage(activity, helper.getLoader(), cardListener), true);
		}
	}

	/** In portrait the video keeps its height and the cards show under it; in landscape the video fills the screen. */
	private void showCardList(boolean portrait) {
		if (videoLayout != null && videoLayout.getLayoutParams() != null) {
			// For example, a saved 600-pixel height returns when portrait is true, and
			// MATCH_PARENT replaces it in landscape; requestLayout applies the changed params.
			videoLayout.getLayoutParams().height = portrait ? portraitVideoHeight : ViewGroup.LayoutParams.MATCH_PARENT;
			videoLayout.requestLayout();
		}
		if (cardList != null) {
			cardList.setVisibility(portrait ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * What the page's cards ask of the player: an episode or video picked plays here (its play data
	 * through 4156), votes go to the server, login opens the login page. No ads or plans are sold here.
	 */
	private class CardEventListener implements QYPlayerUIEventSelfListener {
		public void doPlay(PlayParams params, int menuItem) {
			// The new record carries only the album id, the tv id and the current album's _cid,
			// copied when a record is playing. Call 4156 hands it to the player's handler.
			DownloadRecord current = VideoPlayer.getInstance().getDownloadRecord();
			DownloadRecord record = new DownloadRecord();
			record.setAlbum(new _A());
			record.getAlbum()._id = params.albumId;
			if (current != null && current.getAlbum() != null) {
				record.getAlbum()._cid = current.getAlbum()._cid;
			}
			record.setVideo(new _T());
			record.getVideo()._id = params.tvId;
			PlayerBridge.getInstance().callWithHandler(4156, record, VideoPlayer.getInstance().getPlayerHandler());
		}

		public void doLikeVideo(String circleId, String videoId) {
			vote("1", videoId);
		}

		public void doDislikeVideo(String circleId, String videoId) {
			vote("-1", videoId);
		}

		private void vote(String type, String videoId) {
			DownloadRecord current = VideoPlayer.getInstance().getDownloadRecord();
			// The vote type is "1" or "-1"; with no playing record, the album id goes out as an
			// empty string.
			new SupportTask().todo(activity, "support", null, type, current != null ? current.getAlbumId() : "", videoId);
		}

		public void doLogin() {
			PlayerBridge.getInstance().callWithHandler(4234, null, VideoPlayer.getInstance().getPlayerHandler(), activity);
		}

		public void doPurchaseEducationPlan(EducationPlanInfo info) {
		}

		public void doStartBannerADDownload(AD ad) {
		}

		public void doStartADAPPDetail(AD ad) {
		}

		public void doStartADiShow(AD ad, String from) {
		}

		public void doSendADBannerShowPingback() {
		}

		public void doReadBook(AD ad) {
		}

		public void doBuyMovieTicket(AD ad) {
		}

		public void doShowMovieDetail(AD ad) {
		}
	}

	private void showState(String name) {
		int id = ResourceUtils.getStringId(name);
		// A missing state view or an unknown string name leaves the text as it was.
		if (stateView != null && id > 0) {
			stateView.setText(id);
		}
	}

	public PlayerUIListener getVideoPlayerListener() {
		return listener;
	}

	public void onCreate() {
		// Loading shows at creation unless the player is already playing.
		listener.onRequestShowOrHideLoadingBeforePlay(!VideoPlayer.getInstance().isPlaying());
	}

	public void onStart() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onNewIntent() {
		// A new intent shows loading again until a prepare, play or error callback hides it.
		listener.onRequestShowOrHideLoadingBeforePlay(true);
	}

	public void onDestroy() {
		UIMessageDispatcher.getInstance().unregister(cardHandler);
		// Pending 601 messages are dropped so showCards cannot run after teardown. Once activity
		// is cleared, the key methods return early.
		cardHandler.removeCallbacksAndMessages(null);
		activity = null;
		videoLayout = null;
	}

	public void onConfigurationChanged(boolean isLandscape) {
		this.landscape = isLandscape;
		// The player gets the same landscape flag as the screen.
		VideoPlayer.getInstance().setLandscape(isLandscape);
		showCardList(!isLandscape);
	}

	/** Back leaves full screen first; in portrait it closes the player. */
	public void keyBackMethod() {
		if (activity == null) {
			return;
		}
		// Either the tracked flag or the activity's actual orientation counts as full screen.
		if (landscape || PlayTools.isLandscape(activity)) {
			landscape = false;
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			VideoPlayer.getInstance().setLandscape(false);
		} else {
			// The player stops before the activity finishes.
			VideoPlayer.getInstance().doStop();
			activity.finish();
		}
	}

	public void keyVolumeMethod(KeyEvent event) {
		if (activity == null) {
			return;
		}
		AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Any key other than volume up lowers the volume, so callers should pass only volume keys.
		int direction = event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER;
		am.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI);
	}

	/** While casting, volume keys go to the TV through the cast plugin, which is not loaded here. */
	public void changeDlanVolume(boolean up) {
		// Outside casting nothing happens; while casting, only a log line is written.
		if (DlanPlayDataCenter.getInstance().isCasting()) {
			Logger.log("PlayerUIController", "cast volume " + (up ? "up" : "down") + " for " + DlanPlayDataCenter.getInstance().getSourceName());
		}
	}
}
