/*
 * Abstract base for the player agents. It keeps the current record and rate and two ways of
 * messaging back: sendMessage posts to whatever handler a call supplies, and sendEvent posts to
 * the handler set earlier through setEventHandler. The abstract methods take the player's
 * lifecycle callbacks and its requests for lists, the next video, pages and the mini player. Most
 * of them receive the current DownloadRecord, a Handler and loose Object arguments whose meaning
 * depends on the subclass.
 */
package org.velreren.android.video.controllerlayer.dispatch;

import android.app.Activity;
import android.os.Handler;

import hessian._T;

import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.corejar.model.request.AgentRequest;

/**
 * Base of the player agents: what the player asks of the app around it (play data, next episode,
 * records, lists, the mini player), and the messages the agent sends back to the player's
 * handler.
 */
public abstract class AbsPlayerAgent {
	/** The record of the video the player plays now. */
	protected DownloadRecord mPlayData;
	/** The rate (index of the rate list) the player plays at. */
	protected int mBitrate;
	/**
	 * Stays null until setEventHandler is called. Until then sendEvent drops every event without
	 * any error.
	 */
	private Handler eventHandler;

	/** The handler the agent's events (sendEvent) go to. */
	public void setEventHandler(Handler handler) {
		this.eventHandler = handler;
	}

	/**
	 * Returns null until recordPlayData or a subclass sets mPlayData.
	 */
	public DownloadRecord getPlayData() {
		return mPlayData;
	}

	/**
	 * obtainMessage plus sendToTarget queues the message on the handler's looper, so the receiver
	 * runs later on that thread rather than inside this call. A null handler drops the message.
	 */
	protected void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
		if (handler != null) {
			handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
		}
	}

	/**
	 * Carries no object, only the code and two ints; it reads the handler as it is at call time.
	 */
	protected void sendEvent(int what, int arg1, int arg2) {
		if (eventHandler != null) {
			eventHandler.obtainMessage(what, arg1, arg2).sendToTarget();
		}
	}

	/** Keeps the record as the one playing now. */
	protected void recordPlayData(DownloadRecord playData) {
		// Overwrites the previous record; nothing else is kept.
		this.mPlayData = playData;
	}

	public abstract void onPrepareData();

	public abstract String getCacheString();

	public abstract void init(Object[] objs);

	public abstract Object handleRequest(AgentRequest interceptorE);

	public abstract Object getExtraData(Object[] objs);

	public abstract boolean checkState(Object[] objs);

	public abstract String getTsList();

	public abstract String getUserId();

	public abstract String getPluginKey();

	/**
	 * From here on, each callback gets the record and handler of the current play. Whether it
	 * answers through sendMessage is left to the subclass.
	 */
	public abstract void onPlayStop(DownloadRecord playData, Handler handler, Object[] objs);

	public abstract boolean isRecommendEnabled();

	public abstract void onPlayError(DownloadRecord playData, Handler handler, Object[] objs);

	public abstract void preparePlay(DownloadRecord playData, Handler handler);

	public abstract void playVideo(DownloadRecord playData, Handler handler, _T video, Activity activity, String from, int type);

	public abstract void requestNextVideo(DownloadRecord playData, Handler handler, Object[] objs);

	public abstract void requestCacheList(int what, Handler handler, Object... objs);

	public abstract void requestDownloadList(int what, Handler handler, Object... objs);

	public abstract void requestRecordList(int what, Handler handler, Object... objs);

	public abstract void updateGpsInfo(int what, Handler handler, Object[] objs);

	public abstract void openMainPage(int what, DownloadRecord playData, Handler handler, Object... objs);

	public abstract void checkFloatingWindow(int what, DownloadRecord playData, Handler handler, Object... objs);

	public abstract void handleViewAction(int what, DownloadRecord playData, Handler handler, Object... objs);

	public abstract void onPlayStart(DownloadRecord playData, Handler handler, Object[] objs);

	public abstract void onPlayPause(DownloadRecord playData, Handler handler, Object[] objs);

	public abstract void onPlayResume(DownloadRecord playData, Handler handler, Object[] objs);

	public abstract void onBufferStart(DownloadRecord playData, Handler handler, Object[] objs);

	public abstract void onBufferEnd(DownloadRecord playData, Handler handler, Object[] objs);

	public abstract void onSeek(DownloadRecord playData, Handler handler, Object[] objs);

	public abstract void onBitrateChange(DownloadRecord playData, Handler handler, Object[] objs);

	public abstract void onPlayerRelease(DownloadRecord playData, Handler handler, Object[] objs);

	public abstract void setFloatingShow(DownloadRecord playData, Handler handler, Object... objs);

	public abstract void onPlayCompleted(DownloadRecord playData, Handler handler, Object[] objs);

	public abstract void releaseRecommend();

	public abstract void handlePageAction(int what, DownloadRecord playData, Handler handler, Object... objs);

	public abstract void switchToMiniPlay(int what, DownloadRecord playData, Handler handler, Object[] objs);

	public abstract void dispatchPlayerAction(int what, DownloadRecord playData, Handler handler, Object[] objs);

	public abstract void savePlayProgress(DownloadRecord playData, Handler handler, Object[] objs);
}
