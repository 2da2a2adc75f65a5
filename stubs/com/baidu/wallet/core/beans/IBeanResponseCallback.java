// Stand-in for the wallet SDK's request ("bean") result callback (com.baidu.wallet.core.beans): not the SDK.
package com.baidu.wallet.core.beans;

public interface IBeanResponseCallback {
    void onBeanExecSuccess(int beanId, Object result, String msg);

    void onBeanExecFailure(int beanId, int errorCode, String msg);
}
