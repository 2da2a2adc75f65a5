/*
 * Exercises the transaction records page and the detail page it opens. setUp installs a logged-in
 * WalletHost, and openRecords opens PersonalActivity through the wallet's records entry. top
 * returns the newest fragment: the records page at first, the detail page after a row is tapped.
 * Tests feed TransRecordsResponse pages through handleResponse and failures through handleFailure.
 * They then check the adapter count, the page index and the views, and read the host's errors list
 * to see which failures the page passes on.
 */
package com.baidu.wallet.personal.ui;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.api.WalletHost;
import com.baidu.wallet.base.widget.PullToRefreshListView;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.personal.PersonalActivity;
import com.baidu.wallet.personal.datamodel.TransRecord;
import com.baidu.wallet.personal.datamodel.TransRecordsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTransRecordsFragmentTest {
    private Application app;
    private WalletHost host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = new WalletHost();
        host.loggedIn = true;
        BaiduWallet.getInstance().initWallet(host, app);
    }

    private PersonalActivity openRecords() {
        BaiduWallet.getInstance().checkTransRecords(app, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
    }

    private static Fragment top(PersonalActivity activity) {
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        return pages.get(pages.size() - 1);
    }

    private static View view(View root, String name) {
        return root.findViewById(ResUtils.id(root.getContext(), name));
    }

    /**
     * total is the record count the answer reports across all pages, while rows is only this
     * answer's slice.
     */
    private static TransRecordsResponse page(int total, TransRecord... rows) {
        TransRecordsResponse rsp = new TransRecordsResponse();
        rsp.total_count = total;
        rsp.trans_info = rows;
        return rsp;
    }

    /**
     * Records share amount, name, pay link and order number, so only biz_type and state vary
     * between tests.
     */
    private static TransRecord record(int bizType, int state) {
        TransRecord r = new TransRecord();
        r.biz_type = bizType;
        r.state = state;
        r.goods_amount = "-12.50";
        r.goods_name = "Phone bill";
        r.pay_url = "order";
        r.order_no = "n1";
        return r;
    }

    /** The host app installs no wallet listener of its own; leave none behind. */
    @After
    public void tearDown() {
        BaiduWallet.getInstance().initWallet(null, RuntimeEnvironment.getApplication());
    }

    @Test
    public void recordsOpenedFromHostAppOfferReloadWhenNoServerAnswers() {
        PersonalActivity activity = openRecords();
        // No server answers the first request, so after the looper runs the page shows the load
        // error text and a reload button.
        ShadowLooper.idleMainLooper();
        View root = top(activity).getView();

        assertEquals(View.VISIBLE, view(root, "bd_wallet_empty_list").getVisibility());
        assertEquals(ResUtils.getString(app, "bd_wallet_load_error"),
                ((TextView) view(root, "bd_wallet_error_tip")).getText().toString());
        Button reload = (Button) view(root, "bd_wallet_do");
        assertEquals(View.VISIBLE, reload.getVisibility());
        assertEquals(ResUtils.getString(app, "bd_wallet_reload"), reload.getText().toString());
    }

    @Test
    public void pagesAppendAndALaterPageFailureKeepsThemWhileASessionErrorLogsOut() {
        PersonalActivity activity = openRecords();
        MyTransRecordsFragment page = (MyTransRecordsFragment) top(activity);
        View root = page.getView();

        // Two rows, then one row, of a total of 3. The adapter appends rather than replaces,
        // ending at 3 rows, and the page index reaches 2 after the two answers.
        page.handleResponse(1, page(3, record(5, 2), record(5, 2)), "");
        page.handleResponse(1, page(3, record(5, 2)), "");
        assertEquals(3, page.adapter.getCount());
        assertEquals(2, page.pageIndex);
        // A failure with code 1 once rows exist keeps them. An empty answer afterwards neither
        // clears the list nor shows the empty view.
        page.handleFailure(1, 1, "");
        page.handleResponse(1, page(3), "");
        assertEquals(3, page.adapter.getCount());
        assertEquals(View.GONE, view(root, "bd_wallet_empty_list").getVisibility());

        // Failure code 5003 is passed to the host's errors list, and the activity closes.
        page.handleFailure(1, 5003, "");
        assertEquals("[5003]", host.errors.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappedPendingBillOpensItsDetailWithPayAndAnUnpaidAnswerKeepsItOpen() {
        PersonalActivity activity = openRecords();
        MyTransRecordsFragment page = (MyTransRecordsFragment) top(activity);
        // One record of biz type 5 in state 1 fills the list.
        page.handleResponse(1, page(1, record(5, 1)), "");
        ListView list = ((PullToRefreshListView) view(page.getView(), "bd_wallet_pull_up_view"))
                .getRefreshableView();
        // ListView positions count header views, so the first record sits at getHeaderViewsCount
        // rather than 0.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // Fragment transactions run on the main looper, so the detail is on top only after it
        // idles.
        ShadowLooper.idleMainLooper();

        TransDetailFragment detail = (TransDetailFragment) top(activity);
        View pay = view(detail.getView(), "bd_wallet_pay");
        assertEquals(View.VISIBLE, pay.getVisibility());
        // For this record only pay is offered; the close button stays hidden.
        assertEquals(View.GONE, view(detail.getView(), "bd_wallet_close_trans").getVisibility());

        // After pay is tapped and the looper idles, the activity is still open and the detail is
        // still the top fragment.
        pay.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertTrue(top(activity) instanceof TransDetailFragment);
    }
}
