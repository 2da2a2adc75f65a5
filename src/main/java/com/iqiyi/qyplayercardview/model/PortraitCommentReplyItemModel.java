package com.iqiyi.qyplayercardview.model;

public class PortraitCommentReplyItemModel {
	public void setFirstItem(boolean arg0) {
	}
}
