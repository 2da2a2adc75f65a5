/*
 * Contract the mini player implements. Four getters return play, album, channel and status info as
 * strings. The remaining methods take an event id or a record, usually together with a Handler and
 * loose arguments. getPlayData, setRecord, resetData and startLoad cover the record and loading.
 */
package org.velreren.android.video.controllerlayer.logic;

import android.os.Handler;

import org.velreren.android.corejar.model.DownloadRecord;

/**
 * The mini player's logic, set on MiniPlayerController by the mini player that implements it.
 */
public interface MiniPlayerLogicControl {
	String getPlayInfo();

	String getAlbumInfo();

	String getChannelInfo();

	String getStatusInfo();

	/**
	 * The four handleMini methods share one signature and differ only in the kind of event the
	 * caller routes to them.
	 */
	void handleMiniCommand(int eventId, Handler handler, Object... args);

	void handleMiniQuery(int eventId, Handler handler, Object... args);

	void handleMiniUpdate(int eventId, Handler handler, Object... args);

	void handleMiniRequest(int eventId, Handler handler, Object... args);

	void handleClickEvent(int eventId, DownloadRecord record, Handler handler, Object... args);

	void initData(Handler handler);

	void switchToBaselinePlayer(int eventId, DownloadRecord record, Handler handler, Object... args);

	void switchToBaselineHomepage(int eventId, DownloadRecord record, Handler handler, Object... args);

	void playNextTv(int eventId, DownloadRecord record, Handler handler, Object... args);

	void choseCategory(DownloadRecord record, Handler handler, Object... args);

	void playRecord(DownloadRecord record, Handler handler, Object[] args);

	void handleRecordEvent(int eventId, DownloadRecord record, Handler handler, Object... args);

	void updateRecord(DownloadRecord record, Handler handler, Object... args);

	void exitPlayer(DownloadRecord record, Handler handler, Object... args);

	void resetData();

	DownloadRecord getPlayData();

	void setRecord(DownloadRecord record);

	void startLoad();
}
