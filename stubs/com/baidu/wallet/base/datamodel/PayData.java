// Stand-in for the pay SDK's pay data holders (com.baidu.wallet.base.datamodel): not the SDK.
package com.baidu.wallet.base.datamodel;

import java.io.Serializable;

public class PayData implements Serializable {
    /** One discount or coupon offered for an order; amounts are in fen. */
    public static class BaseDiscount implements Serializable {
        public String icon_url;
        public String description;
        public String discount_amount;
        public String select_state_desc;
        public String enable = "1";
        public String selected = "0";

        public boolean getEnable() {
            return "1".equals(enable);
        }

        public boolean getSelected() {
            return "1".equals(selected);
        }

        public void setSelected(boolean isSelected) {
            selected = isSelected ? "1" : "0";
        }
    }
}
