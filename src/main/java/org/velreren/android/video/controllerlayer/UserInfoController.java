/*
 * Runs account login, authentication, remote login-info lookup and logout, and answers status
 * questions (login, phone, VIP tiers, deadline, phone binding) about a UserInfo; several of these
 * fall back to the global user from QYVideoLib when given null. Each network method validates its
 * input, builds a URL with an iface task, and wraps it with the listener in a request object sent
 * through the shared HttpManager, which leaves response handling to that object. Logout sends the
 * current credential to the server, then clears local user state and notifies the static login
 * callback. A credential stored under LOGIN_OUT_INFO, together with the network-change
 * registration, lets a pending logout be resent once connectivity returns.
 */
package org.velreren.android.video.controllerlayer;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.PersonalInfo;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.UserStatus;
import org.velreren.android.corejar.model.VipInfo;
import org.velreren.android.corejar.thread.IfaceResultCode;
import org.velreren.android.corejar.thread.impl.AuthIfaceTask;
import org.velreren.android.corejar.thread.impl.UserInfoIfaceTask;
import org.velreren.android.corejar.thread.impl.VcodeLoginIfaceTask;
import org.velreren.android.corejar.utils.UserTools;
import org.velreren.android.video.controllerlayer.request.UserInfoRequest;
import org.velreren.android.video.controllerlayer.session.SessionController;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.http.HttpManager.Request;
import org.velreren.basecore.utils.INetChangeCallBack;
import org.velreren.basecore.utils.NetworkChangeReceiver;
import org.velreren.basecore.utils.StringUtils;

public class UserInfoController implements IfaceResultCode, INetChangeCallBack {
	private final static String TAG = "UserInfoController" ;
	//登录状态回调
	static LoginCallback mLoginCallback = null;
	boolean mIsSuccessLogin;
	static final String QIYI_DOMAIN = ".iqiyi.com";
	private int loginType;
	String loginFailMsg=null;
	
	
	/**
	 * 是否是会员
	 */
	public static boolean isVip(UserInfo userInfo) {
		return UserTools.isVip(userInfo) ;
	}
	public static boolean isSilverVip(UserInfo userInfo) {
		return UserTools.isSilverVip(userInfo);
	}
	/**
	 * 是否已登录
	 */
	public static boolean isLogin(UserInfo userInfo) {
		return UserTools.isLogin(userInfo);
	}
	
	/**
	 * 用户是否是手机登录
	 */
	public static boolean isPhone(UserInfo userInfo){
		// A null argument falls back to the global user; the result is true only when that user
		// has a login response with a non-empty phone.
		if(userInfo==null)
			userInfo=QYVideoLib.getUserInfo();
		if(userInfo!=null && userInfo.getLoginResponse()!=null && !TextUtils.isEmpty(userInfo.getLoginResponse().phone))
			return true;
		return false;
	}
	
	/**
	 * 登录时需要从服务器端取得用户的等级信息，现把取得数据封装到bean对象中
	 */
	private UserInfo.LoginResponse PersonalInfo2LoginResponse(PersonalInfo pi) {
		// Copies profile and VIP fields into a new LoginResponse, renaming selfIntro and realName
		// to self_intro and real_name; pi, pi.profile and pi.vipDetail must be non-null, since
		// each is dereferenced.
		UserInfo.LoginResponse login = new UserInfo.LoginResponse();
		login.setUserId(pi.profile.userId);
		login.uname = pi.profile.uname;
		login.phone = pi.profile.phone;
		login.icon = pi.profile.icon;
		login.accountType = pi.profile.accountType;
		login.email = pi.profile.email;
		login.birthday = pi.profile.birthday;
		login.self_intro = pi.profile.selfIntro;
		login.city = pi.profile.city;
		login.province = pi.profile.province;
		login.gender = pi.profile.gender;
		login.edu = pi.profile.edu;
		login.industry = pi.profile.industry;
		login.work = pi.profile.work;
		login.real_name = pi.profile.realName;

		// code and type come from pi itself; the rest come from pi.vipDetail.
		VipInfo vip = new VipInfo();
		vip.code = pi.vipCode;
		vip.type = pi.vipType;
		vip.level = pi.vipDetail.level;
		vip.status = pi.vipDetail.status;
		vip.source = pi.vipDetail.source;
		vip.name = pi.vipDetail.name;
		vip.productType = pi.vipDetail.productType;
		vip.state = pi.vipDetail.state;
		vip.deadline = pi.vipDetail.deadline;
		vip.surplus = pi.vipDetail.surplus;
		vip.extra = pi.vipDetail.extra;
		login.vip = vip;
		return login;
	}

	public String getLoginFailMsg() {
		return loginFailMsg;
	}

	public int getLoginType() {
		return loginType;
	}
	/**
	 * 根据凭证取登录数据
	 * 
	 * @param auth
	 * @param loginListener
	 * @param params
	 */
	public void loginByAuth(String auth,
							LoginListener loginListener,
							Object... params) {
		// Empty phone and account mean the input check in loginByParam passes or fails on auth
		// alone.
		loginByParam("", "", auth, loginListener,params);
	}
	
	private static final int MAX_RETRIES = 3;
	/**
	 * 根据凭证取登录数据
	 * 
	 * @param phone
	 * @param account
	 * @param auth
	 * @param loginListener
	 * @param params
	 */
	public void loginByParam(String phone, 
							 String account, 
							 String auth,
							 LoginListener loginListener,
							 Object... params) {
		
		// Fails at once, without a request, only when both account and auth are empty; a non-empty
		// account with an empty auth still proceeds.
		if (StringUtils.isEmpty(account)&&StringUtils.isEmpty(auth)) {
			if(null!=loginListener)loginListener.onLoginFail();
			return ;
		}

		boolean setHttpsCookie = true;
		// params[0], when present, must be a Boolean that chooses whether the HTTPS cookie is set;
		// otherwise the default of true applies.
		if (!StringUtils.isEmptyArray(params, 1)) {
			setHttpsCookie = (Boolean) params[0];
		}

		UserInfoIfaceTask iface = new UserInfoIfaceTask();
		// The URL depends only on auth; account, phone, the cookie flag and the listener travel on
		// the LoginRequest.
		String url = iface.buildUrl(QYVideoLib.s_globalContext, auth);

		
		Request request = new LoginRequest(this,QYVideoLib.s_globalContext, url,
				iface, String.class, iface, auth, account, phone, setHttpsCookie, loginListener);

		request.disableAppendCommonParams();
		HttpManager.getInstance().httpGet(request);
	}
	
	public void loginByParamVcode(String auth, 
			 String phone,
			 String phoneCookie,
			 String vcode,
			 String vcodeKey,
			 LoginListener loginListener,
			 Object... params) {

		// Same early failure as loginByParam, but checked on phone and auth.
		if (StringUtils.isEmpty(phone)&&StringUtils.isEmpty(auth)) {
			if(null!=loginListener)loginListener.onLoginFail();
			return ;
		}

		boolean setHttpsCookie = true;
		if (!StringUtils.isEmptyArray(params, 1)) {
			setHttpsCookie = (Boolean) params[0];
		}

		VcodeLoginIfaceTask iface = new VcodeLoginIfaceTask();
		String url = iface.buildUrl();


		Request request = new VcodeLoginRequest(this,QYVideoLib.s_globalContext, url, iface, 
				String.class, iface, loginListener, auth, phoneCookie, setHttpsCookie);

		// Fields from buildParams become POST parameters one by one; the result is cast to
		// List<NameValuePair>.
		List<NameValuePair> parmas = (List<NameValuePair>) iface.buildParams(QYVideoLib.s_globalContext, auth,phone,vcode,vcodeKey);
		for (NameValuePair pair : parmas) {
			request.addParam(pair.getName(), pair.getValue());
		}
		
		request.setTimeout(5000, 5000) ;//设置连接超时与读取数据超时
		request.disableAppendCommonParams();
		request.setFixNoHttpResponseException(true) ;
		HttpManager.getInstance().httpPost(request, null);
       
	}
	
	/**
	 * 把当前登录用户信息写入WebView的Cookie
	 */
	void synCookies(Context context, String url) {
		// Returns without touching cookies when there is no user or no login response.
		if(QYVideoLib.getUserInfo() == null || QYVideoLib.getUserInfo().getLoginResponse() == null) {
			return;
		}
		UserInfo.LoginResponse user = QYVideoLib.getUserInfo().getLoginResponse();
		JSONObject json = new JSONObject();
		// JSON exceptions are only printed, so a failed put keeps the fields added before it.
		try {
			json.put("uid", user.getUserId());
			json.put("user_name", user.uname);
			json.put("email", user.email);
			json.put("nickname", user.uname);
			json.put("pru", user.getUserId());
			json.put("type", user.accountType);
			String pName = user.uname;
			json.put("pnickname", pName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String p00002 = null;
		try {
			p00002 = URLEncoder.encode(json.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// createInstance must precede CookieSyncManager.getInstance(), which otherwise throws
		// IllegalStateException; sync() then flushes the three cookies set for url.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		// P00001 carries the login cookie, P00002 the URL-encoded JSON profile and P00003 the user
		// id.
		cookieManager.setCookie(url, "P00001="+user.cookie_qencry);
		cookieManager.setCookie(url, "P00002="+p00002);
		cookieManager.setCookie(url, "P00003="+user.getUserId());
		CookieSyncManager.getInstance().sync();
	}
	

    
    /**
	 * 用登录凭证发起鉴权请求
	 * 
	 * @param context
	 * @param authListener
	 */
	public void authentication(final Context context,AuthListener authListener) {		
        // Needs a non-null global UserInfo; with no login response it returns without calling
        // authListener.
        if(QYVideoLib.getUserInfo().getLoginResponse() == null){
            return;
        }
        AuthIfaceTask iface = new AuthIfaceTask();
		String url = iface.buildUrl(context, QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry);
		
		Request request = new AuthRequest(this,context, url, iface, String.class, authListener);
		request.disableAppendCommonParams();
		// Allows up to MAX_RETRIES (3) attempts with a 1500 ms timeout.
		request.setMaxRetriesAndTimeout(MAX_RETRIES, 1500);
		HttpManager.getInstance().httpGet(request);
	}

	
	/**
	 * 根据凭证拉取远端登录信息
	 * 
	 * @param authCookie
	 * @param remoteLoginListener
	 */
	public void getRemoteLoginInfo(String authCookie,
												RemoteLoginListener remoteLoginListener) {
		// An empty cookie fails immediately through onFail when a listener is given.
		if (StringUtils.isEmpty(authCookie)) {
			if(null!=remoteLoginListener)remoteLoginListener.onFail();
			return ;
		}
        Logger.debug("myuserinfo", "enter getRemoteLoginInfo");
		
		UserInfoIfaceTask iface = new UserInfoIfaceTask();
		String url = iface.buildUrl(QYVideoLib.s_globalContext, authCookie);
		
		Request request = new RemoteLoginRequest(this,QYVideoLib.s_globalContext, url, iface, String.class, iface, authCookie,remoteLoginListener);
		request.disableAppendCommonParams();
		HttpManager.getInstance().httpGet(request);
	}


	/**
	 * saveUserCookie runs while the login response is still set. Then the login data, bindings,
	 * SNS type, uid and status are cleared, and the cleared UserInfo is submitted. Payment and
	 * session state are reset, play records are synced, and the callback is told last.
	 */
	private void releaseUserData() {
		Logger.info("PhoneUnderLoginUI", "releaseUserData");
		PlayRecordSync.saveUserCookie(QYVideoLib.s_globalContext);
		QYVideoLib.getUserInfo().setLoginResponse(null);
		QYVideoLib.getUserInfo().mBindMap = null;
		QYVideoLib.getUserInfo().setSNSType(-1);
		QYVideoLib.resetLoginUid();
		QYVideoLib.getUserInfo().setUserStatus(UserStatus.LOGOUT_FROMUSER);
		SharedPreferencesFactory.set(QYVideoLib.s_globalContext, "SNS_LOGIN_TYPE", -1);
		Logger.info("PhoneUnderLoginUI", QYVideoLib.getUserInfo().toString());
		ControllerManager.getRequestController().submit(
				new UserInfoRequest(QYVideoLib.getUserInfo(), null));
		ControllerManager.getPayFunctionController().reset();
		NetworkTaskController.isActive=false;
		SessionController.getInstance().reset();
        PlayRecordSync.syncAfterLogout(QYVideoLib.s_globalContext);

		if(this.mLoginCallback != null){
			this.mLoginCallback.onLogout();
		}
	}

	/**
	 * 执行注销动作
	 */
	public void logout() {
        // 是否已登陆
        if (isLogin(null)) {
			// Reached only for a logged-in global user; with no global context, nothing is sent or
			// cleared.
			if (QYVideoLib.s_globalContext == null) {
				return;
			}
			// The credential is read before releaseUserData sets the login response to null;
			// reading it afterwards would dereference null.
			httpLogout(QYVideoLib.getUserInfo().getLoginResponse()
					.cookie_qencry);
            releaseUserData();
        }
	}


	private void httpLogout(String auth){
		// Uses the shared logout task; LogoutCallback receives this controller and the credential.
		IfaceDataTaskFactory.mIfaceLogoutTask.todo(QYVideoLib.s_globalContext, TAG, new LogoutCallback(this,auth), auth);
	}
	
	/**
	 * Stores the credential under LOGIN_OUT_INFO and registers for network changes, so
	 * onNetWorkChange can resend the logout later.
	 */
	void saveLogoutInfo(String auth) {
		if(QYVideoLib.s_globalContext == null){
            return;
        }
        NetworkChangeReceiver.getNetworkChangeReceiver(QYVideoLib.s_globalContext).registReceiver(this);
		SharedPreferencesFactory.set(QYVideoLib.s_globalContext,"LOGIN_OUT_INFO", auth);
	}
	/**
	 * Undoes saveLogoutInfo: it unregisters, removes the stored credential and drops session
	 * cookies.
	 */
	void clearLogoutInfo(){
		if(QYVideoLib.s_globalContext == null){
            return;
        }
		NetworkChangeReceiver.getNetworkChangeReceiver(QYVideoLib.s_globalContext).unRegistReceiver(this);
		SharedPreferencesFactory.remove(QYVideoLib.s_globalContext, "LOGIN_OUT_INFO");
		removeCookie(QYVideoLib.s_globalContext);
	}
	public void handleLogoutInfo(){
		if(QYVideoLib.s_globalContext == null){
            return;
        }
		// With no stored credential, nothing is sent.
		String auth=SharedPreferencesFactory.get(QYVideoLib.s_globalContext,"LOGIN_OUT_INFO", null);
		if(!TextUtils.isEmpty(auth)){
			httpLogout(auth);
		}
	}
	/**
	 * 清除会话Cookie
	 *
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	private void removeCookie(Context context) {
		// createInstance again precedes getInstance; removeSessionCookie deletes only cookies that
		// have no expiry.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public void onNetWorkChange(boolean available) {
		// Only a network becoming available triggers a resend; loss of connectivity is ignored.
		if(available){
			handleLogoutInfo();
		}
	}
	
	public void registerLoginCallback(LoginCallback callback){
		// Replaces the static callback for all instances.
		this.mLoginCallback = callback;
	}
	
	public void unregisterLoginCallback(){
		Logger.info("vip_log", "unregisterLoginCallback");
		this.mLoginCallback = null;
	}

	public boolean isSuccessLogin(){
		return this.mIsSuccessLogin;
	}
	public void setLoginType(int loginType) {
		this.loginType=loginType;
	}
	public static boolean isPtVip(UserInfo userInfo) {
		// Null falls back to the global user. The result is true only when code is "A00000",
		// productType "4", status "1" and state "1", and UserTools.getVipSurplusStats accepts
		// surplus; missing login or vip data gives false.
		boolean isVip = false ;
		if(userInfo == null) {
			userInfo = QYVideoLib.getUserInfo() ;
		}
		if(userInfo==null||userInfo.getLoginResponse()==null||userInfo.getLoginResponse().vip==null) return isVip ;
		if(!StringUtils.isEmpty(userInfo.getLoginResponse().vip.code) &&
				!StringUtils.isEmpty(userInfo.getLoginResponse().vip.productType) &&
				"A00000".equals(userInfo.getLoginResponse().vip.code)
				&& "4".equals(userInfo.getLoginResponse().vip.productType)
				&& "1".equals(userInfo.getLoginResponse().vip.status)
				&& "1".equals(userInfo.getLoginResponse().vip.state)
				&& UserTools.getVipSurplusStats(userInfo.getLoginResponse().vip.surplus)){
			isVip = true ;
		}
		return isVip ;

	}
	public static String getVipDeadLine(UserInfo userInfo) {
		if(userInfo == null) {
			userInfo = QYVideoLib.getUserInfo() ;
		}
		if(userInfo==null||userInfo.getLoginResponse()==null||userInfo.getLoginResponse().vip==null) return "" ;
		// The VIP checks pass null and so judge the global user, while the deadline is read from
		// userInfo; an empty deadline gives "".
		if((isVip(null)||isSilverVip(null)) && !StringUtils.isEmpty(userInfo.getLoginResponse().vip.deadline))
			return userInfo.getLoginResponse().vip.deadline ;
		else
			return "" ;
	}
	/**
	 * 是否需要绑定手机
	 */
	public static boolean isNeedBindPhone(){
		if(QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null ){
			// bind_type "3" gives false whatever the phone; an empty bind_type gives true only
			// when phone is empty; any other non-empty bind_type gives true.
			boolean IS_BUD_PHONE =   TextUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().phone);
			String jufenzhongBindType = QYVideoLib.getUserInfo().getLoginResponse().bind_type;
			if((!TextUtils.isEmpty(jufenzhongBindType) && !"3".equals(jufenzhongBindType)) || (TextUtils.isEmpty(jufenzhongBindType) && IS_BUD_PHONE))
				return true ;

		}
		return false ;
	}

	//用户是否需要获取BindInfo 标示
	public static boolean isRequestBindInfo(){
		// Needs a non-null global UserInfo. The result is true when any of the four fields is
		// null, while empty strings count as present; no login response gives false.
		if(QYVideoLib.getUserInfo().getLoginResponse() != null){
			String accept_notice = QYVideoLib.getUserInfo().getLoginResponse().accept_notice;
			String choose_content = QYVideoLib.getUserInfo().getLoginResponse().choose_content;
			String privilege_content = QYVideoLib.getUserInfo().getLoginResponse().privilege_content;
			String bind_type = QYVideoLib.getUserInfo().getLoginResponse().bind_type;
			if(accept_notice == null || choose_content == null  || privilege_content == null || bind_type == null )
				return true;
		}
		return false ;
	}
};
