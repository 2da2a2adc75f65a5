// Stand-in for the wallet SDK's coupon price request, bean 16 (com.baidu.wallet.paysdk.beans): not the SDK.
package com.baidu.wallet.paysdk.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class CalcCouponBean extends BaseBean {
    private int type;
    private int index;
    private String select;

    public CalcCouponBean(Context context) {
        super(context);
    }

    /** Which list (1 activity, 2 coupon), which row, and "1" to select it or "0" to drop it. */
    public void setCalcParams(int type, int index, String select) {
        this.type = type;
        this.index = index;
        this.select = select;
    }

    @Override
    public int getBeanId() {
        return 16;
    }
}
