/*
 * Has public fields only. Most flags, such as autoRenew, autoRenewFlag and defaultFlag, are
 * strings. price and sort are ints that default to 0.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * One pay method offered for an order.
 */
public class PayItem implements Serializable {

    public String autoRenew;
    /**
     * The one boolean among the auto-renew fields. It starts false, and nothing here derives it
     * from the string flags around it.
     */
    public boolean autoRenewChecked;
    public String autoRenewDefault;
    public String autoRenewDefaultFlag;
    public String autoRenewFlag;
    public String autoRenewText;
    public String autoRenewTip;
    public String channel;
    public String code;
    public String defaultFlag;
    public String defaultSelected;
    public String desc;
    public String description;
    public String detail;
    public String group;
    public String memo;
    public String name;
    public String ownerIndexId;
    public String payAutoRenew;
    public String payType;
    public int price;
    public String promotion;
    public String recommend;
    public int sort;
    public String supportAutoRenew;

}
