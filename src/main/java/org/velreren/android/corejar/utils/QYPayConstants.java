package org.velreren.android.corejar.utils;

import org.velreren.android.corejar.common.ApiHost;

/**
 * Pay service base and the pay methods (payType codes) that each kind of order accepts:
 * 49/84 Alipay, 55/64 WeChat, 48/78 Baidu wallet, 70/73 phone bill, 72 prepaid card.
 */
public class QYPayConstants {

    /** Base of the pay calls ("beforePay", "doPay", "securePay"); from ApiHost. */
    public static String PAY_HOST = ApiHost.getPayHost();

    /** VIP membership. */
    public static final String[] PAYMETHODS_VIP = { "49", "84", "55", "64", "48", "78", "73", "72", "70" };

    /** Single video (on demand) and download. */
    public static final String[] PAYMETHODS_VIDEO_D_L = { "49", "84", "55", "64", "48", "78" };

    /** Cinema tickets. */
    public static final String[] PAYMETHODS_TK = { "49", "55", "64", "48" };

    /** Goods of online retailers. */
    public static final String[] PAYMETHODS_ONLINERETAILER = { "49", "55", "64", "48" };

    /** Education videos. */
    public static final String[] PAYMETHODS_VIDEO_EDU = { "49", "84", "55", "64", "48", "78" };

    /** Methods that can renew a membership automatically. */
    public static final String[] PAYMETHODS_SUPPORT_AUTORENEW = { "49", "84", "55", "64", "48", "78" };

    /** VIP methods shown folded under "more" while the list is folded. */
    public static final String[] PAYMETHODS_VIP_FOLD = { "73", "72", "70" };
}
