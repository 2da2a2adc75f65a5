/*
 * Drives the SMS verification-code step for phone registration or phone binding. When the view is
 * created, the page reads the phone number, area code, loginId and isRegister from the activity's
 * transfer bundle and starts a 60-second countdown on tv_verify_code through the handler. Tapping
 * that view after the countdown ends requests a new code. Submitting checks the typed code on the
 * server, then either opens the password-setting page or, for a logged-in user whose bind type is
 * "2", binds the phone using the login cookie. After a bind, loginId picks the next step: a
 * re-login by cookie, a VIP-rights claim followed by a login, or leaving the page; the shared
 * login response in QYVideoLib carries the cookie and VIP result codes between these steps.
 */
package org.velreren.android.video.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.deliver.check.DeliverCheck;
import org.velreren.android.corejar.deliver.stat.BaiduStat;
import org.velreren.android.corejar.thread.TaskProgressReaction;
import org.velreren.android.corejar.thread.task.ObtainVipTask;
import org.velreren.android.corejar.thread.impl.SendVerifyCodeTask;
import org.velreren.android.corejar.thread.impl.CheckVerifyCodeTask;
import org.velreren.android.corejar.thread.impl.BindPhoneTask;
import org.velreren.android.corejar.utils.UITools;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.IResultCallback;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.pagemgr.BaseUIPage;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.UIUtils;

/**
 * 用户注册 - 验证码
 */
public class PhoneVerifyCodeUI extends BaseUIPage
{
    public static final String TAG = "PhoneVerifyCodeUI";

    private TextView            tv_prompt;
    private TextView            tv_submit;
    private TextView            tv_verify_code;
    private EditText            et_verify_code;

    private String              phoneNumber;
    /**
     * Read from the intent extra "actionid" with a default of 1. After a successful bind where
     * loginId is neither 2 nor 3, a value of 0 opens the under-login page and any other value
     * finishes the activity.
     */
    private int                 actionId           = 1;
    /**
     * Selects the request type sent with both the send and the check requests (1 when true, 3 when
     * false). When true, a verified code goes straight to the password-setting page without a bind
     * request.
     */
    private boolean             isRegister         = false;
    private String              authCode;
    private String              authCookie;
    private View                includeView         = null;
    /**
     * Chooses the step after a successful bind: 2 re-logs in by cookie, 3 claims VIP rights first,
     * and any other value falls back to actionId. It is also forwarded to the password page under
     * the key "bindid".
     */
    private int                 loginId            = 0;
    private InputMethodManager  imm;

    public static final int MSG_PROCESS = 1;
    public static final int MSG_FINISH = 2;
    public static final int MSG_INTERVAL = 60;
    /**
     * Runs the resend countdown on the main thread. Each MSG_PROCESS shows the seconds and posts
     * the next message one second later with arg1 lowered by one. For example, arg1 0 becomes 60
     * and shows 60s, then 59s down to 1s, after which MSG_FINISH restores the retry text. A
     * pending message of either kind is what requestVerifyCode treats as a running countdown.
     */
    private Handler     handler            = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            Logger.log(TAG, "handler msg is" + msg.what);

            switch (msg.what) {
                case MSG_FINISH:
                    tv_verify_code.setText(mActivity.getString(R.string.register_verify_code_retry));
                    break;
                case MSG_PROCESS:
                    // arg1 为剩余秒数, 0 表示重新开始倒计时
                    int seconds = msg.arg1;
                    if (seconds == 0) {
                        seconds = MSG_INTERVAL;
                    }
                    tv_verify_code.setText(seconds + "s");
                    // When seconds is 1 the next message is MSG_FINISH rather than a MSG_PROCESS
                    // with arg1 0, because arg1 0 would restart the count at 60.
                    sendMessageDelayed(obtainMessage(seconds == 1 ? MSG_FINISH : MSG_PROCESS, seconds - 1, 0), 1000);
                    break;
                default:
                    break;
            }
        }
    };

    String areaCode = "";
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.log(TAG, "onKeyDown event:" + event.getAction() + ",keyCode:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftkeyboard();
            if (QYVideoLib.getUserInfo().isVipQualified) {
                QYVideoLib.getUserInfo().isVipQualified = false;
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;
        BaiduStat.onEventInMyMainArea(mActivity, "\u624b\u673a\u6ce8\u518c\u9875_\u8f93\u5165\u9a8c\u8bc1\u7801");
        setBaiduDeliverLabel(mActivity.getString(R.string.u_top_login_phone_authcode_page_name));
        // Transfer data must be read before initViews, which formats phoneNumber into the prompt
        // text.
        getTransformData();
        findViews();

        initViews();
        
        setListener();
    }

    @Override
    public void onDestroyView() {
        // Drops all pending countdown messages so none of them touches tv_verify_code after the
        // view is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void getTransformData() {
    	// If the transfer data is missing or is not a Bundle, the fields keep their defaults:
    	// phoneNumber null, areaCode empty, loginId 0 and isRegister false.
    	actionId = mActivity.getIntent().getIntExtra("actionid", 1);
        Object obj = mActivity.getTransformData();
        if (obj != null && obj instanceof Bundle) {
            Bundle bundle = (Bundle) obj;
            phoneNumber = bundle.getString("phoneNumber");
            areaCode = bundle.getString("areaCode");
            loginId = bundle.getInt("loginId");
            isRegister = bundle.getBoolean("isRegister");
        }
    }

    private void findViews() {
        tv_prompt = (TextView) includeView.findViewById(R.id.tv_prompt);
        tv_submit = (TextView) includeView.findViewById(R.id.tv_submit);
        tv_verify_code = (TextView) includeView.findViewById(R.id.tv_verify_code);
        et_verify_code = (EditText) includeView.findViewById(R.id.et_verify_code);
    }

    private void initViews() {
        tv_prompt.setText(mActivity.getString(R.string.register_phone_authcode_sended_prompt, new Object[] { phoneNumber }));
        // Starts the countdown at once with arg1 0, so the resend link stays locked for 60 seconds
        // after arrival; no send request is made here.
        handler.sendEmptyMessage(MSG_PROCESS);
    }

    private void setListener() {
        tv_submit.setOnClickListener(new ClickListener());
        tv_verify_code.setOnClickListener(new ClickListener());
    }

    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_submit) {
            	verifyCodeTask();
            } else if (v.getId() == R.id.tv_verify_code) {
                requestVerifyCode();
            }
        }
    }

    private void requestVerifyCode() {
        // While the countdown is running the tap is ignored.
        if (handler.hasMessages(MSG_PROCESS) || handler.hasMessages(MSG_FINISH)) {
            return;
        }
    	if (NetWorkTypeUtils.getAvailableNetWorkInfo(mActivity) == null) {
            UIUtils.toastCustomView(mActivity, 0);
            return;
        }
    	
        // The countdown starts before the request goes out, which also blocks repeated taps while
        // the request is in flight.
        handler.sendEmptyMessage(MSG_PROCESS);
        SendVerifyCodeTask task = new SendVerifyCodeTask();
        // The first parameter is the request type: 1 for registration and 3 otherwise, matching
        // the type that verifyCodeTask sends.
        String url = task.buildRequestUrl(mActivity, false, new Object[] { isRegister ? 1 : 3, phoneNumber, areaCode,
                QYVideoLib.getSysLangString() });

        HttpManager.Request<JSONObject> request = new HttpManager.Request<JSONObject>(mActivity, url, task, JSONObject.class) {
            @Override
            public void onSuccess(JSONObject response) {
                // Only a non-null response whose code equals A00000 lets the countdown keep
                // running. Otherwise the pending MSG_PROCESS is replaced with an immediate
                // MSG_FINISH, so the retry text appears at once.
                if (response == null || !"A00000".equals(response.optString("code"))) {
                    // 发送失败, 停止倒计时
                    handler.removeMessages(MSG_PROCESS);
                    handler.sendEmptyMessage(MSG_FINISH);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A request failure ends the countdown in the same way and also shows the generic
                // network toast.
                handler.removeMessages(MSG_PROCESS);
                handler.sendEmptyMessage(MSG_FINISH);
                UIUtils.toastCustomView(mActivity, 0);
            }
        };
        request.setTimeout(5000, 5000);
        request.disableAppendCommonParams();
        HttpManager.getInstance().httpGet(request);
    }

    /**
     * 校验用户输入的短信验证码
     */
    private void verifyCodeTask() {
    	if (NetWorkTypeUtils.getAvailableNetWorkInfo(mActivity) == null) {
            UIUtils.toastCustomView(mActivity, 0);
            return;
        }
        // The typed text is kept in authCode, which is later passed to the bind request and to the
        // password page.
        authCode = et_verify_code.getText().toString();
        if (TextUtils.isEmpty(authCode)) {
            UITools.showToast(mActivity, R.string.msg_authcode_null);
            return;
        }

        // Uses the same 1/3 type rule as requestVerifyCode, so the check matches the kind of code
        // that was sent.
        String type = isRegister ? "1" : "3";
        CheckVerifyCodeTask task = new CheckVerifyCodeTask();
        HttpManager.Request<String> request = new HttpManager.Request<String>(mActivity,
                task.buildUrl(mActivity, new Object[] { authCode, phoneNumber, type }), task, String.class) {
            @Override
            public void onSuccess(String code) {
                // A00000 continues to bindPhoneNumber. Any other non-empty code is shown as a
                // toast, and an empty code is ignored without a message.
                if ("A00000".equals(code)) {
                    bindPhoneNumber();
                } else if (!TextUtils.isEmpty(code)) {
                    DeliverCheck.showToast(mActivity, code);
                }
            }

            @Override
            public void onFailure(Exception e) {
                UIUtils.toastCustomView(mActivity, 0);
            }
        };
        request.disableAppendCommonParams();
        HttpManager.getInstance().httpGet(request);

    }

    private void bindPhoneNumber() {
        // authCode is read from the field again, so whatever the field holds now is what gets
        // passed on.
        authCode = et_verify_code.getText().toString();
        if (isRegister) {
        	jumpToSettingpwdUI();
            return;
        }

        // Binding needs a logged-in user, because the bind request uses that user's cookie.
        if (!UserInfoController.isLogin(null)) {
            // 没有登录,提示用户登录
            UITools.showToast(mActivity, R.string.phone_no_login_tip);
            return;
        }

        // bind_type "2" sends the user to the bind request. Any other value, including null, opens
        // the password page.
        if ("2".equals(QYVideoLib.getUserInfo().getLoginResponse().bind_type)) {
            // 绑定手机号
            requestBindPhoneTask();
        } else {
            // 跳转到设置密码界面
        	jumpToSettingpwdUI();
        }
    }

    /**
     * 使用当前登录 cookie 和短信验证码绑定手机号
     */
    private void requestBindPhoneTask() {
        // Without a login response, authCookie keeps whatever value it held before.
        if (QYVideoLib.getUserInfo().getLoginResponse() != null) {
            authCookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        }
        BindPhoneTask task = new BindPhoneTask();
        HttpManager.Request<String> request = new HttpManager.Request<String>(mActivity,
                task.buildUrl(mActivity, new Object[] { phoneNumber, authCookie, authCode, "",
                        QYVideoLib.getUserInfo().getLoginResponse().accept_notice }), task, String.class) {
            @Override
            public void onSuccess(String code) {
                // A successful bind continues in checkIfNeedVipBindOrJump. Failures follow the
                // same toast rules as the code check.
                if ("A00000".equals(code)) {
                    checkIfNeedVipBindOrJump();
                } else if (!TextUtils.isEmpty(code)) {
                    DeliverCheck.showToast(mActivity, code);
                }
            }

            @Override
            public void onFailure(Exception e) {
                UIUtils.toastCustomView(mActivity, 0);
            }
        };
        request.disableAppendCommonParams();
        HttpManager.getInstance().httpGet(request);
    }

    /**
     * 跳转到设置密码界面
     */
    private void jumpToSettingpwdUI() {
        // The keyboard is hidden before the next page opens. loginId is passed on under the key
        // "bindid".
        hideSoftkeyboard();
        Bundle bundle = new Bundle();
        bundle.putInt("bindid", loginId);
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("authCode", authCode);
        bundle.putBoolean("isRegister", isRegister);
        mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_SETTING_PWD.ordinal(), bundle);
    }

    public void hideSoftkeyboard() {
        // Any exception from the input manager is swallowed, so the back-key handling that calls
        // this method continues.
        try {
            ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(et_verify_code.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    private void checkIfNeedVipBindOrJump() {
        UIUtils.hideSoftkeyboard(mActivity);
        // Stores the newly bound number on the shared login response before any of the follow-up
        // logins run.
        QYVideoLib.getUserInfo().getLoginResponse().phone = phoneNumber;
        if (loginId == 2) {
            if (QYVideoLib.getUserInfo().getLoginResponse() != null) {
                // 使用 cookie 进行登录请求
                requestLoginTask();
            }
        } else if (loginId == 3) {
            obtainVipFromAccountBind();
        } else {
            // Reached when loginId is neither 2 nor 3.
            if (actionId == 0) {
                // 跳转到大众界面
                mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_UNDERLOGIN.ordinal());
            } else {
                mActivity.finish();
            }
        }
    }

    /**
     * 绑定权益,并且自动登录
     */
    private void obtainVipFromAccountBind() {
        // Every callback path of the task dismisses this loading bar: failure, cancel, error, and
        // each of the three success outcomes.
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.phone_bind_loading_message));

        if (QYVideoLib.getUserInfo().getLoginResponse() != null) {
            String imei =  Utility.getIMEI(mActivity);
            String cookieQenCry = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;

            final ObtainVipTask task = new ObtainVipTask();
            task.todo(mActivity, TAG, new TaskProgressReaction<String, Object>(task) {
                @Override
                protected void doPreTask() {
                }

                @Override
                protected void doPostTask(String responseString) {
                    // Treated as failure when the task code is not A00000 or the body is null. The
                    // toast text prefers the login response's msg over the fixed failure string.
                    if (!task.getCode().equals("A00000") || responseString == null) {
                        // 弹出“绑定vip失败”请稍后重试！
                        mActivity.dismissLoadingBar();
                        String message = mActivity.getString(R.string.phone_bind_vip_failure_message);
                        if (QYVideoLib.getUserInfo().getLoginResponse() != null) {
                            message = QYVideoLib.getUserInfo().getLoginResponse().msg;
                        }
                        DeliverCheck.showToast(mActivity, message);
                        return;
                    } else {
                        try {
                            // A "pr" object, if present, is parsed into mPrListData. A JSON error
                            // is only printed, and the flow still goes on to check presentVipCode.
                            JSONObject js = new JSONObject(responseString);
                            JSONObject prJson = js.optJSONObject("pr");
                            if (prJson != null) {
                                QYVideoLib.getUserInfo().getLoginResponse().mPrListData.parse(prJson);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String presentVipCode = QYVideoLib.getUserInfo().getLoginResponse().presentVipCode;
                        String presentVipCookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
                        // A presentVipCode of A00000 triggers a fresh login with the cookie. The
                        // present-VIP status is set only if that login leaves the user a VIP.
                        if (!TextUtils.isEmpty(presentVipCode) && presentVipCode.equals("A00000")) {
                            ControllerManager.getUserInfoController().loginByAuth(presentVipCookie, new IResultCallback<Void>() {

                                @Override
                                public void onSuccess(Void data) {
                                    // (1) 权益绑定成功,跳转到大众界面
                                    mActivity.dismissLoadingBar();
                                    if (UserInfoController.isVip(null)) {
                                        QYVideoLib.getUserInfo().setPresentVipStatus(true);
                                    }
                                    mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_UNDERLOGIN.ordinal());
                                }

                                @Override
                                public void onFail(Object ex) {
                                    // (2) 权益绑定之后, 重新发起登陆请求失败
                                    mActivity.dismissLoadingBar();
                                    UITools.showToast(mActivity, R.string.phone_bind_vip_failure_message);
                                    Logger.log(TAG, "Login failed after obtain vip from account bind.");
                                }

                            });
                            return;
                        }

                        // (3) 权益绑定失败
                        mActivity.dismissLoadingBar();
                        // Any other presentVipCode shows presentVipMsg, or a fixed message when
                        // presentVipMsg is empty.
                        String message = QYVideoLib.getUserInfo().getLoginResponse().presentVipMsg;
                        if (!TextUtils.isEmpty(message)) {
                            DeliverCheck.showToast(mActivity, message);
                        } else {
                            DeliverCheck.showToast(mActivity, mActivity.getString(R.string.phone_bind_vip_result_faile_message));
                        }
                    }
                }

                @Override
                protected void doCancelTask() {
                    mActivity.dismissLoadingBar();
                }

                @Override
                protected void doErrorTask(Exception e) {
                    mActivity.dismissLoadingBar();
                    UITools.showToast(mActivity, R.string.phone_bind_vip_failure_message);
                }
            }, imei, cookieQenCry);

        }
    }

    /**
     * 进行登录请求
     */
    private void requestLoginTask() {
        // requestLoginTwiceTask runs only after this login succeeds, and it reads presentVipCode
        // from the login response at that point.
        String authCookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        ControllerManager.getUserInfoController().loginByAuth(authCookie, new IResultCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
            	requestLoginTwiceTask();
            }

            @Override
            public void onFail(Object ex) {
                UITools.showToast(mActivity, R.string.phone_auth_login_failure);
            }
        });
    }

    /**
     * 第二次调用登录接口
     */
    private void requestLoginTwiceTask() {
        // 判断绑定政策
        QYVideoLib.getUserInfo().setPresentVipStatus(false);
        // The status flag was reset just above, so a stale true is not kept. It becomes true again
        // only after the follow-up login finds a VIP.
        String presentVipCode = QYVideoLib.getUserInfo().getLoginResponse().presentVipCode;
        String presentVipCookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        // An empty code opens the under-login page with underloginid 0. A00000 triggers one more
        // login by cookie. Any other code shows presentVipMsg, or the fixed login-failure text
        // when that is empty.
        if (!TextUtils.isEmpty(presentVipCode)) {
            // 权益没有绑定成功时,提示用户绑定失败的原因
            if (presentVipCode.equals("A00000")) {
                ControllerManager.getUserInfoController().loginByAuth(presentVipCookie, new IResultCallback<Void>() {

                    @Override
                    public void onSuccess(Void data) {
                        if (UserInfoController.isVip(null)) {
                            QYVideoLib.getUserInfo().setPresentVipStatus(true);
                        }
                        mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_UNDERLOGIN.ordinal());
                    }

                    @Override
                    public void onFail(Object ex) {
                        UITools.showToast(mActivity, R.string.phone_auth_login_failure);
                    }

                });
                return;
            } else {
                String presentVipMsg = QYVideoLib.getUserInfo().getLoginResponse().presentVipMsg;
                if (!TextUtils.isEmpty(presentVipMsg)) {
                    DeliverCheck.showToast(mActivity, presentVipMsg);
                } else {
                    DeliverCheck.showToast(mActivity, mActivity.getString(R.string.phone_auth_login_failure));
                }
            }
        } else {
            // 跳转到大众页面
            Bundle bundle = new Bundle();
            bundle.putInt("underloginid", 0);
            mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_UNDERLOGIN.ordinal(), bundle);
        }
    }

    @Override
    protected int getContentLayoutId() {
        // findViews looks up its four views in this layout.
        return R.layout.phone_register_verify_code_ui;
    }
}
