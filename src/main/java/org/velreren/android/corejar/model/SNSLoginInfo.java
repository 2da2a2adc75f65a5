/*
 * Parameters that a third-party login page is opened with.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * 第三方登录页的参数：账号类型、登录来源、名称（用于标题资源 sns_title_名称）和回调地址
 */
public class SNSLoginInfo implements Serializable {

    public int snsType;
    public int loginType;
    public String name;
    /**
     * The fixed default means a caller that sets no callback still has an address.
     */
    public String callbackUrl = "http://m.video.example/sns/callback.php";
    /** 回调地址中第三方令牌参数的名字 */
    public String tokenName;
}
