// Stand-in for the pay SDK's discount list layout listener (com.baidu.wallet.paysdk.ui): not the SDK. The line
// over the confirm button shows only while the list is taller than its scroll view.
package com.baidu.wallet.paysdk.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.baidu.wallet.core.utils.ResUtils;

class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final DiscountListActivity activity;

    ScrollLayoutListener(DiscountListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        View child = activity.findViewById(ResUtils.id(activity, "ebpay_scrollview_root_child"));
        if (child == null || !(child.getParent() instanceof View) || activity.mConfirmLayoutDivideLine == null) {
            return;
        }
        View scroll = (View) child.getParent();
        activity.mConfirmLayoutDivideLine.setVisibility(child.getHeight() > scroll.getHeight() ? View.VISIBLE : View.GONE);
    }
}
