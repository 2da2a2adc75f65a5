package org.velreren.android.corejar.model;

/**
 * 可绑定的第三方账号，序号为绑定表 mBindMap 的键
 */
public enum SnsType {
    NONE,
    SINA,
    QWEIBO,
    RENREN
}
