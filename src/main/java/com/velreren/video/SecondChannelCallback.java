/*
 * Same behaviour as FirstChannelCallback under a separate type, inheriting its success handling
 * unchanged.
 */
package com.velreren.video;

import android.content.Context;

/**
 * 启动时待删除的播放记录同步完成：清空待删除记录，再取云端记录
 */
final class SecondChannelCallback extends FirstChannelCallback
{

	SecondChannelCallback(WelcomeActivity activity, Context context)
	{
		super(activity, context);
	}
}
