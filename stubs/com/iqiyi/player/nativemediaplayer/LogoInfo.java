// Stands in for the native player core's Java API (logo shown over the video).
package com.iqiyi.player.nativemediaplayer;

public class LogoInfo {
	public int logo_position;
	public boolean logo_hidden;
}
