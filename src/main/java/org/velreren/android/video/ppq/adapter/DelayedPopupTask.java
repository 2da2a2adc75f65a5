/*
 * Holds only int constants naming the home timeline list's states, numbered 0 to 4; the class has
 * no behavior.
 */
package org.velreren.android.video.ppq.adapter;

/**
 * 个人主页时间线列表的状态
 */
public class DelayedPopupTask {
	/** 还没取到用户信息 */
	public static final int INITIAL = 0;
	public static final int NORMAL = 1;
	/** 自己的主页没有动态 */
	public static final int OWNER_EMPTY = 2;
	/** 别人的主页没有动态 */
	public static final int VISITOR_EMPTY = 3;
	public static final int LOAD_ERROR = 4;
}
