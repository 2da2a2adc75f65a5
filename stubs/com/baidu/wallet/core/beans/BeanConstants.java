// Stand-in for the wallet SDK's shared flags and constants (com.baidu.wallet.core.beans): not the SDK.
package com.baidu.wallet.core.beans;

public final class BeanConstants {
    public static String CHANNEL_ID = "";
    public static boolean mHasHomePage = false;
    public static boolean mTransRecordChcek = false;
    public static boolean isBalancePlugin = false;
    public static boolean isScanCodePlugin = false;
    public static boolean isTransferPlugin = false;

    private BeanConstants() {
    }
}
