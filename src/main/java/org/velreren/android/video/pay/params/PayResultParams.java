/*
 * Carries the fields needed to query one payment's result; all start null.
 */
package org.velreren.android.video.pay.params;

/**
 * 查询一笔支付结果的参数
 */
public class PayResultParams {

	public String authCookie;
	public String orderId;
	public String payType;
	public String serviceCode;
	public String requestTag;
}
