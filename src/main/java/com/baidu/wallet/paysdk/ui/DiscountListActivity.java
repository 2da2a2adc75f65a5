/*
 * Shows the discount list as its own screen on top of the shared setup in DiscountBaseActivity.
 * onCreate inflates the layout, wires the views and builds the rows and the amount still to pay.
 * When the coupon calculation (id 16) succeeds, the new calc response is stored in the request,
 * its cashback text goes to PayDataCache, the price is recomputed as if no card were selected, and
 * both views are rebuilt. Confirming saves that price to the request, passes it to PayController
 * and closes the screen, while pressing back first puts the original calc response back into the
 * request.
 */
package com.baidu.wallet.paysdk.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wallet.base.controllers.PayController;
import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.paysdk.datamodel.CalcPaymentResponse;
import com.baidu.wallet.paysdk.datamodel.PayRequest;
import com.baidu.wallet.paysdk.storage.PayDataCache;

/**
 * 优惠列表
 */
public class DiscountListActivity extends DiscountBaseActivity implements View.OnClickListener {

    /**
     * Hides the pay-type section of the layout and binds the fields that the base class methods
     * use, so it must run before initCouponDiscount and initNeedToPayText.
     */
    private void initViews () {
        findViewById(ResUtils.id(mContext, "ebpay_paytype_layout")).setVisibility(View.GONE);
            mCouponDiscountLayout = findViewById(ResUtils.id(mContext, "ebpay_coupon_discount_layout"));
            mCouponContainer = (LinearLayout) findViewById(ResUtils
                    .id(mContext, "ebpay_coupon_container_layout"));
            mNeedPayTxv = (TextView) findViewById(ResUtils.id(mContext, "ebpay_need_pay_txt"));
            mConfirmBtn = (Button) findViewById(ResUtils.id(mContext, "ebpay_confirm"));
            mConfirmBtn.setText(ResUtils.getString(mContext, "ebpay_selectpayway_submit"));
            mConfirmBtn.setOnClickListener(this);
            mConfirmLayoutDivideLine = findViewById(ResUtils.id(mContext, "ebpay_confirm_layout_divideline"));
    }
    
    /**
     * Attaches a ScrollLayoutListener to the global layout events of the scroll view's root child;
     * it is called from onResume.
     */
    private void registerLayoutListener() {
        View rootChild = findViewById(ResUtils.id(this, "ebpay_scrollview_root_child"));
        OnGlobalLayoutListener layoutListener = new ScrollLayoutListener(this);
        ViewTreeObserver observer = rootChild.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(layoutListener);
    }
    
    @Override
    public void handleFailure(int suggestResId, int errorCode, String errorMsg) {
        super.handleFailure(suggestResId, errorCode, errorMsg);
    }
    
    /**
     * If the response is not a CalcPaymentResponse, null is stored in the request and mPayPrice is
     * left as it was. initCouponDiscount then hides the discount section because the calc response
     * is null.
     */
    @Override
    public void handleResponse(int suggestResId, Object rsObj, String msg) {
        GlobalUtils.safeDismissDialog(this, 0);
        if (suggestResId == 16) {
            PayStatisticsUtil.onEventEnd(getActivity(), "@calcuCoupon", "",
                    "0");
            CalcPaymentResponse calcRsp = null;
            if(rsObj instanceof CalcPaymentResponse){
                calcRsp = (CalcPaymentResponse) rsObj;
            }
            if(calcRsp != null){
                PayDataCache.getInstance().setCashBackDesc(calcRsp.cashback_desc);
            }
            mPayRequest.setCalcPayment(calcRsp);
            if(calcRsp != null){
                mPayPrice = mPayRequest.getRemoutePayPrice(mContext, calcRsp, PayRequest.CARD_NOT_SELECTED);
            }
            initCouponDiscount();
            initNeedToPayText();
        }
        
    }
    
    /**
     * Puts the calc response captured at first creation back into the request, so selections
     * changed on this screen are not kept unless confirmed.
     */
    @Override
    public void onBackPressed() {
        mPayRequest.restoreCalcResponse(mOriginalCalcResponse);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if(v == mConfirmBtn){
            // The price is saved into the request before the controller is notified, and the
            // screen then finishes.
            mPayRequest.savePayPrice(mPayPrice);
            PayController.getInstance().onDiscountConfirmed(mPayPrice);
            finishWithoutAnim();
        }
    }

    /**
     * Relies on the base onCreate having set mContext and mPayRequest, and on initViews binding
     * the views before the list and amount text are built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.layout(mContext,
                "ebpay_select_pay_way_activity"));
        initActionBar("ebpay_discount_list_titlebar");
        initViews();
        initCouponDiscount();
        initNeedToPayText();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Ends the page statistics started in onResume, so the two calls pair up around each
        // visible period.
        PayStatisticsUtil.onPageEnd(this, "DiscountListActivity");
    }
    
    @Override
    public void onResume() {
        super.onResume();
        registerLayoutListener();
        PayStatisticsUtil.onPageStart(this, "DiscountListActivity");
    }

}
