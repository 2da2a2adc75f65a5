package org.velreren.android.commonphonepad.player;

import hessian._A;
import hessian._T;

import org.json.JSONObject;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.corejar.thread.IDataTask;
import org.velreren.android.corejar.utils.JSonUtilCard;

/**
 * The album's play data has come: the album (its episode "0" with the episode's address) goes into
 * the agent's record, which the player is handed on 4120 (its play address is then fetched ahead).
 */
public class AlbumRequestCallback extends IDataTask.AbsOnAnyTimeCallBack {
	private final PlayerAgent2 owner;

	public AlbumRequestCallback(PlayerAgent2 owner) {
		this.owner = owner;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		if (applyPlayData(owner.getCurrentRecord(), objs)) {
			owner.prepareAndSendData();
		}
	}

	/** Puts the play data's album, its episode "0" and that episode's address into record; whether it could. */
	static boolean applyPlayData(DownloadRecord record, Object... objs) {
		if (record == null || objs == null || objs.length == 0 || !(objs[0] instanceof String)) {
			return false;
		}
		_A album;
		try {
			JSONObject json = new JSONObject((String) objs[0]);
			JSonUtilCard.paraLibLoading(json);
			JSonUtilCard.paraP2PFlag(json);
			album = JSonUtilCard.json2_A(json);
		} catch (Exception e) {
			return false;
		}
		if (album == null || album.tv == null || !(album.tv.get("0") instanceof _T)) {
			return false;
		}
		_T video = (_T) album.tv.get("0");
		record.setAlbum(album);
		record.setVideo(video);
		record.setPlayAddress(video.url);
		return true;
	}
}
