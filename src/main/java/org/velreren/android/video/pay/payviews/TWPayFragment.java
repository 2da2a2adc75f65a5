package org.velreren.android.video.pay.payviews;

/**
 * 台湾地区的卡支付：与百付宝网页支付同样，在网页中完成（参数 type、data）
 */
public class TWPayFragment extends PhonePayBaiFuBao {
}
