package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeforePayResult implements Serializable {

    public String code;
    public String displayType;
    public String order;
    public String orderInfo;
    public List<Object> payItems;
    public List<Object> payTypes;
    public String product;
    public String reason;
    public String respCode;
    public String serviceCode;
    public String shippingProduct;
    public String ticketOrder;
    public String type;

}
