/*
 * Lets the user fill in the details of a recorded video and queue it for upload: cover snapshot,
 * title, visibility state, tags, SNS targets and protocol agreement. The page lifecycle drives it:
 * onCreate2 reads the video extras from the host ShareActivity, builds the views and takes a GPS
 * fix, and onResume2 refreshes the visibility and tag labels. Tapping an SNS box that isn't bound
 * opens PhoneAccountActivity with request codes 100 to 102, and onActivityResult2 or
 * onActivityResume2 then reloads the bind state. publishVideo checks the input, saves the cover
 * and packs everything into an UploadTask handed to CloudActivity. Much of the state lives in
 * ShareActivity, read through casts of activity, so this page only works inside that host.
 */
package org.velreren.android.video.ppq.activitys.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.iqiyi.sdk.common.toolbox.FileUtils;
import com.android.iqiyi.sdk.common.toolbox.ImageUtils;
import com.android.iqiyi.sdk.common.toolbox.LogUtils;
import com.android.iqiyi.sdk.common.toolbox.StringUtils;
import com.android.iqiyi.sdk.common.toolbox.TimeUtils;
import com.android.iqiyi.sdk.common.toolbox.ToastUtils;
import com.velreren.video.R;

import java.io.File;
import java.util.HashMap;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.SnsType;
import org.velreren.android.corejar.model.UserInfo.LoginResponse;
import org.velreren.android.corejar.model.ppq.UploadTask;
import org.velreren.android.corejar.thread.ImageLoader;
import org.velreren.android.corejar.utils.IntentUtils;
import org.velreren.android.gps.GpsLocByBaiduSDK;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.ppq.activitys.CloudActivity;
import org.velreren.android.video.ppq.activitys.ShareActivity;
import org.velreren.android.video.ppq.activitys.ShareUiType;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.basecore.utils.UIUtils;

/**
 * A UiPage shown by ShareActivity; every cast of activity to ShareActivity below depends on that
 * host.
 */
@Deprecated
public class ShareEditPage extends org.velreren.android.video.page.UiPage implements
		OnClickListener {
	private final static String TAG = ShareEditPage.class.getSimpleName();

	private View rootView = null;

	/**
	 * Starts as agreed; the agreement image toggles it, and publishVideo refuses to upload while
	 * it is false.
	 */
	private boolean isProtocolAgreed = true;
	private TextView protocolLink;

	private RelativeLayout coverLayout = null;
	private ImageView coverImage;
	private Bitmap coverBitmap;

	EditText titleEdit = null;
	TextView titleCountText = null;

	/**
	 * Used both as the input filter limit on the title and as the maximum shown in the title
	 * counter.
	 */
	final int maxTitleLength = 50;

	/**
	 * Source clip path from the "video_path" extra; it seeds the cover thumbnail and the cover
	 * file's directory name.
	 */
	private String videoPath = null;
	/**
	 * Path from the "video_final_path" extra, passed to UploadTask alongside videoPath.
	 */
	private String afterTransPath = null;
	private org.velreren.android.video.ppq.model.VideoResolution videoResolution;
	/**
	 * Clip length in milliseconds; publishVideo converts it to whole seconds.
	 */
	private long videoTotalTime;

	private LinearLayout snsOptionsLayout;
	private CheckBox sinaCheckBox;
	private CheckBox renrenCheckBox;
	private CheckBox qweiboCheckBox;
	private CheckBox option9CheckBox;
	private CheckBox option100CheckBox;

	/**
	 * Bind flags come from the user's bind map; a false flag forces the matching checked flag back
	 * to false in updateSnsCheckboxes.
	 */
	private boolean isSinaBinded = false;
	private boolean isRenrenBinded = false;
	private boolean isQweiboBinded = false;

	private boolean isSinaChecked = false;
	private boolean isRenrenChecked = false;
	private boolean isQweiboChecked = false;
	private boolean isOption9Checked = false;
	private boolean isOption100Checked = false;
	private boolean isOption10Checked = false;
	private boolean isOption11Checked = false;

	// 位置信息
	private String latitude;
	private String longitude;

	private ImageView protocolCheckImage;

	/**
	 * Set when a bind screen is launched and cleared by the first of onActivityResult2 or
	 * onActivityResume2 to see it.
	 */
	private boolean hasRequestedSnsBind = false;

	/**
	 * Maps the auth state code to its label: "1", "2" and "3" have their own strings, and any
	 * other code falls back to the "1" label.
	 */
	private String getShareTypeLabel(String shareType) {
		if (shareType.equalsIgnoreCase("1")) {
			return activity.getString(R.string.ppq_share_type_factory);
		} else if (shareType.equalsIgnoreCase("2")) {
			return activity.getString(R.string.ppq_share_type_waiwang);
		} else if (shareType.equalsIgnoreCase("3")) {
			return activity.getString(R.string.ppq_share_type_private);
		}

		return activity.getString(R.string.ppq_share_type_factory);
	}

	/**
	 * The bind type doubles as the request code, so onActivityResult2 receives 100, 101 or 102
	 * back.
	 */
	private void startSnsBind(int bindType) {
		hasRequestedSnsBind = true;
		Intent intent = new Intent();
		intent.setClass(activity, PhoneAccountActivity.class);
		intent.putExtra("snhm", true);
		intent.putExtra("snsbindid", getSnsTypeId(bindType));
		activity.startActivityForResult(intent, bindType);
	}

	/**
	 * Turns a request code into the SnsType ordinal the account screen expects; any code other
	 * than 100 to 102 yields -1.
	 */
	private int getSnsTypeId(int curBindType) {
		switch (curBindType) {
		case 100:
			return SnsType.SINA.ordinal();
		case 101:
			return SnsType.RENREN.ordinal();
		case 102:
			return SnsType.QWEIBO.ordinal();
		}

		return -1;
	}

	/**
	 * Matches by substring, not by list item: "2,9" and "3,100" return true, "2,3,5" returns
	 * false, and null or empty returns false.
	 */
	private boolean hasSnsOption(String snsOptionStr) {
		if (TextUtils.isEmpty(snsOptionStr)) {
			return false;
		}
		if (snsOptionStr.contains("9") || snsOptionStr.contains("100")
				|| snsOptionStr.contains("10") || snsOptionStr.contains("11")) {
			return true;
		}
		return false;
	}

	// //////////////////UI操作///////////////////////////

	private void initViews() {
		coverLayout = (RelativeLayout) rootView
				.findViewById(R.id.share_cover_layout);
		coverImage = (ImageView) rootView
				.findViewById(R.id.share_cover_image_id);
		titleEdit = (EditText) rootView.findViewById(R.id.share_title_id);

		titleCountText = (TextView) rootView
				.findViewById(R.id.share_title_count_id);
		// The counter starts at zero typed characters out of maxTitleLength.
		titleCountText.setText(activity.getString(R.string.ppq_share_title_hint,
				new Object[] { 0, maxTitleLength }));

		// Focus goes to the cover image, and the keyboard is hidden below, so the title field does
		// not open the keyboard on entry.
		coverImage.requestFocus();
		coverImage.setTag(videoPath);
		ImageLoader imgloader = new ImageLoader(activity, null);
		// Loads a 176 by 132 thumbnail of the clip into the cover view; publishVideo later
		// snapshots this view as the cover image.
		imgloader.loadImage(videoPath, coverImage, 176, 132);

		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
		rootView.addOnLayoutChangeListener( new ShareLayoutChangeListener(this));

		titleEdit.addTextChangedListener(new CrcLogTag(this));

		InputFilter.LengthFilter lengthfilter = new InputFilter.LengthFilter(
				maxTitleLength);
		InputFilter[] filters = { lengthfilter };
		titleEdit.setFilters(filters);

		RelativeLayout shareAuthSetBg = (RelativeLayout) rootView
				.findViewById(R.id.share_auth_set_bg_id);
		shareAuthSetBg.setOnClickListener( this);

		RelativeLayout shareTagSetbg = (RelativeLayout) rootView
				.findViewById(R.id.share_tag_set_bg_id);
		shareTagSetbg.setOnClickListener(this);

		snsOptionsLayout = (LinearLayout) rootView
				.findViewById(R.id.share_sns_options_layout);

		sinaCheckBox = (CheckBox) rootView.findViewById(R.id.sina_checkbox_id);
		renrenCheckBox = (CheckBox) rootView
				.findViewById(R.id.renren_checkbox_id);
		qweiboCheckBox = (CheckBox) rootView
				.findViewById(R.id.qweibo_checkbox_id);
		option9CheckBox = (CheckBox) rootView
				.findViewById(R.id.hongbao_checkbox_id);
		option100CheckBox = (CheckBox) rootView
				.findViewById(R.id.zucai_checkbox_id);

		sinaCheckBox.setOnClickListener(this);
		renrenCheckBox.setOnClickListener(this);
		qweiboCheckBox.setOnClickListener(this);
		option9CheckBox.setOnClickListener(this);
		option100CheckBox.setOnClickListener(this);

		protocolLink = (TextView) rootView
				.findViewById(R.id.share_video_protocol_link);
		protocolCheckImage = (ImageView) rootView
				.findViewById(R.id.share_video_agreement_checkbox);
		protocolLink.setOnClickListener(this);
		protocolCheckImage.setOnClickListener(this);
	}

	/**
	 * Does nothing when no user is logged in. With a non-empty bind map it reads the three bind
	 * flags (keys are SnsType ordinals as strings) and redraws the boxes; otherwise it asks the
	 * server for the share config.
	 */
	void loadSnsBindState() {
		if (UserInfoController.isLogin(null)) {
			HashMap<?, ?> bindMap = QYVideoLib.getUserInfo().mBindMap;
			Logger.log("fyf", "bindMap " + ((bindMap==null || bindMap.isEmpty())!=true?" !=null":" == null"));
			if (bindMap != null && !bindMap.isEmpty()) {
				isSinaBinded = bindMap
						.containsKey(SnsType.SINA.ordinal() + "");
				isRenrenBinded = bindMap
						.containsKey(SnsType.RENREN.ordinal() + "");
				isQweiboBinded = bindMap
						.containsKey(SnsType.QWEIBO.ordinal() + "");

				Logger.log(TAG, "sns绑定情况, isSinaBinded =" + isSinaBinded
						+ ", isRenrenBinded = " + isRenrenBinded
						+ ", isTencentBinded = " + isQweiboBinded);
				updateSnsCheckboxes();
			} else {
				fetchShareConfig();
			}
		}
	}

	/**
	 * Stores the saved SNS_LOGIN_TYPE (-1 if none) on the user info, then shows a loading bar and
	 * starts the share config task only if canRequest(TAG) allows it.
	 */
	private void fetchShareConfig() {
		int snsType = SharedPreferencesFactory.get(QYVideoLib.s_globalContext,
				"SNS_LOGIN_TYPE", -1);
		QYVideoLib.getUserInfo().setSNSType(snsType);

		if (canRequest(TAG)) {
			activity.showLoadingBar(activity
					.getString(R.string.ppq_loading_info));
			IfaceDataTaskFactory.mIfaceShareConfigTask
					.todo(activity, TAG, new ShareConfigCallback(this));
		}
	}

	/**
	 * Pushes the checked flags into the check boxes, clearing the checked flag of any SNS that is
	 * not bound, so a tap on an unbound box cannot stay checked after the bind screen returns
	 * without a binding.
	 */
	private void updateSnsCheckboxes() {
		Logger.log(TAG, "updateSnsCheckStateUI(), isSinaBinded = "
				+ isSinaBinded + ", isSinaCheck = " + isSinaChecked);

		if (!isSinaBinded) {
			isSinaChecked = false;
			sinaCheckBox.setChecked(isSinaChecked);
		} else {
			sinaCheckBox.setChecked(isSinaChecked);
		}

		if (!isRenrenBinded) {
			isRenrenChecked = false;
			renrenCheckBox.setChecked(isRenrenChecked);
		} else {
			renrenCheckBox.setChecked(isRenrenChecked);
		}

		if (!isQweiboBinded) {
			isQweiboChecked = false;
			qweiboCheckBox.setChecked(isQweiboChecked);
		} else {
			qweiboCheckBox.setChecked(isQweiboChecked);
		}

		option9CheckBox.setChecked(isOption9Checked);
		option100CheckBox.setChecked(isOption100Checked);
	}


	private void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
	}

	/**
	 * Order matters: protocol agreement, then a non-empty title, then the cover file, then the
	 * task. Any failure before the task is built shows a toast and keeps the page open.
	 */
	private void publishVideo() {
		if (isProtocolAgreed == false) {
			ToastUtils.ToastShort(activity,
					activity.getString(R.string.ppq_share_upload_need_agree_protocol));
			return;
		}

		// Line breaks are stripped before the length check, so a title of only newlines is
		// rejected as empty.
		String title = StringUtils.trimEnter(titleEdit.getText().toString());
		if (title.length() <= 0) {
			ToastUtils.ToastShort(activity, activity.getString(R.string.ppq_publish_title_empty));
			return;
		}

		// The drawing cache is dropped and rebuilt so the snapshot matches what the cover view
		// shows now.
		coverImage.destroyDrawingCache();
		coverImage.buildDrawingCache(true);
		coverBitmap = coverImage.getDrawingCache(true);

		// 封面保存在 files 目录下以视频文件名命名的子目录中
		String jpgPath = null;
		if (coverBitmap != null) {
			String ppqRootPath = activity.getFilesDir().getAbsolutePath();
			// videoPath must contain a dot and a slash. For example, "/sdcard/ppq/clip01.mp4"
			// gives videoName "/clip01" and localPath "<filesDir>//clip01/default.jpg".
			int dotIndex = videoPath.lastIndexOf(".");
			String pathWithoutExtension = videoPath.substring(0, dotIndex);
			int slashIndex = pathWithoutExtension.lastIndexOf("/");
			String videoName = pathWithoutExtension.substring(slashIndex, pathWithoutExtension.length());
			String localPath = ppqRootPath + "/" + videoName + "/default.jpg";

			File file = new File(localPath);
			// An existing cover file for this clip is reused as it is; if writing a new one fails,
			// jpgPath stays null and the task is created with no cover path.
			if (file.exists()) {
				jpgPath = file.getAbsolutePath();
			} else {
				boolean success = FileUtils.writeBytes2File(
						ImageUtils.bitmapToByte(coverBitmap), localPath);
				if (success)
					jpgPath = localPath;
			}
		}

		// Catches titles that passed the length check but hold only blanks, replacing them with a
		// generated one.
		if (StringUtils.isBlank(title))
			title = buildDefaultTitle();

		try {
			String shareSnsList = buildSnsShareList();

			Logger.log(TAG, "检查上传参数, finalTitle = " + title + ", videoPath="
					+ videoPath + ", afterTransPath = " + afterTransPath
					+ ", resolution = " + videoResolution.getResolution()
					+ ", shareSnsList = " + shareSnsList + ", videoTotalTime = "
					+ videoTotalTime + ", curAuthState = "
					+ ((ShareActivity) activity).getCurAuthState() + ", willShareLatitude = "
					+ latitude + ", willShareLongitude = " + longitude);

			((ShareActivity) activity).getTagText();

			// Integer division drops the remainder, for example 65432 ms becomes 65 seconds.
			long videoTotalSecond = videoTotalTime / 1000;
			UploadTask task = UploadTask.create(title,
					videoPath, afterTransPath,
					videoResolution.getResolution(), jpgPath, shareSnsList,
					videoTotalSecond, null, null,
					((ShareActivity) activity).getCurAuthState(), false);
			task.setLatitude(latitude);
			task.setLongitude(longitude);
			task.setShareExtra(((ShareActivity) activity).getShareExtra());

			if (hasSnsOption(shareSnsList)) {
				task.setHasSnsOption(true);
			} else {
				task.setHasSnsOption(false);
			}

			// Reads the login response directly, so a user without one causes a runtime exception,
			// which the catch below turns into a failure toast.
			task.setUserId(QYVideoLib.getUserInfo().getLoginResponse().getUserId());
			task.setCookie(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry);

			Intent uploadIntent = new Intent(activity, CloudActivity.class);
			uploadIntent.putExtra("com.velreren.video.UploadItem", task);
			activity.startActivity(uploadIntent);

			// RESULT_OK is set before finishing so the caller learns the upload task was queued.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} catch (RuntimeException e) {
			LogUtils.e(TAG, "添加上传任务失败");
			ToastUtils.ToastShort(activity, "添加上传任务失败");
		}
	}

	/**
	 * Builds "<user name>的视频 <current time>", using "我" as the name when there is no login
	 * response.
	 */
	private String buildDefaultTitle() {
		StringBuilder builder = new StringBuilder();
		LoginResponse response = QYVideoLib.getUserInfo()
				.getLoginResponse();
		if (response != null) {
			builder.append(response.uname);
		} else {
			builder.append("我");
		}

		builder.append("的视频 "
				+ TimeUtils.getTime(System.currentTimeMillis()));
		return builder.toString();
	}

	/**
	 * Text before the first comma becomes longitude and text after it becomes latitude, for
	 * example "12.5,34.5" gives longitude "12.5" and latitude "34.5".
	 */
	private void fetchGpsLocation() {
		String gpsinfo = GpsLocByBaiduSDK.getInstance(
				QYVideoLib.s_globalContext).getGPSLocationStr();
		latitude = gpsinfo.substring(gpsinfo.indexOf(",") + 1);
		longitude = gpsinfo.substring(0, gpsinfo.indexOf(","));

		Logger.log("aaaaa", "gpsinfo.................." + gpsinfo
				+ "; willShareLatitude is " + latitude + "; willShareLongitude"
				+ longitude);
	}

	@Override
	public View createContentView() {
		if (rootView == null) {
			rootView = UIUtils.inflateView(activity,
					R.layout.ppq_share_edit_layout, null);
		}
		return rootView;
	}

	@Override
	public void onActivityResult2(int requestCode, int resultCode, Intent data) {
		super.onActivityResult2(requestCode, resultCode, data);

		Logger.log(TAG, "onActivityResult(), resultCode = " + resultCode
				+ ", requestCode = " + requestCode);
		// Each of the three bind request codes clears the pending flag and reloads bind state
		// whatever the result code; the returned id is only logged.
		int snsBindedId = -1;
		switch (requestCode) {
		case 100:
			hasRequestedSnsBind = false;
			if (data != null) {
				snsBindedId = data.getIntExtra("snsbindedid", -1);
				Logger.log(TAG, "snsBindedId = " + snsBindedId);
			}
			loadSnsBindState();
			break;

		case 101:
			hasRequestedSnsBind = false;
			if (data != null) {
				snsBindedId = data.getIntExtra("snsbindedid", -1);
				Logger.log(TAG, "snsBindedId = " + snsBindedId);
			}
			loadSnsBindState();
			break;

		case 102:
			hasRequestedSnsBind = false;
			if (data != null) {
				snsBindedId = data.getIntExtra("snsbindedid", -1);
				Logger.log(TAG, "snsBindedId = " + snsBindedId);
			}
			loadSnsBindState();
			break;
		}
	}

	@Override
	public void onUiEvent(int event, Object... args) {
		super.onUiEvent(event, args);

		// Event 100 is the host's upload button.
		if (event == 100) {
			Logger.log(TAG, "响应上传按钮");
			publishVideo();
		}
	}

	@Override
	public void onStart() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onActivityResume2() {
		Logger.log(TAG, "-------------onActivityResume(), hasRequestSnsBind = "
				+ hasRequestedSnsBind);
		super.onActivityResume2();
		if (hasRequestedSnsBind) {
			hasRequestedSnsBind = false;
			String curAuthState = ((ShareActivity) activity)
					.getCurAuthState();
			if (curAuthState.equalsIgnoreCase("1")) {
				loadSnsBindState();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume2() {
		Logger.log(TAG, "-------------onResume()");
		super.onResume2();
		// Reread on every resume because the auth and tag pages opened from onClick change these
		// values in ShareActivity.
		String curAuthState = ((ShareActivity) activity)
				.getCurAuthState();
		TextView shareTypeText = (TextView) rootView
				.findViewById(R.id.share_cur_auth_state_text_id);
		shareTypeText.setText(getShareTypeLabel(curAuthState));
		TextView tagSetText = (TextView) rootView
				.findViewById(R.id.share_tag_list_text_id);
		tagSetText.setText(((ShareActivity) activity).getTagText());
		if (curAuthState.equalsIgnoreCase("1")) {
			loadSnsBindState();
		}

		// SNS options only apply to auth state "1", matching buildSnsShareList, which returns null
		// for any other state.
		snsOptionsLayout.setVisibility(curAuthState.equalsIgnoreCase("1")? View.VISIBLE: View.GONE);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onCreate2() {
		Logger.log(TAG, "----------onCreate()");

		Intent intent = (Intent) activity.getTransferData();
		videoPath = IntentUtils.getStringExtra(intent,
				"video_path");
		afterTransPath = IntentUtils.getStringExtra(intent,
				"video_final_path");
		int videoWidth = IntentUtils.getIntExtra(intent,
				"video_width", 640);
		int videoHeight = IntentUtils.getIntExtra(intent,
				"video_height", 480);
		videoResolution = new org.velreren.android.video.ppq.model.VideoResolution(
				videoWidth, videoHeight);
		videoTotalTime = IntentUtils.getLongExtra(intent,
				"video_total_time", 0L);

		if (videoPath != null) {
			LogUtils.p("totalTime=" + videoTotalTime + ", videoPath="
					+ videoPath + ", afterTransPath = " + afterTransPath);

			if (TextUtils.isEmpty(videoPath)
					|| !FileUtils.isFileExist(videoPath)) {
				LogUtils.e(TAG, "视频文件出错");
				ToastUtils.ToastShort(activity, activity
						.getString(R.string.ppq_video_path_nonexist));
				activity.finish();
			}
		}

		initViews();
		fetchGpsLocation();
		setPageName("ppq-" + activity.getString(R.string.ppq_share_edit_page_title));
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * Returns a comma-joined list of the checked target codes, for example Sina and option 9
	 * checked gives "2,9"; it gives null when nothing is checked or when the auth state is not
	 * "1".
	 */
	public String buildSnsShareList() {
		String curAuthState = ((ShareActivity) activity)
				.getCurAuthState();

		if (!curAuthState.equalsIgnoreCase("1")) {
			return null;
		}

		StringBuilder builder = new StringBuilder();
		if (isSinaChecked) {
			builder.append("2,");
		}
		if (isRenrenChecked) {
			builder.append("3,");
		}
		if (isQweiboChecked) {
			builder.append("5,");
		}
		if (isOption9Checked) {
			builder.append("9,");
		}
		if (isOption100Checked) {
			builder.append("100,");
		}
		if (isOption10Checked) {
			builder.append("10,");
		}
		if (isOption11Checked) {
			builder.append("11,");
		}

		int bLength = builder.length();
		// Drops the trailing comma left by the appends above.
		return (bLength == 0) ? null : builder.substring(0, bLength - 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sina_checkbox_id:
			// The flag flips before the bind check, so an unbound or logged-out tap records intent
			// and updateSnsCheckboxes decides after the bind screen returns.
			isSinaChecked = !isSinaChecked;
			if (UserInfoController.isLogin(null) && isSinaBinded) {
				updateSnsCheckboxes();
			} else {
				startSnsBind(100);
			}
			break;
		case R.id.renren_checkbox_id:
			isRenrenChecked = !isRenrenChecked;
			if (UserInfoController.isLogin(null) && isRenrenBinded) {
				updateSnsCheckboxes();
			} else {
				startSnsBind(101);
			}
			break;
		case R.id.qweibo_checkbox_id:
			isQweiboChecked = !isQweiboChecked;
			if (UserInfoController.isLogin(null) && isQweiboBinded) {
				updateSnsCheckboxes();
			} else {
				startSnsBind(102);
			}
			break;

		// These two options need no binding, so the toggle is drawn straight away.
		case R.id.hongbao_checkbox_id:
			isOption9Checked = !isOption9Checked;
			updateSnsCheckboxes();
			break;

		case R.id.zucai_checkbox_id:
			isOption100Checked = !isOption100Checked;
			updateSnsCheckboxes();
			break;

		case R.id.share_auth_set_bg_id:
			// The keyboard is hidden before switching to the auth or tag page so it does not stay
			// over the next page.
			hideKeyboard();
			activity.openUiPage(ShareUiType.SHARE_AUTH_SET_UI.ordinal());
			break;

		case R.id.share_tag_set_bg_id:
			hideKeyboard();
			activity.openUiPage(ShareUiType.SHARE_TAG_UI.ordinal());
			break;

		case R.id.share_video_protocol_link:
			// Opens the protocol page in whatever app handles a view intent for this address.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://passport.example/register/protocol.php"));
			activity.startActivity(i);
			break;

		case R.id.share_video_agreement_checkbox:
			// The icon is swapped by hand because the agreement control is an ImageView, not a
			// CheckBox.
			isProtocolAgreed = !isProtocolAgreed;

			if (isProtocolAgreed) {
				protocolCheckImage.setImageResource(R.drawable.general_btn_checked);
			} else {
				protocolCheckImage.setImageResource(R.drawable.general_btn_no_checke);
			}
			break;
		}
	}

}
