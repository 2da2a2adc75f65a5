/*
 * Runs the phone account flow as swappable UI pages inside one activity. onUIPageCtrollerCreate
 * maps each UiId ordinal to a page class. onCreate reads the launch extras and the login state to
 * pick the first page. Before each switch, changeState sets up the shared top bar (title text,
 * register and skip buttons), then the base class changes the page. The back button reads the
 * title text back to choose between finishing with result 1000 and going back one page, and the
 * current page id is saved so a recreated activity can reopen it.
 */
package org.velreren.android.video.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.deliver.stat.BaiduStat;
import org.velreren.android.corejar.utils.IntentUtils;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.pagemgr.BaseUIPageActivity;
import org.velreren.basecore.utils.UIUtils;

public class PhoneAccountActivity extends BaseUIPageActivity implements OnClickListener {
	/**
	 * Boolean extra. When it is true and the user is logged in, onCreate opens the SNS bind list
	 * page before actionid is looked at.
	 */
	public static final String INTENT_TO_SNS_BIND = "snhm";//需要直接跳到绑定第三方页面
	public final String TAG = this.getClass().getSimpleName();
	//从首页登录status

	public static final String ACCOUNT_ACTIVITY_FROM = "account_activity_from";
	public static final String ACCOUNT_ACTIVITY_SERVER_VALUE = "account_activity_server_value";
	public static final int PHONE_LOGIN_DEFAULT = 0;//缺省状态
	public static final int PHONE_LOGIN_VIP_FROM_HOME = 2;//非会员点击开通VIP
	public static final int PHONE_LOGIN_VIP_FROM_LOGIN = 3;//会员点击我要续费
	
	//PhoneAccountActivity启动的action
	public static final int PHONE_ACC_MANAGEMENT = 0;
	/**
	 * Values of the "actionid" extra. onCreate handles only some of them: any other value, such as
	 * PHONE_ACC_MANAGEMENT or PHONE_ACC_LOGIN_NO_BIND, ends on the under-login page when logged in
	 * and on the login page otherwise.
	 */
	public static final int PHONE_ACC_LOGIN_AND_BACK = 1;
	public static final int PHONE_ACC_EDIT_PERSON_INFO = 2;
	public static final int PHONE_ACC_BIND_PHONE = 3;//用户登陆后绑定手机
	public static final int PHONE_ACC_REGISTER = 4;//用户免登陆注册
	public static final int PHONE_ACC_VIP_RIGHT = 5;//用户vip权益
	public static final int PHONE_ACC_BAIDU_LOGIN = 6;//百度直接登录
	public static final int PHONE_ACC_LOGIN_NO_BIND = 7;//用户登陆后不绑定手机
	
	/**
	 * Each constant's ordinal is the page id used by registerUIPage, openUIPage, changeState and
	 * the saved "current_page_id". Reordering the constants changes those ids.
	 */
	public static enum UiId{
		PHONE_ACC_LOGIN,		//登陆
		PHONE_ACC_UNDERLOGIN,	//已登陆
		PHONE_ACC_3RDBIND,		//注册失败后需要转到第三方绑定
		PHONE_ACC_SNSBIND,		//第三方绑定界面
		PHONE_ACC_SNSLOGIN,		//第三方登陆后需要会到我的主页
		PHONE_ACC_VIPRIGHT,		//vip权益介绍
		PHONE_ACC_SNSBINDLIST,  //第三方绑定
		PHONE_ACC_QYPOINT,		//奇艺积分界面
		PHONE_ACC_BIND_PHONE_NUMBER,
		PHONE_ACC_EDIT_PERSONAL_INFO,	//编辑个人信息
		PHONE_ACC_VERIFY_CODE,          //验证码界面
		PHONE_SETTING_PWD,                //重置密码界面
		PHONE_ACC_PRESENT_VIP,          //会员赠送
		PHONE_ACC_BAIDU_LOGIN,          //百度直接登录
		PHONE_ACC_COMPLETECHANGEPASSPORT,
		PHONE_ACC_QR_LOGIN,
		PHONE_ACC_UNBIND_PHONE_NUMBER,
	}
	/**
	 * 顶部布局
	 */
	private View phoneTitleLayout = null;
	private View phoneTopMyAccountBack = null;
	private TextView title = null;
	private TextView register = null;
	/**跳过*/
	private TextView skipBtn = null;
	/**
	 * Stays PHONE_ACC_LOGIN_AND_BACK when the intent has no "actionid" extra.
	 */
	private int actionId = PHONE_ACC_LOGIN_AND_BACK;
	private int registerId = 0;
    private int loginId = PHONE_LOGIN_DEFAULT;
    /**
     * -1 means no page id was restored from saved state.
     */
    private int mSavedCurrentPageId = -1;
	
	/**
	 * Shows the skip button unless the page's transfer data is a Bundle with isRegister true. Null
	 * or non-Bundle data counts as not registering. changeState calls this after hiding skipBtn,
	 * so it is what brings the skip button back on the verify-code and reset-password pages.
	 */
	private void bindTopUI() {
		Object transData = getTransformData();
		boolean isRegister = false;
		if (transData != null && transData instanceof Bundle) {
			Bundle bundle = (Bundle) transData;
			isRegister = bundle.getBoolean("isRegister");
		}
		if (isRegister) {
			skipBtn.setVisibility(View.GONE);
		} else {
			skipBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Must run before initClickListener and changeState, which use these fields without null
	 * checks.
	 */
	private void findViews() {
		phoneTitleLayout = findViewById(R.id.phone_title_layout);
		phoneTopMyAccountBack = findViewById(R.id.phoneTopMyAccountBack);
		title = (TextView) findViewById(R.id.phoneTopMyAccountTxt);
		register = (TextView) findViewById(R.id.register);
		skipBtn = (TextView)findViewById(R.id.jump_btn);
		skipBtn.setVisibility(View.GONE);//默认没有跳过按钮
	}
	private void initClickListener() {
		phoneTopMyAccountBack.setOnClickListener(this);
		register.setOnClickListener(this);
		skipBtn.setOnClickListener(this);
	}
	/**
	 * Runs from the onUIPageCtrollerCreate callback. A UiId with no class registered here has no
	 * page to open.
	 */
	private void initIUiAutoMap() {
		registerUIPage(UiId.PHONE_ACC_LOGIN.ordinal(), PhoneLoginUI.class);
		registerUIPage(UiId.PHONE_ACC_UNDERLOGIN.ordinal(), PhoneUnderLoginUI.class);
		registerUIPage(UiId.PHONE_ACC_SNSBIND.ordinal(), PhoneSNSBind.class);
		registerUIPage(UiId.PHONE_ACC_3RDBIND.ordinal(), Phone3rdBindUI.class);
		registerUIPage(UiId.PHONE_ACC_SNSLOGIN.ordinal(), PhoneSNSLogin.class);
		registerUIPage(UiId.PHONE_ACC_VIPRIGHT.ordinal(), PhoneVipRight.class);
		registerUIPage(UiId.PHONE_ACC_SNSBINDLIST.ordinal(), PhoneSNSBindList.class);
		registerUIPage(UiId.PHONE_ACC_QYPOINT.ordinal(), PhoneQiyiPonitUINew.class);
		registerUIPage(UiId.PHONE_ACC_BIND_PHONE_NUMBER.ordinal(),PhoneBindPhoneNumberUI.class);
		registerUIPage(UiId.PHONE_ACC_EDIT_PERSONAL_INFO.ordinal(), PhoneEditPersonalInfoUI.class);
		registerUIPage(UiId.PHONE_ACC_VERIFY_CODE.ordinal(), PhoneVerifyCodeUI.class);
		registerUIPage(UiId.PHONE_SETTING_PWD.ordinal(), PhoneSettingPwdUI.class);
		registerUIPage(UiId.PHONE_ACC_PRESENT_VIP.ordinal(), PhonePresentVipUI.class);
		registerUIPage(UiId.PHONE_ACC_BAIDU_LOGIN.ordinal(), BaiduLoginUI.class);
	}
	
	/**
	 * Compares the visible title with localized strings, so only these four titles send a back
	 * event. Any other title, or a hidden bar with stale text, sends nothing.
	 */
	private void sendBaiduStat(String title) {
		if (getString(R.string.phone_my_account_register_email).equals(title)) {//"邮箱注册页_返回"
			BaiduStat.onEventInMyMainArea(this, "邮箱注册页_返回");
		} else if (getString(R.string.phone_phone_register).equals(title)) {//"注册页_返回" 
			BaiduStat.onEventInMyMainArea(this, "注册页_返回");
		} else if (getString(R.string.phone_my_account_title).equals(title)) {//"登陆页_返回"
			BaiduStat.onEventInMyMainArea(this, "登陆页_返回");
		} else if (getString(R.string.phone_my_account_bind_phone_title).equals(title)) {//"绑定手机号页_返回"
			BaiduStat.onEventInMyMainArea(this, "绑定手机号页_返回");
		}
	}

	/**
	 * Every call first resets the bar to its defaults: bar visible, register and skip hidden. Each
	 * branch then changes only what differs. Pages that hide the bar leave the previous title text
	 * in place, which the back button still reads.
	 */
	public void changeState(int requestPageId) {
		phoneTitleLayout.setVisibility(View.VISIBLE);//默认标题
		register.setVisibility(View.GONE);//默认注册按钮不显示
		skipBtn.setVisibility(View.GONE);
		if (requestPageId == PhoneAccountActivity.UiId.PHONE_ACC_LOGIN.ordinal()){//登陆界面注册按钮显示
			register.setVisibility(View.VISIBLE);
			setTopTitle(R.string.phone_my_account_title);
		} else if (requestPageId == PhoneAccountActivity.UiId.PHONE_ACC_UNDERLOGIN.ordinal()){ //我的账户首页
			setTopTitle(R.string.phone_my_account_my);
		} else if (requestPageId == PhoneAccountActivity.UiId.PHONE_ACC_SNSBIND.ordinal()) { //第三方绑定界面
			phoneTitleLayout.setVisibility(View.GONE);
		} else if (requestPageId == PhoneAccountActivity.UiId.PHONE_ACC_3RDBIND.ordinal()) { //注册失败绑定到第三方界面
			setTopTitle(R.string.phone_my_account_my);		
		} else if (requestPageId == PhoneAccountActivity.UiId.PHONE_ACC_SNSLOGIN.ordinal()) { //第三方登陆界面 
			phoneTitleLayout.setVisibility(View.GONE);	
		} else if (requestPageId == PhoneAccountActivity.UiId.PHONE_ACC_BAIDU_LOGIN.ordinal()) {//百度直接登录
			phoneTitleLayout.setVisibility(View.GONE);
		} else if (requestPageId == PhoneAccountActivity.UiId.PHONE_ACC_VIPRIGHT.ordinal()) { //会员权益
			setTopTitle(R.string.phone_my_account_vip_right);
		} else if (requestPageId == PhoneAccountActivity.UiId.PHONE_ACC_SNSBINDLIST.ordinal()) {//第三方绑定
			setTopTitle(R.string.phone_my_account_sns_bind_title);
		} else if (requestPageId == PhoneAccountActivity.UiId.PHONE_ACC_QYPOINT.ordinal()) {//爱奇艺积分
			setTopTitle(R.string.phone_my_account_sns_point_qy);
		} else if (requestPageId == PhoneAccountActivity.UiId.PHONE_ACC_BIND_PHONE_NUMBER.ordinal()) {//绑定手机号
			// The bind-number page has two flows. Example: the register button passes isRegister
			// true, giving the register title with skip hidden. PHONE_ACC_BIND_PHONE from onCreate
			// passes false, giving the bind title with skip shown.
			Object transData = getTransformData();
			boolean isRegister = false;
			if (transData != null && transData instanceof Bundle) {
				Bundle bundle = (Bundle) transData;
				isRegister = bundle.getBoolean("isRegister");
			}
			if (isRegister) {
				setTopTitle(R.string.phone_phone_register);
			} else {
				setTopTitle(R.string.phone_my_account_bind_phone_title);
				register.setVisibility(View.GONE);
				skipBtn.setVisibility(View.VISIBLE);
			}
		} else if (requestPageId == PhoneAccountActivity.UiId.PHONE_ACC_EDIT_PERSONAL_INFO.ordinal()) {//编辑个人信息
			phoneTitleLayout.setVisibility(View.GONE);
		} else if (requestPageId == PhoneAccountActivity.UiId.PHONE_ACC_VERIFY_CODE.ordinal()) {//获取验证码
			bindTopUI();
			setTopTitle(R.string.phone_my_account_get_vertify_code);
		} else if (requestPageId == PhoneAccountActivity.UiId.PHONE_SETTING_PWD.ordinal()) {//重置密码
			bindTopUI();
			setTopTitle(R.string.phone_my_account_setting_pwd_title);
		} else if (requestPageId == PhoneAccountActivity.UiId.PHONE_ACC_PRESENT_VIP.ordinal()) {//赠送会员
			setTopTitle(R.string.phone_user_present_vip);
		}
		// Runs after the bar is set, so the base class switches the page with the new bar already
		// in place.
		super.changeState(requestPageId);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected int getProcessStrategy(){
		return 2;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phoneTopMyAccountBack:// 返回键
			try {
				UIUtils.hideSoftkeyboard(this);
				// The title doubles as the page marker. Only the under-login and 3rd-bind pages
				// set the my-account title, so back on those finishes with result 1000, and any
				// other title steps back one page. Exceptions are only printed.
				String txt = title.getText().toString();
				sendBaiduStat(txt);
				if (txt.equals(getString(R.string.phone_my_account_my))) {
					setResult(1000);
					finish();
				} else {
					sendBackKey();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.register: {// 注册
			try {
				UIUtils.hideSoftkeyboard(this);
			} catch (Exception e) {
				
			}
			BaiduStat.onEventInMyMainArea(this, "注册");
			// isRegister true here is what changeState and bindTopUI read to give the bind-number
			// page its register-flow bar.
			Bundle togglePageParam = new Bundle();
			togglePageParam.putBoolean("isRegister", true);
			openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_BIND_PHONE_NUMBER.ordinal(), togglePageParam);//绑定手机号
			break;
		}
		case R.id.jump_btn:
			// Skip sends its own event, then steps back like the back button but without the title
			// check.
			BaiduStat.onEventInMyMainArea(this, "绑定手机号页_跳过");
			try {
				UIUtils.hideSoftkeyboard(this);//隐藏软键盘
			} catch (Exception e) {
			}
			sendBackKey();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Read before any page opens. It is used only in the logged-in fallback branch below.
        if (savedInstanceState != null) {
            mSavedCurrentPageId = savedInstanceState.getInt("current_page_id", -1);
		}
        
		setContentView(R.layout.phonemyaccount);
		this.isSendBaiduPathDelivery = false;

		findViews();
		initClickListener(); // 初始化点击事件
		
		// Set before any of the openUIPage calls below.
		setMainContainer((ViewGroup) findViewById(R.id.phoneAccountLayout));		
		//读取跳转信息
        Intent _intent = getIntent();
		Logger.d(TAG, "onCreate intent:"+_intent.toString());
		Logger.d(TAG, "onCreate intent:"+_intent);
		// All three extras fall back to defaults when missing.
		actionId = IntentUtils.getIntExtra(_intent, "actionid",PHONE_ACC_LOGIN_AND_BACK);
		registerId = IntentUtils.getIntExtra(_intent, "registerid", 0);
		loginId = IntentUtils.getIntExtra(_intent, "loginid", PHONE_LOGIN_DEFAULT);
		
		Logger.log(TAG, "actionid="+actionId);
		Logger.log(TAG, "registerid ="+registerId);
		Logger.log(TAG, "loginid = "+loginId);
		//自动在账户页面中跳转
		if(UserInfoController.isLogin(null)){
			//从第三方登陆过来的
			if(IntentUtils.getBooleanExtra(_intent, INTENT_TO_SNS_BIND, false)){
				// Takes priority over every actionid value.
				openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_SNSBINDLIST
						.ordinal());
				return;
			}
			// Also reached when the intent has no actionid. The user is already logged in, so the
			// activity shows a toast and finishes with result 1000 without opening a page.
			if(actionId == PHONE_ACC_LOGIN_AND_BACK) { //已经登陆的情况
				//提示已登陆，已登陆的用户不操作自动返回
				UIUtils.toast(this, getString(R.string.phone_login_has));
				setResult(1000);
				finish();
				return;
			} else if (actionId == PHONE_ACC_EDIT_PERSON_INFO) { //编辑个人信息
				// Passed unchanged to the edit page; 0 when the extra is missing.
				int actionType = IntentUtils.getIntExtra(getIntent(), "actionType", 0);//设置头像或者修改文
				openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_EDIT_PERSONAL_INFO.ordinal(),actionType);
				return;
			} else if (actionId == PHONE_ACC_BIND_PHONE) { //已经登陆后调到绑定手机 默认走主流程，非注册
				Bundle togglePageParam = new Bundle();
				// loginId is passed to the bind page as "bindid", with isRegister false so
				// changeState shows the bind title and skip button.
				togglePageParam.putInt("bindid", loginId);
				togglePageParam.putBoolean("isRegister", false);
				openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_BIND_PHONE_NUMBER.ordinal(), togglePageParam);//绑定手机号
				return;
			} else if (actionId == PHONE_ACC_VIP_RIGHT) { //进入vip AccountActivity的vip权益页面
				openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_VIPRIGHT.ordinal());
				return;
			} else {
				//由于手机当前登录，需要从比如注册界面返回到账户界面
				if(mSavedCurrentPageId != -1){
					openUIPage(mSavedCurrentPageId);
					return;
				}
				openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_UNDERLOGIN.ordinal());//到我的账户界面
				return;
			}
			
		} else {
			// Only register and Baidu login have their own pages when logged out. Every other
			// actionid falls through to the login page below.
			if (actionId == PHONE_ACC_REGISTER) { //免登陆注册
				Bundle togglePageParam = new Bundle();
				// Register flow uses registerId as "bindid", default 0.
				togglePageParam.putInt("bindid", registerId);
				togglePageParam.putBoolean("isRegister", true);
				openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_BIND_PHONE_NUMBER.ordinal(), togglePageParam);//绑定手机号
				return;
			} else if (actionId == PHONE_ACC_BAIDU_LOGIN) { //百度直接登录
				openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_BAIDU_LOGIN.ordinal());
				return;
			}
		}
		// Reached only when logged out and the actionid is neither register nor Baidu login.
		// loginId goes to the login page.
		openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_LOGIN.ordinal(), loginId);//到登录界面
		return;
	}
	
	
	@Override
	protected void onDestroy() {
		Logger.log(TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Logger.log(TAG, "onPause");
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();			
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        // Read back in onCreate as mSavedCurrentPageId.
        outState.putInt("current_page_id", getCurrentPageId());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		Logger.log(TAG, "onStop");
		super.onStop();		
	}

	@Override
	public void onUIPageCtrollerCreate() {
		// The base class calls this, so page registration happens here rather than in onCreate.
		initIUiAutoMap();
	}
	/**
	 * Looks up the same view as the title field, so onClick's title check sees the text set here.
	 */
	public void setTopTitle(int id){
		TextView title = (TextView) findViewById(R.id.phoneTopMyAccountTxt);
		title.setText(getResources().getString(id));
	}
}
