package com.iqiyi.qyplayercardview.model;

public class PortraitCommentBaseItemModel {
	public void setFirstItem(boolean arg0) {
	}
}
