/*
 * Tests the pay code page reached through the wallet's scan code entry and hosted in
 * WalletProxyActivity. openPayCode idles the main looper once, so the page's start-up work
 * settles. Each test then clears the activities started so far, so later checks see only what the
 * fed answers cause. issueCodes supplies the codes the page may show. Each result answer carries a
 * status and a pay code, which decide whether the page opens the result page, opens the password
 * page, shows a dialog, or does nothing.
 */
package com.baidu.wallet.scancode.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.core.plugins.pluginproxy.WalletProxyActivity;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.paysdk.ui.PayResultActivity;
import com.baidu.wallet.scancode.datamodel.GetPayTypeInfoResponse;
import com.baidu.wallet.scancode.datamodel.QueryPayResultResponse;
import com.baidu.wallet.scancode.datamodel.ScanCodePayStyleInfo;
import com.baidu.wallet.scancode.datamodel.ScanCodeTransInfo;
import com.velreren.video.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowCodeActivityTest {

    private WalletProxyActivity openPayCode() {
        Application app = RuntimeEnvironment.getApplication();
        BaiduWallet.getInstance().doWalletScanCode(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        WalletProxyActivity proxy = Robolectric.buildActivity(WalletProxyActivity.class, intent).setup().get();
        // Lets the page's start-up requests finish or fail before the test takes over.
        ShadowLooper.idleMainLooper();
        return proxy;
    }

    /** The server's answer with the funding sources and the codes to show. */
    private static void issueCodes(ShowCodeActivity page, String... codes) {
        GetPayTypeInfoResponse rsp = new GetPayTypeInfoResponse();
        rsp.pay = new ScanCodePayStyleInfo();
        rsp.pay.balance = new ScanCodePayStyleInfo.BalanceInfo();
        // Only one funding source, named Balance, is given; the page lists it in bd_bank_info with
        // a trailing comma.
        rsp.pay.balance.display_name = "Balance";
        rsp.pay_codes = codes;
        page.handleResponse(53254, rsp, "");
    }

    /**
     * status is the trans_status the page branches on, and payCode ties the result to one issued
     * code.
     */
    private static QueryPayResultResponse result(int status, String payCode) {
        QueryPayResultResponse rsp = new QueryPayResultResponse();
        rsp.trans_status = status;
        rsp.trans_info = new ScanCodeTransInfo();
        rsp.trans_info.pay_code = payCode;
        rsp.trans_info.goods_name = "Coffee";
        return rsp;
    }

    @Test
    public void payCodeOpenedFromHostAppShowsThePaidResultOnceForEachCode() {
        WalletProxyActivity proxy = openPayCode();
        ShowCodeActivity page = (ShowCodeActivity) proxy.getFakeActivity();
        // Activities started while opening are dropped, so getNextStartedActivity below returns
        // only what the answers start.
        shadowOf(proxy).clearNextStartedActivities();
        issueCodes(page, "paid-1", "paid-2");
        assertEquals("Balance,", ((TextView) proxy.findViewById(ResUtils.id(proxy, "bd_bank_info")))
                .getText().toString());

        // Status 65215 for the issued code paid-1 opens PayResultActivity with pay_result_from set
        // to pay_result_from_pay.
        page.handleResponse(53252, result(65215, "paid-1"), "");
        Intent paid = shadowOf(proxy).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("pay_result_from_pay", paid.getStringExtra("pay_result_from"));

        // The push answer for the same code comes too: it is not acted on again.
        page.handleResponse(53257, result(65215, "paid-1"), "");
        // Nothing new is started for a code the page has already handled.
        assertNull(shadowOf(proxy).getNextStartedActivity());
    }

    @Test
    public void codeNeedingPasswordAsksForItAndARefusedCardAsksToChangeIt() {
        WalletProxyActivity proxy = openPayCode();
        ShowCodeActivity page = (ShowCodeActivity) proxy.getFakeActivity();
        shadowOf(proxy).clearNextStartedActivities();
        issueCodes(page, "pwd-1");

        // Status 65222 for an issued code opens the password pay page instead of the result page.
        page.handleResponse(53252, result(65222, "pwd-1"), "");
        assertEquals(ScanCodePwdPayActivity.class.getName(),
                shadowOf(proxy).getNextStartedActivity().getComponent().getClassName());

        // Status 20220 with an error message, for a code that was not issued, shows a dialog with
        // that message and starts nothing.
        QueryPayResultResponse refused = result(20220, "card-1");
        refused.trans_err_msg = "Card refused";
        page.handleResponse(53252, refused, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("Card refused"));
        assertNull(shadowOf(proxy).getNextStartedActivity());
    }
}
