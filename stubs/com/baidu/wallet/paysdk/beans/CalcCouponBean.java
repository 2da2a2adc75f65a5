// Stand-in for the wallet SDK's coupon price request, bean 16 (com.baidu.wallet.paysdk.beans): not the SDK.
package com.baidu.wallet.paysdk.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class CalcCouponBean extends BaseBean {
    public CalcCouponBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return 16;
    }
}
