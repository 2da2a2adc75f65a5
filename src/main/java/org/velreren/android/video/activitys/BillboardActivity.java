/*
 * Hosts a CommonWebView that shows a billboard page, with a hint icon and a close icon in its
 * toolbar and a popup of prize, contact, service and share buttons. onCreate builds the web view
 * and the popup, then passes its own intent to onNewIntent, which picks the action URL prefix and,
 * for a "showBillboardWebview" intent, loads the page. The first such load goes through
 * showWebView, which adds the icons and wires the popup buttons, so initPopup must run before it.
 * The popup buttons carry their target URLs as view tags, built from the prefix and the login
 * state and rebuilt after a login. The back key walks the web history together with the static
 * stacks ShareUtils.actionURLStack and CommonWebView.urlHistory, and onActivityResult answers the
 * web page's file upload callbacks.
 */
package org.velreren.android.video.activitys;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.velreren.video.base.BaseActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Stack;

import org.teldetix.video.ad.ui.CommonWebView;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.reddot.DiscoveryReddotBaiduStat;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.deliver.share.ShareDeliver;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.AlbumInfo;
import org.velreren.android.corejar.model.AlbumItem;
import org.velreren.android.corejar.utils.ShareUtils;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.share.SharePopupController;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.view.BillboardLauncher;
import org.velreren.android.video.view.BottomTipsPopup;
import org.velreren.basecore.utils.StringUtils;

public class BillboardActivity extends BaseActivity implements OnClickListener {
	ImageView closeIcon;
	View prizeButton;
	View contactButton;
	View serviceButton;
	View shareButton;
	/**
	 * Stays null until showWebView creates it, so onNewIntent uses it to tell whether the toolbar
	 * icons already exist.
	 */
	private ImageView hintIcon;
	PopupWindow popupWindow = null;
	private RelativeLayout contentLayout;
	CommonWebView mWeb;
	private boolean isWebMode;

	/**
	 * Base for the popup button URLs; onNewIntent takes it from BillboardLauncher, or
	 * requestTipsInfo takes it from the tips album info.
	 */
	String actionUrlPrefix = null;

	/**
	 * Set once onActivityResult sees a logged-in user; onKeyDown then skips a history entry that
	 * matches the top of CommonWebView.urlHistory.
	 */
	boolean loginChanged = false;
	/**
	 * A value of 2 loads page URLs with loadUrl and gets the prefix through requestTipsInfo; any
	 * other value uses loadEncryptedUrl and the launcher's prefix.
	 */
	private int actionType = 1;

	/**
	 * Returns the actionUrl of the first item whose type is 6. For example, items of types 1, 6, 6
	 * give the second item's URL, while null info, empty items or no type-6 item give null.
	 */
	String findActionUrl(AlbumInfo albumInfo) {
		if(albumInfo != null && !StringUtils.isEmptyList(albumInfo.items)) {
			for (AlbumItem item : albumInfo.items) {
				if (item.type == 6) {
					return item.actionUrl;
				}
			}
		}
		return null;
	}

	private void initPopup() {
		// The four buttons are kept in fields so that showWebView and buildPopupUrls can attach
		// listeners and URL tags to them later.
		View popupContentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(2130903625, null);
		prizeButton = popupContentView.findViewById(2131429876);
		contactButton = popupContentView.findViewById(2131429877);
		serviceButton = popupContentView.findViewById(2131429878);
		shareButton = popupContentView.findViewById(2131429875);

		popupWindow = new PopupWindow(popupContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		Logger.log("BaseActivity","WIDTH IS " + popupContentView.getWidth() + "; height is " + popupContentView.getHeight());

		// Focusability, outside touchability and a non-null background together let a touch
		// outside the popup dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.getContentView().setOnTouchListener(new PopupTouchListener(this));
	}

	/**
	 * Runs only while hintIcon is null, so the two icons are added to the toolbar's right view
	 * once per activity.
	 */
	private void showWebView(String url, int type) {
		contentLayout = mWeb.getToolbarRightView();
		hintIcon = new ImageView(this);
		hintIcon.setImageResource(2130838080);
		hintIcon.setPadding(0, 0, 20, 0);
		closeIcon = new ImageView(this);
		closeIcon.setImageResource(2130838084);
		closeIcon.setPadding(0, 0, 20, 0);
		contentLayout.addView(hintIcon);
		contentLayout.addView(closeIcon);
		if (type == 2) {
			mWeb.loadUrl(url);
		} else {
			mWeb.loadEncryptedUrl(url);
		}
		hintIcon.setOnClickListener(new HintIconClickListener(this));
		closeIcon.setOnClickListener(new CloseIconClickListener(this));
		// Tags must be set before the buttons get this activity as listener, because onClick reads
		// each button's tag.
		buildPopupUrls();
		prizeButton.setOnClickListener(this);
		contactButton.setOnClickListener(this);
		serviceButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		updateIconVisibility();
	}

	/**
	 * Every part falls back to "0" when unknown, so a logged-out user on an empty model gets
	 * "uid=0&key=K&version=V&P00001=0&UA=0" after, for example, prefix + "userprize?". The method
	 * is rerun after a login so that the tags pick up the new uid and cookie.
	 */
	void buildPopupUrls() {
		String uid = "0";
		try {
			if (UserInfoController.isLogin(null)) {
                uid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
			}
		} catch (Exception e) {
			if (Logger.isDebug()) {
				e.printStackTrace();
			}
		}

		String key = QYVideoLib.param_mkey_phone;
		String version = QYVideoLib.getClientVersion(this);
		String P00001 = "0";
		if (UserInfoController.isLogin(null) && (QYVideoLib.getUserInfo().getLoginResponse() != null)
				&& !StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry)) {
			P00001 = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
		}
		String UA = Utility.getMobileModel();
		if (StringUtils.isEmpty(UA)) {
			UA = "0";
		}
		String userQuery = "uid=" + uid + "&key=" + key + "&version=" + version + "&P00001=" + P00001 + "&UA=" + UA;
		prizeButton.setTag(actionUrlPrefix + "userprize?" + userQuery);
		contactButton.setTag(actionUrlPrefix + "userinfo?" + userQuery);
		serviceButton.setTag(actionUrlPrefix + "customservice?" + userQuery);
		Logger.log("Activity Platform", "URL_PRICE_DETAIL: " + prizeButton.getTag());
		Logger.log("Activity Platform", "URL_MODIFY_CONTACT :" + contactButton.getTag());
		Logger.log("Activity Platform", "URL_CONTACT_SERVICE :" + serviceButton.getTag());
	}

	// 获取action url前缀
	private void requestTipsInfo() {
		// The prefix comes first from the static album info that BottomTipsPopup holds, and a
		// network request is made only if that yields nothing.
		if (BottomTipsPopup.albumInfo != null) {
			Logger.log("BaseActivity", "BottomTipsPopup.mQiyiActivityInfo != null");
			actionUrlPrefix = findActionUrl(BottomTipsPopup.albumInfo);
			Logger.log("BaseActivity", "BottomTipsPopup.mQiyiActivityInfo != null; action_url_prefix" + actionUrlPrefix);
		}
		// The request is sent only when the request manager allows "mIfaceTipsInfo". It passes the
		// login cookie, or an empty string when there is no logged-in cookie, and TipsInfoCallback
		// receives the answer.
		if (actionUrlPrefix == null && QYVideoLib.mSyncRequestManager.isCanRequest("mIfaceTipsInfo")) {
			IfaceDataTaskFactory.mIfaceTipsInfo.todo(QYVideoLib.s_globalContext, "mIfaceTipsInfo", new TipsInfoCallback(this), 
					(UserInfoController.isLogin(null)&& (QYVideoLib.getUserInfo().getLoginResponse() != null)
					&& !StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry)) ?QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry:"");

		}
	}

	final boolean canHandleBack() {
		// Because && binds tighter than ||, web mode needs two steps of history while the other
		// mode needs one.
		if (isWebMode && mWeb.canGoBackOrForward(-2) || !isWebMode && mWeb.canGoBack()) {
			return true;
		}
		return false;
	}

	// 4.4以上文件获取方式变了,改成用这个方法先获取绝对路径
	@SuppressLint("NewApi")
	public Uri resolveImageUri(Context context, Uri target) {
		if (target == null) {
			return null;
		}

		Uri uri_temp = target;
		boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		if (isKitKat && DocumentsContract.isDocumentUri(context, target)) {
			String authority = target.getAuthority();
			String[] split;
			String type;
			String path;
			String documentId;
			// A document id such as "primary:DCIM/a.jpg" becomes a file Uri under the external
			// storage directory. Other volumes keep their content Uri, which the file check below
			// skips.
			if ("com.android.externalstorage.documents".equals(authority)) {
				split = DocumentsContract.getDocumentId(target).split(":");
				if ("primary".equals(split[0])) {
					path = Environment.getExternalStorageDirectory() + "/" + split[1];
					uri_temp = Uri.parse("file://" + path);
				}
			} else if ("com.android.providers.downloads.documents".equals(authority)) {
				documentId = DocumentsContract.getDocumentId(target);
				// A numeric document id maps to the public downloads Uri. Other ids, such as
				// "msf:12" or "raw:/storage/emulated/0/Download/a.jpg", keep the document Uri,
				// which is returned unchanged.
				if (documentId.matches("\\d+")) {
					return ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
							Long.parseLong(documentId));
				}
			} else if ("com.android.providers.media.documents".equals(authority)) {
				// An id such as "image:42" becomes the MediaStore images Uri with id 42; kinds
				// other than image, video and audio give null.
				split = DocumentsContract.getDocumentId(target).split(":");
				type = split[0];
				Uri contentUri;
				if ("image".equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				} else {
					return null;
				}
				return ContentUris.withAppendedId(contentUri, Long.parseLong(split[1]));
			}
		}

		String path = Uri.decode(uri_temp.getPath());
		String scheme = uri_temp.getScheme();
		if (scheme.equals("file") && isImageFile(path)) {
			ContentResolver cr = this.getContentResolver();
			StringBuffer sb = new StringBuffer();
			sb.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=").append("?")
					.append(")");
			Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID }, sb.toString(), new String[] { path }, null);
			cur.moveToFirst();
			int index = 0;
			while (!cur.isAfterLast()) {
				index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
				cur.moveToNext();
			}
			cur.close();
			if (index > 0) {
				uri_temp = Uri.parse("content://media/external/images/media/" + index);
				Logger.log("BaseActivity", "uri_temp is " + uri_temp);
			}
		}
		return uri_temp;
	}

	/**
	 * The text after the last dot is compared without case. A name with no dot is compared whole,
	 * so "photo.JPG" and "png" both return true, while "photo" returns false.
	 */
	public boolean isImageFile(String name) {
		if (StringUtils.isEmptyStr(name)) {
			return false;
		}
		int last = name.lastIndexOf('.');
		String extension = name.substring(last + 1);
		if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")
				|| extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("gif")
				|| extension.equalsIgnoreCase("bmp")) {
			return true;
		} else
			return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri uri = null;
		// Every upload branch hands its pending callback exactly one value, null when the result
		// is not RESULT_OK or the camera photo cannot be decoded.
		if (requestCode == 1230 && mWeb != null) {
			ValueCallback<Uri> uploadMessage = mWeb.getUploadCallback();
			if (uploadMessage != null && resultCode == RESULT_OK) {
				// 获取选择文件结果并解析
				uri = this.resolveImageUri(this, data.getData());
				uploadMessage.onReceiveValue(uri);
			} else {
				if (uploadMessage != null) {
					uploadMessage.onReceiveValue(null);
				}
			}
		} else if (requestCode == 1231 && mWeb != null) {
			ValueCallback<Uri> uploadMessage = mWeb.getUploadCallback();
			if (uploadMessage != null && resultCode == RESULT_OK) {
				Options option = new Options();
				option.inPurgeable = true;
				// A sample size of 2 halves each side, so a 4000x3000 photo decodes as 2000x1500,
				// a quarter of the pixels.
				option.inSampleSize = 2;
				Bitmap bitmap = BitmapFactory
						.decodeFile(CommonWebView.lastUrl, option);
				if (bitmap == null) {
					uploadMessage.onReceiveValue(null);
					return;
				}
				// 先把bitmap存成临时文件，再读取出来
				File tempFile = new File(this.getCacheDir(), "temp.jpg");
				try {
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempFile));
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
					bos.flush();
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				uri = Uri.fromFile(tempFile);
				uploadMessage.onReceiveValue(uri);
			} else {
				if (uploadMessage != null) {
					uploadMessage.onReceiveValue(null);
				}
			}
		} else if (requestCode == 1232 && mWeb != null) {
			ValueCallback<Uri[]> uploadMessage = mWeb
					.getUploadCallbacks();
			if (uploadMessage != null && resultCode == RESULT_OK) {
				Uri[] results = { this.resolveImageUri(this,
						data.getData()) };

				uploadMessage.onReceiveValue(results);
			} else {
				if (uploadMessage != null) {
					uploadMessage.onReceiveValue(null);
				}
			}
		} else {
			// After a login the page reloads, the icons switch and the popup tags are rebuilt with
			// the new uid and cookie.
			if(UserInfoController.isLogin(null)){
				loginChanged = true;
				mWeb.reload();
				updateIconVisibility();
                buildPopupUrls();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		// The first three ids are the prize, contact and service buttons from initPopup. Each
		// loads its tagged URL encrypted, hides the close icon, and retries the prefix lookup if
		// none was found.
		switch (v.getId()) {
		case 2131429876:
		case 2131429877:
		case 2131429878:
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			closeIcon.setVisibility(View.GONE);
			mWeb.loadEncryptedUrl(v.getTag().toString());
			if(actionUrlPrefix == null){
				requestTipsInfo();
			}
			break;
		// The share button's id. The share URL is the top of ShareUtils.actionURLStack, or
		// ShareUtils.actionURL when that top is an empty string.
		case 2131429875:
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			SharePopupController sharePopupController = new SharePopupController();
	    	ShareBean mShareBean = new ShareBean();
			mShareBean.setShareType(1);
			String desc = "";
			int stackSize = 1;
			if(ShareUtils.actionURLStack != null){
				desc = ShareUtils.actionURLStack.peek();
				stackSize = ShareUtils.actionURLStack.size();
			}
			if(desc.equals("")){
				desc = ShareUtils.actionURL;
			}

			String shareUrl = desc.replaceAll("\\s*", "");
			mShareBean.setUrl(shareUrl);
			mShareBean.setDes(ShareUtils.desc);
			mShareBean.setBitmapUrl(StringUtils.isEmpty(ShareUtils.imgSrc) ? ShareUtils.bitmapUrl : (ShareUtils.imgSrc));
			mShareBean.setTitle(StringUtils.isEmpty(ShareUtils.title) ? "示例视频活动中心" : ShareUtils.title);
			// A missing stack counts as size 1, so the location is "4_4" for one entry or none and
			// "4_5" deeper in the stack.
			mShareBean.setLoacation( (stackSize == 1) ? "4_4" : "4_5");
			mShareBean.setShareLocation("21_2");
	    	mShareBean.setShrtp("2");
	    	mShareBean.setRseat("1503231_shr");
	    	sharePopupController.dispatchShare(BillboardActivity.this, mShareBean);
	    	ShareDeliver.shareQosDeliver(this, mShareBean);
	    	break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Logger.log("BaseActivity", "onConfigurationChanged");
		if (mWeb != null) {
			mWeb.handleConfigurationChange(newConfig);
		}
	}

	/**
	 * Needs showWebView to have created both icons. A logged-in user sees the close icon, and
	 * anyone else sees the hint icon.
	 */
	private void updateIconVisibility() {
		hintIcon.setVisibility(UserInfoController.isLogin(null) ? View.GONE : View.VISIBLE);
		closeIcon.setVisibility(UserInfoController.isLogin(null) ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int source = getIntent().getIntExtra("INTENT_SOURCE", 1);
		boolean isReddot = getIntent().getBooleanExtra("INTENT_IS_REDDOT", false);
		// Both static stacks are replaced so that a new activity never inherits entries from an
		// earlier one.
		ShareUtils.actionURLStack = new Stack<String>();

		mWeb = new CommonWebView(this, new CommonJacascriptInterface(this, this), source, isReddot);
		setContentView(mWeb.getRootView());
		mWeb.setPageListener(new ControllerListener(this));
		CommonWebView.urlHistory = new Stack<String>();
		//set the baidu stat for discovery page to false here
		DiscoveryReddotBaiduStat.getInstance().setSendBaiduStatForDiscovery(false);
		// The popup is built before onNewIntent, because showWebView wires the popup buttons.
		initPopup();
		onNewIntent(getIntent());
	}

	@Override
	protected void onDestroy() {
		if (mWeb != null) {
			mWeb.destroyWebView();
		}
		// The share stack is nulled as well as cleared, and both onClick and onKeyDown check it
		// for null.
		if(ShareUtils.actionURLStack != null){
			ShareUtils.actionURLStack.clear();
			ShareUtils.actionURLStack = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// With no history left, back closes the activity, and the key is consumed either way.
			if (canHandleBack()) {
				String lastUrl = mWeb.getCurrentUrl();
				mWeb.goBack();
				if(ShareUtils.actionURLStack != null && ShareUtils.actionURLStack.size() > 0) {
					// The share stack is popped in step with the web history, so its top keeps
					// matching the page now shown.
					ShareUtils.actionURLStack.pop();
				}
				if (UserInfoController.isLogin(null)) {
					closeIcon.setVisibility(View.VISIBLE);
				}
				String uid = "";
				if(CommonWebView.urlHistory.size() > 0) {
					uid = CommonWebView.urlHistory.peek();
				}
				int startIndex = uid.indexOf("uid");
				String newUrl = mWeb.getCurrentUrl();
				// Leaving a page whose URL contains "mobact2rd/acts/1/6" finishes the activity.
				if(lastUrl.contains("mobact2rd/acts/1/6")){
					finish();
				}
				// After a login, if the new URL's first startIndex characters appear in the saved
				// URL's prefix, that entry is popped. The page then steps back once more, or the
				// activity finishes when no history remains.
				if (loginChanged&&startIndex > -1 && !StringUtils.isEmpty(newUrl) && newUrl.length() > startIndex && uid.substring(0, startIndex).contains(newUrl.substring(0, startIndex))) {
					if (CommonWebView.urlHistory != null && CommonWebView.urlHistory.size() > 0) {
						CommonWebView.urlHistory.pop();
						if(canHandleBack()){
							mWeb.goBack();
						}else{
							finish();
						}
					}
				}
			} else {
				finish();
			}
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Also called from onCreate with the launching intent, so the first page load goes through
		// here.
		String mPurpose = intent.getStringExtra("intent_purpose");
		actionType = intent.getIntExtra("action_type", 1);
		if (actionType == 2) {
			requestTipsInfo();
		} else {
			actionUrlPrefix = BillboardLauncher.getInstance().getActionUrl();

		}
		if (!StringUtils.isEmpty(mPurpose)) {

			String title = intent.getStringExtra("title");
			if (!StringUtils.isEmpty(title) && (mWeb != null)) {
				mWeb.setTitle(title);
			}
            setTitle(title);
			// Only this purpose, with a non-empty url, loads a page. The first load builds the
			// toolbar through showWebView, and later intents just load into the existing web view.
			if (mPurpose.equals("showBillboardWebview")) {
				String url = intent.getStringExtra("url");
				if (!StringUtils.isEmpty(url)) {
					if(hintIcon == null)
						showWebView(url, actionType);
					else{
						if(actionType == 2){
							mWeb.loadUrl(url);
						} else
							mWeb.loadEncryptedUrl(url);
					}
					return;
				}
			}
		}
	}

	@Override
	protected void onPause() {
		// The web view is paused and resumed together with the activity.
		super.onPause();
		mWeb.pauseWebView();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 101:
				// 101 is the file-picker permission. A denial, or an interrupted request with no
				// results, cancels the chooser so the page's upload request is answered.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (mWeb != null) {
						mWeb.openFilePicker();
					}
				} else {
					mWeb.cancelFileChooser();
				}
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWeb.resumeWebView();
	}
}
