// Stand-in for the wallet SDK's service dispatcher (com.baidu.wallet): not the SDK. Services whose screens
// are in this tree open them in the plugin proxy; the others have no screen here and answer nothing, and
// every query answers "nothing" (no balance, no cards, nothing new). Personal pages open in PersonalActivity.
package com.baidu.wallet;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pay.CheckNewListener;
import com.baidu.android.pay.UserInfoQueryListener;
import com.baidu.wallet.api.IHasBalanceCallback;
import com.baidu.wallet.core.plugins.pluginproxy.WalletProxyActivity;
import com.baidu.wallet.personal.PersonalActivity;

/**
 * accessService tries componentFor first and asks pageFor only when open fails, either because the
 * context is null or because no plugin screen serves the id. For id 16, for example, componentFor
 * gives null, so MyTransRecordsFragment opens in PersonalActivity. Ids with neither a screen nor a
 * page, such as 64, 8, 1024, 1 and 16384, start nothing. Both openers add FLAG_ACTIVITY_NEW_TASK
 * when the context is not an Activity, which Android requires for starting an activity from
 * outside one.
 */
public final class DelayedPopupTask {
    public static final String EXTRA_COMPONENT_NAME = "com.baidu.wallet.paysdk.core.plugins.COMPONENT_NAME";
    public static final String EXTRA_PACKAGE_NAME = "com.baidu.wallet.paysdk.core.plugins.PACKAGE_NAME";

    private static final DelayedPopupTask INSTANCE = new DelayedPopupTask();

    private DelayedPopupTask() {
    }

    public static DelayedPopupTask getInstance() {
        return INSTANCE;
    }

    /** The screen (a plugin page) that serves a service id, or null when there is none here. */
    static String componentFor(long serviceId) {
        if (serviceId == 32) {
            return "com.baidu.wallet.balance.WalletBalanceActivity";
        } else if (serviceId == 8192) {
            return "com.baidu.wallet.balance.CashBackAccumulateActivity";
        } else if (serviceId == 512) {
            return "com.baidu.wallet.scancode.ui.ShowCodeActivity";
        } else if (serviceId == 2) {
            return "com.baidu.wallet.transfer.TransferBankCardActivity";
        }
        return null;
    }

    /** The personal page (a fragment) that serves a service id, or null when there is none here. */
    static String pageFor(long serviceId) {
        if (serviceId == 16) {
            return "com.baidu.wallet.personal.ui.MyTransRecordsFragment";
        } else if (serviceId == 4) {
            return "com.baidu.wallet.personal.ui.MyBankCardFragment";
        }
        return null;
    }

    private boolean openPage(Context context, String page) {
        if (context == null || page == null) {
            return false;
        }
        Intent intent = new Intent(context, PersonalActivity.class);
        intent.putExtra(PersonalActivity.EXTRA_FRAGMENT, page);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private boolean open(Context context, String component) {
        if (context == null || component == null) {
            return false;
        }
        Intent intent = new Intent(context, WalletProxyActivity.class);
        intent.putExtra(EXTRA_COMPONENT_NAME, component);
        intent.putExtra(EXTRA_PACKAGE_NAME, context.getPackageName());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public void accessService(Context context, long serviceId, String extra) {
        if (!open(context, componentFor(serviceId))) {
            openPage(context, pageFor(serviceId));
        }
    }

    public void accessCoupon(Context context, String extra) {
        accessService(context, 64, extra);
    }

    public void checkMyBankInfo(Context context) {
        accessService(context, 4, "");
    }

    public void checkSecurityCenter(Context context) {
        accessService(context, 8, "");
    }

    public void checkTransRecords(Context context) {
        accessService(context, 16, "");
    }

    public void doBankcardDetection(Context context) {
    }

    public void doBusCardChargeNFC(Context context) {
        accessService(context, 1024, "");
    }

    public void doPhoneCharge(Context context) {
        accessService(context, 1, "");
    }

    public void doScanCode(Context context) {
        accessService(context, 512, "");
    }

    public void doSuperTransfer(Context context) {
        accessService(context, 2, "");
    }

    public void startWallet(Context context) {
        accessService(context, 16384, "");
    }

    public void doCheckNew(Context context, CheckNewListener listener) {
        if (listener != null) {
            listener.onCheckResult(false);
        }
    }

    public void getBindCardAmount(Context context, UserInfoQueryListener listener) {
        if (listener != null) {
            listener.onReceived(-1, "");
        }
    }

    public void getWaitingRecvCount(Context context, UserInfoQueryListener listener) {
        if (listener != null) {
            listener.onReceived(-1, "");
        }
    }

    public void hasNewBalance(Context context, IHasBalanceCallback callback) {
        if (callback != null) {
            callback.onReceived(false);
        }
    }
}
