package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * The SMS subscription of a pay-by-phone order (payType 70), as the doPay reply gives it.
 */
public class SubscriptionInfo implements Serializable {
    public String subNum;
    public String orderCode;
    public String type;
    public String companyName;
    public String url;
    public String unsubCode;
    public String price;
    public String subCode;
    public String pname;
    public String unsubNum;
    public String payType;
    public String originPrice;
    public String mobile;
}
