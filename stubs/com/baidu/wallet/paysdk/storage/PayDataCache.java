// Stand-in for the pay SDK's in-memory pay state (com.baidu.wallet.paysdk.storage): not the SDK.
package com.baidu.wallet.paysdk.storage;

import com.baidu.wallet.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.wallet.paysdk.datamodel.LBSDirectPayResponse;

public final class PayDataCache {
    private static final PayDataCache INSTANCE = new PayDataCache();

    private boolean remotePay;
    private boolean ppHome;
    private String cashBackDesc;
    private DirectPayContentResponse payResponse;
    private LBSDirectPayResponse lbsDirectPayResponse;

    private PayDataCache() {
    }

    public static PayDataCache getInstance() {
        return INSTANCE;
    }

    public boolean isRemotePay() {
        return remotePay;
    }

    public void setIsRemotePay(boolean remotePay) {
        this.remotePay = remotePay;
    }

    public void setLBSDirectPayResponse(LBSDirectPayResponse response) {
        this.lbsDirectPayResponse = response;
    }

    public LBSDirectPayResponse getLBSDirectPayResponse() {
        return lbsDirectPayResponse;
    }

    public DirectPayContentResponse getPayResponse() {
        return payResponse;
    }

    public void setPayResponse(DirectPayContentResponse payResponse) {
        this.payResponse = payResponse;
    }

    public void setCashBackDesc(String desc) {
        this.cashBackDesc = desc;
    }

    public String getCashBackDesc() {
        return cashBackDesc;
    }

    /** Marks the stored user as having a pay password once one was set. */
    public void setHasPwd() {
        if (payResponse != null && payResponse.user != null) {
            payResponse.user.has_mobile_pwd = "1";
        }
    }

    public void setmPpHome(boolean ppHome) {
        this.ppHome = ppHome;
    }

    public boolean ismPpHome() {
        return ppHome;
    }
}
