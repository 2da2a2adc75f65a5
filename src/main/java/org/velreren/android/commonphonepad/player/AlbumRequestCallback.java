package org.velreren.android.commonphonepad.player;

import org.velreren.android.corejar.thread.IDataTask;

/**
 * The album's play data has come: the player fetches the current episode's play address ahead.
 */
public class AlbumRequestCallback extends IDataTask.AbsOnAnyTimeCallBack {
	private final PlayerAgent2 owner;

	public AlbumRequestCallback(PlayerAgent2 owner) {
		this.owner = owner;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		if (owner.getCurrentRecord() != null && owner.getCurrentRecord().getAlbum() != null
				&& owner.getCurrentRecord().getAlbum().tv != null) {
			owner.sendCurrentVideoRequest();
		}
	}
}
