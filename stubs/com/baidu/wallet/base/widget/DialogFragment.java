// Stand-in for the wallet SDK's page fragment (com.baidu.wallet.base.widget): not the SDK. A support-library
// Fragment inside a wallet activity (mAct) that gets its own request results (handleResponse /
// handleFailure, on the main thread), the host's back key and dialogs, and a network-settings prompt
// (dialog 3851).
package com.baidu.wallet.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.core.eventbus.EventBus;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

public class DialogFragment extends Fragment implements IBeanResponseCallback {
    public static final int DIALOG_NETWORK_SETTINGS = 3851;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public BaseActivity mAct;
    private DialogFragment resultTarget;
    private int resultRequestCode;
    private Bundle result;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mAct = (BaseActivity) activity;
    }

    public void handleResponse(int beanId, Object response, String msg) {
    }

    public void handleFailure(int beanId, int errorCode, String msg) {
        GlobalUtils.safeDismissDialog(mAct, 0);
        GlobalUtils.safeDismissDialog(mAct, -1);
        if (errorCode == -2 || errorCode == -3 || errorCode == -4 || errorCode == -8) {
            GlobalUtils.safeShowDialog(mAct, DIALOG_NETWORK_SETTINGS, "");
        } else if (!TextUtils.isEmpty(msg)) {
            GlobalUtils.toast(mAct, msg);
        }
    }

    @Override
    public void onBeanExecSuccess(int beanId, Object result, String msg) {
        MAIN.post(new ResponseCallbackTask(this, beanId, result, msg));
    }

    @Override
    public void onBeanExecFailure(int beanId, int errorCode, String msg) {
        MAIN.post(new FailureCallbackTask(this, beanId, errorCode, msg));
    }

    /** True when the page handled the back key itself. */
    public boolean onBackPressed() {
        return false;
    }

    public Dialog onCreateDialog(int id) {
        if (id == DIALOG_NETWORK_SETTINGS && mAct != null) {
            PromptDialog dialog = new PromptDialog(mAct);
            dialog.setOnCancelListener(new CancelRequestListener(this));
            return dialog;
        }
        return null;
    }

    public void onPrepareDialog(int id, Dialog dialog) {
        if (id == DIALOG_NETWORK_SETTINGS && dialog instanceof PromptDialog) {
            PromptDialog prompt = (PromptDialog) dialog;
            prompt.setMessage(ResUtils.getString(mAct, "ebpay_no_network"));
            prompt.setNegativeBtn(ResUtils.string(mAct, "ebpay_cancel"), new DismissDialogClickListener(this));
            prompt.setPositiveBtn(ResUtils.string(mAct, "ebpay_setting"), new OpenSettingsClickListener(this));
        }
    }

    /** A result the host passes on from another screen. */
    public void onReceiveResult(int requestCode, Bundle result) {
    }

    /** An event of the wallet event bus this page registered for. */
    public void onModuleEvent(EventBus.Event event) {
    }

    public void setActivity(BaseActivity activity) {
        this.mAct = activity;
    }

    public void showDialog(int id) {
        GlobalUtils.safeShowDialog(mAct, id, "");
    }

    /** The result the page that opened this one gets when this one finishes. */
    public void setResult(Bundle result) {
        this.result = result;
    }

    /** Opens another page over this one; its result comes back to onReceiveResult with requestCode. */
    public void startFragmentForResult(DialogFragment fragment, String tag, int requestCode, Bundle args) {
        if (mAct == null || getView() == null || !(getView().getParent() instanceof View)) {
            return;
        }
        fragment.setArguments(args);
        fragment.resultTarget = this;
        fragment.resultRequestCode = requestCode;
        mAct.getSupportFragmentManager().beginTransaction()
                .replace(((View) getView().getParent()).getId(), fragment, tag)
                .addToBackStack(tag).commit();
    }

    /** Sets up the title bar ("bdactionbar") inside root: the title by string name, back leaves the page. */
    public void initActionBar(View root, String titleName) {
        if (root == null || mAct == null) {
            return;
        }
        View bar = root.findViewById(ResUtils.id(mAct, "bdactionbar"));
        if (bar instanceof BdActionBar) {
            ((BdActionBar) bar).setTitle(ResUtils.string(mAct, titleName));
            ((BdActionBar) bar).setLeftZoneOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!onBackPressed()) {
                        finish();
                    }
                }
            });
        }
    }

    /** The title bar of a first page: back leaves the wallet. */
    public void initHomeActionBar(View root, String titleName) {
        if (root == null || mAct == null) {
            return;
        }
        View bar = root.findViewById(ResUtils.id(mAct, "bdactionbar"));
        if (bar instanceof BdActionBar) {
            ((BdActionBar) bar).setTitle(ResUtils.string(mAct, titleName));
            ((BdActionBar) bar).setLeftZoneOnClickListener(new HomePageExitClickListener(this));
        }
    }

    protected void cancleRequest() {
    }

    /** Leaves this page: back to the page before it, or out of the host when it is the first. */
    public void finish() {
        if (mAct == null) {
            return;
        }
        if (resultTarget != null && result != null) {
            resultTarget.onReceiveResult(resultRequestCode, result);
        }
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            mAct.finish();
        }
    }
}
