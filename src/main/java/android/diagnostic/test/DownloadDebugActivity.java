/*
 * Runs a download and diagnostics test screen. onCreate binds fourteen buttons and a key input,
 * then gathers the cube version, so load state, device and network details, playback core,
 * big-core version and library lists into logBuffer and shows them in resultView. The
 * package-private final methods are the actions the screen offers: refresh, clear, pause all,
 * toggle debug, key-based downloads and opening DebugInfoActivity. refreshStatus empties logBuffer
 * and repeats the onCreate gathering order. Downloads are built as DownloadObject records keyed
 * aid_tvid and queued through DownloadManager as asynchronous add messages.
 */
package android.diagnostic.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.player.nativemediaplayer.NativeMediaPlayer;
import com.iqiyi.video.download.config.CollectLogFlags;
import com.iqiyi.video.download.controller.DownloadManager;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;
import com.iqiyi.video.download.util.DownloadHelper;
import com.iqiyi.video.download.util.DownloadUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.velreren.android.commonphonepad.PhoneGlobals;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.DownloadStatus;
import org.velreren.android.corejar.model.LibrarysObject;
import org.velreren.android.corejar.model.autodownload.DownloadMessage;
import org.velreren.android.corejar.utils.UITools;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.library.CoreLoader;
import org.velreren.android.coreplayer.library.CrcChecker;
import org.velreren.android.coreplayer.library.SoLibraryRegistry;
import org.velreren.android.video.plugin.config.PluginConfig;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.StringUtils;

/**
 * 
 * 收集cube的log。同时建立下载任务
 * 
 */
public class DownloadDebugActivity extends Activity {

	TextView resultView;
	private Button button1, button2, button3, button4, button5, button6,
			button7, button8, button9, button10, button11, button12, button13,
			button14;
	EditText keyInput;
	TextView titleView;
	/**
	 * Set to this in onCreate before appendDeviceInfo and the toasts use it; any earlier use would
	 * pass null.
	 */
	Context activityContext;

	/**
	 * Shared by every append method. onCreate fills it once, and refreshStatus empties it before
	 * filling it again, so sections are never duplicated.
	 */
	private StringBuffer logBuffer = new StringBuffer();

	/**
	 * Created when the activity instance is constructed and holds a reference to it.
	 */
	private Handler handler = new DownloadMessageHandler(this);

	/**
	 * cube版本号
	 */
	private void appendCubeVersion() {
		// Turns on debug logging globally as a side effect of reading the version; nothing in this
		// class turns it off again.
		Logger.setDebugEnabled(true);
		DownloadMessage message = new DownloadMessage(1073741904);
		// A synchronous request. A null reply leaves the value from CollectLogFlags.cubeVersion;
		// otherwise the reply's stringResult replaces it.
		message = DownloadManager.getInstance(this).sendSyncMessage((message));
		String version = CollectLogFlags.cubeVersion;
		if (message != null)
			version = message.stringResult;
		logBuffer.append("cube版本号 = " + version + "\n");
	}

	/**
	 * 拷贝文件
	 * 
	 * @param src
	 * @param dest
	 */
	private void copyFile(String src, String dest) {
		// The resources open in order, so the destination is created or truncated before the
		// source is opened. A missing source therefore leaves an empty destination file, and the
		// exception is printed and swallowed.
		try (FileOutputStream fos = new FileOutputStream(dest);
			 FileInputStream fist = new FileInputStream(new File(src))) {
			Logger.log("DownloadDebugActivity", "fromPath = " + src);
			Logger.log("DownloadDebugActivity", "toPath = " + dest);

			byte[] temp = new byte[1024];
			int len = 0;
			// Copies in 1024-byte chunks until read returns -1; a short final chunk writes only
			// len bytes.
			while ((len = fist.read(temp)) != -1) {
				fos.write(temp, 0, len);
			}
			fist.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 开始下载影片
	 */
	private void startDownload(String aid, String tvid, int dataType) {

		DownloadObject downloadObject = new DownloadObject();
		downloadObject.albumId = aid;// 专辑id
		downloadObject.tvId = tvid;// 视频id
		// The aid_tvid key is also used as file name, display text and the argument to
		// getVideoDownloadPath. For example, aid 100 and tvid 200 give "100_200".
		downloadObject.DOWNLOAD_KEY = aid + "_" + tvid;// 下载唯一标示
		downloadObject.res_type = dataType;// 码流类型
		downloadObject.fileName = downloadObject.DOWNLOAD_KEY;
		downloadObject.status = DownloadStatus.DEFAULT;
		downloadObject.downloadWay = 3;
		downloadObject.text = downloadObject.DOWNLOAD_KEY;
		downloadObject.downloadFileDir = DownloadUtil
				.getVideoDownloadPath(downloadObject.DOWNLOAD_KEY);
		// Sent asynchronously, so the task is only queued when this method returns, and no result
		// is checked.
		DownloadManager.getInstance(this).sendMessage(DownloadMessageBuilder
				.buildAddVideoDownloadAsyncMessage(downloadObject));

	}

	/**
	 * so加载的状态,合法取值-3--3之间
	 */
	private void appendSoLoadState() {
		DownloadMessage downloadMessage = new DownloadMessage(1073741904);
		// Uses the same message code as appendCubeVersion but reads intResult instead of
		// stringResult.
		downloadMessage = DownloadManager.getInstance(this).sendSyncMessage((downloadMessage));

		// A null reply falls back to 0, which is reported as cube not enabled.
		int loadState = 0;
		if (downloadMessage != null)
			loadState = downloadMessage.intResult;

		// Values outside -3..3 match no case and append nothing, not even the label.
		switch (loadState) {

		case 0:
			logBuffer.append("so库加载状态 = " + "表示不启用cube" + "\n");
			break;

		case 1:
			logBuffer.append("so库加载状态 = " + "本地库加载成功" + "\n");
			break;

		case 2:
			logBuffer.append("so库加载状态 = " + "远程库加载成功" + "\n");
			break;

		case 3:
			logBuffer.append("so库加载状态 = " + "SD卡库加载成功" + "\n");
			break;

		case -1:
			logBuffer.append("so库加载状态 = " + "本地库加载失败" + "\n");
			break;

		case -2:
			logBuffer.append("so库加载状态 = " + "远程库加载失败" + "\n");
			break;

		case -3:
			logBuffer.append("so库加载状态 = " + "SD卡库加载失败" + "\n");
			break;

		}
	}

	/**
	 * 设备信息
	 */
	private void appendDeviceInfo() {
		// Every lookup uses activityContext, so this must run after onCreate assigns it.
		logBuffer.append("imei = " + Utility.getIMEI(activityContext) + "\n");
		/**
		 * 机型
		 */
		logBuffer.append("model = " + DownloadHelper.getDeviceName() + "\n");
		/**
		 * 奇艺mkey
		 */
		logBuffer.append("qiyi key = " + QYVideoLib.param_mkey_phone + "\n");
		/**
		 * qiyi vk
		 */
		String qiyiVkey = "";
		if (!TextUtils.isEmpty(qiyiVkey)) {
			logBuffer.append("app version = " + "\n");
		} else {
			// The app version line shows the client version that QYVideoLib reports for this
			// context.
			logBuffer.append("app version = "
					+ QYVideoLib.getClientVersion(activityContext) + "\n");
		}

		/**
		 * 系统版本
		 */
		logBuffer.append("os version = " + Utility.getOSVersionInfo() + "\n");
		/**
		 * userAgent
		 */
		logBuffer.append("ua = "
				+ StringUtils.encoding(Utility.getMobileModel()) + "\n");
		/**
		 * 联网类型
		 */
		logBuffer.append("network type = "
				+ NetWorkTypeUtils.getNetWorkType(activityContext) + "\n");
		/**
		 * 联网信息重要
		 */
		NetworkStatus netStatus = NetWorkTypeUtils
				.getNetworkStatusFor4G(activityContext);
		// A status that matches none of the six branches, null included, leaves value empty and
		// prints only the label.
		String value = "";
		if (netStatus == NetworkStatus.OFF) {
			value = "无网络";
		} else if (netStatus == NetworkStatus.MOBILE_2G) {
			value = "2G网络";
		} else if (netStatus == NetworkStatus.MOBILE_3G) {
			value = "3G网络";
		} else if (netStatus == NetworkStatus.MOBILE_4G) {
			value = "4G网络";
		} else if (netStatus == NetworkStatus.WIFI) {
			value = "wifi网络";
		} else if (netStatus == NetworkStatus.OTHER) {
			value = "other网络";
		}

		logBuffer.append("network status= " + value + "\n");

	}

	/**
	 * 绑定界面元素
	 */
	private void bindViews() {
		// Field numbers do not follow layout order: button6 is head_tail and button8 is
		// show_none_task_tmp. Keep ids and fields paired when editing.
		resultView = (TextView) findViewById(R.id.result);
		titleView = (TextView) findViewById(R.id.title);
		keyInput = (EditText) findViewById(R.id.downloadtxt);
		button1 = (Button) findViewById(R.id.update);
		button2 = (Button) findViewById(R.id.start_mp4_task);
		button3 = (Button) findViewById(R.id.start_f4v_task);
		button4 = (Button) findViewById(R.id.start_cube_task);
		button5 = (Button) findViewById(R.id.start_debug_mode);
		button8 = (Button) findViewById(R.id.show_none_task_tmp);
		button7 = (Button) findViewById(R.id.show_all_task);
		button6 = (Button) findViewById(R.id.head_tail);
		button9 = (Button) findViewById(R.id.show_debug_info);
		button10 = (Button) findViewById(R.id.cube_config_set);
		button11 = (Button) findViewById(R.id.refresh_task_status);
		button12 = (Button) findViewById(R.id.resume_test);
		button13 = (Button) findViewById(R.id.sendtask);
		button14 = (Button) findViewById(R.id.checktask);
	}

	/**
	 * 绑定点击事件
	 */
	private void bindClickListeners() {
		// Each button gets its own DebugClickListener built with this activity. bindViews must run
		// first, or these calls act on null fields.
		button1.setOnClickListener(new DebugClickListener(this));
		button2.setOnClickListener(new DebugClickListener(this));
		button3.setOnClickListener(new DebugClickListener(this));
		button4.setOnClickListener(new DebugClickListener(this));
		button5.setOnClickListener(new DebugClickListener(this));
		button8.setOnClickListener(new DebugClickListener(this));
		button7.setOnClickListener(new DebugClickListener(this));
		button6.setOnClickListener(new DebugClickListener(this));
		button9.setOnClickListener(new DebugClickListener(this));
		button10.setOnClickListener(new DebugClickListener(this));
		button11.setOnClickListener(new DebugClickListener(this));
		button12.setOnClickListener(new DebugClickListener(this));
		button13.setOnClickListener(new DebugClickListener(this));
		button14.setOnClickListener(new DebugClickListener(this));
	}

	/**
	 * 清除所显示的任务状态
	 */
	final void clearTasks() {
		// Clears only the displayed text; logBuffer keeps its content until refreshStatus resets
		// it.
		resultView.setText("");
	}

	/**
	 * 暂停全部下载任务
	 */
	final void pauseTasks() {
		// An asynchronous pause request for all tasks; the screen text is not updated.
		DownloadManager.getInstance(this).sendMessage(DownloadMessageBuilder.buildPauseAllMessage());
	}

	/**
	 * 打开调试信息页
	 */
	final void showDebugInfo(Context context) {
		// Opens DebugInfoActivity through the given context. On start, that page sets gubed and,
		// for a big core, sends a puma_state request.
		context.startActivity(new android.content.Intent(context, DebugInfoActivity.class));
	}

	/**
	 * 重新收集并显示全部信息
	 */
	final void refreshStatus() {
		// Clearing first stops repeated refreshes from stacking old sections in front of new ones.
		logBuffer.setLength(0);
		appendCubeVersion();
		appendSoLoadState();
		appendDeviceInfo();
		appendCoreInfo();
		appendBigCoreVersion();
		appendLoadedSo();
		// Uses the same section order as onCreate, so the refreshed text has the same layout as
		// the first display.
		resultView.setText(logBuffer.toString());
	}

	/**
	 * 切换debug开关
	 */
	final void toggleDebug() {
		// Flips the PluginConfig debug flag: true becomes false and false becomes true.
		if (PluginConfig.isDebug(this)) {
			PluginConfig.setDebug(this, false);
		} else {
			PluginConfig.setDebug(this, true);
		}
	}

	/**
	 * 精确下载
	 */
	final void downloadByKey() {
		String key = keyInput.getText().toString();
		// Accepts aid_tvid or aid_tvid_rate; empty input only shows a toast.
		if (org.apache.http.util.TextUtils.isEmpty(key)) {

			UITools.showToast(activityContext, "downloadkey不能为空");
			return;
		} else {

			if (!key.contains("_")) {
				UITools.showToast(activityContext, "aid或tvid不正确,友情提示：aid_tvid");

				return;
			}

			// String.split drops trailing empty parts. "100_" gives one part and is rejected,
			// while "_200" gives two parts with an empty aid and returns silently below.
			String[] keyArray = key.split("_");

			String aid = "";
			String tvid = "";
			// Rate 4 is the default for the two-part form. It also applies to the three-part form
			// when the third part is not an integer, because parseInt throws before rateType is
			// assigned.
			int rateType = 4;
			if (keyArray.length == 2) {
				aid = keyArray[0];
				tvid = keyArray[1];

			} else if (keyArray.length == 3) {
				aid = keyArray[0];
				tvid = keyArray[1];

				try {

					rateType = Integer.parseInt(keyArray[2]);

					// Only 4, 8, 16, 128 and 512 pass. For example, "100_200_8" downloads at rate
					// 8, while "100_200_32" shows a toast and returns.
					if (rateType != 4
							&& rateType != 8
							&& rateType != 16
							&& rateType != 128
							&& rateType != 512) {

						UITools.showToast(activityContext,
								"码流信息不正确，友情提示："
										+ "4:流畅，8:高清，16:720p,512:1080p,128:极速");

						return;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {

				UITools.showToast(activityContext, "aid或tvid不正确,友情提示：aid_tvid");

				return;
			}

			// Catches keys such as "_200" whose split yields an empty id; no toast is shown here.
			if (org.apache.http.util.TextUtils.isEmpty(aid) || org.apache.http.util.TextUtils.isEmpty(tvid)) {

				return;
			}

			this.startDownload(aid, tvid, rateType);
		}

	}

	/**
	 * 开始下载,默认流畅4
	 * 
	 */
	final void downloadByKeyDefault() {
		// Unlike downloadByKey, this never checks the ids and always uses rate 4.
		String key = keyInput.getText().toString();
		if (org.apache.http.util.TextUtils.isEmpty(key)) {
			// 故意触发崩溃
			int crash = 10 / 0;
			UITools.showToast(activityContext, "downloadkey不能为空,其实我是个故意制造的崩溃，上当了吧！");
			return;
		} else {
			String aid = "";
			String tvid = "";
			// Without an underscore the whole key is the aid, so "100" starts a download with an
			// empty tvid and key "100_". Three or more parts leave both ids empty, giving key "_".
			if (key.contains("_")) {

				String[] keyArray = key.split("_");

				if (keyArray.length == 2) {
					aid = keyArray[0];
					tvid = keyArray[1];

				}

			} else {

				aid = key;

			}
			Logger.log("DownloadDebugActivity", "aid = " + aid);
			Logger.log("DownloadDebugActivity", "tvid = " + tvid);
			this.startDownload(aid, tvid, 4);
		}

	}

	/**
	 * 正在使用的播放内核
	 */
	private void appendCoreInfo() {
		StringBuffer coreBuffer = new StringBuffer("当前内核 : ");
		// The first matching check wins; with no match only the label is written.
		if (QYVideoLib.checkIsQiyiCore()) {
			coreBuffer.append("奇艺内核   id : " + QYVideoLib.current_play_core);
		} else if (QYVideoLib.checkIsQiyiPPSCore())
			coreBuffer.append("共建内核   id : " + QYVideoLib.current_play_core);
		else if (QYVideoLib.checkIsSystemCore())
			coreBuffer.append("系统内核   id : " + QYVideoLib.current_play_core);
		else if (QYVideoLib.checkIsBigCore())
			coreBuffer.append("大播放内核   id : " + QYVideoLib.current_play_core);
		else if (QYVideoLib.checkIsSimplifiedBigCore())
			coreBuffer.append("大播放精简版内核   id : " + QYVideoLib.current_play_core);

		coreBuffer.append("\n\n");
		logBuffer.append(coreBuffer);
	}

	/**
	 * 大播放内核与HCDN版本号
	 */
	private void appendBigCoreVersion() {
		StringBuffer coreVerBuffer = new StringBuffer("当前大播放内核与HCDN版本号 : ");
		try {
			// Unlike the version lookup in DebugInfoActivity, this one sends no puma_state
			// request. Any exception is swallowed, and the line then keeps only its label.
			if (QYVideoLib.checkIsBigCore()
					|| QYVideoLib.checkIsSimplifiedBigCore()) {
				coreVerBuffer.append(NativeMediaPlayer.GetVersion());

			}
		} catch (Exception e) {
		}
		coreVerBuffer.append("\n\n");
		logBuffer.append(coreVerBuffer);
	}

	/**
	 * 正在加载的so
	 */
	private void appendLoadedSo() {
		StringBuffer soBuffer = new StringBuffer("当前加载的so : ");
		soBuffer.append("\n");
		// CoreLoader may return null, which yields only the label.
		ArrayList<String> loadedSoList = CoreLoader.getInstance().getSoList();
		if (loadedSoList != null) {
			for (String so : loadedSoList) {
				soBuffer.append(so);
				soBuffer.append("\n");
			}
		}

		soBuffer.append("\n\n");
		StringBuffer tmpBuffer = new StringBuffer("当前本地根据服务器获取到的so : ");
		tmpBuffer.append("\n");
		List<LibrarysObject> list = CrcChecker
				.getLibraries(PhoneGlobals.appContext);
		if (list != null) {
			for (LibrarysObject obj : list) {

				tmpBuffer.append(obj.toString());
				tmpBuffer.append("\n");

				String filename = CrcChecker.getLibraryZipPath(
						PhoneGlobals.appContext, obj);

				// Records without a zip file on disk print only their toString line, with no blank
				// separator line.
				if (!(new File(filename)).exists())
					continue;

				String absolutePath = CrcChecker.getLibraryDir(filename);

				// Lists the names derived from zipId and from the directory computed from the zip
				// path, one per line.
				String[] allsofile = SoLibraryRegistry.prefixLibNames(obj.zipId,
						absolutePath);

				for (int i = 0; i < allsofile.length; i++) {
					tmpBuffer.append(allsofile[i]);
					tmpBuffer.append("\n");
				}
				tmpBuffer.append("\n");
			}
		}

		soBuffer.append(tmpBuffer);
		logBuffer.append(soBuffer);

	}

	/**
	 * 拷贝数据库
	 */
	public void copyDatabases(Context context) {
		// The parent of the files directory, used to reach shared_prefs.
		String origin_path = context.getFilesDir().getParent().toString();
		// Copies qyvideo.db, song_download.xml and deliver.db to the external storage root under
		// the same names, overwriting any existing files. Each copy succeeds or fails on its own,
		// because copyFile swallows errors.
		copyFile(context.getDatabasePath("qyvideo.db").getAbsolutePath(),
				Environment.getExternalStorageDirectory().toString()
						+ "/qyvideo.db");
		copyFile(origin_path + "/shared_prefs/song_download.xml",
				Environment.getExternalStorageDirectory().toString()
						+ "/song_download.xml");
		copyFile(context.getDatabasePath("deliver.db").getAbsolutePath(),
				Environment.getExternalStorageDirectory().toString()
						+ "/deliver.db");
	}

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_debug_main);
		// Must come before the append calls, since appendDeviceInfo reads activityContext.
		activityContext = this;
		this.bindViews();
		this.bindClickListeners();
		appendCubeVersion();
		appendSoLoadState();
		appendDeviceInfo();
		appendCoreInfo();
		appendBigCoreVersion();
		appendLoadedSo();
		resultView.setText(logBuffer.toString());
	}

}
