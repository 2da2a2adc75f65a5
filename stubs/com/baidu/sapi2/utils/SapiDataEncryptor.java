// Stand-in for the account SDK's request encryptor (com.baidu.sapi2.utils): not the SDK. Its key comes from
// the account server, which is not here, so nothing can be encrypted or decrypted.
package com.baidu.sapi2.utils;

public class SapiDataEncryptor {
    public String decrypt(String data) throws Exception {
        throw new IllegalStateException("no account server key");
    }

    public static String encryptPwd(String password) {
        throw new IllegalStateException("no account server key");
    }
}
