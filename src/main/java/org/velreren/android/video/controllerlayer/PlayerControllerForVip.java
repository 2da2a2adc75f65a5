/*
 * Sends every play request down one path: each overload gathers album, episode and extra data,
 * start applies the optional check through vipAllowed, then hands off to the player bridge as a
 * download playback or a tagged playback. Overloads without a checkVip flag pass true. The
 * pingback and objs arguments are accepted but not used.
 */
package org.velreren.android.video.controllerlayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import hessian._A;
import hessian._T;

import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.basecore.utils.StringUtils;

/**
 * Entry used by pages to start playback. Every form ends in the player bridge, which opens the
 * player class given. With the VIP check on (the forms without the flag always check), a video
 * that needs a purchase (_pc above 0) plays only for a VIP user: a user who is not logged in gets
 * the account class, a logged-in user without VIP gets the VIP pay screen.
 */
public class PlayerControllerForVip {

	private boolean vipAllowed(Context context, _A album, Class<?> accountClass) {
		// Playback goes ahead when there is no album, album._pc is zero or below, or the user is
		// VIP or silver VIP.
		if (album == null || album._pc <= 0 || UserInfoController.isVip(null) || UserInfoController.isSilverVip(null)) {
			return true;
		}
		if (!UserInfoController.isLogin(null)) {
			// A logged-out user is sent to accountClass only when both it and the context are
			// present; in either branch playback is refused.
			if (accountClass != null && context != null) {
				Intent intent = new Intent(context, accountClass);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
			}
		} else {
			// album._id goes out as the pay screen's aid; with no activity class the pay intent
			// stays inside the app's package.
			PayController.getInstance(context).toDefaultVipPayView("", "", album._id, 0, "", "", null);
		}
		return false;
	}

	private void start(Context context, _A album, _T video, Object extra, Class<?> playerClass, String from,
			boolean checkVip, Class<?> accountClass) {
		if (checkVip && !vipAllowed(context, album, accountClass)) {
			return;
		}
		start(context, album, video, extra, playerClass, from);
	}

	private void start(Context context, _A album, _T video, Object extra, Class<?> playerClass, String from) {
		PlayerEventBridge bridge = ControllerManager.getPlayerController();
		// Without a bridge or a context the request is dropped without notice.
		if (bridge == null || context == null) {
			return;
		}
		// A DownloadObject goes to download playback only with an Activity context; with any other
		// context it falls through and plays with a blank four-slot attribute array.
		if (extra instanceof DownloadObject && context instanceof Activity) {
			bridge.playDownloadObject((Activity) context, (DownloadObject) extra, new Object[4], playerClass);
			return;
		}
		// An extra that is not an array is replaced by a fresh four-slot array; a null from is
		// sent as an empty string.
		Object[] attributes = extra instanceof Object[] ? (Object[]) extra : new Object[4];
		bridge.playWithTagAttributes(context, album, video, attributes, playerClass, from == null ? "" : from);
	}

	public void play(String from, boolean checkVip, Context context, _A album, _T video, Object extra,
			Class<?> playerClass, Class<?> accountClass, Object pingback) {
		start(context, album, video, extra, playerClass, from, checkVip, accountClass);
	}

	public void play(String from, boolean checkVip, Context context, _A album, _T video, Object[] extra,
			Class<?> playerClass, Class<?> accountClass) {
		start(context, album, video, extra, playerClass, from, checkVip, accountClass);
	}

	public void play(String from, boolean checkVip, Context context, _A album, Object[] extra,
			Class<?> playerClass, Class<?> accountClass, Object pingback) {
		start(context, album, null, extra, playerClass, from, checkVip, accountClass);
	}

	public void play(String from, boolean checkVip, Context context, _A album, Object[] extra,
			Class<?> playerClass, Class<?> accountClass) {
		start(context, album, null, extra, playerClass, from, checkVip, accountClass);
	}

	/** playInfo holds album, episode and download object, as a download record gives them. */
	public void play(String from, boolean checkVip, Context context, Object[] playInfo, Object[] extra,
			Class<?> playerClass, Class<?> accountClass) {
		// Each slot is used only when present and of the right type, otherwise it becomes null;
		// for example {album, "x"} gives a null episode.
		_A album = playInfo != null && playInfo.length > 0 && playInfo[0] instanceof _A ? (_A) playInfo[0] : null;
		_T video = playInfo != null && playInfo.length > 1 && playInfo[1] instanceof _T ? (_T) playInfo[1] : null;
		// A DownloadObject in slot 2 replaces extra as the data passed on.
		if (playInfo != null && playInfo.length > 2 && playInfo[2] instanceof DownloadObject) {
			start(context, album, video, playInfo[2], playerClass, from, checkVip, accountClass);
			return;
		}
		start(context, album, video, extra, playerClass, from, checkVip, accountClass);
	}

	public void play(String from, Context context, String albumId, String tvId, Class<?> playerClass,
			Class<?> accountClass, Object[] extra) {
		_A album = new _A();
		album._id = albumId;
		_T video = null;
		// An empty tvId leaves the episode null, so only the album id is sent.
		if (!StringUtils.isEmpty(tvId)) {
			video = new _T();
			video._id = tvId;
		}
		start(context, album, video, extra, playerClass, from, true, accountClass);
	}

	public void play(String from, Context context, _A album, Object[] extra, Class<?> playerClass,
			Class<?> accountClass, Object[] objs) {
		start(context, album, null, extra, playerClass, from, true, accountClass);
	}

	public void play(String from, Context context, BaseItem history, Object[] extra, Class<?> playerClass,
			Class<?> accountClass) {
		// A null history item starts nothing.
		if (history == null) {
			return;
		}
		_A album = new _A();
		album._id = history.albumId;
		_T video = new _T();
		video._id = history.tvId;
		start(context, album, video, extra, playerClass, from, true, accountClass);
	}
}
