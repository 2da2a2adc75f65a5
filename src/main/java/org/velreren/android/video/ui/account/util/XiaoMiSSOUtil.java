/*
 * Detects a system account of the vendor type and opens the social-login page for it.
 * isXiaoMiAndLogin checks the build manufacturer first and only then asks AccountManager for
 * accounts of XIAOMI_ACCOUNT_TYPE. loginByXiaoSSO fills an SNSLoginInfo with the name and the
 * XIAOMI login type, then hands it to the host activity's page manager.
 */
package org.velreren.android.video.ui.account.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import org.velreren.android.corejar.model.SNSLoginInfo;
import org.velreren.android.corejar.model.SNSLoginType;
import org.velreren.android.video.pagemgr.BaseUIPageActivity;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * 小米手机上用系统里已登录的小米账号登录：在小米设备且系统有小米账号时，打开小米第三方登录页
 */
public class XiaoMiSSOUtil {

    private static final String XIAOMI_ACCOUNT_TYPE = "com.xiaomi";

    private final Activity activity;

    public XiaoMiSSOUtil(Activity activity, int loginId) {
        this.activity = activity;
    }

    /**
     * 小米设备并且系统中有已登录的小米账号
     */
    public static boolean isXiaoMiAndLogin(Context context) {
        // The manufacturer comparison ignores case, so any capitalisation of the name matches.
        if (context == null || !"Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return false;
        }
        // Any exception from the account query is treated as having no account.
        try {
            Account[] accounts = AccountManager.get(context).getAccountsByType(XIAOMI_ACCOUNT_TYPE);
            return accounts != null && accounts.length > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public void loginByXiaoSSO(View anchor) {
        // Only a BaseUIPageActivity host can open account pages, so with any other activity this
        // call does nothing.
        if (!(activity instanceof BaseUIPageActivity)) {
            return;
        }
        SNSLoginInfo info = new SNSLoginInfo();
        info.name = "xiaomi";
        info.loginType = SNSLoginType.XIAOMI.getValue();
        ((BaseUIPageActivity) activity).openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_SNSLOGIN.ordinal(), info);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
