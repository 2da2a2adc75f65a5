/*
 * Feedback screen where the user picks one category from a grid of check boxes, types a
 * description and a contact, and sends it. onViewCreated binds the views, fills the two-column
 * category grid, queues a controller request and starts a HostResolveTask on its own thread.
 * Sending runs submitFeedback: it checks the chosen category and the text, and for some categories
 * it stores a size-capped log in the shared QYVideoLib.adLog field. It then passes the text,
 * contact, user id and user-agent info to the feedback task. The online-help entry writes login
 * cookies and then opens a web view page.
 */
package org.velreren.android.video.activitys.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.player.nativemediaplayer.NativeMediaPlayer;
import com.iqiyi.video.download.config.CollectLogFlags;
import com.velreren.ads.AdsClient;
import com.velreren.crashreporter.NativeCrashHandler;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.deliver.utils.FileUtils;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.FeedbackInfo;
import org.velreren.android.corejar.model.FeedbackInfoItem;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.library.CoreLoader;
import org.velreren.android.video.activitys.CommonWebViewActivity;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.controllerlayer.request.CallbackRequest;
import org.velreren.android.video.pagemgr.BaseUIPage;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class FeedBackFragment extends BaseUIPage
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private View rootView;
	/**
	 * Box that is currently checked; onCheckedChanged unchecks it when a different box is checked,
	 * so only one category stays selected.
	 */
	private CheckBox selectedCheckBox = null;
	private LinearLayout infoContainer = null;
	private FeedbackInfo feedbackInfo;

	/**
	 * Tag string of the checked box, or empty after an uncheck; submitFeedback compares it with
	 * feedback string resources to choose which log to attach.
	 */
	private String channelType;
	private int[] channelResIds = {R.id.checkBox10, R.id.checkBox9,
			R.id.checkBox15, R.id.checkBox5, R.id.checkBox4, R.id.checkBox18,
			R.id.checkBox21, R.id.checkBox14};
	private EditText descriptionEdit;

	private EditText contactEdit;

	/* 下载错误日志log */
	private String downloadErrorLogPath;
	/* hcdn下载错误日志log */
	private String hcdnErrorLogPath;
	/* android crash log */
	private String crashLogPath;
	/* native crash log */
	private String nativeCrashLogPath;
	// 解析域名
	String ip1;
	String ip2;
	/**
	 * Set in onViewCreated only when the page's transferred data is an Integer; otherwise it stays
	 * 0.
	 */
	private int transferredType;

	private org.velreren.android.corejar.thread.impl.RequestTask requestTask = new org.velreren.android.corejar.thread.impl.RequestTask();

	private void bindViews() {
		descriptionEdit = (EditText) rootView
				.findViewById(R.id.feedback_content);
		contactEdit = (EditText) rootView.findViewById(R.id.edit_contact);
		infoContainer = (LinearLayout) rootView.findViewById(R.id.info_content);
		rootView.findViewById(R.id.feedback_layout_online).setOnClickListener(this);
		rootView.findViewById(R.id.feedback_sendbutton).setOnClickListener(
				this);

	}

	/**
	 * Does nothing unless a login response exists. Otherwise it writes three cookies for the given
	 * domain: the encrypted login cookie, a URL-encoded JSON of the user fields, and the user id.
	 * It then syncs, so a web view opened right after can see them.
	 */
	private void setCookies(Context context, String url) {
		if (QYVideoLib.getUserInfo() != null
				&& QYVideoLib.getUserInfo().getLoginResponse() != null) {
			UserInfo.LoginResponse resp = QYVideoLib.getUserInfo().getLoginResponse();
			// createInstance must run before CookieSyncManager.getInstance() is used for the sync
			// at the end, or that call throws.
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();

			String domain = url;
			JSONObject cookieObject = new JSONObject();
			try {
				cookieObject.put("uid", resp.getUserId());
				cookieObject.put("user_name", resp.uname);
				cookieObject.put("email", resp.email);
				cookieObject.put("nickname", resp.uname);
				cookieObject.put("pru", resp.getUserId());
				cookieObject.put("type", resp.accountType);
				cookieObject.put("pnickname", resp.uname);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String value = null;
			try {
				value = URLEncoder.encode(cookieObject.toString(),
						"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			cookieManager.setCookie(domain, "P00001=" + resp.cookie_qencry);
			cookieManager.setCookie(domain, "P00002=" + value);
			cookieManager.setCookie(domain, "P00003=" + resp.getUserId());
			CookieSyncManager.getInstance().sync();
		}
	}

	private void initChannelList() {
		RecyclerView channelList = (RecyclerView) rootView
				.findViewById(R.id.channel_list);
		channelList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
		channelList.setAdapter(new ChannelAdapter(this));
		channelList.addItemDecoration(new ChannelItemDecoration(this));
	}

	private void initData() {
		CallbackRequest callBack = new CallbackRequest(
				new ControllerCallback(this));
		ControllerManager.getRequestController().addRequest(callBack);
		new Thread(new HostResolveTask(this)).start();
	}

	/**
	 * 提交用户意见反馈
	 */
	private void submitFeedback() {
		// Refuses to send when no box is checked (empty tag) or when the tag equals the generic
		// feedback string, so a specific category is required.
		if (TextUtils.equals(getString(R.string.feedback),channelType) || TextUtils.isEmpty(channelType)) {
			UIUtils.toast(getActivity(),
					R.string.feedback_activity_selectwrongtype);
			return;
		}
		String disStr = descriptionEdit.getText().toString();
		if (StringUtils.isEmpty(disStr)) {
			UIUtils.toast(getActivity(), R.string.feedback_activity_editwrong);
			return;
		}
		// Each category block below compares with equals against a resource string, and any block
		// that matches overwrites QYVideoLib.adLog.
		String channelType001 = getString(R.string.feedback_error_code);
		if (channelType.equals(channelType001)) {
			try {
				// 获取下载的错误日志信息
				downloadErrorLogPath = FileUtils.getDownloadVideoErrorCodePath(
						getActivity(), "downloadError.txt");
				// 获取hcdn错误日志信息
				hcdnErrorLogPath = FileUtils.getDownloadVideoErrorCodePath(
						getActivity(), "hcdn_error_info.txt");
				
				String downloadLog = FileUtils.fileToString(downloadErrorLogPath);
				
				String hcdnLog = FileUtils.fileToString(hcdnErrorLogPath);
				String hcdnLogSplit=hcdnLog;
				if(!TextUtils.isEmpty(hcdnLog)){
					int len=hcdnLog.length();
					// 80*1024 = 81920, so a longer hcdn log is cut to its first 81919 characters.
					if(len>80*1024){
						hcdnLogSplit=hcdnLog.substring(0, 80*1024-1);
						Logger.log("uipage.page", "hcdn错误log大于80k,截断处理");
					}
				}
				// Unlike the crash, play and ad blocks, this value is stored without the
				// 0@0@0@0@0@ … @xxx@xxx@xxx wrapping.
				QYVideoLib.adLog = "cube version = " + CollectLogFlags.cubeVersion
						+ "\n"
						+ downloadLog
						+ "\n----hcdn错误信息----\n"
						+ hcdnLogSplit;
				Logger.log("uipage.page", "QYVideoLib.adLog = " + QYVideoLib.adLog);
			} catch (Exception e) {
				Logger.log("uipage.page", "打印错误码内容=" + e.getMessage());
			}

		}
		String channelType010 = getString(R.string.feedback_app_crash_band);
		if (channelType.equals(channelType010)) {
			try {
				// 获取java crash log信息
				crashLogPath = FileUtils.getDownloadVideoErrorCodePath(
						getActivity(), "crashlog.txt");

				String crashLog = "";
				if (TextUtils.isEmpty(crashLogPath)) {
					crashLog = "no app crash log file";
				} else {
					Logger.log("uipage.page", "app崩溃日志文件路径 = " + crashLogPath);
					String crashLogContent = FileUtils.fileToString(crashLogPath);
					crashLog = "**************app crash log******************\n"
							+ crashLogContent;

					// A file that exists but is empty replaces the header text with a short
					// marker, so the report still says which log was missing.
					if (TextUtils.isEmpty(crashLogContent)) {
						crashLog = "no app crash log";
					}
				}

				// 获取native crash log信息
				nativeCrashLogPath = NativeCrashHandler.getInstance().getNativeCrashLogPath();
				String nativeCrashLog = "";
				if (TextUtils.isEmpty(nativeCrashLogPath)) {
					nativeCrashLog = "no native crash log file";
				} else {
					Logger.log("uipage.page", "native崩溃日志文件路径 = "
							+ nativeCrashLogPath);
					String nativeCrashLogContent = FileUtils.fileToString(nativeCrashLogPath);
					nativeCrashLog = "**************native crash log******************\n"
							+ nativeCrashLogContent;

					if (TextUtils.isEmpty(nativeCrashLogContent)) {
						nativeCrashLog = "no native crash log";
					}
				}
				StringBuffer sb = new StringBuffer();
				sb.append(crashLog);
				sb.append("\n");
				sb.append(nativeCrashLog);

				String crashLogStr = sb.toString();
				// The joined text always contains at least the newline, so this check passes every
				// time.
				if (!TextUtils.isEmpty(crashLogStr)) {
					Logger.log("uipage.page", "crashlog = " + crashLogStr);
					// The same 81919-character cap applies to the joined java and native text. The
					// result is then wrapped, for example as 0@0@0@0@0@<log>@xxx@xxx@xxx.
					if(crashLogStr.length()>80*1024-1){
						QYVideoLib.adLog = "0@0@0@0@0@"
							+ crashLogStr.substring(0,80*1024-1) + "@xxx@xxx@xxx";
					}else{
						QYVideoLib.adLog = "0@0@0@0@0@"
							+ crashLogStr + "@xxx@xxx@xxx";
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String channelType011 = getString(R.string.feedback_play);
		if (channelType.equals(channelType011)) {
			// The playback category sends the core player log with a "playlog:" prefix, under the
			// same cap and wrapping.
			StringBuffer buf = new StringBuffer();
			buf.append("playlog:");
			buf.append(CoreLoader.getCoreLog());
			String playLogStr=buf.toString();
			if(playLogStr.length()>80*1024-1){
				QYVideoLib.adLog = "0@0@0@0@0@"
					+ playLogStr.substring(0,80*1024-1) + "@xxx@xxx@xxx";
			}else{
				QYVideoLib.adLog = "0@0@0@0@0@"
					+ playLogStr + "@xxx@xxx@xxx";
			}
		}
		String channelType005 = getString(R.string.feedback_ad);
		if (channelType.equals(channelType005)) {
			// The ad category joins the native player's ad export log and the ads client log
			// behind one "adlog:" prefix before capping.
			StringBuffer buf = new StringBuffer();
			buf.append("adlog:");
			buf.append(NativeMediaPlayer.GetADExportLog());
			buf.append(AdsClient.getFeedbackLog());
			String adLogStr=buf.toString();
			if(adLogStr.length()>80*1024-1){
				QYVideoLib.adLog = "0@0@0@0@0@"
					+ adLogStr.substring(0,80*1024-1) + "@xxx@xxx@xxx";
			}else{
				QYVideoLib.adLog = "0@0@0@0@0@"
					+ adLogStr + "@xxx@xxx@xxx";
			}
			
		}
		// When no category block matched, adLog keeps the value from earlier, which may come from
		// a previous send.
		Logger.log("uipage.page", "QYVideoLib.adLog for playlog = " + QYVideoLib.adLog);

		String message = channelType;
		String uid = "";
		// The user id stays empty for anonymous users.
		if (UserInfoController.isLogin(null)) {
			uid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
		}

		String feature = Utility.getUserAgentInfo();

		String contact = contactEdit.getText().toString();
		String phone = "";
		String email = "";
		if (contact.contains("@")) {
			email = contact;
		} else {
			phone = contact;
		}

		String content = "(" + channelType + ")"
				+ descriptionEdit.getText().toString();

		String ipString = "  ip1:  " + ip1 + "  ip2:  " + ip2;
		content += ipString;

		// The result of the request is delivered to FeedbackCallback.
		IfaceDataTaskFactory.mIfaceFeedbackTask.todo(this.getActivity(),
				"uipage.page", new FeedbackCallback(this),
				email, phone, content, message, uid, feature);
	}


	// 解析域名
	public String resolveHost(String host) {
		// Returns the text form of the resolved address, or the empty string when the lookup
		// fails. It blocks while DNS is queried, so callers should run it off the UI thread.
		String ip = "";
		try {
			InetAddress addr = InetAddress.getByName(host);
			ip = addr.getHostAddress();
			System.out.println(ip);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return ip;
	}

	/**
	 * Does nothing until bindViews has set infoContainer. A first argument replaces the stored
	 * FeedbackInfo, and a call with no arguments redraws the stored one. The container is cleared
	 * only when there are items, so an empty item array leaves the old rows in place. It always
	 * returns false.
	 */
	public boolean fillInfo(Object... data) {
		if (this.infoContainer != null) {
			if (data != null && data.length > 0) {
				this.feedbackInfo = (FeedbackInfo) data[0];
			}
			if (this.feedbackInfo != null
					&& !StringUtils.isEmptyArray(this.feedbackInfo.items)) {
				this.infoContainer.removeAllViews();
				FeedbackInfoItem item;
				LinearLayout linearLayout;
				TextView txt_text;
				TextView txt_info;
				for (int i = 0; i < this.feedbackInfo.items.length; ++i) {
					item = this.feedbackInfo.items[i];
					// Null items are skipped. Empty text or info leaves the inflated layout's
					// default text.
					if (item != null) {
						linearLayout = (LinearLayout) View.inflate(getActivity(),
								R.layout.item_of_feedback_info, null);
						if (linearLayout != null) {
							txt_text = (TextView) linearLayout
									.findViewById(R.id.txt_text);
							if (txt_text != null
									&& !StringUtils.isEmpty(item.text)) {
								txt_text.setText(item.text);
							}
							txt_info = (TextView) linearLayout
									.findViewById(R.id.txt_info);
							if (txt_info != null
									&& !StringUtils.isEmpty(item.info)) {
								txt_info.setText(item.info);
							}
							this.infoContainer.addView(linearLayout);
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.fragment_feedback_setting;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking a new box unchecks the old one, which calls this listener again with isChecked
		// false and clears channelType. The new tag is stored only after that, so the order of
		// these lines matters.
		if (isChecked) {
			String tempChannelType = (String) buttonView.getTag();

			if (selectedCheckBox != null && !channelType.equals(tempChannelType)) {
				selectedCheckBox.setChecked(false);
			}

			selectedCheckBox = (CheckBox) buttonView;
			channelType = tempChannelType;

			Logger.log("uipage.page", "channelType:" + channelType);
		} else {
			// selectedCheckBox still points at the unchecked box, so a send now sees an empty
			// category and asks the user to choose one.
			channelType = "";
		}
	}

	@Override
	public void onClick(View v) {
		String url = "";

		switch (v.getId()) {
			case R.id.feedback_sendbutton :
				// Without a usable network the send is refused with a toast before any input
				// check.
				if(NetWorkTypeUtils.getAvailableNetWorkInfo(getActivity()) == null){
					Toast.makeText(getActivity(),R.string.feedback_activity_none_intent,Toast.LENGTH_SHORT).show();
					return;
				}
				submitFeedback();
				break;
			case R.id.feedback_layout_online :
				// Cookies are written before the web view starts so the help page gets the login
				// state.
				setCookies(mActivity, ".video.example");
				String titlestr = getString(R.string.feedback_activity_online);
				// 在线客服url
				if (QYVideoLib.isTaiwanMode()) {
					// 台湾地区
					url = "https://cserver.video.example/mobile/app.html?locale=zh-tw";
					titlestr = "線上客服";
				} else {
					// 默认，大陆地区
					url = "https://cserver.video.example/mobile/app.html?locale=zh-cn";
				}
				Logger.log("uipage.page", "url = " + url);
				Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
				intent.putExtra("intent_jump_url", url);
				intent.putExtra("INTENT_FROM_FEEDBACK", true);
				intent.putExtra("title", titlestr);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// rootView must be set before bindViews and initChannelList, because both look up child
		// views through it.
		rootView=view;
		bindViews();
		initChannelList();
		initData();
		Object data = getTransferformData();
		if (data instanceof Integer) {
			transferredType = (Integer) data;
		}
	}

}
