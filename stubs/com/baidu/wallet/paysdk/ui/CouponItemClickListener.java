// Stand-in for the pay SDK's coupon row tap (com.baidu.wallet.paysdk.ui): not the SDK. A row that cannot be
// picked shows why; any other asks for the price with its choice flipped.
package com.baidu.wallet.paysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;

class CouponItemClickListener implements View.OnClickListener {
    private final DiscountBaseActivity activity;

    CouponItemClickListener(DiscountBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof DiscountBaseActivity.DiscountViewTag)) {
            return;
        }
        DiscountBaseActivity.DiscountViewTag viewTag = (DiscountBaseActivity.DiscountViewTag) tag;
        if (!viewTag.isEnable) {
            if (!TextUtils.isEmpty(viewTag.disbaleTips)) {
                GlobalUtils.toast(activity, viewTag.disbaleTips);
            }
            return;
        }
        activity.doCalcPayAmount(viewTag);
    }
}
