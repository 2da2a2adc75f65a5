/*
 * Shows a page where the user types a phone number and the image verification code, picks mainland
 * or Taiwan, and submits them to bind or register. On view creation it reads the intent's actionid
 * and the transferred Bundle, finds the views, wires listeners and starts a background download of
 * the code image. doGet streams the image into mBuffer and posts to mGifHandler, which decodes and
 * shows it on the main thread. The text watchers, the protocol checkbox and setRegion all go
 * through setSubmitValid, which gates the submit button. submit sends the entry through
 * VerifyMobileTask and HttpManager, then finishes with a result code, opens the verify page, or
 * loads a fresh image on error.
 */
package org.velreren.android.video.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.deliver.stat.BaiduStat;
import org.velreren.android.corejar.thread.impl.VerifyMobileTask;
import org.velreren.android.video.pagemgr.BaseUIPage;
import org.velreren.android.video.view.PhoneAccountVcodeGifView;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.UIUtils;

public class PhoneBindPhoneNumberUI extends BaseUIPage implements OnClickListener{
	public static final String TAG = "PhoneBindPhoneNumberUI";
	private View includeView = null;
	private EditText et_phone_number;
	private EditText et_vcode;
	private TextView tv_region_choose;
	private TextView tv_phone_prefix;
	private PhoneAccountVcodeGifView mGifView;
	private TextView mGifText;
	private ImageView mGifRefresh;
	private TextView tv_submit;
	private CheckBox cb_protocol;
	private TextView tv_prompt;
	/**
	 * Current region; it starts false, so setRegion(false) returns early until Taiwan has been
	 * chosen once.
	 */
	private boolean isTaiwan = false;
	/**
	 * Read from the transferred Bundle; chooses the register or bind texts and visibility, the
	 * oprateType sent in submit, what a success does and whether Back is handled here.
	 */
	private boolean isRegister = false;
	private TextView tv_protocol;
	
	private LinearLayout bindinfo_layout;
	private TextView tv_choose_content;
	private CheckBox cb_choose;
	private TextView tv_bindinfo;
	
	Dialog dialog;
	private InputMethodManager imm;
	/**
	 * Cached results of the last setSubmitValid check.
	 */
	private boolean phoneValid = false;
	private boolean vcodeValid = false;
	
	//验证码
	public static final int VCODE_SUCCESS = 1;
	public static final int VCODE_FAIL = 2;
	/**
	 * Stays true until the first image loads successfully; findViews applies the library's region
	 * only while it is true.
	 */
	private boolean isFirst = true;
	private static final int BUFF_SIZE = 1024;
	/**
	 * Filled by the download thread in doGet, then read and cleared by mGifHandler on
	 * VCODE_SUCCESS.
	 */
	private byte mBuffer[];
	private String phoneNumber;
	private boolean isRefresh;
	/**
	 * Appended as QC005 to the image request and passed to buildUrl in submit.
	 */
	private String mQC005;
	
	/**
	 * From the intent extra actionid, default 1; 0 makes Back return to the underlogin page, and
	 * 2222 makes a successful registration finish with result 3334.
	 */
	private int actionId;
	/**
	 * The Bundle's bindid; 3 shows the user's VipPrompt, and the value is passed on to the verify
	 * page.
	 */
	private int loginId = 0;
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.account_register_binding_layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Order matters: getTransformData must run before findViews, which reads loginId and
		// isRegister. setListener needs the found views. The first image request is not a refresh,
		// so no spin starts.
		super.onViewCreated(view, savedInstanceState);
		includeView = view;
		imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		setBaiduDeliverLabel(mActivity.getString(R.string.baidu_delivery_register_binding));
		getTransformData();
		findViews();
		setListener();
		
		requestVcode(false);
		et_vcode.setText("");
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent evt){
		if(keyCode == KeyEvent.KEYCODE_BACK){  	
			if(QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().isVipQualified){
				QYVideoLib.getUserInfo().isVipQualified = false;
			}
			if(!isRegister){
				if(actionId == 0) {
					try {
						mActivity.replaceUIPage(PhoneAccountActivity.UiId.PHONE_ACC_UNDERLOGIN.ordinal(), true, null);		
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				}else {
					mActivity.setResult(1000);
					mActivity.finish();
					return true;
				}
			}
		}
		return false;
	}

	private void getTransformData(){
		// A missing extra gives 1, which takes the finish-with-1000 branch on Back; missing Bundle
		// keys give 0 and false.
		actionId=mActivity.getIntent().getIntExtra("actionid", 1);
		Object object = mActivity.getTransformData();
		if(object !=null && object instanceof Bundle){
			Bundle bundle = (Bundle) object;
			loginId = bundle.getInt("bindid");
			this.isRegister = bundle.getBoolean("isRegister");
			Logger.log(TAG, "loginId = "+loginId);
			Logger.log(TAG, "isRegister = "+this.isRegister);
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void findViews() {
		et_phone_number = (EditText) includeView.findViewById(R.id.et_phone_number);
		et_vcode = (EditText) includeView.findViewById(R.id.et_vcode);
		tv_region_choose = (TextView) includeView.findViewById(R.id.tv_region_choose);
		tv_phone_prefix = (TextView) includeView.findViewById(R.id.tv_phone_prefix);
		mGifView = (PhoneAccountVcodeGifView) includeView.findViewById(R.id.phoneAccountGifView);
		mGifRefresh = (ImageView) includeView.findViewById(R.id.phoneAccountVcodeRefresh);
		mGifText = (TextView) includeView.findViewById(R.id.phoneAccountGifText);
		tv_submit = (TextView) includeView.findViewById(R.id.tv_submit);
		cb_protocol = (CheckBox) includeView.findViewById(R.id.cb_protocol);
		tv_prompt = (TextView) includeView.findViewById(R.id.tv_prompt);
		tv_protocol = (TextView) includeView.findViewById(R.id.tv_protocol);
		bindinfo_layout = (LinearLayout) includeView.findViewById(R.id.bindinfo_layout);
		tv_choose_content = (TextView) includeView.findViewById(R.id.choose_content);
		cb_choose = (CheckBox) includeView.findViewById(R.id.privilege_choose);
		tv_bindinfo = (TextView) includeView.findViewById(R.id.bindinfo);
		// loginId 3 replaces the prompt with VipPrompt in white, but only when that text is
		// non-empty.
		if(loginId == 3){
			Logger.log(TAG, "QYVideoLib.getUserInfo().VipPrompt = "+QYVideoLib.getUserInfo().VipPrompt);
			if(!TextUtils.isEmpty(QYVideoLib.getUserInfo().VipPrompt)){
				tv_prompt.setText(QYVideoLib.getUserInfo().VipPrompt);
				tv_prompt.setTextColor(mActivity.getResources().getColor(R.color.phone_account_white));
			}
		}
		tv_submit.setEnabled(false);
		if(isRegister){
			bindinfo_layout.setVisibility(View.GONE);
			tv_protocol.setText(R.string.register_binding_protocol);
		}else{
			tv_protocol.setText(R.string.phone_register_event_tv);
			tv_prompt.setText(R.string.phone_vcode_tip);
			// When binding, bindinfo is shown only if the login response has both texts.
			// accept_notice is set to "2" here, and the cb_choose listener later switches it
			// between "1" and "2".
			if(QYVideoLib.getUserInfo().getLoginResponse()!=null){
				bindinfo_layout.setVisibility(View.VISIBLE);
				String choose_content = QYVideoLib.getUserInfo().getLoginResponse().choose_content;
				String privilege_content = QYVideoLib.getUserInfo().getLoginResponse().privilege_content;
				QYVideoLib.getUserInfo().getLoginResponse().accept_notice = "2";
				if(TextUtils.isEmpty(privilege_content)||TextUtils.isEmpty(choose_content)){
					bindinfo_layout.setVisibility(View.GONE);
				}else{
					tv_choose_content.setText(choose_content);
					tv_bindinfo.setText(privilege_content);
				}
			}
		}
		// On first creation the region follows the library's Taiwan mode.
		if(isFirst){
			setRegion(QYVideoLib.isTaiwanMode());
		}
	}
	
	/**
	 * 初始化国家地区选择列表
	 */
	private View getDialogView() {
		View view = View.inflate(mActivity, R.layout.account_phone_region_dialog, null);
		
		if (isTaiwan) {
			view.findViewById(R.id.taiwan_mode).setSelected(true);
		} else {
			view.findViewById(R.id.mainland_mode).setSelected(true);
		}
		view.findViewById(R.id.mainland_mode).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		    	if (dialog != null) {
		    		dialog.dismiss();
		    	}
		    	setRegion(false);
			}
		});
		view.findViewById(R.id.taiwan_mode).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				setRegion(true);
			}
		});
		view.findViewById(R.id.cancle_tv).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		    	if (dialog != null) {
		    		dialog.dismiss();
		    	}
			}
		});
		
		return view;
	}
	
    /**
     * Creates a new dialog on each tap and sets bottom gravity, full width and a transparent
     * background on its window.
     */
    private void showRegionChooseDialog() {
    	dialog = new Dialog(mActivity, R.style.loadingDialogStyle);
    	dialog.setContentView(getDialogView());
    	
    	android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
    	layoutParams.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL; 
    	layoutParams.width = android.view.WindowManager.LayoutParams.FILL_PARENT;
    	
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    	dialog.show();
    }

	/**
	 * 设置台湾或大陆输入模式
	 */
    private void setRegion(boolean isTaiwan) {
    	if (this.isTaiwan == isTaiwan) {
    		return;
    	}
    	tv_phone_prefix.setText(isTaiwan ? "+886" : "+86");
    	tv_region_choose.setText(isTaiwan ? R.string.taiwan_zone : R.string.mainland_zone);
    	et_phone_number.setHint(isTaiwan ? R.string.taiwan_phone_hint : R.string.formoseland_phone_hint);
    	tv_submit.setEnabled(phoneValid && vcodeValid && cb_protocol.isChecked());
    	this.isTaiwan = isTaiwan;
    	setSubmitValid();
    }
    
	/**
	 * The two text fields and the protocol box affect validity, so each calls setSubmitValid after
	 * every change.
	 */
	private void setListener() {
		tv_submit.setOnClickListener(this);
		cb_protocol.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setSubmitValid();
			}
		});

		cb_choose.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					// The choice is stored on the login response as "1" when checked and "2"
					// otherwise.
					QYVideoLib.getUserInfo().getLoginResponse().accept_notice = "1";
				}else{
					QYVideoLib.getUserInfo().getLoginResponse().accept_notice = "2";
				}
			}
		});
		tv_region_choose.setOnClickListener(this);
		tv_protocol.setOnClickListener(this);//注册时的协议
		mGifView.setOnClickListener(this);
		mGifRefresh.setOnClickListener(this);
		mGifText.setOnClickListener(this);
		
		et_phone_number.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				setSubmitValid();
			}
		});
		et_phone_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_NULL, sent for the Enter key, moves focus to the code field with the cursor
				// at its end.
				if (actionId == EditorInfo.IME_NULL) {
					et_vcode.requestFocus();
					et_vcode.setSelection(et_vcode.length());
				   return true;
				}
				return false;
			}
		});
		
		et_vcode.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
				setSubmitValid();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_submit:
			BaiduStat.onEventInMyMainArea(mActivity, "绑定手机号页_输入验证码");
			submit();
			break;
		case R.id.tv_region_choose:
			showRegionChooseDialog();
			break;
		case R.id.tv_protocol:
			if(isRegister){
				try{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://passport.example/pages/register/papaqi_protocol.action"));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mActivity.startActivity(intent);
				}catch(Exception e){
					
				}
			}
			break;
		case R.id.phoneAccountGifView:
		case R.id.phoneAccountVcodeRefresh:
		case R.id.phoneAccountGifText:
			requestVcode(true);
			break;
		}
		
	}

	private void submit() {
		// Without a network it shows a toast and sends nothing.
		if(NetWorkTypeUtils.getAvailableNetWorkInfo(mActivity)==null){
			UIUtils.toastCustomView(mActivity, 0);
			return;
		}
		
		phoneNumber = et_phone_number.getText().toString();
		
		// "1" is sent for register and "3" for bind. areaCode follows the region chosen on this
		// page.
		String oprateType = isRegister?"1":"3";
		
		VerifyMobileTask mSignatureCreator = new VerifyMobileTask();
		String lang = QYVideoLib.getSysLangString();// 语言
		String areaCode = isTaiwan?"886":"86";//86中国，886台湾 
        // The signed URL carries the number, the code, the language and QC005. Common params are
        // not appended to it.
        String sign = mSignatureCreator.buildUrl(mActivity, true, oprateType,phoneNumber,areaCode,lang,et_vcode.getText().toString(),mQC005);
		HttpManager.Request<JSONObject> request = new HttpManager.Request<JSONObject>(mActivity, sign, mSignatureCreator, JSONObject.class)
		{
			@Override
			public void onSuccess(JSONObject response)
			{
				String code = response.optString("code");
				// Only code A00000 counts as success. A registration finishes with 3334 when
				// actionId is 2222, or otherwise opens the verify page. A bind finishes with 3333.
				if(code.equals("A00000")){
					if (isRegister) {
						if(actionId == 2222){
							mActivity.setResult(3334);							
							mActivity.finish();
						}else{
							skipVerifyNumber();
						}
					} else {
						mActivity.setResult(3333);
						mActivity.finish();
					}
				} else{
					// Any other code loads a new image and posts VCODE_FAIL with the server msg,
					// which mGifHandler shows as a toast.
					requestVcode(true);
					Message msg = new Message();
					msg.what = VCODE_FAIL;
					msg.getData().putString("msg",response.optString("msg"));
					mGifHandler.sendMessage(msg);
				}
			}
			@Override
			public void onFailed(Object response)
			{
				// A request failure takes the same recovery path, with the local cannot_get_vcode
				// text.
				requestVcode(true);
				Message msg = new Message();
				msg.what = VCODE_FAIL;
				msg.getData().putString("msg",mActivity.getString(R.string.cannot_get_vcode));
				mGifHandler.sendMessage(msg);
			}
		};
		request.disableAppendCommonParams();
		HttpManager.getInstance().httpGet(request);
	}

	/**
	 * 手机号、验证码输入框有效性检测后控制提交按钮可用性。
	 */
    private void setSubmitValid() {
    	// The length must match exactly: 10 characters for Taiwan, 11 for mainland. So an
    	// 11-character number passes only in mainland mode. Any non-empty code counts, and the
    	// protocol box must be checked.
    	synchronized (this) {
	    	int phoneLength = isTaiwan ? 10 : 11;
	    	phoneValid = (et_phone_number.length() == phoneLength);
	    	vcodeValid = (et_vcode.length() > 0);
	    	tv_submit.setEnabled(phoneValid 
	    						 && vcodeValid 
	    						 && cb_protocol.isChecked());
    	}
    }
    
	/**
	 *  跳转到校验界面
	 */
	private void skipVerifyNumber() {

		// Hands loginId, the number captured in submit, the area code and the mode to the verify
		// page. It is only reached from submit's success path, so phoneNumber is already set.
		Bundle b = new Bundle();
		b.putInt("loginId", loginId);
		b.putString("phoneNumber", phoneNumber);
		b.putString("areaCode", isTaiwan?"886":"86");
		b.putBoolean("isRegister", isRegister);

		mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_VERIFY_CODE.ordinal(), b);
		
	}
	

	/**
	 * 请求验证码
	 */
	private void requestVcode(boolean isRefresh) {
		// Without a network it only shows a toast, so no animation starts.
		if(NetWorkTypeUtils.getAvailableNetWorkInfo(mActivity)==null){
			UIUtils.toastCustomView(mActivity, 0);
			return;
		}
		if(isRefresh){
			refreshAnim();
		}
		// doGet blocks, so it runs on a new thread. The country code in the URL comes from
		// QYVideoLib.isTaiwanMode(), not from the region picked on this page.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				doGet(HttpManager.getInstance().getHost() + "/apis/sendVcode.action?type="+VcodeType.VCODE_TYPE_REGISTER+"&authCookie="+QYVideoLib.s_authcookie+"&c="+(QYVideoLib.isTaiwanMode()?"886":"86")+"&QC005="+mQC005);
			}
		}).start();
	}

	/**
	 * Spins the refresh icon at constant speed until mGifHandler clears it on success or failure.
	 */
	private void refreshAnim() {
		isRefresh = true;
		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_x);
		LinearInterpolator lin = new LinearInterpolator();
		anim.setInterpolator(lin);
		mGifRefresh.setAnimation(anim);
		mGifRefresh.startAnimation(anim);
	}
	
	/**
	 * Runs off the main thread and reports only by posting to mGifHandler. A 2xx response whose
	 * content type is exactly image/jpeg;charset=UTF-8 is read in 1024-byte chunks into mBuffer,
	 * and then VCODE_SUCCESS is posted.
	 */
	private void doGet(String path) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);

			int responseCode = conn.getResponseCode();
			if (responseCode >= 200 && responseCode < 300) {
				Logger.d(TAG, conn.getContentType());
				long length = conn.getContentLength();
				// A null content type throws on equals and ends in the catch block with
				// VCODE_FAIL. Any other type posts VCODE_FAIL with a message.
				if(conn.getContentType().equals("image/jpeg;charset=UTF-8")){
					// Only a declared length over 1 MiB is rejected, so an unknown length (-1)
					// still passes.
					if(length>1024*1024){
						mGifHandler.sendEmptyMessage(VCODE_FAIL);
					}else{
						BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
						ByteArrayOutputStream buffer = new ByteArrayOutputStream();
						byte[] temp = new byte[BUFF_SIZE];
						while (true) {
							int index = bis.read(temp, 0, BUFF_SIZE);
							if (index == -1) break;
							buffer.write(temp, 0, index);
						}
						mBuffer = buffer.toByteArray();
						mGifHandler.sendEmptyMessage(VCODE_SUCCESS);
					}
				}else{
					Message msg = new Message();
					msg.what = VCODE_FAIL;
					msg.getData().putString("msg",mActivity.getString(R.string.cannot_get_vcode));
					mGifHandler.sendMessage(msg);
				}
			} else {
				// A non-2xx status, like an exception, posts VCODE_FAIL without a message, so no
				// toast is shown.
				mGifHandler.sendEmptyMessage(VCODE_FAIL);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mGifHandler.sendEmptyMessage(VCODE_FAIL);
			Logger.d("GifView", "---------error1 失败");
		} finally {
			try {
				if (conn != null) {
					conn.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// If disconnecting throws, another VCODE_FAIL is posted.
				mGifHandler.sendEmptyMessage(VCODE_FAIL);
				Logger.d("GifView", "---------error2 失败");
			}
		}
	}

	/**
	 * Bound to the main looper, so view updates run on the UI thread whichever thread posts.
	 */
	private Handler mGifHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case VCODE_SUCCESS:
				// Decodes and shows the downloaded bytes, then drops them. Both outcomes stop the
				// spin.
				if (mBuffer != null) {
					Bitmap bitmap = BitmapFactory.decodeByteArray(mBuffer, 0, mBuffer.length);
					mGifView.refreshImage(bitmap);
					mBuffer = null;
				}
				isRefresh = false;
				mGifRefresh.clearAnimation();
				// isFirst turns false only after a successful image, which keeps findViews from
				// resetting the region on a later call.
				isFirst = false;
				break;
			case VCODE_FAIL:
				// Clears the image and sets the caption to the refresh prompt.
				mGifView.refreshImage(null);
				mGifText.setText(R.string.refresh_vcode);
				isRefresh = false;
				mGifRefresh.clearAnimation();
				// peekData is non-null only for messages that carry a Bundle, which are those
				// posted with msg text. Only these focus the code field and show the text as a
				// toast.
				if(msg.peekData()!=null){
					et_vcode.requestFocus();
					UIUtils.toastCustomView(mActivity, msg.getData().getString("msg"));
				}
				break;

			}

		};
	};

}
