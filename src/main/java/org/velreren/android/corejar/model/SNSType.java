/*
 * Third-party account types; NONE takes ordinal 0, so real accounts start at 1.
 */
package org.velreren.android.corejar.model;

/**
 * 第三方账号类型（分享与绑定用），序号为类型值
 */
public enum SNSType {
    NONE,
    SINA,
    QZONE,
    RENREN,
    BAIDU,
    WEIXIN
}
