/*
 * Drives the last step of phone sign-up or phone binding: the user types a password, watches a
 * three-bar strength meter and submits it. onViewCreated reads its arguments from the hosting
 * activity's intent and transform data, then looks up views and attaches listeners. Submit checks
 * the password length, then either registers by phone or sends a bind request. Registration is
 * followed by an auth-cookie login and a branch on bindid, which may claim VIP first. Several of
 * these branches end in jumpToUnderLoginUI, which opens the logged-in page or finishes the
 * activity depending on actionId.
 */
package org.velreren.android.video.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.deliver.check.DeliverCheck;
import org.velreren.android.corejar.deliver.stat.BaiduStat;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.model.LoginType;
import org.velreren.android.corejar.model.RegisterResponse;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.thread.Callback;
import org.velreren.android.corejar.thread.impl.BindPhoneTask;
import org.velreren.android.corejar.thread.impl.RegisterByPhoneTask;
import org.velreren.android.corejar.thread.task.ObtainVipTask;
import org.velreren.android.corejar.utils.QYTips;
import org.velreren.android.corejar.utils.UITools;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.pagemgr.BaseUIPage;
import org.velreren.android.video.pagemgr.BaseUIPageActivity;
import org.velreren.android.video.view.BillboardLauncher;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

/**
 * 手机注册 设置密码
 *
 */
public class PhoneSettingPwdUI extends BaseUIPage{

	public static final String TAG = "PhoneSettingPwdUI";
	private View includeView = null;
	
	/**
	 * Keeps the last registration response so the success branch can pass its auth cookie to the
	 * follow-up login.
	 */
	private RegisterResponse mRegister;
	
	/**
	 * Scratch score used only inside the text watcher; it is reset to 0 after every update so
	 * points never carry over between keystrokes.
	 */
	private int strength = 0;
	/**
	 * Read from the transform Bundle, so it stays 0 when absent. jumpToUnderLoginUI sets it to -1
	 * so the bindid 3 VIP claim there runs once.
	 */
	private int bindid;// 绑定类型: 0手机注册，1开VIP绑定，2送VIP的注册，3绑定的注册
	/**
	 * Verification code from the previous step; it is sent with both the register and the bind
	 * request.
	 */
	private String authCode;
	private String phoneNumber;
	/**
	 * Refreshed from the login response's cookie_qencry just before each bind request.
	 */
	private String authCookie;
	/**
	 * Set by the submit handler after the length check; registerAccountByCellPhone reads this
	 * field rather than the text box.
	 */
	private String passwd;
	/**
	 * From intent extra "actionid", default 1; only 0 opens the logged-in page, any other value
	 * finishes the activity.
	 */
	private int actionId;
	/**
	 * Chooses both the submit button label and whether submit registers or binds.
	 */
	private boolean isRegister;
	
	private EditText et_passwd;
	private CheckBox cb_show_passwd;
	private TextView tv_submit;
	private View pwdStrenthWeakView;
	private View pwdStrenthMediemView;
	private View pwdStrenthStrongView;
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		includeView = view;
		BaiduStat.onEventInMyMainArea(mActivity,"输入验证码_设定密码");
		this.setBaiduDeliverLabel(mActivity.getString(R.string.baidu_label_airbinding));
		
		// Must run before findViews, which labels the submit button from isRegister.
		getTransformParams();
		
		findViews();
		setListener();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hiding the keyboard can throw while the page is being torn down; the exception is
		// swallowed so destruction still completes.
		try {
			UIUtils.hideSoftkeyboard(mActivity);
		} catch (Exception e) {
			
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		Logger.log(TAG, "onKeyDown event:" + event.getAction() + ",keyCode:" + keyCode);
		// On back, hides the keyboard and clears the shared user info's VIP qualification flag;
		// returning false leaves the key unconsumed so the normal back handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			hideSoftkeyboard();
			if(QYVideoLib.getUserInfo().isVipQualified)
			{
				QYVideoLib.getUserInfo().isVipQualified = false;
			}
		}
		
		return false;
	}
	@Override
	protected int getContentLayoutId() {
		return R.layout.new_account_phone_setting_passwd;
	}
	
	private void findViews() {
		et_passwd = (EditText) includeView.findViewById(R.id.et_passwd);
		cb_show_passwd = (CheckBox) includeView.findViewById(R.id.cb_show_passwd);
		tv_submit = (TextView) includeView.findViewById(R.id.tv_submit);
		pwdStrenthWeakView = includeView.findViewById(R.id.pwd_strenth_week);
		pwdStrenthMediemView = includeView.findViewById(R.id.pwd_strenth_mediem);
		pwdStrenthStrongView = includeView.findViewById(R.id.pwd_strenth_strong);
		
		if(isRegister)
		{
			tv_submit.setText(R.string.phone_register);
		}
		else
		{
			tv_submit.setText(R.string.phone_reset_passwd);
		}
	}
	
	private void getTransformParams() {
		// A missing extra yields 1, so jumpToUnderLoginUI finishes the activity instead of opening
		// the logged-in page.
		actionId = mActivity.getIntent().getIntExtra("actionid", 1);

		final Object object = mActivity.getTransformData();
		// When the transform data is not a Bundle every field keeps its default: bindid 0, null
		// code and phone, isRegister false, which sends submit down the bind path.
		if(object != null && object instanceof Bundle)
		{
			Bundle extras = (Bundle) object;
			bindid = extras.getInt("bindid");// 绑定类型
			authCode = extras.getString("authCode");
			phoneNumber = extras.getString("phoneNumber");
			isRegister = extras.getBoolean("isRegister");
			Logger.log(TAG, "bindid = " + bindid);
			Logger.log(TAG, "isRegister = " + isRegister);
		}
	}
	
	private void setListener() {
		// Tapping the view with id iv_back flips the show-password checkbox, whose listener below
		// swaps the transformation.
		includeView.findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				cb_show_passwd.setChecked(!cb_show_passwd.isChecked());
			}
		});
		
		cb_show_passwd.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if(isChecked)
				{
					// HideReturnsTransformationMethod shows the characters in plain text;
					// PasswordTransformationMethod masks them again.
					et_passwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				else
				{
					et_passwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});
		
		if(et_passwd != null)
		{
			// 按包含的字符种类计算密码强度
			et_passwd.addTextChangedListener(new TextWatcher()
			{
				// One point per character class found anywhere in the text: a digit, a letter, or
				// one of '*', '-', '_'. For example "abcdef" scores 1 (weak), "abc123" scores 2
				// (middle), "ab-12" scores 3 (strong).
				private final Pattern digitPattern = Pattern.compile("([0-9]\\d*)|(0)");// 是否包含数字
				private final Pattern letterPattern = Pattern.compile("[A-Za-z]+");// 是否包含字母
				// Only these three symbols count; other punctuation such as '!' or '#' adds no
				// point.
				private final Pattern symbolPattern = Pattern.compile("[*\\-_]");
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
					
				}
				
				@Override
				public void afterTextChanged(Editable s)
				{
					String password = et_passwd.getText().toString();
					if (digitPattern.matcher(password).find())
					{
						strength++;
					}
					if (letterPattern.matcher(password).find())
					{
						strength++;
					}
					if (symbolPattern.matcher(password).find())
					{
						strength++;
					}
					if(TextUtils.isEmpty(password))
					{
						// 密码为空时,设为空色
						strength = 0;
					}
					setPwdStrength(strength);
					// Resetting here makes each keystroke score the whole text from zero instead
					// of adding to the previous score.
					strength = 0;
				}
			});
		}
		
		tv_submit.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				passwd = et_passwd.getText().toString();
				// Accepts 5 to 21 characters inclusive; "abcd" (4) or a 22-character entry shows
				// the invalid-length dialog and no request is sent.
				if(TextUtils.isEmpty(passwd) || passwd.length() < 5 || passwd.length() > 21)
				{
					QYTips.showDialog(mActivity, R.drawable.login_popup_ico_fail, R.string.phone_register_passwd_invalid_length);
					return;
				}
				if(isRegister)
				{
					registerAccountByCellPhone();
				}
				else
				{
					requestBindPhoneTask();
				}
			}
		});
	}
	
	/**
	 * Colours the three bars from the score: 0 leaves all empty, 1 marks the first bar weak, 2
	 * marks two bars middle, 3 marks all three strong. Any other value changes nothing.
	 */
	private void setPwdStrength(int strength) {
		switch (strength) {
			case 0 :
				pwdStrenthWeakView.setBackgroundResource(R.color.phone_register_passwd_strength_empty);
				pwdStrenthMediemView.setBackgroundResource(R.color.phone_register_passwd_strength_empty);
				pwdStrenthStrongView.setBackgroundResource(R.color.phone_register_passwd_strength_empty);
				break;
			case 1 :
				pwdStrenthWeakView.setBackgroundResource(R.color.phone_register_passwd_strength_weak);
				pwdStrenthMediemView.setBackgroundResource(R.color.phone_register_passwd_strength_empty);
				pwdStrenthStrongView.setBackgroundResource(R.color.phone_register_passwd_strength_empty);
				break;
			case 2 :
				pwdStrenthWeakView.setBackgroundResource(R.color.phone_register_passwd_strength_middle);
				pwdStrenthMediemView.setBackgroundResource(R.color.phone_register_passwd_strength_middle);
				pwdStrenthStrongView.setBackgroundResource(R.color.phone_register_passwd_strength_empty);
				break;
			case 3 :
				pwdStrenthWeakView.setBackgroundResource(R.color.phone_register_passwd_strength_strong);
				pwdStrenthMediemView.setBackgroundResource(R.color.phone_register_passwd_strength_strong);
				pwdStrenthStrongView.setBackgroundResource(R.color.phone_register_passwd_strength_strong);
				break;
		}
	}
	
	private void requestBindPhoneTask() {
		// The loading dialog comes first; each exit path below dismisses it before showing its
		// result.
		QYTips.showDialog(mActivity, R.drawable.login_popup_ico_loading, R.string.account_binding_loading);

		// authCookie is refreshed only when a login response exists. Without one no request is
		// sent and the failure dialog is shown.
		if (QYVideoLib.getUserInfo().getLoginResponse() != null)
			authCookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
		else
		{
			QYTips.dismissDialog();
			QYTips.showDialog(mActivity, R.drawable.login_popup_ico_fail, R.string.phone_network_not_available);
			return;
		}
		
		passwd = et_passwd.getText().toString();
		BindPhoneTask bindTask = new BindPhoneTask();
		// The bind goes out as a GET whose URL is built from phone number, cookie, verification
		// code, password and the login response's accept_notice flag.
		HttpManager.Request<String> request = new HttpManager.Request<String>(mActivity,
				bindTask.buildUrl(mActivity, phoneNumber, authCookie, authCode, passwd, QYVideoLib.getUserInfo().getLoginResponse().accept_notice),
				bindTask, String.class)
		{
			@Override
			public void onSuccess(int responseCode, String result)
			{
				QYTips.dismissDialog();
				// Only the result string A00000 counts as success; the cached login response then
				// gets the new phone number so the shared user info shows the binding.
				if ("A00000".equals(result))
				{
					if (QYVideoLib.getUserInfo().getLoginResponse() != null)
					{
						QYVideoLib.getUserInfo().getLoginResponse().phone = phoneNumber;
					}
					UITools.showToast(mActivity, R.string.phone_bind_account_success);
					jumpToUnderLoginUI();
				}
				else
				{
					QYTips.showDialog(mActivity, R.drawable.login_popup_ico_fail, R.string.phone_network_not_available);
				}
			}

			@Override
			public void onFailure(Throwable error)
			{
				QYTips.dismissDialog();
				QYTips.showDialog(mActivity, R.drawable.login_popup_ico_fail, R.string.phone_network_not_available);
			}
		};
		// Sent without the common parameters HttpManager would otherwise append, so the URL alone
		// carries the bind data.
		request.disableAppendCommonParams();
		HttpManager.getInstance().httpGet(request);
	}

	private void registerAccountByCellPhone() {
		// Registration goes out as a POST; the loading bar shown here is dismissed in both
		// callbacks.
		mActivity.showLoginLoadingBar(mActivity.getString(R.string.phone_loading_data));
		RegisterByPhoneTask task = new RegisterByPhoneTask();
		HttpManager.Request<RegisterResponse> request = new HttpManager.Request<RegisterResponse>(mActivity,
				task.getUrl(), task, RegisterResponse.class)
		{
			@Override
			public void onSuccess(int responseCode, RegisterResponse response)
			{
				mActivity.dismissLoadingBar();
				mRegister = response;
				// Success needs a non-null response with code A00000. Otherwise the server's
				// message is shown as a toast, or the generic failure dialog when that message is
				// empty or the response is null.
				if (mRegister != null && "A00000".equals(mRegister.getCode()))// 注册成功
				{
					loginAfterRegister(mRegister.getAuthCookie());
				}
				else
				{
					String msg = mRegister != null ? mRegister.getMsg() : null;
					if (!TextUtils.isEmpty(msg))
						DeliverCheck.showToast(mActivity, msg);
					else
						QYTips.showDialog(mActivity, R.drawable.login_popup_ico_fail, R.string.phone_register_failed);
				}
			}

			@Override
			public void onFailure(Throwable error)
			{
				mActivity.dismissLoadingBar();
				QYTips.showDialog(mActivity, R.drawable.login_popup_ico_fail, R.string.phone_register_failed);
			}
		};
		// Each pair from the task's parameter list (phone, password, verification code) becomes
		// one POST form field.
		for (NameValuePair pair : (List<NameValuePair>) task.buildParams(mActivity, phoneNumber, passwd, authCode)) {
			request.addParam(pair.getName(), pair.getValue());
		}
		// 5 * 1000 gives 5000 ms for both timeout values.
		request.setTimeout(5 * 1000, 5 * 1000);
		request.disableAppendCommonParams();
		request.setFixNoHttpResponseException(true);
		HttpManager.getInstance().httpPost(request, null);
	}
	
	/**
	 * 按回退键和返回键需要调用该方法收起软键盘
	 */
	public void hideSoftkeyboard() {
		try 
		{
			// Any exception, for example from a null et_passwd before findViews has run, is
			// printed and ignored.
			InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et_passwd.getWindowToken(), 0);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	private void jumpToUnderLoginUI() {
		// For bindid 3 the VIP claim runs once instead of navigating right away. Its callback calls
		// this method again, which then navigates.
		if(bindid == 3)
		{
			// When the login response is null, obtainVipFromAccountBind sends no request and never
			// calls back here, so no navigation follows.
			bindid = -1;
			obtainVipFromAccountBind();
		}
		else
		{
			hideSoftkeyboard();
			
			// Opens the logged-in page by the ordinal of PHONE_ACC_UNDERLOGIN; every other
			// actionId closes the activity.
			if(actionId == 0)
				mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_UNDERLOGIN.ordinal());
			else
			{
				mActivity.finish();
			}
		}
	}
	
	private void loginAfterRegister(String authToken)
	{
		mActivity.showLoadingBar(mActivity.getString(R.string.loging));
		// The login type is stored both in shared preferences and in the in-memory user info
		// before the auth login starts.
		SharedPreferencesFactory.set(QYVideoLib.s_globalContext, "SNS_LOGIN_TYPE", LoginType.ACCOUNT.ordinal());
		QYVideoLib.getUserInfo().setSNSType(LoginType.ACCOUNT.ordinal());
		
		// Logs in with the cookie returned by registration; a successful login continues by
		// bindid, while any other status closes the activity.
		ControllerManager.getUserInfoController().loginByAuth(authToken, new Callback<UserInfo>()
		{
			@Override
			public void onNetworkResponse(UserInfo response)
			{
				mActivity.dismissLoadingBar();
				if (response.getStatus() == UserInfo.Status.SUCCESS)// 登录成功
				{	
					UITools.showToast(mActivity, "登录成功");
					doLoginSuccess();
				}else
				{
					mActivity.finish();
				}
			}
		});
	}
	
	private void doLoginSuccess() {
		// Dispatches on bindid after a successful login; a value outside 0..3 shows the login
		// toast and then does nothing more.
		if (bindid == 0)
		{
			BaiduStat.onEventInMyMainArea(mActivity,"设定密码_注册成功");
			jumpToUnderLoginUI();
		}
		else if (bindid == 1)
		{
			BillboardLauncher.getInstance().showBillboardFromSource(0L, mActivity, null, "手机号注册送VIP");
			UITools.showToast(mActivity, R.string.vip_buy_success);
			jumpToUnderLoginUI();
		}
		else if (bindid == 2)
		{
			// 注册成功,走送VIP流程
			obtainVipFromAd();
		}
		else if (bindid == 3)
		{
			// 绑定手机号,领取VIP
			obtainVipFromAccountRegister();
		}
	}
	
	
	/**
	 * 领取广告VIP
	 */
	private void obtainVipFromAd()
	{
		// Clears the present-VIP status first. Returns without navigating when there is no login
		// response, no phone in it, or no presentVipCode.
		QYVideoLib.getUserInfo().setPresentVipStatus(false);
		if (QYVideoLib.getUserInfo().getLoginResponse() == null || TextUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().phone))
		{
			return;
		}
		Logger.log(TAG, "到已登录界面");
		
		String result = QYVideoLib.getUserInfo().getLoginResponse().presentVipCode;
		String authcookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
		
		if(TextUtils.isEmpty(result))
			return;
		
		// On A00000 it logs in again with the stored cookie and navigates whatever the login
		// status. Otherwise it toasts presentVipMsg or the fallback text and stays on the page.
		if(result.equals("A00000"))
		{
			ControllerManager.getUserInfoController().loginByAuth(authcookie, new Callback<UserInfo>()
			{

				@Override
				public void onNetworkResponse(UserInfo responseObject)
				{
					mActivity.dismissLoadingBar();

					if (responseObject.getStatus() == UserInfo.Status.SUCCESS)// 登录成功
					{
						UITools.showToast(mActivity, "登录成功");
						
						BillboardLauncher.getInstance().showBillboardFromSource(0L, (BaseUIPageActivity) mActivity, null, "手机号注册送VIP");
						
					}
					jumpToUnderLoginUI();
				}
			});
		}
		else
		{
			// 取得提示信息
			String ad = QYVideoLib.getUserInfo().getLoginResponse().presentVipMsg;
			if(!TextUtils.isEmpty(ad))
			{
				DeliverCheck.showToast(mActivity, ad);
			}
			else
				DeliverCheck.showToast(mActivity, mActivity.getString(R.string.phone_register_futile));
		}
	}

	/**
	 * 注册流程领取VIP
	 */
	private void obtainVipFromAccountRegister() {
		// Without a login response nothing is sent and no navigation happens.
		if(QYVideoLib.getUserInfo().getLoginResponse() != null)
		{
			String imei = Utility.getIMEI(mActivity);
			String cookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
			mActivity.showLoginLoadingBar(mActivity.getString(R.string.phone_receive_vip_indicator));
			final ObtainVipTask registTask = new ObtainVipTask();
			// Reached while bindid is still 3, so each jumpToUnderLoginUI in this callback first
			// runs the account-bind claim once before navigating.
			registTask.todo(mActivity, TAG, new Callback<Object>() {

				@Override
				public void onNetworkResponse(Object response) {

					mActivity.dismissLoadingBar();

					// A parsed A00000 shows the success toast; any other code or a null parse
					// shows the failure toast. All three outcomes call jumpToUnderLoginUI.
					String responseObject = registTask.parse(mActivity, response);
					if (responseObject != null) {
						if ("A00000".equals(responseObject))// A00000 表示正常领取
						{
							DeliverCheck.showToast(mActivity, mActivity.getString(R.string.phone_bind_account_success));
							jumpToUnderLoginUI();
						} else {
							// 取得提示信息
							DeliverCheck.showToast(mActivity, mActivity.getString(R.string.account_obtin_vip_fail));
							jumpToUnderLoginUI();
						}
					} else {
						// 取得提示信息
						DeliverCheck.showToast(mActivity, mActivity.getString(R.string.account_obtin_vip_fail));
						jumpToUnderLoginUI();
					}
				}
			}, imei, cookie);
		}
	}

	/**
	 * 账号绑定送VIP
	 */
	private void obtainVipFromAccountBind()
	{
		// The loading bar is shown before the login response check; only the callback dismisses
		// it.
		mActivity.showLoginLoadingBar(mActivity.getString(R.string.phone_receive_vip_indicator));
		if (QYVideoLib.getUserInfo().getLoginResponse() != null)
		{
			String imei = Utility.getIMEI(mActivity);
			String cookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;

			final ObtainVipTask bindTask = new ObtainVipTask();
			bindTask.todo(mActivity, TAG, new Callback<Object>()
			{

				@Override
				public void onNetworkResponse(Object response)
				{
					mActivity.dismissLoadingBar();

					// A00000 shows the success toast. Any other code or a null parse toasts
					// presentVipMsg when present, else the generic failure. Each outcome
					// navigates, and bindid is already -1, so no further claim starts.
					String responseObject = bindTask.parse(mActivity, response);
					if (responseObject != null)
					{
						if ("A00000".equals(responseObject))// A00000 表示正常领取
						{
							DeliverCheck.showToast(mActivity, mActivity.getString(R.string.account_obtin_vip_success));
							jumpToUnderLoginUI();
						}
						else
						{
							// 取得提示信息
							String ad = "";
							if (QYVideoLib.getUserInfo() != null
									&& QYVideoLib.getUserInfo().getLoginResponse() != null)
							{
								ad = QYVideoLib.getUserInfo().getLoginResponse().presentVipMsg;
							}

							if (!TextUtils.isEmpty(ad))
								DeliverCheck.showToast(mActivity, ad);
							else
								DeliverCheck.showToast(mActivity, mActivity.getString(R.string.account_obtin_vip_fail));
							
							jumpToUnderLoginUI();
						}
					}
					else
					{
						// 取得提示信息
						String ad = "";
						if (QYVideoLib.getUserInfo() != null
								&& QYVideoLib.getUserInfo().getLoginResponse() != null)
						{
							ad = QYVideoLib.getUserInfo().getLoginResponse().presentVipMsg;
						}

						if (!TextUtils.isEmpty(ad))
							DeliverCheck.showToast(mActivity, ad);
						else
							DeliverCheck.showToast(mActivity, mActivity.getString(R.string.account_obtin_vip_fail));

						jumpToUnderLoginUI();
					}
				}
			}, imei, cookie);
		}
	}

	/**
	 * Shows the text view with the given id, or skips when args is empty or there is no root view.
	 * With sourceId 0 it shows args[0] trimmed, so " 138 " becomes "138"; otherwise it formats the
	 * string resource with all args. An args[0] whose string form is empty is first replaced by
	 * "".
	 */
	protected void setText(int id, int sourceId, Object... args) {
		if (StringUtils.isEmptyArray(args) || includeView == null)
			return;

		TextView tv = (TextView) includeView.findViewById(id);
		if (null != tv) {
			if (StringUtils.isEmpty(String.valueOf(args[0])))
				args[0] = "";
			String text = "";
			if (sourceId == 0)
				text = String.valueOf(args[0]).trim();
			else
				text = mActivity.getString(sourceId, args).trim();

			tv.setText(text);
			tv.setVisibility(View.VISIBLE);
		}
	}
}
