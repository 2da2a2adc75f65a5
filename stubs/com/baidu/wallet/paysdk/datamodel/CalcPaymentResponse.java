// Stand-in for the pay SDK's price-with-discounts answer, bean 16 (com.baidu.wallet.paysdk.datamodel): not the SDK.
package com.baidu.wallet.paysdk.datamodel;

import com.baidu.wallet.base.datamodel.PayData;

import java.io.Serializable;

public class CalcPaymentResponse implements Serializable {
    public PayData.BaseDiscount[] activity_list;
    public PayData.BaseDiscount[] coupon_list;
    public String cashback_desc;
    /** The amount still to pay, in fen. */
    public String easypay_amount;
}
