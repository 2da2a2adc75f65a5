/*
 * Opens the transaction detail page straight inside PersonalActivity. The fragment class is named
 * in EXTRA_FRAGMENT and the record is passed under extra_trans_record. Tests check which action
 * buttons a record's biz_type and state leave visible, and how a close confirmation changes the
 * result text and buttons.
 */
package com.baidu.wallet.personal.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.personal.PersonalActivity;
import com.baidu.wallet.personal.datamodel.TransRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TransDetailFragmentTest {

    /** The detail page of one record, as the record list opens it. */
    private static TransDetailFragment openDetail(TransRecord record) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class);
        intent.putExtra(PersonalActivity.EXTRA_FRAGMENT, TransDetailFragment.class.getName());
        // The record travels as an intent extra, and the page reads it back when it is created.
        intent.putExtra("extra_trans_record", record);
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // The last fragment is the detail page the intent asked for.
        return (TransDetailFragment) pages.get(pages.size() - 1);
    }

    private static View view(TransDetailFragment page, String name) {
        return page.getView().findViewById(ResUtils.id(page.getView().getContext(), name));
    }

    private static String text(TransDetailFragment page, String name) {
        return ((TextView) view(page, name)).getText().toString();
    }

    /**
     * A transfer record: receiver name, bank name and card number feed the result tip, while
     * state_name and amount are fixed.
     */
    private static TransRecord transfer(int bizType, int state) {
        TransRecord r = new TransRecord();
        r.biz_type = bizType;
        r.state = state;
        r.state_name = "Waiting";
        r.goods_amount = "+12.50";
        r.recv_name = "Li Lei";
        r.recv_bank_name = "Test Bank";
        r.recv_card_num = "6222020200112233445";
        r.order_no = "n1";
        return r;
    }

    @Test
    public void pendingTransferOffersPayAndCloseAndAClosedOneOffersNothing() {
        TransDetailFragment page = openDetail(transfer(9, 1));
        // The tip joins the receiver name, the bank name and the last eight digits of the 19-digit
        // card number.
        assertEquals("To Li Lei Test Bank 12233445", text(page, "bd_wallet_result_tip"));
        assertEquals(View.VISIBLE, view(page, "bd_wallet_pay").getVisibility());
        // Biz type 9 in state 1 shows both pay and close.
        assertEquals(View.VISIBLE, view(page, "bd_wallet_close_trans").getVisibility());

        // The server confirms the close.
        page.handleResponse(2, null, "");
        // After the close answer the result becomes the cancelled string and both buttons hide, so
        // the closed record offers no action.
        assertEquals(ResUtils.getString(page.getView().getContext(), "bd_wallet_trans_cancel"),
                text(page, "bd_wallet_result"));
        assertEquals(View.GONE, view(page, "bd_wallet_pay").getVisibility());
        assertEquals(View.GONE, view(page, "bd_wallet_close_trans").getVisibility());
    }

    @Test
    public void transferWaitingToBeReceivedOffersOnlyReceive() {
        // Biz type 11 in state 9 reuses the pay button with the receive label and keeps close
        // hidden.
        TransDetailFragment page = openDetail(transfer(11, 9));
        assertEquals(View.VISIBLE, view(page, "bd_wallet_pay").getVisibility());
        assertEquals(ResUtils.getString(page.getView().getContext(), "wallet_transfer_sure_receive"),
                text(page, "bd_wallet_pay"));
        assertEquals(View.GONE, view(page, "bd_wallet_close_trans").getVisibility());
    }
}
