/*
 * A single static, mutable list shared across the process for timeline models; any caller may add
 * to it or clear it.
 */
package org.velreren.android.video.ppq;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.ppq.model.HomeDataModel;

/**
 * 离开个人主页时留下的时间线数据，再次进入时可复用
 */
public class PPQModelPool {
	public static final List<HomeDataModel> models = new ArrayList<HomeDataModel>();
}
