package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One VIP plan of an order (e.g. one month, one year) with the pay methods it can be paid with.
 */
public class PayPlan implements Serializable {
    /** Price in fen. */
    public int price;
    /** How many units (months) the plan buys. */
    public int amount;
    public String unit = "";
    public String title = "";
    public String defaultFlag = "";
    public String tagFlag = "";
    public String payAutoRenew = "";
    public String couponKey = "";
    public int planType;
    public int planIndex;
    /** Whether the folded pay methods are shown; only the screen sets it. */
    public boolean expanded = false;
    public ArrayList<PayItem> payItems;
}
