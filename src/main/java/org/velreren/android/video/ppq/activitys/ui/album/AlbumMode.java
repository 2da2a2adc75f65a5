/*
 * Album usage modes, each with the int value carried in the album_mode extra; fromValue maps such
 * an int back to a mode.
 */
package org.velreren.android.video.ppq.activitys.ui.album;

/**
 * 相册的用法：BATCH 点一个视频就去编辑上传；MULTIPLE 可多选；SYSTEM_VIDEO 多选系统相册里的视频
 */
public enum AlbumMode
{
	BATCH(0),
	MULTIPLE(1),
	SYSTEM_VIDEO(2);

	private final int value;

	AlbumMode(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}

	/** 不认识的值按 BATCH */
	public static AlbumMode fromValue(int value)
	{
		// Linear search over the modes; any other value, for example 7, gives BATCH.
		for (AlbumMode mode : values())
		{
			if (mode.value == value)
			{
				return mode;
			}
		}
		return BATCH;
	}
}
