/*
 * Turns a clicked push notification into app navigation: a video play, a topic or web page, a
 * main-screen tab, an app download, or a plugin hand-off. There are two entry points.
 * onPushReceived reads everything from an Intent's extras, and handlePushMessage works from a
 * parsed PushMessage after building its own PushPingbackInfo. Both switch on the push type and
 * call the private jump, play and download helpers, which start activities through the Context
 * kept by the singleton. Both also write shared static state before dispatch:
 * PhoneGlobals.defaultCode, QYVideoLib.pushid and PhoneGlobals.invalidId. Each also sends one
 * click pingback per message.
 */
package org.velreren.android.commonphonepad.pushmessage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.velreren.video.WelcomeActivity;

import hessian._A;
import hessian._T;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.commonphonepad.PhoneGlobals;
import org.velreren.android.commonphonepad.pushmessage.handler.PushMessageHandler;
import org.velreren.android.commonphonepad.pushmessage.qiyi.PushTaskManager;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.database.DataBaseFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.AtNotice;
import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.corejar.model.Game;
import org.velreren.android.corejar.model.PushMessage;
import org.velreren.android.corejar.utils.IntentUtils;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.locale.LocaleModeManager;
import org.velreren.android.message.pingback.PushPingbackInfo;
import org.velreren.android.message.pingback.PushPingbackManager;
import org.velreren.android.plugin.activity.PluginTransferActivity;
import org.velreren.android.plugin.appstore.PPSGameLibrary;
import org.velreren.android.plugin.paopao.PaoPaoUtils;
import org.velreren.android.video.ActionTracker;
import org.velreren.android.video.ActionType;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.activitys.AccountUIActivity;
import org.velreren.android.video.activitys.CommonWebViewActivity;
import org.velreren.android.video.activitys.PhoneMySkinActivity;
import org.velreren.android.video.activitys.SecondPageActivity;
import org.velreren.android.video.activitys.TopicActivity;
import org.velreren.android.video.controllerlayer.AppDownloadManager;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.download.DownloadNotificationConfigs;
import org.velreren.android.video.ugc.activitys.UgcOtherTabActivity;
import org.velreren.android.video.view.BottomTipsPopup2;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.StringUtils;

public class PushMessageDispatcher {
	/**
	 * Tag used for most log lines written by this dispatcher.
	 */
	private static final String logTag = PushMessageDispatcher.class.getSimpleName();
	/**
	 * Lazily created singleton, guarded by the class lock in getInstance.
	 */
	private static PushMessageDispatcher instance = null;
	/**
	 * Context captured from the first getInstance call; every helper without its own Context
	 * parameter starts activities through it.
	 */
	private Context context = null;

	/**
	 * 从extraInfo 字符串中取出fc
	 */
	private String getFcFromExtraInfo(String extraInfo, int type) {
		// Only type 4 extracts a value; any other type returns "", and so does an empty extraInfo.
		// For example "movie_abc" gives "abc", while "tv_abc" or "movieabc" give "".
		Logger.log(logTag, "getFcFromExtraInfo start");
		String fc = "";
		if (StringUtils.isEmpty(extraInfo)) {
			return "";
		}

		switch (type) {
		case 4:
			int index = extraInfo.indexOf("_");
			if (index != -1 && extraInfo.subSequence(0, index).equals("movie")) {
				fc = extraInfo.substring(index + 1);
			}
			Logger.log(logTag, "getFcFromExtraInfo: fc: " + fc + " end");
			break;
		}

		return fc;
	}

	/**
	 * 按照规则url?type=1&client=2&uid=3&key=4&version=5 拼接需要跳转的url
	 * 
	 * @param url
	 *            需要拼接参数的url
	 * @param type
	 *            在type位置的参数
	 * @param client
	 *            在client位置的参数
	 * @param uid
	 *            在uid位置的参数
	 * @param key
	 *            在key位置的参数
	 * @param version
	 *            在version位置的参数
	 * @return 拼接好参数的url
	 */
	private String buildUrl(String url, String type, String client, String uid, String key, String version,
			String strAuthcookie, String strModel) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		// Parameters are appended in a fixed order, and each one is added only when it is
		// non-empty, so absent values leave no key at all.
		StringBuffer sbBuffer = new StringBuffer(url);
		// A URL with no '?' splits into one piece, so a '?' is added first. The first parameter
		// then follows it directly, as in "page" with type "t" becoming "page?&type=t".
		String strSplitC[] = url.split("[?]");
		if (strSplitC.length <= 1) {
			sbBuffer.append("?");
		}
		if (!TextUtils.isEmpty(type))
			sbBuffer.append("&type=").append(type);
		if (!TextUtils.isEmpty(client))
			sbBuffer.append("&client=").append(client);
		if (!TextUtils.isEmpty(uid))
			sbBuffer.append("&uid=").append(uid);
		if (!TextUtils.isEmpty(key))
			sbBuffer.append("&key=").append(key);
		if (!TextUtils.isEmpty(version))
			sbBuffer.append("&version=").append(version);
		if (!TextUtils.isEmpty(strAuthcookie))
			sbBuffer.append("").append(strAuthcookie);
		if (!TextUtils.isEmpty(strModel))
			sbBuffer.append("").append(strModel);
		return sbBuffer.toString();
	}

	public static PushMessageDispatcher getInstance(Context context) {

		// The lock makes the null check and creation atomic. A Context passed on any later call is
		// ignored, because the instance already holds the first one.
		synchronized (PushMessageDispatcher.class) {
			if (instance == null)
				instance = new PushMessageDispatcher(context);
		}
		return instance;
	}

	private PushMessageDispatcher(Context context) {
		this.context = context;
	}

	/**
	 * Builds a play record for an album. It prefers a cached entry from the data cache controller
	 * and, when tvQid is non-empty, uses that entry only if it is for that episode.
	 */
	private DownloadRecord buildMessageInfo(_A albumInfo, String tvQid) {

		DownloadRecord messageInfo = new DownloadRecord();
		messageInfo.setAlbum(albumInfo);
		BaseItem data = null;
		// Channels 3, 9 and 11 look up the cache by video id; every other channel looks it up by
		// album id. Any exception from either lookup is swallowed and leaves data null.
		switch (messageInfo.getAlbum()._cid) {
		case 3:
		case 9:
		case 11:
			try {
				data = (BaseItem) ControllerManager.getDataCacheController().getData(0,
						String.valueOf(messageInfo.getVideo()._id));
			} catch (Exception ex) {
			}
			break;
		default:
			try {
				data = (BaseItem) ControllerManager.getDataCacheController().getData(0,
						String.valueOf(messageInfo.getAlbum()._id));
			} catch (Exception ex) {
			}
		}

		// A cached entry for a different episode than the requested tvQid is discarded, so
		// playback does not resume from the wrong video.
		if (null != data && !StringUtils.isEmpty(tvQid) && !TextUtils.equals(data.tvId, tvQid)) {
			data = null;
		}

		if (null != data) {
			// The cached play time is narrowed to int before widening back to long, so only its
			// integer part survives.
			messageInfo.setPlayTime((long) (int) data.videoPlayTime);
			if (messageInfo.getVideo() == null) {
				messageInfo.setVideo(new _T());
			}
			messageInfo.getVideo()._id = data.tvId;
		} else {
			messageInfo.setPlayTime(0L);
		}

		if (null != data) {
			// With a cache hit, the download entry is matched by album and episode id; otherwise
			// it falls back to the album's episode "1".
			messageInfo.setDownloadObject(DataBaseFactory.mDownloadOp.getDownloadByAlbumIdAndTvId(data.albumId, data.tvId));
		} else {
			messageInfo.setDownloadObject(DataBaseFactory.mDownloadOp.getDownloadByAlbumIdAndEpisode(albumInfo._id, "1"));
		}

		// When nothing set a video, the requested tvQid still becomes the video id, so
		// isPlayableWithId can accept the record.
		if (!StringUtils.isEmpty(tvQid) && messageInfo.getVideo() == null) {
			messageInfo.setVideo(new _T());
			messageInfo.getVideo()._id = tvQid;
		}
		return messageInfo;
	}

	/**
	 * Builds a play record straight from ids, with no cache lookup. Play time is zero and the
	 * download entry is matched by album and video id.
	 */
	private DownloadRecord createMessageInfo(String albumId, String videoId, int channelId, int ctype) {
		_A albumInfo = new _A();
		// An empty albumId becomes "0", which isPlayableAlbum later rejects. Such a record
		// therefore reaches playback only through paths that do not check the album id.
		if (StringUtils.isEmpty(albumId)) {
			albumInfo._id = "0";
		} else {
			albumInfo._id = albumId;
		}
		// channelId is stored as the album's ctype string and ctype as its _pc, so the two
		// arguments land in differently named fields.
		albumInfo.ctype = channelId + "";
		albumInfo._pc = ctype;
		DownloadRecord messageInfo = new DownloadRecord();
		messageInfo.setAlbum(albumInfo);
		messageInfo.setVideo(new _T());
		messageInfo.getVideo()._id = videoId;
		messageInfo.setPlayTime(0L);
		messageInfo.setDownloadObject(DataBaseFactory.mDownloadOp.getDownloadByAlbumIdAndTvId(albumInfo._id, videoId));
		return messageInfo;
	}

	private void startWelcomeActivity() {
		Intent intent = new Intent();
		intent.setClass(context, WelcomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Init type 4 is the same value every push-driven MainActivity or WelcomeActivity launch
		// in this class passes.
		intent.putExtra("KEY_INIT_TYPE", 4);
		context.startActivity(intent);
	}

	/**
	 * Delegates with no game or message, so jumpToPageWithPingback adds neither the game extra nor
	 * the type-27 extras.
	 */
	private void jumpToStartPage(int pushType) {
		jumpToPage(pushType, null, null);
	}

	private void jumpToMainPage(Context context, int pushType) {
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("KEY_INIT_TYPE", 4);
		// The push type itself is passed as the start page number, so the receiving activity
		// selects its page by push type.
		intent.putExtra("START_PAGE_NO", pushType);
		context.startActivity(intent);
	}
	private void jumpToUgcTab(Context context, String uid) {
		Intent intent = new Intent();
		intent.setClass(context, UgcOtherTabActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("FROM_TYPE", 1);
		intent.putExtra("uid", uid);
		// The intent is built every time but started only when uid is non-empty; an empty uid
		// makes this a no-op.
		if(!StringUtils.isEmpty(uid)){
		context.startActivity(intent);
		}
	}

	private void jumpToMainPageWithMessage(Context context, String pushContent, int pushType, PushPingbackInfo pingbackInfo) {
		// Types 11 and 22 force sub-type 1 and type 24 forces 2. Any other type reads the sub-type
		// from pingbackInfo, which must then be non-null.
		int subType = 1;
		if (pushType == 22 || pushType == 11) {
			subType = 1;
		} else if (pushType == 24) {
			subType = 2;
		} else {
			subType = pingbackInfo.getSubType();
		}

		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("KEY_INIT_TYPE", 4);
		intent.putExtra("START_PAGE_NO", pushType);
		// A null content is replaced with "" before it is put in the extras.
		if (pushContent == null) {
			pushContent = "";
		}
		intent.putExtra("", pushContent);
		intent.putExtra("", subType);
		intent.putExtra("message_pingback_key", pingbackInfo);

		context.startActivity(intent);

	}

	private void playVideo(Context context, DownloadRecord messageInfo) {
		// Plays only when the record carries a video id and the network check passes; otherwise
		// nothing happens, with no fallback screen.
		if (isPlayableWithId(messageInfo, context)) {
			// The sequence is copied from PhoneGlobals.defaultCode, so callers must set
			// defaultCode before calling; both dispatch methods do so just beforehand.
			PlayerActivity.sequence = PhoneGlobals.defaultCode;
			ControllerManager.getPlayerControllerCheckVip().play("", true, context, messageInfo.getAlbum(),
					messageInfo.getVideo(), messageInfo.getDownloadObject(), PlayerActivity.class,
					AccountUIActivity.class, "");
		}
	}

	private void openUrl(String pushContent) {
		// The content is used as-is as the data URI of a VIEW intent, letting the system choose
		// the handler.
		Intent intent_action = new Intent("android.intent.action.VIEW", Uri.parse(pushContent));
		intent_action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent_action);
	}

	private void jumpToTopicActivity(String pushContent, int pushType, DownloadRecord downloadRecord, String fc) {
		// Content must contain '_' and be longer than one character, so "_" alone or content with
		// no separator opens nothing. "123_Title" gives album id "123" and title "Title", while
		// "_x" gives an empty album id.
		if (pushContent != null) {
			if (pushContent.contains("_")) {
				if (pushContent.length() > 1) {
					String splits[] = pushContent.split("_");
					String albumId = splits[0];
					String title = (splits.length > 1) ? splits[1] : "";
					// For type 6 the album id parsed from the content is also stored as the
					// record's playlist id before the record travels with the intent.
					if (pushType == 6 && null != downloadRecord) {
						downloadRecord.getAlbum().plist_id = albumId;
					}
					Intent intent = new Intent();
					intent.setClass(context, TopicActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("KEY_INIT_TYPE", 4);
					intent.putExtra("AlbumId", albumId);
					intent.putExtra("categoryid", 20);
					intent.putExtra("Title", title);
					intent.putExtra("type", pushType);
					if (!TextUtils.isEmpty(fc))
						intent.putExtra("", fc);
					if (downloadRecord != null)
						intent.putExtra("EXTRA_NAME_FORSTATISTICS", downloadRecord);
					context.startActivity(intent);
				}
			}
		}
	}

	private void jumpToSpecialTopic(String url, Context context) {
		Intent intent = new Intent(context, SecondPageActivity.class);
		// NEW_TASK is set only when the context is not an Activity, since a non-activity context
		// has no task to start the activity into.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("path", url);
		intent.putExtra("source", "push");
		context.startActivity(intent);
		Logger.e(logTag, "jumpToSpecialTopicActivity URL:" + url);
	}

	/**
	 * 跳转到泡泡插件,flag 为 true 时不判断插件是否安装
	 */
	public static void jumpToPluginPaopao(String url, Context context, boolean flag) {
		// When flag is true the plugin install check is skipped; otherwise nothing happens unless
		// the plugin is installed.
		if (flag || PaoPaoUtils.hasInstallPaoPaoPlug(context)) {
			Intent intent = new Intent(context, PluginTransferActivity.class);
			if (!(context instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			Logger.log(logTag, "jumpToPluginPaopao");
			String deviceID = Utility.getIMEI(context);
			String authcookie = "";
			String uid = "";
			String account = "";

			// User id, account and cookie are filled only for a logged-in user with a login
			// response; otherwise they stay "" and are still sent.
			if (UserInfoController.isLogin(null)) {
				if (QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null) {
					authcookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
					uid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
					account = QYVideoLib.getUserInfo().getUserAccount();
				}
			}

			Bundle args = new Bundle();
			args.putString(PluginTransferActivity.KEY_TARGET_PACKAGE, "");
			args.putString(PluginTransferActivity.KEY_TARGET_URL, url);
			// Source type 11 is fixed for every launch from this method, and the source JSON below
			// also marks both sources as "push".
			args.putInt(PluginTransferActivity.KEY_SOURCE_TYPE, 11);

			args.putString("source_json", buildSourceJson(context));

			args.putString("uid", uid);
			args.putString("account", account);
			args.putString("authcookie", authcookie);
			args.putString("deviceID", deviceID);
			intent.putExtras(args);
			context.startActivity(intent);
		}
	}

	private void startDownload(String name, String url, int id) {
		if (url != null && !url.equalsIgnoreCase("")) {
			// An id of 0 is replaced by a random one from 100000 to 104999, because nextInt(5000)
			// yields 0 to 4999. An empty or null url makes the whole call a no-op.
			if (id == 0) {
				Random random = new Random();
				id = random.nextInt(5000) + 100000;
			}
			AppDownloadManager.getInstance().startDownload(context, url, String.valueOf(id),
					DownloadNotificationConfigs.appRecommendConfig(name));
		}
	}

	private void playPushVideo(DownloadRecord downloadRecord) {
		// Rather than playing directly, this opens MainActivity on page 7 with the record, after
		// forcing the album's _pc to 1.
		if (isPlayableAlbum(downloadRecord, context)) {
			PlayerActivity.sequence = PhoneGlobals.defaultCode;
			Logger.log("push_msg_log", "PushMsgBroadCastReceiver", "Start Play");
			if (null != downloadRecord.getAlbum()) {
				downloadRecord.getAlbum()._pc = 1;
			}
			Intent intent = new Intent();
			intent.setClass(context, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("KEY_INIT_TYPE", 4);
			intent.putExtra("START_PAGE_NO", 7);
			intent.putExtra("EXTRA_NAME_FORSTATISTICS", downloadRecord);
			context.startActivity(intent);
		} else {
			// When the record cannot be played, the welcome screen opens only if the handler
			// allows pushes after the app has quit; otherwise the click does nothing.
			if (PushMessageHandler.getInstance(PhoneGlobals.appContext).isAppQuitCanPushMsg()) {
				Intent intent = new Intent();
				intent.setClass(context, WelcomeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("KEY_INIT_TYPE", 4);
				context.startActivity(intent);
			}
		}

	}

	private void playVideoWithSource(DownloadRecord downloadRecord, String fc) {
		// Plays directly through the player controller, passing fc as the source. It uses the same
		// fallback as playPushVideo.
		if (isPlayableAlbum(downloadRecord, context)) {
			PlayerActivity.sequence = PhoneGlobals.defaultCode;
			Logger.log("push_msg_log", "PushMsgBroadCastReceiver", "Start Play");
			Logger.log("ctype::", "CTYPE is " + downloadRecord.getAlbum().ctype + ""
					+ downloadRecord.getAlbum()._pc + ""
					+ (downloadRecord.getVideo() == null ? "null" : downloadRecord.getVideo()._id));
			ControllerManager.getPlayerController().doPlay(context, downloadRecord.getAlbum(), downloadRecord.getVideo(),
					downloadRecord.getDownloadObject(), PlayerActivity.class, fc, new Object[0]);
		} else if (PushMessageHandler.getInstance(PhoneGlobals.appContext).isAppQuitCanPushMsg()) {
			Intent intent = new Intent();
			intent.setClass(context, WelcomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("KEY_INIT_TYPE", 4);
			context.startActivity(intent);
		}
	}

	/**
	 * 构造 source 信息的json字符串
	 */
	private static String buildSourceJson(Context context) {
		// Builds a flat JSON object by hand with keys source1, source2, mKey and version; the
		// values are inserted without escaping.
		StringBuffer json = new StringBuffer();
		json.append("{").append("\"source1\"").append(":").append("\"push\"").append(",").append("\"source2\"")
				.append(":").append("\"push\"").append(",").append("\"mKey\"").append(":").append("\"")
				.append(QYVideoLib.param_mkey_phone).append("\"").append(",").append("\"version\"").append(":")
				.append("\"").append(QYVideoLib.getClientVersion(context)).append("\"").append("}");
		Logger.log("", "json:" + json.toString());
		return json.toString();
	}

	private void jumpToSkinPage(int pushType) {
		// Only push type 38 opens the skin page; any other type makes this a no-op. The same holds
		// for the context-taking variant below.
		if (pushType == 38) {
			Intent intent = new Intent();
			intent.setClass(context, PhoneMySkinActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("PARAM_FROM_TYPE", 1);
			context.startActivity(intent);
		}
	}

	private void jumpToSkinPageWithContext(Context context, int pushType) {
		if (pushType == 38) {
			Intent intent = new Intent();
			intent.setClass(context, PhoneMySkinActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("PARAM_FROM_TYPE", 1);
			context.startActivity(intent);
		}
	}

	/**
	 * Opens MainActivity on page 40 with the push content as it is, with no added query
	 * parameters; jumpToWebPage is the variant that adds them.
	 */
	private void jumpToPageWithData(String pushContent) {
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("START_PAGE_NO", 40);
		intent.putExtra("", pushContent);
		context.startActivity(intent);
	}

	private boolean isPlayableWithId(DownloadRecord downloadRecord, Context context) {

		// Needs an album and a non-empty video id; the album id itself is not checked, so a "0"
		// album from createMessageInfo passes here.
		if (downloadRecord == null || downloadRecord.getAlbum() == null || downloadRecord.getVideo() == null
				|| StringUtils.isEmpty(downloadRecord.getVideo()._id)) {
			return false;
		}
		return isNetworkAvailable(context);
	}

	private boolean isPlayableAlbum(DownloadRecord downloadRecord, Context context) {

		// The album id is compared as a string, so it must sort after "0". For example "123"
		// passes, while "0", "" and "-5" fail because '-' sorts before '0'.
		if (downloadRecord == null || downloadRecord.getAlbum() == null || downloadRecord.getAlbum()._id == null
				|| downloadRecord.getAlbum()._id.compareTo("0") <= 0) {
			return false;
		}
		return isNetworkAvailable(context);
	}

	/**
	 * 跳转到修改密码页面
	 */
	private void jumpToSafeCenter(Context context) {
		Intent intent = new Intent(context, CommonWebViewActivity.class);
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// The from-type extra is added only when no MainActivity instance exists, which marks a
		// launch made while the main screen is not alive.
		if (MainActivity.instance == null) {
			intent.putExtra("INTENT_FROM_TYPE", "PUSH");
		}

		String url = "";
		// The cookie goes into the URL only when the user is logged in and has a non-empty cookie;
		// otherwise a cookie value of 0 is sent.
		if (UserInfoController.isLogin(null) && QYVideoLib.getUserInfo().getLoginResponse() != null
				&& !StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry)) {
			url = "https://m.passport.example/pages/secure/password/modify_pwd.action?"
					+ "authcookie="
					+ QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
		} else {
			url = "http://m.passport.example/pages/secure/password/modify_pwd.action?"
					+ "authcookie=0";
		}
		// The regex masks every authcookie value before logging, so the cookie is never written to
		// the log.
		Logger.log(logTag, "safeCenter url： " + url.replaceAll("authcookie=[^&]*", "authcookie=***"));
		intent.putExtra("intent_jump_url", url);
		intent.putExtra("title", "");
		context.startActivity(intent);
	}

	private void jumpToWebPage(String pushContent) {
		// A null context aborts before any lookup, because getPackageManager and startActivity
		// both need it.
		if (context == null) {
			return;
		}
		String type = "";
		String packageName = context.getPackageName();
		if (packageName != null) {
			if (packageName.equalsIgnoreCase("")) {
				type = "";
			} else {
				type = "";
			}
		}

		// Scans every installed package once; each of the two flags becomes true when any package
		// name matches its check.
		List<PackageInfo> pinfoList = context.getPackageManager().getInstalledPackages(0);
		boolean haveThunder = false;
		boolean haveStorm = false;
		for (int i = 0; i < pinfoList.size(); i++) {
			if (pinfoList.get(i).packageName.equalsIgnoreCase("")) {
				haveThunder = true;
			}

			if (pinfoList.get(i).packageName.equalsIgnoreCase("")) {
				haveStorm = true;
			}
		}
		// 根据本地已安装的应用确定 client 参数
		String client = "0";
		// The client code is "3" when both flags are set, "1" for haveThunder alone, "2" for
		// haveStorm alone and "0" for neither.
		if (haveStorm && haveThunder) {
			client = "3";
		} else if (haveThunder && !haveStorm) {
			client = "1";
		} else if (!haveThunder && haveStorm) {
			client = "2";
		}

		String uid = "";
		String authcookie = "";
		// User id and cookie are added only when a login response exists; otherwise they stay
		// empty and buildUrl omits them.
		if (QYVideoLib.getUserInfo() != null) {
			if (QYVideoLib.getUserInfo().getLoginResponse() != null) {
				uid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
				authcookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
			}
		}

		// 用 buildUrl 方法拼接url
		String finalUrl = buildUrl(pushContent, type, client, uid, QYVideoLib.param_mkey_phone,
				QYVideoLib.getClientVersion(context), authcookie, StringUtils.encoding(Utility
						.getMobileModel()));

		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("START_PAGE_NO", 40);
		intent.putExtra("", finalUrl);
		context.startActivity(intent);
	}

	private boolean isNetworkAvailable(Context context) {
		NetworkStatus status = NetWorkTypeUtils.getNetworkStatus(context);
		// Wi-Fi and 3G count as available, and OFF and 2G do not. Any other status, including an
		// unrecognised one, falls through to true.
		if (status == NetworkStatus.WIFI || status == NetworkStatus.MOBILE_3G) {
			return true;
		} else if (status == NetworkStatus.OFF) {
			return false;
		} else if (status == NetworkStatus.MOBILE_2G) {
			return false;
		}
		return true;
	}

	public void jumpToPage(int pushType, Game game, PushMessage pushMessage) {
		jumpToPageWithPingback(pushType, game, pushMessage, null);
	}

	/**
	 * 跳转到 MainActivity 的指定页面，并附带推送的 pingback 信息
	 */
	public void jumpToPageWithPingback(int pushType, Game game, PushMessage pushMessage,
			PushPingbackInfo pingbackInfo) {

		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("KEY_INIT_TYPE", 4);
		intent.putExtra("START_PAGE_NO", pushType);

		// The game extra is added only for a type-26 message with a game; callers that pass null
		// for both skip it.
		if (pushMessage != null && pushMessage.pushType == 26 && game != null) {
			intent.putExtra("GAME", game);
		}
		// For type 27 a fresh pingback is built from the message's own fields and sent with its
		// album, episode, title and content.
		if (pushMessage != null && pushMessage.pushType == 27 && pushMessage != null) {
			PushPingbackInfo pingbackInfo2 = new PushPingbackInfo(pushMessage.msgInfo.id, pushMessage.sdk,
					pushMessage.pushType + "");
			pingbackInfo2.setExtInfo(pushMessage.msgInfo.extInfo);
			pingbackInfo2.setSubType(pushMessage.subType);
			pingbackInfo2.setCid(pushMessage.pageInfo.cid);
			pingbackInfo2.setMid(pushMessage.pageInfo.mid);
			pingbackInfo2.setExtInfo(pushMessage.extInfo);
			pingbackInfo2.setShowPos(pushMessage.showPos);
			intent.putExtra("AlbumId", pushMessage.albumId);
			intent.putExtra("", pushMessage.tvId);
			intent.putExtra("msgTitle", pushMessage.msgInfo.title);
			intent.putExtra("msgContent", pushMessage.msgInfo.content);
			intent.putExtra("message_pingback_key", pingbackInfo2);
		}

		// A pingback passed by the caller is put last under the same key, so it replaces the one
		// built for type 27.
		if (pingbackInfo != null)
			intent.putExtra("message_pingback_key", pingbackInfo);
		context.startActivity(intent);

	}

	public void onPushReceived(Context context, Intent intent) {

		// The pingback info is dereferenced on several paths below without a null check, so the
		// intent must carry it under this key.
		PushPingbackInfo pingbackInfo = (PushPingbackInfo) IntentUtils.getSerializableExtra(intent, "message_pingback_key");
		int pushType = IntentUtils.getIntExtra(intent, "pushType", 1);
		// The click pingback is sent before dispatch, so it is reported even when the chosen
		// branch opens nothing.
		PushPingbackManager.getInstance().sendClickPingback(context, "PushMessageService", pingbackInfo);

		// Records the type of the push being handled before dispatch; handlePushMessage records it
		// after dispatch instead.
		PhoneGlobals.invalidId = pushType;
		// When the bottom tips popup is showing this same message, it is cleared so it is not
		// shown again after the click.
		if (BottomTipsPopup2.currentTips != null
				&& BottomTipsPopup2.currentTips.msgInfo.id.equals(pingbackInfo.getMessageId())) {
			BottomTipsPopup2.currentTips = null;
		}

		// The global push id becomes the message id and push type joined by '_', for example
		// message "m1" of type 4 gives "m1_4".
		QYVideoLib.pushid = pingbackInfo.getMessageId() + "_" + pushType;

		String pushContent = IntentUtils.getStringExtra(intent, "pushContent");
		DownloadRecord downloadRecord;
		switch (pushType) {
		case 1:
		case 4:
		case 23:
		case 100:
			downloadRecord = (DownloadRecord) IntentUtils.getSerializableExtra(intent, "EXTRA_NAME_FORSTATISTICS");
			// defaultCode falls back to 257 when the intent has no from-type. playVideoWithSource
			// reads it, so it must be set first.
			PhoneGlobals.defaultCode = intent.getIntExtra("KEY_FROMTYPE", 257);
			playVideoWithSource(downloadRecord, getFcFromExtraInfo(pingbackInfo.getFc(), pushType));
			break;
		case 2: // 启动activity--欢迎界面
			// The welcome screen opens only when the content equals "0", ignoring case; any other
			// content does nothing. The content must be non-null here.
			if (IntentUtils.getStringExtra(intent, "pushContent").equalsIgnoreCase("0")) {
				startWelcomeActivity();
			}
			break;
		case 3:
		case 6:
			jumpToTopicActivity(IntentUtils.getStringExtra(intent, "pushContent"), pushType,
					(DownloadRecord) IntentUtils.getSerializableExtra(intent, "EXTRA_NAME_FORSTATISTICS"),
					pingbackInfo.getFc());
			break;
		case 5:
			openUrl(pushContent);
			break;
		case 7:
			downloadRecord = (DownloadRecord) intent.getSerializableExtra("EXTRA_NAME_FORSTATISTICS");
			PhoneGlobals.defaultCode = IntentUtils.getIntExtra(intent, "KEY_FROMTYPE", 257);
			playPushVideo(downloadRecord);
			break;
		case 8:
		case 27:
			jumpToStartPage(pushType);
			break;
		case 9:
		case 10:
		case 36:
		case 37:
			jumpToPageWithPingback(pushType, null, null, pingbackInfo);
			break;
		case 11:
		case 22:
		case 24:
		case 25:
			jumpToMainPageWithMessage(context, IntentUtils.getStringExtra(intent, "pushContent"), pushType, pingbackInfo);
			break;
		case 12: // APK 下载
			String url = IntentUtils.getStringExtra(intent, "ad_url");
			String name = IntentUtils.getStringExtra(intent, "chName");
			// The long id is cast to int for startDownload, where 0 triggers a random id.
			long id = IntentUtils.getLongExtra(intent, "", 0L);
			startDownload(name, url, (int) id);
			break;
		case 13:
		case 15:
		case 17:
			downloadRecord = (DownloadRecord) IntentUtils.getSerializableExtra(intent, "EXTRA_NAME_FORSTATISTICS");
			PhoneGlobals.defaultCode = IntentUtils.getIntExtra(intent, "KEY_FROMTYPE", 257);
			playVideo(context, downloadRecord);
			break;
		case 14:
		case 16: // 跳转至UGC otherTab
			String uid = IntentUtils.getStringExtra(intent, "uid");
			jumpToUgcTab(context, uid);
			break;
		case 26: {
			Serializable seril = IntentUtils.getSerializableExtra(intent, "GAME");
			// If a MainActivity is alive, the game is delivered to its handler as message 10.
			// Otherwise the activity is started on page 26 with the game.
			if (seril != null && seril instanceof Game) {
				Message msg = new Message();
				msg.what = 10;
				msg.obj = seril;
				if (MainActivity.instance != null) {
					MainActivity.instance.getMessageHandler().sendMessage(msg);
				} else {
					// no main screen to take the message: open it with the game, as jumpToPage does
					context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
							.putExtra("KEY_INIT_TYPE", 4).putExtra("START_PAGE_NO", 26).putExtra("GAME", seril));
				}
			}
			break;
		}
		case 28: {
			AtNotice notice = (AtNotice) intent.getSerializableExtra("NOTICE_KEY");
			// An expired notice shows a toast when the app is running and otherwise opens start
			// page 28. A notice that has not expired only shows a toast. The notice extra must be
			// present.
			if (System.currentTimeMillis() > notice.getEndTime()) {
				if (AppStateUtils.isAppRunning(context)) {
					Toast.makeText(context, "该活动已过期，你可以观看其他视频...", Toast.LENGTH_SHORT).show();
				} else {
					jumpToStartPage(28);
				}
			} else {
				Toast.makeText(context, "进入全屏播放页面", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case 29: {
			String httpCode = intent.getStringExtra("pushContent");
			Game game = new Game();
			game.appGiftId = httpCode;
			PPSGameLibrary.appstoreTransfer(context, "", game, 6);
			break;
		}
		case 31:
			jumpToSafeCenter(context);
			break;
		case 33:
			jumpToSpecialTopic(IntentUtils.getStringExtra(intent, "pushContent"), context);
			break;
		case 38: //皮肤
			jumpToSkinPage(pushType);
			break;
		case 40: // 根据pushContent跳转到webpage
			// A source code starting with "vip_" gets the parameterised web URL; anything else
			// opens the content unchanged. getFc must not return null.
			if (pingbackInfo.getFc().startsWith("vip_")) {
				jumpToWebPage(pushContent);
			} else {
				jumpToPageWithData(pushContent);
			}
			break;
		case 41:
			// The action is tracked only with a non-null context, but the jump runs either way and
			// itself returns early without the stored context.
			if (context != null) {
				ActionTracker.track(context, ActionType.PUSH_ACTIVITY, pingbackInfo.getActivityQipid());
			}
			jumpToActivity(pingbackInfo.getActivitySource(), pingbackInfo.getActivityId(),
					pingbackInfo.getActivityQipid(), IntentUtils.getStringExtra(intent, "pushTitle"));
			break;
		default:
			break;
		}
	}

	public void handlePushMessage(Context context, PushMessage pushMessage, String url) {
		// The pingback is filled from the message before the channel check, so even blocked pushes
		// report a complete click.
		PushPingbackInfo pingbackInfo = new PushPingbackInfo(pushMessage.msgInfo.id, pushMessage.sdk,
				pushMessage.pushType + "");
		pingbackInfo.setExtInfo(pushMessage.msgInfo.extInfo);
		pingbackInfo.setSubType(pushMessage.subType);
		pingbackInfo.setCid(pushMessage.pageInfo.cid);
		pingbackInfo.setMid(pushMessage.pageInfo.mid);
		pingbackInfo.setShowPos(pushMessage.showPos);

		pingbackInfo.setVipPid(pushMessage.vipPid);
		pingbackInfo.setFc(pushMessage.fc);

		pingbackInfo.setGid(pushMessage.gid);
		pingbackInfo.setDetail(pushMessage.detail + "");
		pingbackInfo.setExt(pushMessage.ext + "");

		// Type 25 takes its extra info from the page info; every other type uses the message's
		// top-level extra info.
		if (pushMessage.pushType == 25) {
			pingbackInfo.setExtInfo(pushMessage.pageInfo.extInfo);
		} else {
			pingbackInfo.setExtInfo(pushMessage.extInfo);
		}

		String pushContent = null;
		int pushType = pushMessage.pushType;
		QYVideoLib.pushid = pushMessage.msgInfo.id + "_" + pushMessage.pushType;

		// 判断是否适合的渠道推送
		if (PushTaskManager.getInstance().getAppType(pushMessage.pushType) == 2
				&& LocaleModeManager.getInstance().isPpsPushBlocked()
				|| PushTaskManager.getInstance().getAppType(pushMessage.pushType) == 1
				&& QYVideoLib.isTaiwanMode()) {
			// Blocked pushes still send the click pingback and open MainActivity flagged
			// BLOCK_PUSH, then return before the dispatch and final pingback, so they are reported
			// once.
			PushPingbackManager.getInstance().sendClickPingback(context, "PushMessageService", pingbackInfo);
			Intent intent = new Intent();
			intent.setClass(context, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("BLOCK_PUSH", true);
			context.startActivity(intent);
			return;
		}

		pushContent = pushMessage.pushContent;

		DownloadRecord downloadRecord;
		switch (pushMessage.pushType) {
		case 1:
			downloadRecord = buildMessageInfo(pushMessage.album, pushMessage.tvId);
			// applyPingbackParams both fills the record's statistics and returns the code that
			// playVideoWithSource copies into the player sequence, so it must run first.
			PhoneGlobals.defaultCode = applyPingbackParams(1, downloadRecord, pushMessage);
			playVideoWithSource(downloadRecord, "");
			break;
		case 2:// 启动activity--欢迎界面
			if (pushContent != null && pushContent.equals("0")) {
				startWelcomeActivity();
			}
			break;
		case 3:
		case 6:
			downloadRecord = new DownloadRecord();
			downloadRecord.setAlbum(pushMessage.album);
			if (!StringUtils.isEmpty(pushMessage.tvId)) {
				downloadRecord.setVideo(new _T());
				downloadRecord.getVideo()._id = pushMessage.tvId;
			}
			downloadRecord.setFc(pushMessage.fc);
			String detail = pingbackInfo.getDetail();
			String ext = pingbackInfo.getExt();
			// The fourth statistic is "0,0,<message id>" without an sdk and "<sdk>,0,<message id>"
			// with one. For example sdk "s" and id "m" give "s,0,m".
			if (StringUtils.isEmpty(pingbackInfo.getSdk()))
				downloadRecord.setStatisticsParams(new Object[] { detail, ext, "0", ("0,0," + pingbackInfo.getMessageId()), "1" });
			else
				downloadRecord.setStatisticsParams(new Object[] { detail, ext, "0",
						(pingbackInfo.getSdk() + ",0," + pingbackInfo.getMessageId()), "1" });
			// For type 6 applyPingbackParams then overwrites the statistics just set, using the
			// message's own detail and ext.
			if (pushMessage.pushType == 6)
				PhoneGlobals.defaultCode = applyPingbackParams(6, downloadRecord, pushMessage);
			jumpToTopicActivity(pushMessage.pushContent, pushType, downloadRecord, pushMessage.fc);
			break;
		case 4: {
			// Uses the first entry of videoList for channel and pc, so a type-4 message must carry
			// at least one video.
			downloadRecord = createMessageInfo(pushMessage.albumId, pushMessage.tvId,
					pushMessage.videoList.get(0).ctype, pushMessage.videoList.get(0).pc);
			PhoneGlobals.defaultCode = applyPingbackParams(4, downloadRecord, pushMessage);
			String fc = getFcFromExtraInfo(pingbackInfo.getFc(), pushType);
			playVideoWithSource(downloadRecord, fc);
			break;
		}
		case 5:
			openUrl(pushContent);
			break;
		case 7:
			downloadRecord = buildMessageInfo(pushMessage.album, pushMessage.tvId);
			PhoneGlobals.defaultCode = applyPingbackParams(7, downloadRecord, pushMessage);
			playPushVideo(downloadRecord);
			break;
		case 8:
			jumpToStartPage(8);
			break;
		case 9:
		case 10: {
			String vipPid = pushMessage.vipInfo.pid;
			// An empty vip pid is replaced for both type 9 and type 10 before it goes into the
			// pingback.
			if (StringUtils.isEmpty(vipPid)) {
				if (pushMessage.pushType == 10) {
					vipPid = "";
				} else {
					vipPid = "";
				}
			}
			pingbackInfo.setVipPid(vipPid);
			pingbackInfo.setVipServiceCode(pushMessage.vipInfo.code);
			pingbackInfo.setVipSourceCode(pushMessage.vipInfo.desc);
			jumpToPageWithPingback(pushType, null, null, pingbackInfo);
			break;
		}
		case 11:
		case 22:
			jumpToMainPageWithMessage(context, "", pushType, pingbackInfo);
			break;
		case 12: {
			String httpCode = pushMessage.downloadUrl;
			startDownload(pushMessage.msgInfo.title, httpCode, (int) pushMessage.downloadId);
			break;
		}
		case 24:
			jumpToMainPageWithMessage(context, pushMessage.pushContent, 24, pingbackInfo);
			break;
		case 25: {
			pingbackInfo.setDetail(pushMessage.pageInfo.detail);
			pingbackInfo.setExt(pushMessage.pageInfo.ext);
			// Sub-type 6 is handled as a type-4 video play, and pushType is rewritten to 4 so
			// invalidId records the play type. Other sub-types open the page URL on MainActivity.
			if (pushMessage.subType == 6) {
				downloadRecord = createMessageInfo(pushMessage.albumId, pushMessage.tvId,
						pushMessage.videoList.get(0).ctype, pushMessage.videoList.get(0).pc);
				PhoneGlobals.defaultCode = applyPingbackParams(4, downloadRecord, pushMessage);
				playVideoWithSource(downloadRecord, "");
				pushType = 4;
			} else {
				jumpToMainPageWithMessage(context, pushMessage.pageInfo.url, pushType, pingbackInfo);
			}
			break;
		}
		case 31:
			jumpToSafeCenter(context);
			break;
		case 32:
			// The url parameter is used only here, and the plugin install check is skipped.
			jumpToPluginPaopao(url, context, true);
			break;
		case 33:
			jumpToSpecialTopic(pushMessage.pushContent, context);
			break;
		case 36:
		case 37:
			jumpToMainPage(context, pushType);
			break;
		case 38: // 皮肤
			jumpToSkinPageWithContext(context, pushType);
			break;
		case 40:// 根据pushContent跳转到webpage
			if (pingbackInfo.getFc().startsWith("vip_")) {
				jumpToWebPage(pushContent);
			} else {
				jumpToPageWithData(pushContent);
			}
			break;
		default:
			break;
		}
		// 发送点击事件
		PushPingbackManager.getInstance().sendClickPingback(context, "PushMessageService", pingbackInfo);
		PhoneGlobals.invalidId = pushType;
	}

	private int applyPingbackParams(int type, DownloadRecord downloadRecord, PushMessage pushMessage) {
		// 设置pingback 参数
		int sendType = 257;
		switch (type) {

		case 1:
		case 4:
		case 6:
		case 7:
		case 13:
		case 15:
		case 17:
		case 23:

			// The statistics are detail, ext, album channel id, "<sdk>,0,<message id>" (or ""
			// without an sdk), and "1" only for type 6.
			downloadRecord.setStatisticsParams(new Object[] {
					pushMessage.detail,
					pushMessage.ext,
					downloadRecord.getAlbum()._cid,
					(StringUtils.isEmpty(pushMessage.sdk) ? "" : (pushMessage.sdk + ",0," + pushMessage.msgInfo.id)),
					(type == 6 ? "1" : "") });
			sendType = 258;
			break;
		case 100: {
			downloadRecord.setStatisticsParams(new Object[] { 20, null, null, null });
			sendType = 259;
			break;
		}
		default:
		}
		return sendType;
	}

	public void jumpToActivity(String activityPushType, long activityType, String activitySubType, String title) {
		// A null stored context makes the call a no-op.
		if (context == null) {
			return;
		}
		boolean backAppstoreHome = false;
		// back_where is true exactly when no MainActivity instance exists, so the receiver can
		// tell whether the main screen was alive when the push arrived.
		if (MainActivity.instance == null) {
			backAppstoreHome = true;
		} else {
			backAppstoreHome = false;
		}
		Logger.log("", "" + activityType + "  " + activityPushType + "  " + activitySubType + " "
				+ title + " , backAppstoreHome = " + backAppstoreHome);
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("activity_source", activityPushType);
		intent.putExtra("activity_id", activityType);
		intent.putExtra("activity_qipid", activitySubType);
		intent.putExtra("activity_title", title);
		intent.putExtra("back_where", backAppstoreHome);
		// Start page 41 matches the activity push type that onPushReceived routes here.
		intent.putExtra("START_PAGE_NO", 41);
		context.startActivity(intent);
	}
}
