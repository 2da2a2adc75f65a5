/*
 * Base activity for the wallet pay screens. It keeps a process-wide, lock-guarded list of live
 * instances in creation order. Each instance joins the list in onCreate and leaves it in
 * onDestroy, and static helpers walk the list to finish all instances, all but one, those above
 * one, or those tagged with the pay-SDK flag. onResume and onPause move a shared foreground
 * counter. The cached pay response and requests are written to the saved state and put back into
 * their caches on re-creation. Dialogs are built by id in onCreateDialog and configured on every
 * show in onPrepareDialog.
 */
package com.baidu.wallet.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.base.widget.LoadingDialog;
import com.baidu.wallet.base.widget.PromptDialog;
import com.baidu.wallet.base.widget.PromptImageDialog;
import com.baidu.wallet.base.widget.PromptTipDialog;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.BaiduWalletUtils;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.core.utils.support.HomeWatcher;
import com.baidu.wallet.paysdk.datamodel.BindFastRequest;
import com.baidu.wallet.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.wallet.paysdk.datamodel.PayRequest;
import com.baidu.wallet.paysdk.storage.PayDataCache;
import com.baidu.wallet.paysdk.ui.BindCardImplActivity;
import com.baidu.wallet.paysdk.ui.PwdPayActivity;
import com.baidu.wallet.paysdk.ui.widget.IdentifyCodeGetFailDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;

public class BaseActivity extends FragmentActivity implements NoProguard {
    /**
     * Tag value stored in taskFlag by setFlagPaySdk; taskFlag starts at -1, so an activity that
     * never calls it matches no flag check.
     */
    protected static final int FLAG_PAY_SKD = 1;
    /**
     * Incremented in onResume and decremented in onPause, so it is positive only while some
     * instance is between those two calls.
     */
    private static int liveActivityNum;
    /**
     * Shared by all instances and created once, from the application context, by
     * getGlobalTimerControlWebView.
     */
    private static WebView globalTimerControlWebView;
    /**
     * Per-instance watcher set in onCreate and stopped in onDestroy.
     */
    private HomeWatcher homeWatcher;

    /**
     * The three wait ids all build a LoadingDialog; onPrepareDialog makes S0 non-cancelable, S1
     * cancel go to a WebViewEventListener, and S2 cancel call cancleRequest.
     */
    public static final int DIALOG_WAIT_S0 = 0;
    public static final int DIALOG_WAIT_S1 = -1;
    public static final int DIALOG_WAIT_S2 = -2; // 加载动画取消提示监听

    public static final int DIALOG_IMAGE_TIP = 2;
    public static final int DIALOG_PROMPT = 3;

    public static final int DIALOG_EXIT_CLIENT = 4;    // 退出支付
    public static final int DIALOG_NO_NETWORK = 11;        // 网络设置引导
    public static final int DIALOG_TIP_CLOSE = 12;        // 请到输入页关闭卡片
    public static final int DIALOG_TIP_MOBILE = 13;    // tip移动支付
    public static final int DIALOG_TIP_NAME = 14;            // tip改良姓名

    public static final int DIALOG_ACCOUNT_LOCKED = 17; // 账户被暂时锁定
    public static final int DIALOG_ABANDON_CONFIM = 18; // 确认放弃请求

    public static final int DIALOG_QUERY_ERROR = 22;
    public static final int DIALOG_ITP_SMS = 23; // 短信提示获取
    public static final int DIALOG_PP_SET_PAYPWD = 25;
    public static final int DIALOG_SELECT_PAYMENT = 32;
    public static final int DIALOG_CARD_NUMBER_MAYBE_ERROR = 33;
    public static final int DIALOG_CARD_INFO_UPDATE_TIP = 34;
    public static final int DIALOG_CANNOT_DISCOUNT = 35;
    public static final int DIALOG_USE_OTHER_PAY_METHOND = 36;
    public static final int DIALOG_CARDBALANCE_NOT_ENOUGH = 37;

    /**
     * Set by showBaseDialog before the dialog is shown, then read by onPrepareDialog for
     * DIALOG_PROMPT and DIALOG_TIP_CLOSE.
     */
    protected String mDialogMsg = "";

    /**
     * Raw list ordered oldest first and newest last; every helper here that changes it holds the
     * BaseActivity.class lock.
     */
    private static LinkedList taskStack = new LinkedList();

    private int taskFlag = -1;

    /**
     * Removing before adding moves an instance already present to the end instead of storing it
     * twice, e.g. [A, B] with A added becomes [B, A].
     */
    protected static void addToTask(BaseActivity activity) {
        synchronized (BaseActivity.class) {
            taskStack.remove(activity);
            taskStack.add(activity);
        }
    }

    protected static void addLiveActivityNum() {
        liveActivityNum++;
    }

    /**
     * finish only schedules destruction; removeFromTask runs later from onDestroy rather than
     * inside this loop.
     */
    protected static void clearTask() {
        synchronized (BaseActivity.class) {
            for (BaseActivity act : (LinkedList<BaseActivity>) taskStack) {
                act.finish();
            }
        }
    }

    /**
     * Compared by identity, so only that exact instance survives.
     */
    protected static void clearTaskExcept(BaseActivity btp) {
        synchronized (BaseActivity.class) {
            for (BaseActivity act : (LinkedList<BaseActivity>) taskStack) {
                if (act == btp) {
                    continue;
                }
                act.finish();
            }
        }
    }

    /**
     * Walks from the newest entry down to index 1 and finishes each one without animation until
     * btp is met. With [A, B, C, D] and btp B, D and C finish and the loop stops at B. If btp is
     * absent, D, C and B finish, and A at index 0 is kept because the loop stops before index 0.
     */
    public static void clearTasksTopOf(BaseActivity btp) {
        synchronized (BaseActivity.class) {
            LogUtil.d("BaseActivity", "clearTasksTopOf. stack size = " + taskStack.size());
            for (int i = taskStack.size() - 1; i > 0; i--) {
                BaseActivity act = (BaseActivity) taskStack.get(i);
                if (act == btp) {
                    break;
                }
                act.finishWithoutAnim();
            }
        }
    }

    /**
     * Finishes every activity tagged with flag; overridePendingTransition(0, 0) also drops the
     * transition animation.
     */
    protected static void clearTasksWithFlag(int flag) {
        synchronized (BaseActivity.class) {
            LogUtil.d("BaseActivity", "clearTasksWithFlag. stack size = " + taskStack.size());
            for (BaseActivity act : (LinkedList<BaseActivity>) taskStack) {
                if (act.taskFlag == flag) {
                    act.finishWithoutAnim();
                    act.overridePendingTransition(0, 0);
                }
            }
        }
    }

    protected static void decLiveActivityNum() {
        liveActivityNum--;
    }

    /**
     * An empty list makes getTopActivity throw. The catch only logs it, so the flagged activities
     * are still cleared afterwards.
     */
    public static void exitEbpay() {
        synchronized (BaseActivity.class) {
            try {
                PayStatisticsUtil.setIterOrder(getTopActivity().getApplicationContext(), "");
                LogUtil.d("BaseActivity", "exitEbpay. stack size = " + taskStack.size());
            } catch (Throwable e) {
                LogUtil.d("BaseActivity", e.getClass().getName());
            }
            clearTasksWithFlag(FLAG_PAY_SKD);
        }
    }

    /**
     * LinkedList.getLast throws NoSuchElementException when no activity is registered.
     */
    protected static BaseActivity getTopActivity() {
        return (BaseActivity) taskStack.getLast();
    }

    public static boolean isAppInForeground() {
        if (liveActivityNum > 0) {
            return true;
        }
        return false;
    }

    protected static void removeFromTask(BaseActivity activity) {
        synchronized (BaseActivity.class) {
            taskStack.remove(activity);
        }
    }

    /**
     * Finishes pay-flagged activities except BindCardImplActivity and PwdPayActivity. The match is
     * by simple class name, so any class with one of those names is also kept.
     */
    protected static void selectOtherPayType() {
        synchronized (BaseActivity.class) {
            LogUtil.d("BaseActivity", "selectOtherPayType. stack size = " + taskStack.size());
            for (BaseActivity act : (LinkedList<BaseActivity>) taskStack) {
                if (!BindCardImplActivity.class.getSimpleName().equals(act.getClass().getSimpleName())) {
                    if (!PwdPayActivity.class.getSimpleName().equals(act.getClass().getSimpleName())) {
                        if (act.taskFlag == FLAG_PAY_SKD) {
                            act.finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * Called when a DIALOG_WAIT_S2 loading dialog is cancelled; it does nothing here, so a
     * subclass must override it to stop its request.
     */
    protected void cancleRequest() {
    }

    /**
     * Plays the wallet exit animation after finishing; finishWithoutAnim skips it.
     */
    @Override
    public void finish() {
        super.finish();
        BaiduWalletUtils.finishActivityAnim(getActivity());
    }

    public void finishWithoutAnim() {
        super.finish();
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Lazily created on first call and then reused across all instances, since the field is
     * static.
     */
    protected WebView getGlobalTimerControlWebView() {
        if (globalTimerControlWebView == null) {
            globalTimerControlWebView = new WebView(getApplicationContext());
        }
        return globalTimerControlWebView;
    }

    /**
     * Builds a three-item list of state code text, error code text and message, e.g. (5, -3, "x")
     * gives ["5", "-3", "x"]; message is added as given, null included.
     */
    protected ArrayList getHandlerFailureData(int stateCode, int errorCode, String message) {
        ArrayList data = new ArrayList();
        String scode = "";
        String ecode = "";
        try {
            scode = String.valueOf(stateCode);
            ecode = String.valueOf(errorCode);
        } catch (Exception e) {
        }

        data.add(scode);
        data.add(ecode);
        data.add(message);

        return data;
    }

    /**
     * A Home press posts a delayed low-memory kill task with argument 6; a long press is ignored.
     */
    private void startHomeWatcher() {
        homeWatcher = new HomeWatcher(getActivity());
        homeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomeLongPressed() {
            }

            @Override
            public void onHomePressed() {
                GlobalUtils.postDelayLowMemoryKillTask(6);
            }
        });
        homeWatcher.startWatch();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onAttachFragment(Fragment f) {
        super.onAttachFragment(f);
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Runs the default back handling, then the exit animation; onBackPressedWithoutAnim sets a
     * zero transition instead.
     */
    public void onBackPressed() {
        super.onBackPressed();
        BaiduWalletUtils.finishActivityAnim(getActivity());
    }

    public void onBackPressedWithoutAnim() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Orientation is locked before super.onCreate. The instance then joins the task list and
     * starts the home watcher before any saved state is read.
     */
    public void onCreate(Bundle savedInstanceState) {
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        addToTask(this);
        // 开启home键监控
        startHomeWatcher();
        // Each saved object is restored only when present and of the expected type, under the same
        // keys that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            Serializable directPayObj = savedInstanceState.getSerializable("direct_or_userinfo_data");
            if (directPayObj != null && directPayObj instanceof DirectPayContentResponse) {
                DirectPayContentResponse response = (DirectPayContentResponse) directPayObj;
                response.storeResponse(this);
            }

            Serializable payObj = savedInstanceState.getSerializable("payrequest");

            if (payObj != null && payObj instanceof PayRequest) {
                PayRequest request = (PayRequest) payObj;
                // The restored request goes back into the shared request cache under its own
                // request id.
                BeanRequestCache.getInstance().addBeanRequestToCache(request.getRequestId(), request);
            }
            Serializable bindObj = savedInstanceState.getSerializable("bindfastrequest");
            if (bindObj != null && bindObj instanceof BindFastRequest) {
                BindFastRequest request = (BindFastRequest) bindObj;
                BeanRequestCache.getInstance().addBeanRequestToCache(request.getRequestId(), request);
            }
        }
    }

    /**
     * Ids without their own case, such as DIALOG_EXIT_CLIENT, DIALOG_NO_NETWORK and
     * DIALOG_TIP_CLOSE, fall to the default PromptDialog, which onPrepareDialog later casts them
     * to.
     */
    public Dialog onCreateDialog(int dialogId) {
        LogUtil.d("BaseActivity", "onCreateDialog. id = " + dialogId);

        switch (dialogId) {
            case DIALOG_WAIT_S0:
            case DIALOG_WAIT_S1:
            case DIALOG_WAIT_S2:
                return new LoadingDialog(this);
            case DIALOG_PROMPT:
                return new PromptDialog(getActivity());
            case DIALOG_IMAGE_TIP:
                return new PromptImageDialog(getActivity());
            case DIALOG_TIP_MOBILE:
                return new PromptTipDialog(getActivity());
            case DIALOG_ITP_SMS:
                return new IdentifyCodeGetFailDialog(getActivity());
            default:
                return new PromptDialog(getActivity());
        }
    }

    /**
     * Leaves the task list and stops the home watcher, which onCreate set. When this was the last
     * listed activity, a quitCashDesk statistics event is sent.
     */
    public void onDestroy() {
        super.onDestroy();
        removeFromTask(this);
        homeWatcher.stopWatch();
        // 支付途中，退出客户端，统计一下
        if (taskStack.size() == 0) {
            PayStatisticsUtil.onEvent(this, "quitCashDesk", "");
        }
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Returning true for a long menu press consumes it before the default handling; every other
     * key goes to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截长按menu
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (event.isLongPress()) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pairs with addLiveActivityNum in onResume to keep the foreground count.
     */
    public void onPause() {
        super.onPause();
        decLiveActivityNum();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    /**
     * Runs each time a managed dialog is shown. The casts rely on onCreateDialog having built the
     * matching dialog type for each id.
     */
    public void onPrepareDialog(int dialogId, Dialog dialog) {
        LogUtil.d("BaseActivity", "onPrepareDialog. id = " + dialogId);
        PromptDialog dialog_prompt;
        LoadingDialog dialog_wait;
        switch (dialogId) {
            case DIALOG_WAIT_S0:
                dialog_wait = (LoadingDialog) dialog;
                dialog_wait.setCancelable(false);
                break;
            // Cancel is allowed, and the WebViewEventListener built with this activity receives
            // it.
            case DIALOG_WAIT_S1:
                dialog_wait = (LoadingDialog) dialog;
                dialog_wait.setCancelable(true);
                dialog_wait.setOnCancelListener(new WebViewEventListener(this));
                break;
            case DIALOG_WAIT_S2:
                dialog_wait = (LoadingDialog) dialog;
                dialog_wait.setCancelable(true);
                dialog_wait.setOnCancelListener(new OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancleRequest();
                    }
                });
                break;

            case DIALOG_PROMPT:
                dialog_prompt = (PromptDialog) dialog;
                dialog_prompt.setMessage(mDialogMsg);
                dialog_prompt.setCanceledOnTouchOutside(false);
                dialog_prompt.hideNegativeButton();
                break;
            // Abandon-pay confirmation: the negative button's listener does nothing, and the
            // positive button finishes only this activity.
            case DIALOG_EXIT_CLIENT:
                dialog_prompt = (PromptDialog) dialog;
                dialog_prompt.setCanceledOnTouchOutside(false);
                dialog_prompt.setMessage(ResUtils.getString(getActivity(), "ebpay_confirm_abandon_pay"));
                dialog_prompt.setNegativeBtn(ResUtils.string(getActivity(), "ebpay_cancel"),
                        new OnClickListener() {
                            public void onClick(View v) {
                            }
                        });

                dialog_prompt.setPositiveBtn(ResUtils.string(getActivity(), "ebpay_abandon_pay"),
                        new OnClickListener() {

                            public void onClick(View v) {
                                finish();
                            }
                        });
                break;
            // Both buttons end with exitEbpay, which finishes every pay-flagged activity; the
            // positive one first opens the wireless settings screen.
            case DIALOG_NO_NETWORK:
                PromptDialog dialog_alter_network = (PromptDialog) dialog;
                dialog_alter_network.setMessage(getString(ResUtils.string(getActivity(), "ebpay_no_network")));
                dialog_alter_network.setCanceledOnTouchOutside(false);
                dialog_alter_network.setNegativeBtn(
                        ResUtils.string(getActivity(), "ebpay_cancel"),
                        new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                exitEbpay();
                            }
                        });
                dialog_alter_network.setPositiveBtn(
                        ResUtils.string(getActivity(), "ebpay_setting"),
                        new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                BaiduWalletUtils.goToWirelessSettingActivity(getActivity());
                                exitEbpay();
                            }
                        });
                break;
            // Shows the stored message with a single confirm button that finishes this activity.
            case DIALOG_TIP_CLOSE:
                dialog_prompt = (PromptDialog) dialog;
                dialog_prompt.setMessage(mDialogMsg);
                dialog_prompt.setCanceledOnTouchOutside(false);
                dialog_prompt.setPositiveBtn(ResUtils.string(getActivity(), "ebpay_confirm"), new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                dialog_prompt.hideNegativeButton();
                break;
            // Any other id keeps the platform's default preparation.
            default:
                super.onPrepareDialog(dialogId, dialog);
                break;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void onResume() {
        super.onResume();
        addLiveActivityNum();
    }

    /**
     * Copies the cached pay response and the cached pay and bind requests into the bundle before
     * super saves. Absent items are skipped, so onCreate finds no entry for them.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        DirectPayContentResponse response = PayDataCache.getInstance().getPayResponse();
        if (response != null) {
            outState.putSerializable("direct_or_userinfo_data", response);
        }
        PayRequest payReq = (PayRequest) BeanRequestCache.getInstance().getBeanRequestFromCache("key_pay_request");
        if (payReq != null) {
            outState.putSerializable("payrequest", payReq);
        }
        BindFastRequest bindReq = (BindFastRequest) BeanRequestCache.getInstance().getBeanRequestFromCache("key_bind_card_request");
        if (bindReq != null) {
            outState.putSerializable("bindfastrequest", bindReq);
        }
        super.onSaveInstanceState(outState);
        LogUtil.d("BaseActivity", "onSaveInstanceState: payResponse=" + response + " && payrequest=" + payReq + " && bindFastReq=" + bindReq);
    }

    protected void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Marks this activity for exitEbpay, clearTasksWithFlag and selectOtherPayType.
     */
    protected void setFlagPaySdk() {
        taskFlag = FLAG_PAY_SKD;
    }

    /**
     * The message must be stored first because onPrepareDialog reads mDialogMsg when the dialog is
     * shown.
     */
    public void showBaseDialog(int dlgId, String message) {
        mDialogMsg = message;
        GlobalUtils.safeShowDialog(this, dlgId, message);
    }

    /**
     * Uses request code -1, which Android treats as expecting no result, so plain starts also get
     * the entry animation from startActivityForResult.
     */
    public void startActivity(Intent intent) {
        startActivityForResult(intent, -1);
    }

    public void startActivity(Class cls) {
        startActivityForResult(new Intent(getActivity(), cls), -1);
    }

    /**
     * Every animated start passes through here, so the entry animation plays after the start call.
     */
    public void startActivityForResult(Intent intent, int option) {
        super.startActivityForResult(intent, option);
        BaiduWalletUtils.startActivityAnim(getActivity());
    }

    public void startActivityForResult(Class cls, int option) {
        startActivityForResult(new Intent(this, cls), option);
    }

    /**
     * Same start as above without the entry animation.
     */
    public void startActivityForResultWithoutAnim(Intent intent, int option) {
        super.startActivityForResult(intent, option);
    }

    /**
     * A null bundle falls back to this activity's own intent extras, so the new screen receives
     * the extras this one was started with.
     */
    public void startActivityWithExtras(Bundle bundle, Class cls) {
        if (bundle == null) {
            bundle = this.getIntent().getExtras();
        }
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, -1);
    }

    /**
     * Request code -1 again; this start skips the entry animation.
     */
    public void startActivityWithoutAnim(Intent intent) {
        super.startActivityForResult(intent, -1);
    }
}
