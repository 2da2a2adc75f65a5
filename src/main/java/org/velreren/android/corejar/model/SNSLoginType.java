/*
 * Third-party login sources, each with a fixed value apart from its ordinal.
 */
package org.velreren.android.corejar.model;

/**
 * 第三方登录的来源；序号或 getValue 作为 isapp 登录接口的 source 参数
 */
public enum SNSLoginType {
    PASSPORT(0),
    SINA(1),
    QQ(2),
    RENREN(3),
    BAIDU(4),
    ZHIFUBAO(5),
    WEIXIN(6),
    /**
     * From GOOGLE on, the values leave the ordinal sequence: GOOGLE is ordinal 7 but value 32, and
     * XIAOMI, declared last, is ordinal 9 with value 30.
     */
    GOOGLE(32),
    FACEBOOK(33),
    XIAOMI(30);

    private final int value;

    SNSLoginType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
