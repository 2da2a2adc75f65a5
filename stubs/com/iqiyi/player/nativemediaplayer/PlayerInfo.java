// Stands in for the native player core's Java API (the player the core reports for).
package com.iqiyi.player.nativemediaplayer;

public class PlayerInfo {
	public int player_type;
	public String player_info = "";
}
