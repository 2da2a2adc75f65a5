// Stand-in for the wallet SDK's pay-code request (com.baidu.wallet.scancode.beans): not the SDK. It answers
// under the id given with its parameters (53250, 53254 or 53256).
package com.baidu.wallet.scancode.beans;

import android.content.Context;

import com.baidu.wallet.core.beans.BaseBean;

public class GetPayTypeInfoBean extends BaseBean {
    private int beanId = 53250;
    private String payType;
    private String cardNo;
    private String payCode;

    public GetPayTypeInfoBean(Context context) {
        super(context);
    }

    public void setBeanParams(String payType, String cardNo, String payCode, int beanId) {
        this.payType = payType;
        this.cardNo = cardNo;
        this.payCode = payCode;
        this.beanId = beanId;
    }

    @Override
    public int getBeanId() {
        return beanId;
    }
}
