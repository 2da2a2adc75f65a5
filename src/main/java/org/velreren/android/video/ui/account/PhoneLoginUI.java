/*
 * Runs the account login page. When the view is created it reads the intent and transform data,
 * binds the views and wires the listeners. It may then log in silently with a stored cookie, or
 * start a single sign-on login. A password login takes the account, password and optional captcha
 * and sends them to the user info controller. loginFail(String) parses each reply into errorCode,
 * errorMsg and mIsNeedcode, and the branches that follow read those fields. doGet fetches captcha
 * images on a worker thread and hands them to myTextHandler, a main-looper handler, through
 * mBuffer and message codes 4, 5 and 6. After a successful login, loginSuccess stores profile
 * values, sends broadcasts, and picks the next page from loginId and actionId.
 */
package org.velreren.android.video.ui.account;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.qyplayercardview.login.LoginReceiver;
import com.iqiyi.sso.sdk.controller.IQiYiSSOController;
import com.iqiyi.sso.sdk.myinterface.IQIYIAccountListener;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.teldetix.video.event.CardOnlickListner;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.commonphonepad.PhoneGlobals;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.common.AppKeys;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.deliver.stat.BaiduStat;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.model.SNSLoginInfo;
import org.velreren.android.corejar.model.SNSType;
import org.velreren.android.corejar.model.SNSLoginType;
import org.velreren.android.corejar.model.BindTypeInfo;
import org.velreren.android.corejar.model.UserStatus;
import org.velreren.android.corejar.thread.impl.BindTypeParser;
import org.velreren.android.corejar.utils.CallBack;
import org.velreren.android.corejar.utils.UITools;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.controllerlayer.LoginCallback;
import org.velreren.android.video.pagemgr.BaseUIPage;
import org.velreren.android.video.AppConfig;
import org.velreren.android.video.ui.account.util.XiaoMiSSOUtil;
import org.velreren.android.video.view.PhoneAccountVcodeGifView;
import org.velreren.android.video.view.QYAutoComplete;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.http.HttpManager.Request;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class PhoneLoginUI extends BaseUIPage implements OnClickListener, OnTouchListener{
    /**
     * Chunk size in bytes that doGet uses when it reads the captcha body.
     */
    private static final int BUFF_SIZE = 1024;

    public final String TAG = getClass().getSimpleName();

	private TextView mPhoneMyAccountLogin;

	private RelativeLayout mPhoneMyAccountLoginAutoLayout;

	private EditText mPhoneMyAccountPwd;
	
	private TextView mPhoneMyAccountEmail;

	private LinearLayout phoneMyAccountPromptionLayout;

	private TextView phoneMyAccountStatus;
	
	private ImageView iv_clear_phone, iv_clear_pwd;
	
	private View includeView;
	
	private View mSnsView;

	private PopupWindow mPopupWindow;

	private static Handler mHandler = new Handler();

    /**
     * Focus flags for the password and account fields. The afterTextChanged watchers show a clear
     * icon only when the field is focused and not empty.
     */
    private boolean loginPswFlag = false;

    private boolean loginEmailFlag = false;
    
    private EditText phoneMyAccountLoginVcode;
    private RelativeLayout phoneMyAccountVcodeLayout;
    private ImageView phoneMyVcodeRefreshImg;
    private PhoneAccountVcodeGifView phoneMyVcodeImg;
    private TextView phoneMyVcodeTextView;
    
    private boolean isRefresh;
    /**
     * Built once in initView and sent both as the login parameter and as the suffix of the captcha
     * URL, so the captcha request and the login request carry the same value.
     */
    private String mQC005;
    /**
     * Written by the doGet worker thread just before it posts message 4. The handler's case 4 then
     * decodes it on the main thread.
     */
    private byte[] mBuffer;
    private static final String PPS1STLOGINFLAG = "1";
    public static final String KEY_SIGNATURE_PRE = "signature_";
    public static final String KEY_GENDER_PRE = "gender_";
    
    /**
     * Read from the "actionid" extra, defaulting to 1. A value of 2 swallows the back key, 7
     * finishes the page after login, and 0 swaps in the under-login page after login.
     */
    private int actionId;//登录方式
	private XiaoMiSSOUtil mXiaoMiSSOUtil;
    
    private int colorinterval = 0;
	private int toViewFlag = 0;

	/**
	 * Set to true by loginFail(String) when a reply carries needcode "1". No shown code resets it,
	 * so once a captcha is demanded every later login must include one.
	 */
	private boolean mIsNeedcode = false;
	/**
	 * Overwritten by every reply that loginFail(String) parses. optString leaves both fields as ""
	 * when the key is missing.
	 */
	private String errorCode = "";
	private String errorMsg = "";

	/**
	 * Taken from Integer transform data. Any nonzero value sends a successful login through
	 * jumpToBindOrUnderLogin4Vip, and the values 2 and 3 also choose the status text in findView.
	 */
	private int loginId = 0;

	/**
	 * Forwards the result to the SSO controller when one exists. A RESULT_OK with request code 102
	 * counts as a completed login. The XiaoMiSSOUtil forward needs both an existing util and a
	 * passing device check.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(mIQiYiSSOController != null){
			mIQiYiSSOController.handleCallBack(requestCode, resultCode, data);
		}
		
		if((resultCode == Activity.RESULT_OK) && (requestCode == 102)) {
			loginSuccess();
		}
		
		if(mXiaoMiSSOUtil != null && XiaoMiSSOUtil.isXiaoMiAndLogin(mActivity)){
			mXiaoMiSSOUtil.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.phone_account_login;
	}
	
	/**
	 * The order of these steps matters. getTransformData sets loginId before findView reads it.
	 * findView creates mSnsView, which setOnClickListener then uses. initView builds mQC005 before
	 * any login or captcha request can use it.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		includeView = view;
		getTransformData();
		findView();
		initView();
		setOnClickListener();
		setEditViewListener();
		// Silent login: runs only when a cookie was kept and the user did not log out explicitly.
		// It goes through loginl, which shows no loading bar.
		if(QYVideoLib.getUserInfo().getLoginResponse() != null
				&& !(StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry))
				&& QYVideoLib.getUserInfo().getUserStatus() != UserStatus.LOGOUT_FROMUSER){
			ControllerManager.getUserInfoController().loginByAuth(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry, loginl, false);
		}
		UIUtils.hideSoftkeyboard(mActivity);
		setBaiduDeliverLabel(mActivity.getString(R.string.login_ui_oablabel));
		onDraw();
		includeView.findViewById(R.id.phone_account_focus).requestFocus();
		Object object = mActivity.getTransformData();
		// Boolean transform data can turn off automatic SSO; any other type, including the Integer
		// that sets loginId, leaves it on.
		boolean autoSSOSignin = true;
		
		if(object instanceof Boolean) {
			autoSSOSignin = (Boolean) object;
		}
		
		// The XiaoMiSSOUtil path takes precedence. The general SSO controller is tried only when
		// that device check fails, and neither runs if the user is already logged in.
		if(XiaoMiSSOUtil.isXiaoMiAndLogin(mActivity) && !UserInfoController.isLogin(null) && autoSSOSignin){
			if(mXiaoMiSSOUtil == null) mXiaoMiSSOUtil = new XiaoMiSSOUtil(mActivity, loginId);
			mXiaoMiSSOUtil.loginByXiaoSSO(includeView);
		}else if(!UserInfoController.isLogin(null) && autoSSOSignin){
			initSSO(mActivity);
		}
	}

	/**
	 * Created by initSSO only. It stays null when SSO is disabled, which is why onActivityResult
	 * checks it.
	 */
	IQiYiSSOController mIQiYiSSOController = null;
	/**
	 * 初始化QiYiSSOController
	 */
	private void initSSO(Context context){
		if(AppConfig.ssoEnabled){			
			mIQiYiSSOController = new IQiYiSSOController((Activity)context);
			boolean iqiyi = IQiYiSSOController.hasIQiyiAccount(context);
			Logger.log(TAG , "initSSO:" + iqiyi);
			if (IQiYiSSOController.hasIQiyiAccount(context)) {
				mIQiYiSSOController.startSSO(mIQIYIAccountListener,
						context.getString(R.string.iqiyi_app_id)
								+ context.getString(R.string.iqiyi_app_key));
			}
		}
	}

	/**
	 * Bridges the SSO result to the cookie login. onFailed does nothing, so the user stays on the
	 * page and can log in manually.
	 */
	private IQIYIAccountListener mIQIYIAccountListener = new IQIYIAccountListener() {
		
		@Override
		public void onSucc(String authcookie) {
			doSSOLogin(authcookie);
		}
		
		@Override
		public void onFailed(String msg) {
		}
	};

	/**
	 * Callback for the SSO cookie login. It dismisses the loading bar first, because doSSOLogin
	 * showed it before the request.
	 */
	private LoginCallback mLoginListener = new LoginCallback() {
		@Override
		public void doSomething(String response) {
			mActivity.dismissLoadingBar();
			if(!loginFail(response)) {
				loginSuccess();
			}else{
				loginFail();
			}
		}
	};

	/**
	 * 使用SSO授权登录
	 */
	private void doSSOLogin(String authcookie) {
		mActivity.showLoginLoadingBar(mActivity.getString(R.string.phone_my_account_logining));
		ControllerManager.getUserInfoController().loginByAuth(authcookie, mLoginListener);
	}

	/**
	 * 自动登录
	 */
	private void autoLogin() {
		
	}

	/**
	 * 跳转到绑定界面，或者已绑定手机号的，跳到vip特权页面.
	 * 如果未绑定手机号却已开通vip，就提示并结束页面
	 */
	private void jumpToBindOrUnderLogin4Vip(int loginId) {
		if(QYVideoLib.getUserInfo().getLoginResponse() != null) {
			String phone = QYVideoLib.getUserInfo().getLoginResponse().phone;
			if(TextUtils.isEmpty(phone)) {
				if(UserInfoController.isVip(null)){//已开通，且没有绑定手机号
					UITools.showToast(PhoneGlobals.appContext, R.string.txt_non_bangding_to_vip);
			        QYVideoLib.getUserInfo().isVipQualified = false;
			        mActivity.setResult(1000);
			        mActivity.finish();
			        return;
				}
				//去绑定手机号的界面
				checkIfBindPhone(loginId, phone);
				return;
			}
			//已绑定手机号码
	        QYVideoLib.getUserInfo().isVipQualified = false;
			mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_VIPRIGHT.ordinal());
		}
	}

	/**
	 * 使用账号密码登录
	 */
	private void login(final Activity context, final boolean needRemove, TextView email, TextView pswView, final EditText loginMainActivity) {
		 if(email == null) {
            setText(R.id.phone_my_paltinum_account_login_help, 0, mActivity.getString(R.string.phone_my_account_cellphone_account_help));
            return;
		}
		if(pswView == null){
            setText(R.id.phone_my_paltinum_account_login_help, 0, mActivity.getString(R.string.phone_my_account_cellphone_pwd_hint));
            return;
        }
		if ((mIsNeedcode) && (StringUtils.isEmpty(loginMainActivity.getText().toString()))) {
			setText(R.id.phone_my_paltinum_account_login_help, 0, mActivity.getString(R.string.phone_my_account_vcode_help));
			return;
		}
		if(StringUtils.isEmpty(email.getText().toString())) {
			if(needRemove) {
	            setText(R.id.phone_my_paltinum_account_login_help, 0, mActivity.getString(R.string.login_dialog_title));
			}else {
				showLoginDialog(mActivity, R.string.login_dialog_title, R.string.phone_paltinum_my_account_cellphone_login,  R.layout.phone_account_entry_wsphone, R.drawable.dialog_warining, R.id.phone_my_paltinum_account_dialog_email,R.id.phone_my_paltinum_account_code, R.string.cancel_bind_warning);
			}
			return;
		}
		
		// An empty captcha field is sent as an empty string, which is what happens before the
		// server has asked for a captcha.
		String vCode = "";
		if (!(StringUtils.isEmpty(loginMainActivity.getText().toString()))) {
			vCode = loginMainActivity.getText().toString();
		}
		Logger.d("GifView", "---------vCode："+vCode);
		
		
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.phone_my_account_logining));
		
        // The PASSPORT login type is stored both in shared preferences and in the user info before
        // the request, so the saved type matches this login whatever the reply.
        SharedPreferencesFactory.set(QYVideoLib.s_globalContext, "SNS_LOGIN_TYPE", SNSLoginType.PASSPORT.ordinal());
		QYVideoLib.getUserInfo().setSNSType(SNSLoginType.PASSPORT.ordinal());
		ControllerManager.getUserInfoController().loginByParamVcode(email.getText().toString(), pswView.getText().toString(), "", vCode,mQC005,new LoginCallback() {
			@Override
			public void doSomething(String response) {
                if(!loginFail(response)) {
                	loginSuccess();
                }else{
                	// Server errors with a message are shown, except response and network errors.
                	// A wrong password also reloads the captcha. These branches dismiss the loading
                	// bar themselves and return early.
                	if(mIsNeedcode && !StringUtils.isEmpty(errorCode) && !("".equals(errorMsg))
        					&& !(IPassportAction.Error.RESPONSE_ERROR.equals(errorCode))
        					&& !(IPassportAction.Error.NETWORK_ERROR.equals(errorCode))) {
        				setText(R.id.phone_my_paltinum_account_login_help, 0, errorMsg);
        				if (IPassportAction.Error.PASSWORD_WRONG.equals(errorCode)) {//密码错误
        					refreshAnim();
        		    		requestVcode();
        				}else if(IPassportAction.Error.PASSPORT_SECURE1.equals(errorCode)) {
        					showMustChangePswDialog(errorMsg);
        				}
        				mActivity.dismissLoadingBar();
        				return;
        			} else if (!".".equals(response) && (mIsNeedcode) && (StringUtils.isEmpty(loginMainActivity.getText().toString()))) {
        				setText(R.id.phone_my_paltinum_account_login_help, 0, mActivity.getString(R.string.phone_my_account_vcode_help));
        				refreshAnim();
        		    	requestVcode();
        				mActivity.dismissLoadingBar();
        				return;
        			} else {
        				if(context!=null){
        					mActivity.setResult(1000);
        		            mActivity.finish();
        				}
                    }
                    loginFail();
                }
				mActivity.dismissLoadingBar();
			}
		});
	}
	
	/**
	 * Builds an alert dialog from the given layout, title, icon and button labels. Its positive
	 * button runs the same passport login as login(), but with the account and password typed in
	 * the dialog's two fields; the captcha still comes from the page's captcha field. The negative
	 * button only dismisses the dialog.
	 */
	private void showLoginDialog(final Activity mContext, final int contentInt, final int leftButton, final int contentView, final int iconId, final int emailId,final int pswId, final int rightButton) {
		// 获取Dialog布局
		final View dialogView = View.inflate(mContext, contentView, null);
		// 构建Dialog
		AlertDialog aDialog = new AlertDialog.Builder(mContext).setIcon(iconId).setTitle(contentInt).setView(dialogView).setPositiveButton(leftButton, new Dialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int witch) {
				final TextView mTextView = (TextView) dialogView.findViewById(emailId);
				final TextView secondTextView = (TextView) dialogView.findViewById(pswId);
				if(mTextView != null){
					if(StringUtils.isEmpty(mTextView.getText().toString()) || StringUtils.isEmpty(secondTextView.getText().toString()) ){
						UITools.showToast(PhoneGlobals.appContext, R.string.phone_my_account_cellphone_email_empty_help);
						UIUtils.hideSoftkeyboard(mActivity);
						return;
					}
				}
				String vCode = "";
	    		if (!StringUtils.isEmpty(phoneMyAccountLoginVcode.getText().toString())) {
	    			vCode = phoneMyAccountLoginVcode.getText().toString();
		        }
				Logger.d("GifView", "---------vCode22："+vCode);
				
				
                mActivity.showLoginLoadingBar(mActivity.getString(R.string.phone_my_account_logining));
				
                SharedPreferencesFactory.set(QYVideoLib.s_globalContext, "SNS_LOGIN_TYPE", SNSLoginType.PASSPORT.ordinal());
				QYVideoLib.getUserInfo().setSNSType(SNSLoginType.PASSPORT.ordinal());
				ControllerManager.getUserInfoController().loginByParamVcode(mTextView.getText().toString(), secondTextView.getText().toString(), "", vCode,mQC005,new LoginCallback() {
					@Override
					public void doSomething(String response) {
                        if(!loginFail(response)) {
                        	loginSuccess();
                        }else{
                        	if(mIsNeedcode && !StringUtils.isEmpty(errorCode) && !("".equals(errorMsg))
                					&& !(IPassportAction.Error.RESPONSE_ERROR.equals(errorCode))
                					&& !(IPassportAction.Error.NETWORK_ERROR.equals(errorCode))) {
                				setText(R.id.phone_my_paltinum_account_login_help, 0, errorMsg);
                				if (IPassportAction.Error.PASSWORD_WRONG.equals(errorCode)) {//密码错误
                					refreshAnim();
			                		requestVcode();
                				}else if(IPassportAction.Error.PASSPORT_SECURE1.equals(errorCode)) {
                					showMustChangePswDialog(errorMsg);
                				}
                				return;
                			} else if (!".".equals(response) && (mIsNeedcode) && (StringUtils.isEmpty(phoneMyAccountLoginVcode.getText().toString()))) {
                				setText(R.id.phone_my_account_vcode_help, 0, mActivity.getString(R.string.phone_my_account_vcode_help));
                				refreshAnim();
        		                requestVcode();
                				return;
                			} else {
                				// On the plain failure branch the dialog flow finishes the
                				// activity before sending the failure broadcast.
                				mActivity.finish();
			                }
                            loginFail();
                        }
						mActivity.dismissLoadingBar();
					}
				});
			}
		}).setNegativeButton(rightButton, new Dialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int witch) {
				dialog.dismiss();
			}
		}).create();
		aDialog.show();
	}

	/**
	 * Sends the login-failure broadcast only when SSO is enabled. Any exception while sending is
	 * printed and swallowed.
	 */
	private void loginFail(){
		try {
			if(!AppConfig.ssoEnabled)return;
			Intent intent = new Intent();
			intent.setAction(CardOnlickListner.SUBSCRIBE_LOGIN_FAIL_BROADCAST);
			QYVideoLib.s_globalContext.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true when the reply counts as a refusal. A null reply or unparsable JSON returns
	 * false. A reply that starts with "insecure_account" passes the rest of the text to
	 * showMustChangePswDialog and returns false. Example:
	 * {"code":"A00000","data":{"needcode":"1"}} returns true and sets mIsNeedcode.
	 */
	private boolean loginFail(String content) {
        boolean bRet = false;
        if (content != null) {
            if (content.startsWith("insecure_account")) {
                showMustChangePswDialog(content.substring("insecure_account".length(), content.length()));
                return false;
            }
            try {
                final JSONObject root = new JSONObject(content);
                if (root != null) {
                    final JSONObject data = root.optJSONObject("data");
                    errorCode = root.optString("code");
                    errorMsg = root.optString("msg");
                    // Any code but "A00000" is a refusal, with or without a captcha request.
                    bRet = !"A00000".equals(errorCode);
                    // A captcha demand overrides an accepting code, so the caller takes the
                    // failure path and can fetch a captcha.
                    if (data != null) {
                        if ("1".equals(data.optString("needcode"))) {
                            bRet = true;
                            mIsNeedcode = true;
                        }
                    }
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        return bRet;
	}
	

	/**
	 * A dialog with one button that the user cannot cancel. Its button dismisses the loading bar
	 * and opens the change-passport page, with the given text as the "phoneNum" extra and
	 * isRegister false.
	 */
	private void showMustChangePswDialog(final String errorMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(R.string.dialog_must_bind_phone_number_msg_bind_phone);
        builder.setPositiveButton(R.string.dialog_must_bind_phone_number_button_confirm_bind_phone, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                //先隐藏loading
            	mActivity.dismissLoadingBar();
				Bundle bundle = new Bundle();
				bundle.putString("phoneNum", errorMsg);
				bundle.putBoolean("isRegister", false);
				mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_COMPLETECHANGEPASSPORT.ordinal(), bundle);
                
            }
        });
       
        AlertDialog mobileBindDialog = builder.create();
        mobileBindDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        mobileBindDialog.setCancelable(false);

        mobileBindDialog.show();
	}
	
	/**
	 * 如果userinfo的bind_type值存在且不为3，还有bind_type不存在，但用户手机号不存在时，都需要绑定手机号码。
	 * 反之则不需要绑定,不需要绑定时，返回false
	 */
	private boolean checkIfBindPhone(int loginId, String mobileNumber){
		if(isNeedBindPhone(mobileNumber)){
			if(UserInfoController.isRequestBindInfo()){
				requestBindInfo();
			}else{
                BaiduStat.onEventInMyMainArea(mActivity, "登录_绑定手机号");
                Logger.log(TAG, "到绑定手机号码界面");
				Bundle bundle = new Bundle();
				bundle.putInt("bindid", loginId);
				bundle.putBoolean("isRegister", false);
				mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_BIND_PHONE_NUMBER.ordinal(), bundle);
			}
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 有以下情况时，才需要绑定手机号码：
	 * 1.userinfo的bind_type值存在且不为3
	 * 2.bind_type不存在，且用户手机号不存在
	 */
	private boolean isNeedBindPhone(String mobileNumber){
		boolean isNeed = false;
		boolean isEmpty = TextUtils.isEmpty(mobileNumber);
		String bindType = QYVideoLib.getUserInfo().getLoginResponse().bind_type;
		if((!TextUtils.isEmpty(bindType) && !"3".equals(bindType)) || (TextUtils.isEmpty(bindType) && isEmpty)){
			isNeed = true;
		}
		return isNeed;
	}
	
	/**
	 * Sends a GET built from the login cookie, without the common parameters. The four fields are
	 * copied only when the data and its bindType are both present. The loading bar is dismissed in
	 * every case, and the bind check is repeated with the page's loginId.
	 */
	private void requestBindInfo(){
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.phone_account_load_data));
		BindTypeParser paser = new BindTypeParser();
		final HttpManager.Request<BindTypeInfo> object = new HttpManager.Request<BindTypeInfo>( mActivity , paser.buildUrl(mActivity, QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry) ,paser ,BindTypeInfo.class) {
			@Override
			protected void onPostExecute(Request<BindTypeInfo> request, BindTypeInfo data) {
				if(data != null && data.bindType != null ){
					QYVideoLib.getUserInfo().getLoginResponse().bind_type = data.bindType;
					QYVideoLib.getUserInfo().getLoginResponse().accept_notice = data.acceptNotice;
					QYVideoLib.getUserInfo().getLoginResponse().choose_content = data.chooseContent;
					QYVideoLib.getUserInfo().getLoginResponse().privilege_content = data.privilegeContent;
				}
				mActivity.dismissLoadingBar();
				checkIfBindPhone(loginId, QYVideoLib.getUserInfo().getLoginResponse().phone);
			}
		};
		object.disableAppendCommonParams();
		HttpManager.getInstance().httpGet(object);
	}

	/**
	 * Once includeView is null, setText ignores late login callbacks instead of writing into a
	 * destroyed layout.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		includeView = null;
	}

	/**
	 * Consumes the back key in every case. With actionId 2, back does nothing. Otherwise the page
	 * finishes and the login-failure broadcast goes out, whether or not SSO is enabled, unlike
	 * loginFail(). Other keys return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.log(TAG, "onKeyDown");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (2 == actionId) {
				return true;
			}
			BaiduStat.onEventInMyMainArea(mActivity, "登陆页_返回");
			mActivity.finish();
			Intent intent = new Intent();
			intent.setAction(CardOnlickListner.SUBSCRIBE_LOGIN_FAIL_BROADCAST);
			QYVideoLib.s_globalContext.sendBroadcast(intent);
			return true;
		}
		return false;
	}

	/**
	 * Callback for the silent cookie login in onViewCreated. It shows no loading bar, so it has
	 * none to dismiss.
	 */
	private LoginCallback loginl = new LoginCallback() {
		@Override
		public void doSomething(String response) {
	        if(!loginFail(response)) {
                loginSuccess();
	        }else{
	            loginFail();
	        }
		}
	};
	
	/**
	 * Saves the self-introduction and gender under keys that end in the user id; for user id "42"
	 * the keys are "signature_42" and "gender_42". When SSO is enabled it registers the account
	 * and broadcasts success. Then it chooses the next page.
	 */
	private void loginSuccess() {
		BaiduStat.onEventInMyMainArea(mActivity, "登录_登陆成功");
		if(QYVideoLib.getUserInfo().getLoginResponse() != null) {
			StringBuilder signatureKeyBuilder = new StringBuilder(KEY_SIGNATURE_PRE).append(QYVideoLib.getUserInfo().getLoginResponse().getUserId());
			StringBuilder genderKeyBuilder = new StringBuilder(KEY_GENDER_PRE).append(QYVideoLib.getUserInfo().getLoginResponse().getUserId());
			SharedPreferencesFactory.set(mActivity, signatureKeyBuilder.toString(), QYVideoLib.getUserInfo().getLoginResponse().self_intro);
			SharedPreferencesFactory.set(mActivity, genderKeyBuilder.toString(), QYVideoLib.getUserInfo().getLoginResponse().gender);
		}
		try {
			if(AppConfig.ssoEnabled){
				IQiYiSSOController.addAccount(mActivity, QYVideoLib.getUserInfo().getLoginResponse().getUserId(),QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry,QYVideoLib.getUserInfo().getLoginResponse().uname);
				Intent intent=new Intent();
				intent.setAction(LoginReceiver.ACTION_LOGIN_SUCCESS);
				QYVideoLib.s_globalContext.sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.log(TAG,"loginId = " + loginId);
		// A nonzero loginId returns here, before the plugin onLogin notification at the end of
		// this method.
		if(loginId != 0){
			this.jumpToBindOrUnderLogin4Vip(loginId);
			return;
		}

		// When checkIfBindPhone returns true it has already opened, or started loading, the bind
		// flow, so this page neither finishes nor swaps.
		if(actionId == 7 || QYVideoLib.getUserInfo().getLoginResponse() == null){//登录成功后finish
			mActivity.setResult(1000);
			mActivity.finish();
        } else if(!checkIfBindPhone(0,QYVideoLib.getUserInfo().getLoginResponse().phone)) {//需要绑定手机号码时会直接跳转到绑定页面

			if (actionId == 0) {
				try {
					mActivity.replaceUIPage(PhoneAccountActivity.UiId.PHONE_ACC_UNDERLOGIN.ordinal(), true, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else {
				mActivity.setResult(1000);
				// 登录成功后finish
				mActivity.finish();
			}

		}

		// Runs on every path except the early loginId return, after the page has been finished or
		// replaced.
		if(QYVideoLib.getUserInfo().getLoginResponse() != null)
		org.velreren.android.plugin.account.PluginAccountHelper.onLogin(QYVideoLib.getUserInfo().getLoginResponse().getUserId(), QYVideoLib.s_globalContext);
	}

	
	/** **
	 * 以下内容是第三方帐号登陆
	 * 
	 * */

	private void doWeixinLogin() {
		IWXAPI mWeixinAPI = WXAPIFactory.createWXAPI(mActivity, AppKeys.WEIXIN_APP_ID, false);
		mWeixinAPI.registerApp(AppKeys.WEIXIN_APP_ID);
		if (!mWeixinAPI.isWXAppInstalled()) {//系统没有安装微信客户端
			UITools.showDoubleButtonDialogWithResId(
					mActivity,
					ResourcesTool
							.getResourceIdForString("weixin_dialog_title_warning"),
					ResourcesTool
							.getResourceIdForString("weixin_dialog_msg_no_weixin_app"),
					ResourcesTool
							.getResourceIdForString("weixin_dialog_button_download"),
					new CallBack() {
						@Override
						public void onClick() {
							// 下载微信客户端
							Uri uri = Uri
									.parse("market://details?id=com.tencent.mm");
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
								it.setPackage("com.android.vending");
							}
							try {
								mActivity.startActivity(it);
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
						}
					},
					ResourcesTool
							.getResourceIdForString("weixin_dialog_button_cancel"),
					null, null);
		} else if (!mWeixinAPI.isWXAppSupportAPI()) {//微信版本不支持登陆
			UITools.showToast(mActivity, R.string.weixin_dialog_version_not_correct);
		} else {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "videoapp";
			mWeixinAPI.sendReq(req);
			mActivity.finish();
		}
	}

	/**
	 * 加载登录授权界面
	 * @param resId 被点击的第三方登录按钮id
	 */
	private void doSNSLogin(int resId){
		SNSLoginInfo info = new SNSLoginInfo();
		switch(resId){
			case R.id.phone_login_sina_mini://微博
				info.name = "weibo";
				info.tokenName = "sinatoken";
				info.snsType = SNSType.SINA.ordinal();
				info.loginType = SNSLoginType.SINA.ordinal();
				break;
			case R.id.phone_login_qq_mini://qq登录
				info.name = "qq";
				info.tokenName = "qzonetk";
				info.snsType = SNSType.QZONE.ordinal();
				info.loginType = SNSLoginType.QQ.ordinal();
				break;
			case R.id.phone_login_baidu_mini://百度登录
				info.name = "baidu";
				info.snsType = SNSType.BAIDU.ordinal();
				info.loginType = SNSLoginType.BAIDU.ordinal();
				break;
			case R.id.phone_login_taibiao_facebook_mini://facebook 登录
				info.name = "facebook";
				break;
			case R.id.phone_login_google_mini://google 登录
				info.name = "google";
				info.loginType = SNSLoginType.GOOGLE.getValue();
				break;
			case R.id.phone_login_taibiao_lost_mini://支付宝 登录
				info.name = "zhifubao";
				info.loginType = SNSLoginType.ZHIFUBAO.ordinal();
				break;
			case R.id.phone_login_renren_mini://人人网登录
				info.name = "renren";
				info.tokenName = "renrentk";
				info.snsType = SNSType.RENREN.ordinal();
				info.loginType = SNSLoginType.RENREN.ordinal();
				break;
			case R.id.phone_login_xiaomi_mini://小米账号
				info.name = "xiaomi";
				info.loginType = SNSLoginType.XIAOMI.getValue();
				break;
		}
		BaiduStatisticsController.onEvent(mActivity, "m_MyMain_login", info.name);
		mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_SNSLOGIN.ordinal(), info);
	}
	/**
	 * Does nothing when includeView is null and always returns false. It builds the popup first,
	 * so mSnsView exists for setOnClickListener. The captcha area starts as an empty text with the
	 * image hidden. The changed-password notice is shown once, then the flag is cleared.
	 */
	public boolean findView() {
		 Logger.log(TAG, "findView");
		 if(includeView != null) {
			 initLoginsnsPopWindow();				
			 mPhoneMyAccountLogin = (TextView) includeView.findViewById(R.id.phone_my_paltinum_account_login_button);
	
			 mPhoneMyAccountLoginAutoLayout = (RelativeLayout) includeView.findViewById(R.id.phone_account_login_quickregister);
	
			 mPhoneMyAccountEmail = (QYAutoComplete) includeView.findViewById(R.id.phone_my_account_login_head_phone);
			 mPhoneMyAccountPwd = (EditText) includeView.findViewById(R.id.phone_my_paltinum_account_login_pwd);
			 
			 phoneMyAccountPromptionLayout = (LinearLayout) includeView.findViewById(R.id.phone_account_login_promption);
			 phoneMyAccountStatus = (TextView) includeView.findViewById(R.id.phone_my_paltinum_account_login_help);
	    		
			 iv_clear_phone = (ImageView) includeView.findViewById(R.id.iv_clear_paltinum_account_login_phone);
			 iv_clear_pwd = (ImageView) includeView.findViewById(R.id.iv_clear_paltinum_account_login_pwd);
			 phoneMyAccountLoginVcode = (EditText) includeView.findViewById(R.id.phone_my_account_login_vode);
			 phoneMyAccountVcodeLayout = (RelativeLayout) includeView.findViewById(R.id.phone_my_account_vcode);
			 phoneMyVcodeImg = (PhoneAccountVcodeGifView) includeView.findViewById(R.id.phone_my_account_vcode_img);
			 phoneMyVcodeTextView = (TextView) includeView.findViewById(R.id.phone_my_account_vcode_txt);
			 phoneMyVcodeRefreshImg = (ImageView) includeView.findViewById(R.id.phone_my_account_vcode_refresh);
			 phoneMyVcodeTextView.setVisibility(View.VISIBLE);
			 phoneMyVcodeImg.setVisibility(View.GONE);
			 phoneMyVcodeTextView.setText("");
			 
			 
	         if (loginId == 2) {
         		phoneMyAccountStatus.setVisibility(View.VISIBLE);
             	phoneMyAccountStatus.setText(R.string.phone_account_login_bind_msg);
	         } else if (loginId == 3) {
         		phoneMyAccountStatus.setVisibility(View.VISIBLE);
             	phoneMyAccountStatus.setTextColor(mActivity.getResources().getColor(R.color.phone_vip_account_login_status));
            	phoneMyAccountStatus.setText(QYVideoLib.getUserInfo().VipPrompt);
	         }
	         phoneMyAccountPromptionLayout.setVisibility(View.GONE);
	         if (QYVideoLib.isHaveChangedPassport()) {
	        	 setText(R.id.phone_my_paltinum_account_login_help, 0,mActivity.getString(R.string.message_show_password_help));
	        	 QYVideoLib.setHaveChangedPassport(false);
	         }
		 }
		 return false;
    }
	

	

    /**
     * True only when the login response's loginState equals "1". It assumes a login response
     * exists.
     */
    private boolean isPPSAccount1stLogin() {
        return PPS1STLOGINFLAG.equals(QYVideoLib.getUserInfo().getLoginResponse().loginState);
    }
    
    /**
     * PPS账号首次登录时的提示对话框
     */
    private void showPPS1stLoginDialog() {
        UITools.alertDialog(mActivity, R.string.dialog_title_pps_first_signin, R.string.dialog_msg_pps_first_login,  R.string.common_btn_positive_create_iqiyi_passport, R.string.common_btn_negative_goto_bind_iqiyi, new CallBack() {
            
            @Override
            public void onClick() {
                showPPSBindQIYIView();
            }
        }, new CallBack() {
            
            @Override
            public void onClick() {
                //取消，留在登录页面
            }
        });
    }
    
    /**
     * 跳转到第三方账号绑定页面
     */
    private void showPPSBindQIYIView() {
        mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_3RDBIND.ordinal());
    }

	/**
	 * mQC005 is the encoded IMEI followed by a random number from 0 to 999999. For example, an
	 * encoding of "abc" with 42 drawn gives "abc42".
	 */
	private void initView() {
		Logger.log(TAG, "initView");
    	mQC005 = StringUtils.encoding(Utility.getIMEI(mActivity))+new Random().nextInt(1000000)+"";
    }

	/**
	 * Pre-fills the last account with the cursor at its end. If no account is stored yet, message
	 * 3 retries the fill 100 ms later. The password is always cleared, then the intent-driven help
	 * text is applied. Always returns false.
	 */
	public boolean onDraw() {
		Logger.log(TAG, "onDraw");
		if(mPhoneMyAccountEmail != null){
			if(!(StringUtils.isEmpty(QYVideoLib.getUserInfo().getUserAccount()))) {
				mPhoneMyAccountEmail.setText(QYVideoLib.getUserInfo().getUserAccount());
				((EditText)mPhoneMyAccountEmail).setSelection(QYVideoLib.getUserInfo().getUserAccount().length());
				mPhoneMyAccountEmail.clearFocus();
			}else {
				myTextHandler.sendEmptyMessageDelayed(3, 100);
			}
		}
		mPhoneMyAccountPwd.setText("");
		showHelpMsg();
		
		return false;
	}

	/**
	 * Bound to the main looper, so the doGet worker's messages update views on the UI thread. Case
	 * 3 retries the account fill. Case 4 shows the downloaded captcha. Cases 5 and 6 switch back
	 * to the text view with an error message.
	 */
	private Handler  myTextHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		
			 switch(msg.what){ 
			    case 3: 
			    {
				  if(mPhoneMyAccountEmail != null){
					if( !(StringUtils.isEmpty(QYVideoLib.getUserInfo().getUserAccount())) ){
						mPhoneMyAccountEmail.setText(QYVideoLib.getUserInfo().getUserAccount());
						((EditText)mPhoneMyAccountEmail).setSelection(QYVideoLib.getUserInfo().getUserAccount().length());
						mPhoneMyAccountEmail.clearFocus();
					 }
				  }
			    }
			    	break; 
			     case 4://显示下载的验证码图片
			    	// BitmapFactory returns null for bytes it cannot decode. The image is replaced
			    	// only while a captcha is required, but it is made visible either way.
			    	Bitmap bitmap = BitmapFactory.decodeByteArray(mBuffer, 0, mBuffer.length);
			    	phoneMyVcodeTextView.setVisibility(View.GONE);
			    	phoneMyVcodeImg.setVisibility(View.VISIBLE);
			    	 if ((mIsNeedcode)) {
			    		 phoneMyVcodeImg.setImageBitmap(bitmap);
			    	 }
			    	 break;    
			     case 5: //下载网络图片异常
			    	    phoneMyVcodeTextView.setVisibility(View.VISIBLE);
			    	    phoneMyVcodeImg.setVisibility(View.GONE);
			    	    phoneMyVcodeTextView.setText( mActivity.getString( R.string.phone_vcode_exception));
			    	    break;
			     case 6: //返回的不是图片
			    	    phoneMyVcodeTextView.setVisibility(View.VISIBLE);
			    	    phoneMyVcodeImg.setVisibility(View.GONE);
			    	    phoneMyVcodeTextView.setText( mActivity.getString( R.string.phone_vcode_exception));
			    	    break;
			    }
			}
	};

    /**
     * Only the first matching extra applies, in this order: isvipabout, snhm, then a non-empty tip
     * string.
     */
    private void showHelpMsg() {
       if(mActivity.getIntent().getBooleanExtra("isvipabout", false)) {
            setText(R.id.phone_my_paltinum_account_login_help, 0, mActivity.getString(R.string.phone_account_login_not_confirme_msg));
        } else if(mActivity.getIntent().getBooleanExtra("snhm", false)){
            setText(R.id.phone_my_paltinum_account_login_help, 0, mActivity.getString(R.string.phone_account_login_bind_msg));
        } else if(!StringUtils.isEmpty(mActivity.getIntent().getStringExtra("tip"))){
        	setText(R.id.phone_my_paltinum_account_login_help, 0, mActivity.getIntent().getStringExtra("tip"));
        }
    }
	
	
	/**
	 * The actionid extra, defaulting to 1, is also handed to the user info controller as the login
	 * type. Transform data of any type other than Integer leaves loginId at 0.
	 */
	private void getTransformData(){
		actionId =  mActivity.getIntent().getIntExtra("actionid", 1);
		ControllerManager.getUserInfoController().setLoginType(actionId);
        Object object = mActivity.getTransformData();
        if(object != null && object instanceof Integer) {
        	loginId = (Integer) object;
        }
	}
	
    /**
     * 注册第三方帐号登陆的菜单
     */
	private void initLoginsnsPopWindow(){
		
		if (QYVideoLib.isTaiwanMode()) {
			mSnsView = UIUtils.inflateView(mActivity, R.layout.phone_account_sns_login_taibiao_mini, null);
		} else {
			mSnsView = UIUtils.inflateView(mActivity, R.layout.phone_account_sns_login_renren_taibiao_mini, null);
		}
		mPopupWindow = new PopupWindow(mSnsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setAnimationStyle(R.style.LiveMenuPor);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(getDrawable());
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
	}
	
	/**
	 * 弹出或收起第三方账号登陆列表
	 */
	private void loginSnsPopWindow(){
		if (!mPopupWindow.isShowing()) {
			BaiduStat.onEventInMyMainArea(mActivity, "第三方登录_唤起");
            mPopupWindow.showAtLocation(includeView, Gravity.BOTTOM, 0, 0);
		} else {
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				BaiduStat.onEventInMyMainArea(mActivity, "第三方登录_下落");
				mPopupWindow.dismiss();
			}
		}
	}
	/**
	 * A transparent oval used only as the popup background.
	 */
	private Drawable getDrawable() {
		ShapeDrawable rect = new ShapeDrawable(new OvalShape());
		rect.getPaint().setColor(mActivity.getResources().getColor(android.R.color.transparent));
		return rect;
	}
	/**
	 * Must run after findView, since it uses mSnsView and the bound views. The two touch listeners
	 * route the "other way" area and the provider layout to onTouch. Always returns false.
	 */
	public boolean setOnClickListener() {
		 mPhoneMyAccountLogin.setOnClickListener(this);
		 includeView.findViewById(R.id.phone_my_account_login_help_detail).setOnClickListener(this);
		 includeView.findViewById(R.id.phone_my_paltinum_account_forget).setOnClickListener(this);
		 includeView.findViewById(R.id.phone_my_account_login_about_vip).setOnClickListener(this);
		 mSnsView.findViewById(R.id.phone_login_weixin_mini).setOnClickListener(this);
		 mSnsView.findViewById(R.id.phone_login_qq_mini).setOnClickListener(this);
		 mSnsView.findViewById(R.id.phone_login_sina_mini).setOnClickListener(this);
		 mSnsView.findViewById(R.id.phone_login_renren_mini).setOnClickListener(this);
		 mSnsView.findViewById(R.id.phone_login_baidu_mini).setOnClickListener(this);
		 mSnsView.findViewById(R.id.phone_login_taibiao_lost_mini).setOnClickListener(this);
		 mSnsView.findViewById(R.id.phone_login_taibiao_facebook_mini).setOnClickListener(this);
		 mSnsView.findViewById(R.id.phone_login_google_mini).setOnClickListener(this);
		 mSnsView.findViewById(R.id.phone_login_xiaomi_mini).setOnClickListener(this);
		 
		 
		 includeView.findViewById(R.id.phone_my_account_vcode_refresh).setOnClickListener(this);
		 includeView.findViewById(R.id.phone_my_account_vcode_txt).setOnClickListener(this);
		 includeView.findViewById(R.id.phone_my_account_vcode_img).setOnClickListener(this);
		 includeView.findViewById(R.id.phone_my_paltinum_account_login_register).setOnClickListener(this);
		
		 includeView.findViewById(R.id.phone_my_account_login_help_qr).setOnClickListener(this);
		 mSnsView.findViewById(R.id.phone_login_sns_mini_layout).setOnTouchListener(this);
		 includeView.findViewById(R.id.phone_my_account_login_other_way).setOnTouchListener(this);
		 iv_clear_phone.setOnClickListener(this);
		 iv_clear_pwd.setOnClickListener(this);

		return false;
	}

	/**
	 * The three captcha views all fetch a new captcha. Tapping the register view only collapses an
	 * open popup. Each provider button closes the popup before its own flow starts.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_clear_paltinum_account_login_phone:
			mPhoneMyAccountEmail.setText("");
			break;
		case R.id.iv_clear_paltinum_account_login_pwd:
			mPhoneMyAccountPwd.setText("");
			break;

		case R.id.phone_my_account_vcode_refresh:
		case R.id.phone_my_account_vcode_txt:
		case R.id.phone_my_account_vcode_img:
			requestVcode();
			break;

		case R.id.phone_my_paltinum_account_login_register://收起第三方登录方式的菜单 
			mPhoneMyAccountLogin.requestFocus();
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				BaiduStat.onEventInMyMainArea(mActivity, "第三方登录_下落");
				mPopupWindow.dismiss();
				return;
			}
			break;
		case R.id.phone_login_weixin_mini:
			// Only the Weixin path checks the network here, and it stops with a toast when the
			// network is off.
			if(NetWorkTypeUtils.getNetworkStatus(mActivity)==NetworkStatus.OFF){
				UITools.showToast(mActivity,R.string.toast_network_reader);
				return;
			}
			loginSnsPopWindow();
			doWeixinLogin();
			break;
		case R.id.phone_login_sina_mini:
		case R.id.phone_login_qq_mini:
		case R.id.phone_login_renren_mini:
		case R.id.phone_login_taibiao_lost_mini:
		case R.id.phone_login_taibiao_facebook_mini:
		case R.id.phone_login_google_mini:
		case R.id.phone_login_xiaomi_mini:
			loginSnsPopWindow();
			doSNSLogin(view.getId());
			break;
		case R.id.phone_login_baidu_mini:
			loginSnsPopWindow();
			BaiduStatisticsController.onEvent(mActivity, "m_MyMain_login", "baidu");
			mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_BAIDU_LOGIN.ordinal());
			break;
		case R.id.phone_my_account_login_help_qr:
			// The QR page opens only through the permission callback, requested with code 1 for
			// the camera.
			mActivity.checkPermission(Manifest.permission.CAMERA, 1, new CallBack() {
				@Override
				public void onClick() {
					mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_QR_LOGIN.ordinal());
				}
			});
			break;
		case R.id.phone_my_paltinum_account_login_button://点击确认登录
			BaiduStatisticsController.onEvent(mActivity,"m_MyMain_login", mActivity.getString(R.string.phone_paltinum_my_account_cellphone_login));
			// Passes a null context and needRemove true, so an empty account shows inline help and
			// a failed login keeps the page open.
			login(null,true ,mPhoneMyAccountEmail, mPhoneMyAccountPwd,phoneMyAccountLoginVcode);
			break;
		case R.id.phone_my_paltinum_account_forget: // 忘记密码
			BaiduStat.onEventInMyMainArea(mActivity, "登录页_忘记密码");
			showRetrievePasswordWebPage(mActivity);
			break;
		case R.id.phone_my_account_login_help_detail:
			autoLogin();
			break;
		}
		
	}

	
	/**
	 * Toggles the popup only on ACTION_UP. It returns true for every event, so these views consume
	 * all their touches.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			if(v.getId() == R.id.phone_my_account_login_other_way||v.getId()== R.id.phone_login_sns_mini_layout	){
				loginSnsPopWindow();
			}
		}
		return true;
	}
	
	/**
     * 跳转到浏览器，让用户找回密码页面
     */
    private void showRetrievePasswordWebPage(Context mContext) {
        try {
            Intent mIntent = new Intent();
            mIntent.setAction(Intent.ACTION_VIEW);
            mIntent.setData(Uri.parse("http://m.passport.example/pages/secure/password/find_pwd_index.action"));
            mContext.startActivity(mIntent);
        } catch(Exception e) {
            e.printStackTrace();
            UIUtils.toast(mActivity, "找不到系统浏览器");
        }
    }

    /**
     * Each field swaps between its focused and normal underline background on focus change. The
     * watchers show the matching clear icon only while the field is focused and not empty.
     */
    private void setEditViewListener() {
    	if(mPhoneMyAccountEmail != null){
	    	mPhoneMyAccountEmail.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					iv_clear_phone.setVisibility(s.length() > 0 && loginEmailFlag ? View.VISIBLE : View.GONE);
				}
			});
			mPhoneMyAccountEmail.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					loginEmailFlag = hasFocus;
					if (loginEmailFlag) {
						mPhoneMyAccountEmail.setBackgroundResource(R.drawable.phone_account_login_account_under_bg);
					} else {
						mPhoneMyAccountEmail.setBackgroundResource(R.drawable.phone_account_login_account_under_bg_normal);
					}
				}
			});
    	}
    	
    	if(mPhoneMyAccountPwd != null){
			mPhoneMyAccountPwd.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable s) {
					iv_clear_pwd.setVisibility(s.length() > 0 && loginPswFlag ? View.VISIBLE : View.GONE);
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
			});
			
			mPhoneMyAccountPwd.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					loginPswFlag = hasFocus;
					if (loginPswFlag) {
						mPhoneMyAccountPwd.setBackgroundResource(R.drawable.phone_account_login_account_under_bg);
					} else {
						mPhoneMyAccountPwd.setBackgroundResource(R.drawable.phone_account_login_account_under_bg_normal);
					}
				}
			});
    	}
    }

    /**
     * Sets isRefresh and spins the refresh icon at a constant speed with a linear interpolator.
     */
    private void refreshAnim() {
		isRefresh = true;
		Animation rotate = AnimationUtils.loadAnimation(mActivity, R.anim.account_vcode_refresh_rotate);
		LinearInterpolator lir = new LinearInterpolator();//设置动画匀速运动
		rotate.setInterpolator(lir);
		phoneMyVcodeRefreshImg.setAnimation(rotate);
		phoneMyVcodeRefreshImg.startAnimation(rotate);
	}

    /**
     * Clears the captcha field first. With no available network, it shows a toast and returns
     * before any thread starts. Exceptions inside the try are printed and the fetch still goes
     * ahead. The worker requests the GET_VCODE URL with mQC005 appended.
     */
    private void requestVcode() {
    	 try{
    		phoneMyAccountLoginVcode.setText("");
	    	NetworkInfo mNetworkInfo = NetWorkTypeUtils.getAvailableNetWorkInfo(mActivity);
	    	if (mNetworkInfo == null) {
	    		UIUtils.toastCustomView(mActivity, 0);
	    		return;
	    	}
	    	refreshAnim();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	Thread td = new Thread(new Runnable(){
			@Override
			public void run() {
				doGet(IPassportAction.Urls.GET_VCODE + mQC005);
			}
		});
    	td.start(); 
    }

    
    /**
     * Runs on the worker thread and reports only through myTextHandler: 4 for a stored image, 6
     * for a wrong content type, and 5 for everything else. The connect and read timeouts are each
     * 20 seconds.
     */
    private void doGet(String urlParam) {  
    	HttpURLConnection conn = null;  
    	 try{  
	         URL url = new URL(ApiHost.toLocal(urlParam));  
	         conn = (HttpURLConnection) url.openConnection();  
	         conn.setDoInput(true);  
	         conn.setRequestMethod("GET");  
	         // 设置通用的请求属性  
	         conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");  
	         conn.setRequestProperty("Charset", "UTF-8");  
	 
	         conn.setConnectTimeout(20000);  
	         conn.setReadTimeout(20000);  

	         int code = conn.getResponseCode();
	         	if (code >= 200 && code < 300) {
	         		
	         		long length = conn.getContentLength();
	         		Logger.d("GifView", "---------成功length："+length);
	         		// Requires an exact match, so "image/jpeg" without the charset suffix gives
	         		// message 6. A null content type throws, and the catch turns it into message
	         		// 5.
	         		if (!conn.getContentType().equals("image/jpeg;charset=UTF-8")) {
	         			myTextHandler.sendEmptyMessage(6);
	         		}else {
		         		// The limit is 1 MiB, 1,048,576 bytes. A declared length of 1,048,577
		         		// sends message 5 and nothing is read.
		         		if (length > 1024  * 1024) {
	         				Logger.d("GifView", "---------gif图片太大");
	         				myTextHandler.sendEmptyMessage(5);
			    			return;
		                 }else {
					         BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
					         // The body is collected whatever its declared length, so a reply
					         // without one (-1) is read too.
					         ByteArrayOutputStream data = new ByteArrayOutputStream();
					            int bytesRead = 0;
					            byte[] buffer = new byte[BUFF_SIZE];
					            while ((bytesRead = bis.read(buffer, 0, BUFF_SIZE)) != -1) {
					            	data.write(buffer, 0, bytesRead);
					            }
					            mBuffer = data.toByteArray();
					            myTextHandler.sendEmptyMessage(4);
		                 }
	         		}
	         	}else{
	         		myTextHandler.sendEmptyMessage(5);
    	   			Logger.d("GifView", "---------失败");
	         	}
	       }catch (Exception e) { 
	     	   e.printStackTrace(); 
	     	   myTextHandler.sendEmptyMessage(5);
	    	   Logger.d("GifView", "---------error1 失败");
	    	   return;
		   } finally {  
		         if (conn != null) {  
		       	  try {
		       		  conn.disconnect();  
	               } catch (Exception e) {
	                 e.printStackTrace();
	                 myTextHandler.sendEmptyMessage(5);
	          	     Logger.d("GifView", "---------error2 失败");
		       		return;
	               }
		         } 
		   }
    } 

	/**
	 * Does nothing when args is empty or the view has been destroyed. With resId 0, args[0] is
	 * shown trimmed, so " Wrong " becomes "Wrong". Otherwise the string resource is formatted with
	 * args. The target view is made visible and the promotion layout is hidden.
	 */
	protected void setText(int viewId, int resId, Object... args) {
		if (!StringUtils.isEmptyArray(args) && includeView != null) {
			TextView view = (TextView) includeView.findViewById(viewId);
			if (view != null) {
				if (StringUtils.isEmpty(String.valueOf(args[0]))) {
					args[0] = "";
				}
				String text;
				if (resId == 0) {
					text = String.valueOf(args[0]).trim();
				} else {
					text = mActivity.getString(resId, args).trim();
				}
				view.setText(text);
				view.setVisibility(View.VISIBLE);
				phoneMyAccountPromptionLayout.setVisibility(View.GONE);
			}
		}
	}

}
