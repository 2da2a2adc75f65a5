/*
 * Tests the cash-back history page, opened as a wallet service through WalletProxyActivity and
 * reached through getFakeActivity. The page helper builds an answer with a total, a count and rows
 * of 5.00 each. The test passes these answers to handleResponse to drive the list, the total label
 * and their visibility directly, without a server.
 */
package com.baidu.wallet.balance;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.balance.datamodel.CashBackAccumulateInfoResponse;
import com.baidu.wallet.balance.datamodel.CashBackAccumulateInfoResponse.CashBackItem;
import com.baidu.wallet.base.widget.PullToRefreshListView;
import com.baidu.wallet.core.plugins.pluginproxy.WalletProxyActivity;
import com.baidu.wallet.core.utils.ResUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CashBackAccumulateActivityTest {

    private WalletProxyActivity openCashBack() {
        Application app = RuntimeEnvironment.getApplication();
        BaiduWallet.getInstance().gotoWalletService(app, String.valueOf(BaiduWallet.SERVICE_ID_WALLET_CASHBACK), "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() runs the activity through its start-up lifecycle, so the page's views exist when
        // they are looked up.
        return Robolectric.buildActivity(WalletProxyActivity.class, intent).setup().get();
    }

    private static View view(WalletProxyActivity proxy, String name) {
        // Views are found by resource name through ResUtils.
        return proxy.findViewById(ResUtils.id(proxy, name));
    }

    /**
     * total_count and the number of rows are set separately, so an answer can carry fewer rows
     * than the total.
     */
    private static CashBackAccumulateInfoResponse page(String total, int count, int rows) {
        CashBackAccumulateInfoResponse rsp = new CashBackAccumulateInfoResponse();
        rsp.total_amount = total;
        rsp.total_count = count;
        rsp.detail = new CashBackItem[rows];
        for (int i = 0; i < rows; i++) {
            rsp.detail[i] = new CashBackItem();
            rsp.detail[i].amount = "5.00";
            rsp.detail[i].behav = 2;
        }
        return rsp;
    }

    @Test
    public void cashBackOpenedFromHostAppShowsTheLoadErrorWhenNoServerAnswers() {
        WalletProxyActivity proxy = openCashBack();
        // With no server answer, the empty view shows, the list is hidden and the balance shows
        // the placeholder _ _元.
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, view(proxy, "bd_wallet_empty_list").getVisibility());
        assertEquals(View.GONE, view(proxy, "bd_wallet_pull_up_view").getVisibility());
        assertEquals("_ _元", ((TextView) view(proxy, "bd_wallet_balance")).getText().toString());
    }

    @Test
    public void pagesAppendKeepRowsOnLaterFailureAndReloadReplacesThem() {
        WalletProxyActivity proxy = openCashBack();
        CashBackAccumulateActivity page = (CashBackAccumulateActivity) proxy.getFakeActivity();
        // First page: 2 rows, the total shown as 8.00元 and each row's amount prefixed with +.
        page.handleResponse(6, page("8.00", 3, 2), "");
        ListAdapter adapter = ((PullToRefreshListView) view(proxy, "bd_wallet_pull_up_view"))
                .getRefreshableView().getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("8.00元", ((TextView) view(proxy, "bd_wallet_balance")).getText().toString());
        assertEquals(View.VISIBLE, view(proxy, "bd_wallet_pull_up_view").getVisibility());
        View row = adapter.getView(0, null, null);
        assertEquals("+5.00元", ((TextView) row.findViewById(ResUtils.id(proxy, "baizhuanfen_score")))
                .getText().toString());

        // The next page appends, so 2 + 1 = 3; a failure and then an empty page both keep the 3
        // rows and the list visible.
        page.handleResponse(6, page("8.00", 3, 1), "");
        assertEquals(3, adapter.getCount());
        page.handleFailure(6, 1, "failed");
        page.handleResponse(6, page("8.00", 3, 0), "");
        assertEquals(3, adapter.getCount());
        assertEquals(View.VISIBLE, view(proxy, "bd_wallet_pull_up_view").getVisibility());

        // Pull down starts again from the first page, which replaces the rows.
        page.currPage = 0;
        // With currPage set back to 0, the one-row answer replaces the list rather than adding to
        // it, leaving 1 row.
        page.loadFirstPage();
        page.handleResponse(6, page("9.00", 1, 1), "");
        assertEquals(1, adapter.getCount());
    }
}
