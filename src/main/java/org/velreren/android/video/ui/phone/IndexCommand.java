/*
 * Commands for the home page's onCommand; SHOW_BOTTOM_TIP has ordinal 0.
 */
package org.velreren.android.video.ui.phone;

/**
 * 发给首页（PhoneIndexUINew.onCommand）的命令，序号即命令值
 */
public enum IndexCommand {
	SHOW_BOTTOM_TIP
}
