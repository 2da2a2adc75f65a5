// Stand-in for the wallet SDK's transaction record (com.baidu.wallet.personal.datamodel): not the SDK; the
// fields the record pages show. Amounts are signed yuan text such as "+12.50".
package com.baidu.wallet.personal.datamodel;

import java.io.Serializable;

public class TransRecord implements Serializable {
    public int biz_type;
    public int state;
    public String state_name;
    public String order_no;
    public String trans_di;
    public String trans_type_name;
    public String sp_name;
    public String sp_url;
    public String goods_name;
    public String goods_desc;
    public String goods_url;
    public String goods_amount;
    public String fee_amount;
    public String save_amount;
    public String pay_url;
    public String pay_info;
    public String create_time;
    public String mCreateTime;
    public String expected_time;
    public String service_tel;
    public String remark_k;
    public String remark_v;
    public String received_flag;
    public String payee_recv_type;
    public String recv_card_num;
    public String recv_name;
    public String recv_mobile;
    public String recv_bank_name;
    public String mobile_number;
    public String off_msg;
}
