/*
 * Plain holder for one category row: label, unread count shown as a badge, and icon resource.
 */
package org.velreren.android.video.activitys.fragment.message;

/**
 * 消息中心的消息item
 */
public class MessageItem {
	public String title;
	public int count;
	public int iconRes;
	public boolean selected = false;

	public MessageItem(String title, int count, int res) {
		this.title = title;
		this.count = count;
		this.iconRes = res;
	}
}
