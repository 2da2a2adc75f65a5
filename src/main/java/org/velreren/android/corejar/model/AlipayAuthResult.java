/*
 * Reply holder: a result code, a message and an auth cookie, all strings.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * 支付宝授权（alipay_auth）的返回
 */
public class AlipayAuthResult implements Serializable {

    public String code;
    public String msg;
    public String authcookie;
}
