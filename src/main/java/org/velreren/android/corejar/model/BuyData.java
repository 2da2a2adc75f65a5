package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * One way to buy a video (single purchase or membership) offered on the album page.
 */
public class BuyData implements Serializable {

    public String code;
    public String name;
    public int originPrice;
    public String payUrl;
    public String period;
    public String periodUnit;
    public String pid;
    public int price;
    public String serviceCode;
    public int type;

}
