// Stand-in for the wallet SDK's plugin page with server requests (com.baidu.wallet.core.plugins.pluginfake):
// not the SDK. Request results arrive as handleResponse / handleFailure; a failure the page does not
// handle shows the standard network message.
package com.baidu.wallet.core.plugins.pluginfake;

import android.text.TextUtils;

import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

public class PluginBeanActivity extends PluginFakeActivity implements IBeanResponseCallback {

    protected String getTag() {
        return getClass().getSimpleName();
    }

    public void handleResponse(int beanId, Object response, String msg) {
    }

    public void handleFailure(int beanId, int errorCode, String msg) {
        GlobalUtils.safeDismissDialog(mAct, 0);
        GlobalUtils.safeDismissDialog(mAct, -1);
        GlobalUtils.safeDismissDialog(mAct, -2);
        if (errorCode == -2 || errorCode == -3 || errorCode == -4 || errorCode == -8) {
            GlobalUtils.toast(mAct, ResUtils.getString(mAct, "ebpay_no_network"));
        } else if (!TextUtils.isEmpty(msg)) {
            GlobalUtils.toast(mAct, msg);
        }
    }

    @Override
    public void onBeanExecSuccess(int beanId, Object result, String msg) {
        handleResponse(beanId, result, msg);
    }

    @Override
    public void onBeanExecFailure(int beanId, int errorCode, String msg) {
        handleFailure(beanId, errorCode, msg);
    }

    @Override
    public void onDestroy() {
        BeanManager.getInstance().removeAllBeans(getTag());
        super.onDestroy();
    }
}
