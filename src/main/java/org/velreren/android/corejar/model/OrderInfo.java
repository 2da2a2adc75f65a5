package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The VIP order as the pay service's order-info reply gives it: the order, its plans and the
 * region (payTypeCode) it is sold in.
 */
public class OrderInfo implements Serializable {
    public String respCode = "";
    public String reason = "";
    public String code = "";
    public String message = "";
    public String orderId = "";
    public String serviceCode = "";
    public String pid = "";
    public String payTypeCode = "";
    public String hideAutoRenew = "";
    public ArrayList<PayPlan> plans;
}
