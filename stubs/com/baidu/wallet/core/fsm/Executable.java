// Stand-in for the wallet SDK's state machine action (com.baidu.wallet.core.fsm): not the SDK.
package com.baidu.wallet.core.fsm;

public interface Executable {
    void execute();
}
