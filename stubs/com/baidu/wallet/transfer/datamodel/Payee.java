// Stand-in for the wallet SDK's transfer payee (com.baidu.wallet.transfer.datamodel): not the SDK. recv_type
// "1" is a bank card.
package com.baidu.wallet.transfer.datamodel;

import java.io.Serializable;

public class Payee implements Serializable {
    public String recv_type;
    public String recv_name;
    public String recv_card_num;
    public String recv_bank_name;
    public String recv_bank_code;
    public String bank_code_url;
    public String id_tpl;
}
