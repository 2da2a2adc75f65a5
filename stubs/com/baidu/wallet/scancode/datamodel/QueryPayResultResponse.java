// Stand-in for the wallet SDK's pay-code result answer, beans 53252/53257 (com.baidu.wallet.scancode.datamodel):
// not the SDK.
package com.baidu.wallet.scancode.datamodel;

import java.io.Serializable;

public class QueryPayResultResponse implements Serializable {
    public int trans_status;
    public String trans_err_msg;
    public ScanCodeTransInfo trans_info;
    public PayResult pay_result;

    public static class PayResult implements Serializable {
        public String coupon_msg;
        public String coupon_find_prompt;
        public String cash_amount;
        public String total_amount;
        public String discount_amount;
        public String pay_detail_info;
        public String paytype_info;
    }

    public boolean checkResponseValidity() {
        return true;
    }
}
