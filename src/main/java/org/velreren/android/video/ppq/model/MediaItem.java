/*
 * A plain, changeable record of one local video in the album picker, including its selection flag.
 */
package org.velreren.android.video.ppq.model;

/**
 * 相册里的一个本地视频：路径、名称、拍摄日期（date 为 yyyymmdd）、时长（毫秒）、尺寸，及是否选中
 */
public class MediaItem {
	public String path;
	public String name;
	public long dateTaken;
	public int date;
	public long duration;
	public int width;
	public int height;
	public boolean selected;
}
