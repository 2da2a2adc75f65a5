package com.iqiyi.qyplayercardview.event;

public class PlayerClickCallback {
}
