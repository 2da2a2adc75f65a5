/*
 * Plain field holder with no logic; since it declares no serialVersionUID, Java derives one from
 * the class, so any change to the fields alters it.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * 一个可绑定的第三方账号：类型、登录方式与标识名（用于标题资源 sns_title_标识名）
 */
public class SnsInfo implements Serializable {

    public int snsType;
    public int loginType;
    public String snsKey;
    /** 绑定回调地址中第三方令牌参数的名字 */
    public String tokenKey;
}
