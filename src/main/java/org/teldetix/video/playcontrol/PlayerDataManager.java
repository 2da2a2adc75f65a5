/*
 * Maps integer player keys to PlayerData and tracks one current entry. selectPlayer must run
 * before the getters give real values. It creates an empty PlayerData for a key it has not seen,
 * so after a selectPlayer call current is not null.
 */
package org.teldetix.video.playcontrol;

import java.util.HashMap;

import org.teldetix.video.data.PlayerData;

/**
 * Keeps one PlayerData per player key; the getters read the data of the player picked by the last
 * selectPlayer call, and give "" or 0 when none is picked.
 */
public class PlayerDataManager {
	private static PlayerDataManager instance;
	private final HashMap<Integer, PlayerData> playerDatas = new HashMap<Integer, PlayerData>();
	private PlayerData current;

	public static synchronized PlayerDataManager getInstance() {
		if (instance == null) {
			instance = new PlayerDataManager();
		}
		return instance;
	}

	public void selectPlayer(int playerKey) {
		current = playerDatas.get(playerKey);
		if (current == null) {
			current = new PlayerData();
			playerDatas.put(playerKey, current);
		}
	}

	public void removePlayer(int playerKey) {
		PlayerData removed = playerDatas.remove(playerKey);
		// Compared by reference; removing a key other than the current one leaves current as it
		// was.
		if (removed == current) {
			current = null;
		}
	}

	public PlayerData getPlayerData() {
		return current;
	}

	/**
	 * Puts data under the key whose value is the current object, found by reference. With no
	 * player selected no key matches, so data becomes current without being stored and the next
	 * selectPlayer drops it. A null argument changes nothing.
	 */
	public void setPlayerData(PlayerData data) {
		if (data == null) {
			return;
		}
		for (Integer key : playerDatas.keySet()) {
			if (playerDatas.get(key) == current) {
				playerDatas.put(key, data);
				break;
			}
		}
		current = data;
	}

	public String getAlbumId() {
		return current != null ? current.albumId : "";
	}

	public String getTvId() {
		return current != null ? current.tvId : "";
	}

	public String getChannelId() {
		return current != null ? current.channelId : "";
	}

	public int getPlayMode() {
		return current != null ? current.playMode : 0;
	}

	public int getPlayScene() {
		return current != null ? current.playScene : 0;
	}

	public String getSourceInfo() {
		return current != null ? current.sourceInfo : "";
	}

	public int getSourceType() {
		return current != null ? current.sourceType : 0;
	}
}
