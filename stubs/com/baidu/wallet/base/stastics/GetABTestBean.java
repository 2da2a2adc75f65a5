// Stand-in for the wallet SDK's A/B experiment request (com.baidu.wallet.base.stastics): not the SDK; like
// every request here it reaches no server.
package com.baidu.wallet.base.stastics;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class GetABTestBean extends BaseBean {
    public static final int BEAN_ID = 528;

    public GetABTestBean(Context context) {
        super(context);
    }

    @Override
    public int getBeanId() {
        return BEAN_ID;
    }
}
