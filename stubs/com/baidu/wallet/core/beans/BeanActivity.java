// Stand-in for the wallet SDK's activity with server requests (com.baidu.wallet.core.beans): not the SDK.
// Request results arrive as handleResponse / handleFailure; a failure the screen does not handle shows
// the standard network message.
package com.baidu.wallet.core.beans;

import android.text.TextUtils;
import android.view.View;

import com.baidu.wallet.base.widget.BdActionBar;
import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

public class BeanActivity extends BaseActivity implements IBeanResponseCallback {

    public void handleResponse(int beanId, Object response, String msg) {
    }

    public void handleFailure(int beanId, int errorCode, String msg) {
        GlobalUtils.safeDismissDialog(this, 0);
        GlobalUtils.safeDismissDialog(this, -1);
        if (errorCode == -2 || errorCode == -3 || errorCode == -4 || errorCode == -8) {
            GlobalUtils.toast(this, ResUtils.getString(this, "ebpay_no_network"));
        } else if (!TextUtils.isEmpty(msg)) {
            GlobalUtils.toast(this, msg);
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

    /** Sets up the title bar ("bdactionbar"): the title by string name; back goes back. */
    protected void initActionBar(String titleName) {
        View bar = findViewById(ResUtils.id(this, "bdactionbar"));
        if (bar instanceof BdActionBar) {
            ((BdActionBar) bar).setTitle(ResUtils.string(this, titleName));
            ((BdActionBar) bar).setLeftZoneOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        BeanManager.getInstance().removeAllBeans(getClass().getSimpleName());
        super.onDestroy();
    }
}
