// Stands in for the native player core's Java API (the on-demand player wrapper around a core player).
package com.iqiyi.player.nativemediaplayer;

public class IQiyiVodMediaPlayer {
	private final IQiyiMediaPlayer player;

	public IQiyiVodMediaPlayer(IQiyiMediaPlayer player) {
		this.player = player;
	}

	public IQiyiMediaPlayer getPlayer() {
		return player;
	}
}
