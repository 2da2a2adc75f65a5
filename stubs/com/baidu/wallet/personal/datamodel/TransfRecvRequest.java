// Stand-in for the wallet SDK's receive-a-transfer request (com.baidu.wallet.personal.datamodel): not the SDK.
package com.baidu.wallet.personal.datamodel;

import java.io.Serializable;

public class TransfRecvRequest implements Serializable {
    public String recvAmount;
    public String idt;
    public String recv_card_num;
    public String phone;
    public String sms_code;
    public boolean isGatheringSuccess;
}
