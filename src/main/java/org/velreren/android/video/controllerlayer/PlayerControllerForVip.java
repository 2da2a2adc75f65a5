package org.velreren.android.video.controllerlayer;

import android.app.Activity;
import android.content.Context;

import hessian._A;
import hessian._T;

import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.basecore.utils.StringUtils;

/**
 * Entry used by pages to start playback. Every form ends in the player bridge, which opens the
 * player class given; the player screen itself checks the user's rights (VIP, login) for the
 * video, using the account class when it needs the user to log in.
 */
public class PlayerControllerForVip {

	private void start(Context context, _A album, _T video, Object extra, Class<?> playerClass, String from) {
		PlayerEventBridge bridge = ControllerManager.getPlayerController();
		if (bridge == null || context == null) {
			return;
		}
		if (extra instanceof DownloadObject && context instanceof Activity) {
			bridge.playDownloadObject((Activity) context, (DownloadObject) extra, new Object[4], playerClass);
			return;
		}
		Object[] attributes = extra instanceof Object[] ? (Object[]) extra : new Object[4];
		bridge.playWithTagAttributes(context, album, video, attributes, playerClass, from == null ? "" : from);
	}

	public void play(String from, boolean checkVip, Context context, _A album, _T video, Object extra,
			Class<?> playerClass, Class<?> accountClass, Object pingback) {
		start(context, album, video, extra, playerClass, from);
	}

	public void play(String from, boolean checkVip, Context context, _A album, _T video, Object[] extra,
			Class<?> playerClass, Class<?> accountClass) {
		start(context, album, video, extra, playerClass, from);
	}

	public void play(String from, boolean checkVip, Context context, _A album, Object[] extra,
			Class<?> playerClass, Class<?> accountClass, Object pingback) {
		start(context, album, null, extra, playerClass, from);
	}

	public void play(String from, boolean checkVip, Context context, _A album, Object[] extra,
			Class<?> playerClass, Class<?> accountClass) {
		start(context, album, null, extra, playerClass, from);
	}

	/** playInfo holds album, episode and download object, as a download record gives them. */
	public void play(String from, boolean checkVip, Context context, Object[] playInfo, Object[] extra,
			Class<?> playerClass, Class<?> accountClass) {
		_A album = playInfo != null && playInfo.length > 0 && playInfo[0] instanceof _A ? (_A) playInfo[0] : null;
		_T video = playInfo != null && playInfo.length > 1 && playInfo[1] instanceof _T ? (_T) playInfo[1] : null;
		if (playInfo != null && playInfo.length > 2 && playInfo[2] instanceof DownloadObject) {
			start(context, album, video, playInfo[2], playerClass, from);
			return;
		}
		start(context, album, video, extra, playerClass, from);
	}

	public void play(String from, Context context, String albumId, String tvId, Class<?> playerClass,
			Class<?> accountClass, Object[] extra) {
		_A album = new _A();
		album._id = albumId;
		_T video = null;
		if (!StringUtils.isEmpty(tvId)) {
			video = new _T();
			video._id = tvId;
		}
		start(context, album, video, extra, playerClass, from);
	}

	public void play(String from, Context context, _A album, Object[] extra, Class<?> playerClass,
			Class<?> accountClass, Object[] objs) {
		start(context, album, null, extra, playerClass, from);
	}

	public void play(String from, Context context, BaseItem history, Object[] extra, Class<?> playerClass,
			Class<?> accountClass) {
		if (history == null) {
			return;
		}
		_A album = new _A();
		album._id = history.albumId;
		_T video = new _T();
		video._id = history.tvId;
		start(context, album, video, extra, playerClass, from);
	}
}
