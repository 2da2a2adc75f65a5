/*
 * Plain holder of three public strings, all null until set.
 */
package org.velreren.android.corejar.pingback;

/**
 * 页面请求带上的投递信息：来源页面、卡片 id 与卡片顺序
 */
public class PingbackInfo {
	public String rpage;
	public String cardId;
	public String showOrder;
}
