/*
 * Tests the wallet's public entry points (pay, remote pay, card binding, service and entry pages,
 * transaction records and barcode pages) against a WalletHost that records login requests and
 * opened pages. setUp registers a fresh host with the BaiduWallet singleton before each test, and
 * tearDown registers null. Pay and bind outcomes land in one results list through the two
 * callbacks. Started activities are read in order from the shadow application.
 */
package com.baidu.wallet.api;

import android.app.Application;
import android.content.Intent;

import com.baidu.android.pay.BindBack;
import com.baidu.android.pay.PayCallBack;
import com.baidu.wallet.DelayedPopupTask;
import com.baidu.wallet.core.plugins.pluginproxy.WalletProxyActivity;
import com.baidu.wallet.paysdk.ui.LightappBrowseActivity;
import com.baidu.wallet.personal.PersonalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaiduWalletTest {
    private Application app;
    private ShadowApplication shadowApp;
    private WalletHost host;
    /**
     * Filled by both callbacks: pay state codes and bind status codes, in arrival order.
     */
    private final List<Integer> results = new ArrayList<>();

    private final PayCallBack payCallBack = new PayCallBack() {
        @Override
        public void onPayResult(int stateCode, String payDesc) {
            results.add(stateCode);
        }

        @Override
        public boolean isHideLoadingDialog() {
            return false;
        }
    };

    private final BindBack bindBack = new BindBack() {
        @Override
        public void onBindResult(int statusCode, String params) {
            results.add(statusCode);
        }

        @Override
        public boolean isHideLoadingDialog() {
            return false;
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        host = new WalletHost();
        // The listener's own token and login type; the bind test expects them whenever the host's
        // login data cannot be used.
        host.token = "host-token";
        host.loginType = 7;
        BaiduWallet.getInstance().initWallet(host, app);
    }

    private Intent nextStarted() {
        // Pops the next started activity; it returns null once none is left, which the tests use
        // to prove that nothing opened.
        return shadowApp.getNextStartedActivity();
    }

    /** The host app installs no wallet listener of its own; leave none behind. */
    @After
    public void tearDown() {
        BaiduWallet.getInstance().initWallet(null, RuntimeEnvironment.getApplication());
    }

    @Test
    public void payFromHostAppWhenLoggedInAnswersUnpaidWithoutAskingToLogIn() {
        host.loggedIn = true;
        // While logged in, the pay makes no login request and answers exactly once with
        // STATE_CANCEL.
        BaiduWallet.getInstance().doPay(app, "sp_no=1000&order_no=42", payCallBack);

        assertEquals(1, results.size());
        assertEquals(PayCallBack.STATE_CANCEL, (int) results.get(0));
        assertTrue(host.loginRequests.isEmpty());
    }

    @Test
    public void payNotLoggedInAsksHostToLogInAndResumesOrReportsUnpaid() {
        // Not logged in: the host is asked to log in, and nothing is reported until the stored
        // listener is called.
        BaiduWallet.getInstance().doPay(app, "order", payCallBack);
        assertEquals(1, host.loginRequests.size());
        assertTrue(results.isEmpty());

        // Login done: the pay goes on; login failed: unpaid.
        host.loggedIn = true;
        // onSuccess, with the host now logged in, resumes the pay with no second login request and
        // ends in STATE_CANCEL.
        host.loginRequests.get(0).onSuccess(0, "");
        assertEquals(1, host.loginRequests.size());
        assertEquals(PayCallBack.STATE_CANCEL, (int) results.get(0));
        host.loggedIn = false;
        BaiduWallet.getInstance().doPay(app, "order", payCallBack);
        // onFail on the second request ends that pay with one more result.
        host.loginRequests.get(1).onFail(-1, "");
        assertEquals(2, results.size());

        // No host listener at all: login fails at once, unpaid.
        BaiduWallet.getInstance().initWallet(null, app);
        BaiduWallet.getInstance().doPay(app, "order", payCallBack);
        assertEquals(3, results.size());
        assertEquals(PayCallBack.STATE_CANCEL, (int) results.get(2));
    }

    @Test
    public void remotePayWithoutOrderOrContextGivesNoAnswer() {
        host.loggedIn = true;
        // An empty order or a null context returns with no callback at all; a full order answers
        // once.
        BaiduWallet.getInstance().doRemotePay(app, "", payCallBack, null);
        BaiduWallet.getInstance().doRemotePay(null, "order", payCallBack, null);
        assertTrue(results.isEmpty());

        BaiduWallet.getInstance().doRemotePay(app, "sp_no=1&order_no=2", payCallBack, null);
        assertEquals(1, results.size());
    }

    @Test
    public void bindCardCarriesHostLoginDataPreferringItOverTheListener() {
        host.loggedIn = true;
        // The host's login data wins: loginType becomes userType and pass_bduss becomes
        // tokenValue, both written into the caller's options map.
        host.loginData = new HashMap<>();
        host.loginData.put("loginType", "2");
        host.loginData.put("pass_bduss", "bduss-1");
        Map<String, String> options = new HashMap<>();
        BaiduWallet.getInstance().doBind(app, bindBack, options);
        assertEquals("2", options.get("userType"));
        assertEquals("bduss-1", options.get("tokenValue"));

        // A non-numeric login type and an empty token fall back to the listener's own.
        host.loginData.put("loginType", "abc");
        host.loginData.put("pass_bduss", "");
        options = new HashMap<>();
        BaiduWallet.getInstance().doBindUsingOrderInfo(app, bindBack, options, "order");
        assertEquals("7", options.get("userType"));
        assertEquals("host-token", options.get("tokenValue"));
        // Each of the two binds reported one result.
        assertEquals(2, results.size());
    }

    @Test
    public void bindCardWithoutOptionsOrLoginFails() {
        // A null options map fails at once with -10.
        BaiduWallet.getInstance().doBind(app, bindBack, null);
        assertEquals(-10, (int) results.get(0));

        Map<String, String> options = new HashMap<>();
        // With empty options while logged out, the call only requests a login and adds no result,
        // so tokenValue stays unset.
        BaiduWallet.getInstance().doBind(app, bindBack, options);
        assertEquals(1, results.size());
        assertEquals(1, host.loginRequests.size());
        assertNull(options.get("tokenValue"));
    }

    @Test
    public void serviceIdGivenAsTextOpensThatServiceAndAnInvalidOneNothing() {
        BaiduWallet wallet = BaiduWallet.getInstance();
        // The id arrives as text: 32 opens the proxy activity carrying the balance page's class
        // name as an extra.
        wallet.gotoWalletService(app, "32", "");
        Intent balance = nextStarted();
        assertEquals(WalletProxyActivity.class.getName(), balance.getComponent().getClassName());
        assertEquals("com.baidu.wallet.balance.WalletBalanceActivity",
                balance.getStringExtra(DelayedPopupTask.EXTRA_COMPONENT_NAME));

        // A non-numeric, an empty and a negative id each start nothing.
        wallet.gotoWalletService(app, "abc", "");
        wallet.gotoWalletService(app, "", "");
        wallet.accessWalletService(app, -1, "");
        assertNull(nextStarted());
    }

    @Test
    public void recordsWaitForLoginAndNeedAHost() {
        BaiduWallet wallet = BaiduWallet.getInstance();
        // Records wait for the host login; after onSuccess they open the personal page with the
        // records fragment.
        wallet.checkTransRecords(app, false);
        assertNull(nextStarted());
        assertEquals(1, host.loginRequests.size());

        host.loggedIn = true;
        host.loginRequests.get(0).onSuccess(0, "");
        assertEquals("com.baidu.wallet.personal.ui.MyTransRecordsFragment",
                nextStarted().getStringExtra(PersonalActivity.EXTRA_FRAGMENT));

        // With no host listener, nothing starts and one toast is shown instead.
        wallet.initWallet(null, app);
        wallet.checkTransRecords(app, true);
        assertNull(nextStarted());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void walletEntryFollowsItsTypeAndNeedsALink() {
        BaiduWallet wallet = BaiduWallet.getInstance();
        // type 1 opens link_addr in LightappBrowseActivity as jump_url; type 2 passes it to
        // host.startPage; type 3 with link_addr 512 opens the code page through the proxy.
        wallet.accessWalletEntry(app, "{\"type\":1,\"link_addr\":\"http://h5.example/a\"}");
        Intent light = nextStarted();
        assertEquals(LightappBrowseActivity.class.getName(), light.getComponent().getClassName());
        assertEquals("http://h5.example/a", light.getStringExtra("jump_url"));

        wallet.accessWalletEntry(app, "{\"type\":2,\"link_addr\":\"http://h5.example/b\"}");
        assertEquals("[http://h5.example/b]", host.pages.toString());

        wallet.accessWalletEntry(app, "{\"type\":3,\"link_addr\":\"512\"}");
        assertEquals("com.baidu.wallet.scancode.ui.ShowCodeActivity",
                nextStarted().getStringExtra(DelayedPopupTask.EXTRA_COMPONENT_NAME));

        // A missing link and unparseable JSON both start nothing.
        wallet.accessWalletEntry(app, "{\"type\":1}");
        wallet.accessWalletEntry(app, "not json");
        assertNull(nextStarted());
    }

    @Test
    public void o2oBarcodeOpensItsEncodedPageAndEmptyOneOnlyToasts() {
        // The text is URL-encoded into the page parameter (space becomes + and & becomes %26), and
        // the page goes to the host.
        BaiduWallet.getInstance().parseO2OBarcode(app, "a b&c");
        assertEquals("http://m.baidu.com/lightapp/3345414?page=a+b%26c", host.pages.get(0));

        // Empty text opens no page and only shows a toast.
        BaiduWallet.getInstance().parseO2OBarcode(app, "");
        assertEquals(1, host.pages.size());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
