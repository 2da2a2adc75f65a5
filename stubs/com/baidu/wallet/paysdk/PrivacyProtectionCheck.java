// Stand-in for the wallet SDK's privacy (password-before-open) check (com.baidu.wallet.paysdk): not the
// SDK. Privacy protection is a setting of a signed-in wallet user; nobody is signed in here, so it is off
// and the service opens straight away.
package com.baidu.wallet.paysdk;

import android.content.Context;

import com.baidu.wallet.DelayedPopupTask;

public final class PrivacyProtectionCheck {
    private static final PrivacyProtectionCheck INSTANCE = new PrivacyProtectionCheck();

    private PrivacyProtectionCheck() {
    }

    public static PrivacyProtectionCheck getInstance() {
        return INSTANCE;
    }

    /** True when a password check is due before the page may show; never, with protection off. */
    public boolean isChecked(Context context) {
        return false;
    }

    public void checkPwdActivity(Context context, long serviceId) {
        DelayedPopupTask.getInstance().accessService(context, serviceId, "");
    }
}
