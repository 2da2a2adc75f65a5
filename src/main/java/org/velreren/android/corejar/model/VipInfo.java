package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * A user's VIP membership as the passport and VIP servers report it. code "A00000" means the
 * reply is valid; status "1" an active membership; type "1" gold, "3" silver, "4" the
 * product-type membership.
 */
public class VipInfo implements Serializable {

    public String code;
    public String msg;
    public String type;
    public String vType;
    public String level;
    /** VIP grade as the statistics send it ("hu"). */
    public String g;
    public String status;
    public String state;
    public String valid;
    public String name;
    public String source;
    public String sourceCode;
    public String productType;
    public String payType;
    public String autoRenew;
    public String channel;
    public String pid;
    public String serviceCode;
    public String deadline;
    /** Days left. */
    public String surplus;
    public String extra;
    public String vipCode;
    public String vipType;
    /** The stored VIP field of the user table, in two parts. */
    public String pwdFirstPart;
    public String pwdSecondPart;
}
