// Stand-in for the account SDK's social login store (com.baidu.sapi2.utils): not the SDK; nothing is stored.
package com.baidu.sapi2.utils;

import com.baidu.sapi2.SapiAccount;

public final class SocialLoginUtils {
    private SocialLoginUtils() {
    }

    public static void saveSocialInfo(SapiAccount account, String socialType, String portraitUrl) {
    }
}
