package org.velreren.android.corejar.model;

/**
 * 当前的登录方式，序号存于 SNS_LOGIN_TYPE 设置
 */
public enum LoginType {
    NONE,
    ACCOUNT,
    SNS
}
