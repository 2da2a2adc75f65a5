// Stand-in for the wallet SDK's cash-back page answer (com.baidu.wallet.balance.datamodel): not the SDK.
package com.baidu.wallet.balance.datamodel;

import java.io.Serializable;

public class CashBackAccumulateInfoResponse implements Serializable {
    public String total_amount;
    public int total_count;
    public CashBackItem[] detail;

    /** One cash-back row; behav 1 is money out, 2 money in. */
    public static class CashBackItem implements Serializable {
        public String remark;
        public String date;
        public String amount;
        public int behav;
        public String type_name;
        public String banner_url;
    }
}
