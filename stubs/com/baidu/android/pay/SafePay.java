// Stand-in for the pay SDK's native encryption helper (com.baidu.android.pay): not the SDK. There is
// no native library here, so nothing is encrypted and the proxy answers null.
package com.baidu.android.pay;

public class SafePay {
    private static SafePay instance;

    public static synchronized SafePay getInstance() {
        if (instance == null) {
            instance = new SafePay();
        }
        return instance;
    }

    public String encryptProxy(String data) {
        return null;
    }
}
