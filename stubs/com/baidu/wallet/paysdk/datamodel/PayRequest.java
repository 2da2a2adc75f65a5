// Stand-in for the pay SDK's pending pay request (com.baidu.wallet.paysdk.datamodel): not the SDK. It keeps
// the order, the discount calculation and the resulting price split; amounts are in fen.
package com.baidu.wallet.paysdk.datamodel;

import android.content.Context;

import com.baidu.wallet.base.datamodel.PayData;

import java.io.Serializable;

public class PayRequest implements Serializable {
    public static final int CARD_NOT_SELECTED = -1;

    public String mSpNO = "";
    public String mOrderNo = "";
    public String mGoodName = "";
    private String payFrom = "";
    /** The order total, in fen. */
    public String mGoodsPrice = "0";
    private CalcPaymentResponse calcPayment;
    private PayPrice payPrice;

    public static class PayPrice implements Serializable {
        public String easyPrice = "0";
        public String balancePayAmount = "0";
        public String creditPayAmount = "0";
    }

    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    public String getPayFrom() {
        return payFrom;
    }

    public String getRequestId() {
        return "key_pay_request";
    }

    public CalcPaymentResponse getCalcPayment() {
        return calcPayment;
    }

    public void setCalcPayment(CalcPaymentResponse calcPayment) {
        this.calcPayment = calcPayment;
    }

    public void restoreCalcResponse(CalcPaymentResponse calcPayment) {
        this.calcPayment = calcPayment;
    }

    public PayPrice getPayPrice() {
        return payPrice;
    }

    public void savePayPrice(PayPrice payPrice) {
        this.payPrice = payPrice;
    }

    public boolean hasDiscountOrCoupon() {
        return calcPayment != null && ((calcPayment.activity_list != null && calcPayment.activity_list.length > 0)
                || (calcPayment.coupon_list != null && calcPayment.coupon_list.length > 0));
    }

    /** What is left to pay after the chosen discounts: the calculation's amount, else the order total. */
    public String getNeedToPayAmount() {
        if (calcPayment != null && calcPayment.easypay_amount != null) {
            return calcPayment.easypay_amount;
        }
        return mGoodsPrice;
    }

    /** The price split for a calculation: all of it on the card, none from balance or credit. */
    public PayPrice getRemoutePayPrice(Context context, CalcPaymentResponse calc, int cardIndex) {
        PayPrice price = new PayPrice();
        price.easyPrice = calc != null && calc.easypay_amount != null ? calc.easypay_amount : mGoodsPrice;
        return price;
    }
}
