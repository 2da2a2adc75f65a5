// Stands in for the native player core's Java API (size and stream data of the video playing).
package com.iqiyi.player.nativemediaplayer;

public class VideoInfo {
	public int width;
	public int height;
	public int bitstream;
	public int frame_rate;
}
