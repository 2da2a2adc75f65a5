package com.iqiyi.qyplayercardview.event;

/**
 * What a sent reply carries to the list: its text.
 */
public class ReplyEventResult {
	public String content;
}
