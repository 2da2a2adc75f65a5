/*
 * Checks the discount list page of a pay in progress. setUp stores a pay answer in PayDataCache
 * and a PayRequest in BeanRequestCache under key_pay_request, and the page finds the request there
 * when built. Each test feeds a recalculated CalcPaymentResponse through handleResponse. It then
 * checks the shown price and what the shared request holds after confirm or back. The request and
 * the original calculation are kept as fields, so assertions can compare against the exact objects
 * stored before the page opened.
 */
package com.baidu.wallet.paysdk.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wallet.base.datamodel.PayData.BaseDiscount;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.paysdk.datamodel.CalcPaymentResponse;
import com.baidu.wallet.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.wallet.paysdk.datamodel.PayRequest;
import com.baidu.wallet.paysdk.storage.PayDataCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DiscountListActivityTest {
    private PayRequest request;
    private CalcPaymentResponse original;

    /**
     * The state text is filled only when enable is not "1"; the page shows it in a toast when such
     * a row is tapped.
     */
    private static BaseDiscount discount(String desc, String fen, String enable) {
        BaseDiscount d = new BaseDiscount();
        d.description = desc;
        d.discount_amount = fen;
        d.enable = enable;
        d.select_state_desc = "1".equals(enable) ? "" : "Not for this order";
        return d;
    }

    /**
     * Each calculation carries one enabled 200-fen coupon and one disabled 100-fen promotion. Only
     * easypay_amount and the coupon's selection differ between the starting state and the server's
     * recalculation.
     */
    private static CalcPaymentResponse calc(String easypayFen, boolean couponSelected) {
        CalcPaymentResponse rsp = new CalcPaymentResponse();
        rsp.coupon_list = new BaseDiscount[] {discount("Coupon", "200", "1")};
        rsp.coupon_list[0].setSelected(couponSelected);
        rsp.activity_list = new BaseDiscount[] {discount("Promotion", "100", "0")};
        rsp.easypay_amount = easypayFen;
        return rsp;
    }

    /** A pay in progress: the pay answer and the pending request that the pay flow keeps. */
    @Before
    public void setUp() {
        PayDataCache.getInstance().setPayResponse(new DirectPayContentResponse());
        request = new PayRequest();
        // Goods price and easypay amount are both 1000 fen, so the page starts at 10.00元 to pay.
        request.mGoodsPrice = "1000";
        original = calc("1000", false);
        request.setCalcPayment(original);
        // The pay price is derived from the original calculation with no card chosen and saved on
        // the request; confirm later overwrites it.
        request.savePayPrice(request.getRemoutePayPrice(null, original, PayRequest.CARD_NOT_SELECTED));
        BeanRequestCache.getInstance().addBeanRequestToCache("key_pay_request", request);
    }

    private static String needToPay(DiscountListActivity activity) {
        return ((TextView) activity.findViewById(ResUtils.id(activity, "ebpay_need_pay_txt"))).getText().toString();
    }

    @Test
    public void couponsOfAPayListTheirRowsAndAChosenCouponLowersThePriceWhenConfirmed() {
        DiscountListActivity activity = Robolectric.buildActivity(DiscountListActivity.class).setup().get();
        LinearLayout rows = (LinearLayout) activity.findViewById(ResUtils.id(activity,
                "ebpay_coupon_container_layout"));
        // Coupon row, divider, promotion row, divider.
        assertEquals(4, rows.getChildCount());
        // 200 fen of discount appears as -2.00元 in the coupon row's amount view.
        assertEquals("-2.00元", ((TextView) rows.getChildAt(0).findViewById(ResUtils.id(activity,
                "dicount_amount"))).getText().toString());
        assertEquals("To pay: 10.00元", needToPay(activity));

        // The server's new price for the chosen coupon.
        activity.handleResponse(16, calc("800", true), "");
        // easypay_amount 800 updates the label to 8.00元 at once, before confirm.
        assertEquals("To pay: 8.00元", needToPay(activity));
        activity.findViewById(ResUtils.id(activity, "ebpay_confirm")).performClick();
        // Confirm copies the recalculated price into the shared request and then closes the page.
        assertEquals("800", request.getPayPrice().easyPrice);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPutsTheOriginalCalculationBackAndADisabledRowSaysWhy() {
        DiscountListActivity activity = Robolectric.buildActivity(DiscountListActivity.class).setup().get();
        LinearLayout rows = (LinearLayout) activity.findViewById(ResUtils.id(activity,
                "ebpay_coupon_container_layout"));
        // Child 2 is the promotion row, after the coupon row and its divider; it is disabled, so
        // the tap shows its reason.
        rows.getChildAt(2).performClick();
        assertEquals("Not for this order", ShadowToast.getTextOfLatestToast());

        activity.handleResponse(16, calc("800", true), "");
        // Back after a recalculation puts the exact calculation object from setUp back on the
        // request, as assertSame checks.
        activity.onBackPressed();
        assertSame(original, request.getCalcPayment());
    }
}
