// Stand-in for the wallet SDK's receive-a-transfer flow types (com.baidu.wallet.personal.receive): not the SDK.
package com.baidu.wallet.personal.receive;

public class TransferReceive {
    public interface ReceiveListener {
        void onReceiveSuccess();

        void onReceiveFail(int errorCode, String msg);
    }
}
