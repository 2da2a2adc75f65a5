package com.iqiyi.qyplayercardview.model;

public class PortraitCommentAddItemModel {
}
