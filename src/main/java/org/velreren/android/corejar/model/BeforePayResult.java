package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The pay service's reply before paying: the order, the product and the pay methods offered.
 */
public class BeforePayResult implements Serializable {

    /** What is bought, as the order summary shows it. */
    public static class OrderInfo implements Serializable {
        public String serviceName;
        public String amount;
        public String price;
        public String fc;
        public String remark;
    }

    public String code;
    public String displayType;
    public TicketOrder order;
    public OrderInfo orderInfo;
    public ArrayList<PayItem> payItems;
    public ArrayList<PayItem> payTypes;
    public Product product;
    public String reason;
    public String respCode;
    public String serviceCode;
    public Object shippingProduct;
    public TicketOrder ticketOrder;
    public String type;

}
