package com.iqiyi.qyplayercardview.event;

public class CardPresenter {
}
