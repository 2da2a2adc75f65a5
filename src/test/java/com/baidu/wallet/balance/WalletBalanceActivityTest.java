/*
 * Drives the wallet balance page under Robolectric. Before each test the wallet is initialised
 * with a fresh WalletHost. The page is then opened through the wallet's own balance entry and
 * hosted by WalletProxyActivity. Each test feeds the page hand-built answers or failures through
 * handleResponse and handleFailure, then checks views by resource name. The host object is shared
 * with the page through initWallet: its loggedIn flag steers what the page shows, and its errors
 * list records what the page reports back, so openBalance only works after setUp has registered
 * it.
 */
package com.baidu.wallet.balance;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.api.WalletHost;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.plugins.pluginproxy.WalletProxyActivity;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.paysdk.datamodel.DirectPayContentResponse;
import com.velreren.video.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletBalanceActivityTest {
    /**
     * Robolectric's application; the wallet entry starts its activity on it, so the started intent
     * is read back from this object.
     */
    private Application app;
    /**
     * Host handed to the wallet singleton; a test sets loggedIn on it before opening the page and
     * reads errors from it afterwards.
     */
    private WalletHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = new WalletHost();
        // Registers the host on the process-wide wallet singleton, which outlives a single test;
        // tearDown resets it.
        BaiduWallet.getInstance().initWallet(host, app);
    }

    /** Opens the balance page the way the host app does, through the wallet's entry. */
    private WalletProxyActivity openBalance() {
        BaiduWallet.getInstance().accessWalletBalance(app);
        // The entry only records a started intent on the application; nothing runs until the
        // activity is built from it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() takes the proxy through create, start and resume, so the hosted page has
        // inflated its views before this returns.
        return Robolectric.buildActivity(WalletProxyActivity.class, intent).setup().get();
    }

    /**
     * Resolves the id from the resource name at run time with ResUtils and searches the proxy's
     * view tree, where the hosted page's layout lives.
     */
    private View view(WalletProxyActivity proxy, String name) {
        return proxy.findViewById(ResUtils.id(proxy, name));
    }

    /**
     * Builds a minimal user-info answer. Amounts are strings in fen, as the 12345 to 123.45 check
     * below shows. hasPwd is "1" or "0", and withCard adds one empty bound card; without it
     * bind_card_arr stays unset.
     */
    private static DirectPayContentResponse userInfo(String fen, String virtualFen, String hasPwd,
            boolean withCard) {
        DirectPayContentResponse rsp = new DirectPayContentResponse();
        rsp.user = new DirectPayContentResponse.UserInfo();
        rsp.user.has_mobile_pwd = hasPwd;
        rsp.user.account = new DirectPayContentResponse.Account();
        rsp.user.account.can_amount = fen;
        rsp.user.account.virtual_amount = virtualFen;
        rsp.pay = new DirectPayContentResponse.PayInfo();
        rsp.pay.easypay = new DirectPayContentResponse.EasyPay();
        if (withCard) {
            rsp.pay.easypay.bind_card_arr = new DirectPayContentResponse.BondCard[] {
                new DirectPayContentResponse.BondCard()};
        }
        return rsp;
    }

    /** The host app installs no wallet listener of its own; leave none behind. */
    @After
    public void tearDown() {
        BaiduWallet.getInstance().initWallet(null, RuntimeEnvironment.getApplication());
    }

    @Test
    public void balanceOpenedFromHostAppAsksALoggedOutUserToLogIn() {
        WalletProxyActivity proxy = openBalance();

        // The proxy carries the real page as its fake activity, so checking its type shows the
        // entry routed to the balance page.
        assertTrue(proxy.getFakeActivity() instanceof WalletBalanceActivity);
        // loggedIn is not set on the host here, and the page shows its logged-out layout while
        // hiding the content.
        assertEquals(View.VISIBLE, view(proxy, "bd_wallet_unlogin_layout").getVisibility());
        assertEquals(View.GONE, view(proxy, "content").getVisibility());
    }

    @Test
    public void userInfoShowsBalanceInYuanFrozenPartAndPasswordPrompt() {
        WalletProxyActivity proxy = openBalance();
        WalletBalanceActivity page = (WalletBalanceActivity) proxy.getFakeActivity();

        // 12345 fen shows as 123.45, that is divided by 100 with two decimals. A zero virtual
        // amount makes the frozen line INVISIBLE rather than GONE, and hasPwd "0" shows the
        // set-password prompt.
        page.handleResponse(6, userInfo("12345", "0", "0", false), "");
        assertEquals("123.45", ((TextView) view(proxy, "bd_wallet_balance")).getText().toString());
        assertEquals(View.INVISIBLE, view(proxy, "bd_wallet_balance_virtual_account").getVisibility());
        assertEquals(View.VISIBLE, view(proxy, "set_pwd_layout").getVisibility());

        // A second answer overwrites the same views. 5 fen gives 0.05, 150 frozen fen gives a
        // visible line containing 1.50, and hasPwd "1" removes the password prompt.
        page.handleResponse(6, userInfo("5", "150", "1", false), "");
        assertEquals("0.05", ((TextView) view(proxy, "bd_wallet_balance")).getText().toString());
        TextView frozen = (TextView) view(proxy, "bd_wallet_balance_virtual_account");
        assertEquals(View.VISIBLE, frozen.getVisibility());
        assertTrue(frozen.getText().toString().contains("1.50"));
        assertEquals(View.GONE, view(proxy, "set_pwd_layout").getVisibility());
    }

    @Test
    public void withdrawNeedsABoundCardThenAPayPassword() throws Exception {
        WalletProxyActivity proxy = openBalance();
        WalletBalanceActivity page = (WalletBalanceActivity) proxy.getFakeActivity();
        // The withdraw row is looked up once and clicked three times, each after a new answer has
        // changed the page's data.
        View withdraw = view(proxy, "bd_wallet_fetchcash_to_bankcard_item_layout");

        // Password set but no card: the card check wins, so the dialog asks for a card.
        page.handleResponse(6, userInfo("100", "0", "1", false), "");
        withdraw.performClick();
        // Robolectric's most recently shown dialog; its texts are matched against the page's
        // string resource, not a literal.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains(
                ResUtils.getString(app, "bd_wallet_withdraw_no_card")));
        dialog.dismiss();

        Thread.sleep(600); // the page ignores a second tap within 500 ms
        // Card present but no password: the dialog now asks for a password, and no activity is
        // started.
        page.handleResponse(6, userInfo("100", "0", "0", true), "");
        withdraw.performClick();
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(
                ResUtils.getString(app, "bd_wallet_withdraw_no_password")));
        assertNull(shadowOf(proxy).getNextStartedActivity());

        Thread.sleep(600);
        // With both a card and a password the click opens the withdraw page, started by the proxy
        // as a separate activity.
        page.handleResponse(6, userInfo("100", "0", "1", true), "");
        withdraw.performClick();
        assertEquals(WithdrawBalanceToBankActivity.class.getName(),
                shadowOf(proxy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sessionErrorLogsOutAndClosesWhileAnyUserInfoFailureCloses() {
        // Logged in, the page sends a real user-info request at start, unlike the answers fed by
        // hand in the other tests.
        host.loggedIn = true;
        WalletProxyActivity proxy = openBalance();
        // Logged in, the page asks for the user info; with no wallet server that fails and the page closes.
        ShadowLooper.idleMainLooper();
        // Running the main looper delivers the failed request; the page closes without adding
        // anything to the host's error list.
        assertTrue(proxy.isFinishing());
        assertTrue(host.errors.isEmpty());

        // A second proxy is built from the first one's intent, so the same page opens again
        // without the wallet entry.
        proxy = Robolectric.buildActivity(WalletProxyActivity.class, proxy.getIntent()).setup().get();
        // A saved token makes the account count as logged in, so the isLogin check below shows
        // that failure code 5003 cleared it.
        AccountManager.getInstance(app).saveBdussOrToken(0, "token");
        ((WalletBalanceActivity) proxy.getFakeActivity()).handleFailure(6, 5003, "");
        // Failure code 5003 reaches the host's error list, and the page also logs the account out
        // and closes.
        assertEquals("[5003]", host.errors.toString());
        assertFalse(AccountManager.getInstance(app).isLogin());
        assertTrue(proxy.isFinishing());
    }
}
