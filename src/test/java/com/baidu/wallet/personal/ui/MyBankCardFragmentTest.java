/*
 * Checks the bank card page of the personal section. openBankCards installs a WalletHost with the
 * wanted login state, then opens the page through the wallet's bank card entry inside
 * PersonalActivity. Tests either let the real request fail on the main looper, or feed card lists
 * through handleResponse. They then read view visibility by resource name. Each call to
 * openBankCards re-initialises the wallet singleton, so one test can open the page twice with
 * different login states.
 */
package com.baidu.wallet.personal.ui;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.api.WalletHost;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.wallet.personal.PersonalActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyBankCardFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The last fragment in the manager's list is taken as the page the entry asked for.
     */
    private MyBankCardFragment openBankCards(boolean loggedIn) {
        WalletHost host = new WalletHost();
        host.loggedIn = loggedIn;
        BaiduWallet.getInstance().initWallet(host, app);
        BaiduWallet.getInstance().checkMyBankInfo(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        return (MyBankCardFragment) pages.get(pages.size() - 1);
    }

    private static int visibility(MyBankCardFragment page, String name) {
        return page.getView().findViewById(ResUtils.id(page.getView().getContext(), name)).getVisibility();
    }

    /**
     * Builds an answer with count bound cards, each with a numbered bank name and account number;
     * addEnabled and hasPwd use "1" and "0".
     */
    private static DirectPayContentResponse cards(int count, String addEnabled, String hasPwd) {
        DirectPayContentResponse rsp = new DirectPayContentResponse();
        rsp.add_bank_card_enabled = addEnabled;
        rsp.user = new DirectPayContentResponse.UserInfo();
        rsp.user.has_mobile_pwd = hasPwd;
        rsp.pay = new DirectPayContentResponse.PayInfo();
        rsp.pay.easypay = new DirectPayContentResponse.EasyPay();
        rsp.pay.easypay.bind_card_arr = new DirectPayContentResponse.BondCard[count];
        for (int i = 0; i < count; i++) {
            rsp.pay.easypay.bind_card_arr[i] = new DirectPayContentResponse.BondCard();
            rsp.pay.easypay.bind_card_arr[i].bank_name = "Bank " + i;
            rsp.pay.easypay.bind_card_arr[i].account_no = "622202020011223344" + i;
        }
        return rsp;
    }

    /** The host app installs no wallet listener of its own; leave none behind. */
    @After
    public void tearDown() {
        BaiduWallet.getInstance().initWallet(null, RuntimeEnvironment.getApplication());
    }

    @Test
    public void bankCardsOpenedFromHostAppOfferRetryWithoutServerAndLoginWhenLoggedOut() {
        MyBankCardFragment page = openBankCards(true);
        // Logged in with no wallet server, the card request fails once the looper runs, and the
        // page shows its empty list for a retry.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, visibility(page, "bd_wallet_empty_list"));

        page = openBankCards(false);
        // Logged out, the page shows its login button and keeps the empty list hidden.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, visibility(page, "wallet_login"));
        assertEquals(View.GONE, visibility(page, "bd_wallet_empty_list"));
    }

    @Test
    public void addCardNeedsRoomForMoreAndPermissionWhilePasswordPromptNeedsACard() {
        MyBankCardFragment page = openBankCards(true);

        // Four cards with adding enabled keep the add button. With no password and at least one
        // card, the password prompt shows.
        page.handleResponse(6, cards(4, "1", "0"), "");
        assertEquals(View.VISIBLE, visibility(page, "wallet_my_bank_card_btn"));
        assertEquals(View.VISIBLE, visibility(page, "bd_wallet_pwd_set_layout"));

        // A fifth card hides the add button even with adding enabled, and a password already set
        // hides the prompt.
        page.handleResponse(6, cards(5, "1", "1"), "");
        assertEquals(View.GONE, visibility(page, "wallet_my_bank_card_btn"));
        assertEquals(View.GONE, visibility(page, "bd_wallet_pwd_set_layout"));

        // With no cards both stay hidden: adding is disabled, and the prompt stays off even though
        // hasPwd is "0".
        page.handleResponse(6, cards(0, "0", "0"), "");
        assertEquals(View.GONE, visibility(page, "wallet_my_bank_card_btn"));
        assertEquals(View.GONE, visibility(page, "bd_wallet_pwd_set_layout"));
    }
}
