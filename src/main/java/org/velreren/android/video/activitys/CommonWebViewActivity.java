/*
 * Hosts a web page in an activity, loading the URL from the launching intent and linking the
 * page's file uploads, login, back key and lifecycle to the embedded web view. onCreate builds the
 * views and wires the panel controller's handler into the web view, then passes the intent through
 * onNewIntent, which reads the URL, POST data and flags and calls openUrl. Picked files come back
 * through onActivityResult, keyed by request code: 1230 to 1232 hand a resolved Uri to the web
 * view's upload callback, while 1233 reads the image and sends it to the page as Base64. The
 * intent flags fromFeedback, fromWelcomeAd and fromType change login, orientation, back handling
 * and what finish does, and feedback images copied to the cache folder are deleted in onDestroy.
 */
package org.velreren.android.video.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;

import com.velreren.video.base.BaseActivity;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.teldetix.video.ad.ui.CommonWebView;
import org.teldetix.video.panel.PanelControl;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.debug.Logger;
import org.velreren.android.corejar.common.callback.CallBackManager;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.deliver.controller.IResearchStatisticsController;
import org.velreren.android.corejar.deliver.reddot.DiscoveryReddotBaiduStat;
import org.velreren.android.corejar.model.UserInfo.LoginResponse;
import org.velreren.android.gps.GpsLocationCallback;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.R;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

/**
 * Implements WebViewCallback so the web view can call back into the activity through updateJumpUrl
 * and canScollFinish. As a click listener it only handles the close icon of the network tip bar.
 */
public class CommonWebViewActivity extends BaseActivity implements OnClickListener, WebViewCallback{
	private View rootView;
	private RelativeLayout container;
	private String title;
	String jumpUrl;
	/**
	 * Created in onCreate before onNewIntent runs. Most methods use it without a null check, so
	 * they rely on onCreate having run first.
	 */
	CommonWebView commonWebView;
	/**
	 * The network status bar found in initViews, hidden by onClick when its close icon is tapped.
	 */
	View tipView;
	private PanelControl panelControl;
	private WebViewEventListener webViewListener;
	/**
	 * Read from each intent with a default of true and passed to loadUrlWithData; not used when
	 * the page came from the welcome ad.
	 */
	private boolean appendParams;
	
	/** 从什么入口进来webview的（如 PUSH） **/
	private String fromType = "";
	/**
	 * Set once in onCreate. When true, login is required, picked files are copied into the cache,
	 * the web view skips its load, and canScollFinish returns false.
	 */
	private boolean fromFeedback = false;
	/**
	 * Read again in onCreate and onNewIntent. When true, back goes to the main screen, orientation
	 * is forced to portrait, and openUrl uses a plain loadPage.
	 */
	private boolean fromWelcomeAd = false;
	private boolean mainLaunched = false;//防止进入主页的过程触发两次
	
	/**
	 * Writes three cookies for url, and only when both the user info and its login response exist;
	 * otherwise nothing is set. The second cookie is a URL-encoded JSON object of account fields.
	 * If put throws partway, the fields added before the failure are still written.
	 */
	private void setCookies(Context activity, String url){
		if(null!= QYVideoLib.getUserInfo() && null!= QYVideoLib.getUserInfo().getLoginResponse()) {
			LoginResponse loginResponse = QYVideoLib.getUserInfo().getLoginResponse();
			JSONObject cookie_token_json = new JSONObject();
			try {
				cookie_token_json.put("uid", loginResponse.getUserId());
				cookie_token_json.put("user_name", loginResponse.uname);
				cookie_token_json.put("email", loginResponse.email);
				cookie_token_json.put("nickname", loginResponse.uname);
				cookie_token_json.put("pru", loginResponse.getUserId());
				cookie_token_json.put("type", loginResponse.accountType);
				cookie_token_json.put("pnickname", loginResponse.uname);
			} catch (JSONException e) {
				e.printStackTrace();
			}	

			String token_cookie_json_str = null;
			try {
				token_cookie_json_str = URLEncoder.encode(cookie_token_json.toString(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// createInstance has to come before CookieSyncManager.getInstance, which throws
			// IllegalStateException if no instance was created.
			CookieSyncManager.createInstance(activity);
			CookieManager cookiemanager = CookieManager.getInstance();
			cookiemanager.setCookie(url, "P00001=" + loginResponse.cookie_qencry); 
			cookiemanager.setCookie(url, "P00002=" + token_cookie_json_str);
			cookiemanager.setCookie(url, "P00003=" + loginResponse.getUserId());
			CookieSyncManager.getInstance().sync();    
		}
	}

	/**
	 * Reads the MediaStore DATA column of the first row. Returns null when the query returns no
	 * cursor, no rows, or throws; any exception is printed and swallowed. The cursor is closed in
	 * every case.
	 */
	public static String getDataPath(Context context, Uri uri) {

		String path = null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					null);
			if (cursor != null && cursor.moveToFirst()) {
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				path = cursor.getString(column_index);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return path;
	}

	private Uri copyToCache(Context context, Uri srcUri) {
		if (srcUri == null) return srcUri;

		String srcPath = getDataPath(context, srcUri);
		if (TextUtils.isEmpty(srcPath)) return null;
			
		// The suffix keeps its dot, so a source ending in ".png" gives a name of the form IMG_
		// plus date and time to the second plus ".png".
		String fileSuffix = srcPath.substring(srcPath.lastIndexOf('.'));
		Date date = new Date(System.currentTimeMillis());
		// The name has one-second resolution, so two copies made within the same second share a
		// name and the later one replaces the earlier file.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		String fileName = dateFormat.format(date) + fileSuffix;
		String dstPath = null;
		
		File srcFile = new File(srcPath);
		File dstFileDir = new File(getCacheDir(), "SaveFeedbackPicture");
		if (!dstFileDir.exists()) {
			dstFileDir.mkdir();
		}
		File dstFile = new File(dstFileDir, fileName);
		copyFile(srcFile, dstFile);
		// copyFile swallows its errors, so the length comparison is the only success check here. A
		// missing or short copy is deleted and null is returned.
		if (!dstFile.exists() || dstFile.length() != srcFile.length()) {
			dstFile.delete();
			return null;
		}
		dstPath = dstFile.getAbsolutePath();
		Logger.log("CommonWebViewActivity", "path = " + dstPath);

		String uriString = Uri.decode(dstPath);
		return Uri.parse("file://" + uriString);
	}
	
	/**
	 * Runs after onNewIntent in onCreate, so in feedback mode setSkipLoad is applied after the
	 * first openUrl call.
	 */
	private void initViews(){
		tipView = rootView.findViewById(R.id.basic_top);
		rootView.findViewById(R.id.network_status_icon_close).setOnClickListener(this);
		if(fromFeedback){
			commonWebView.setSkipLoad(true);
			if(QYVideoLib.isTaiwanMode()) {
				commonWebView.setCloseText();
			}
		}
	}
	
	/**
	 * mainLaunched makes a second call a no-op until onCreate or onNewIntent resets it, so one
	 * exit cannot start MainActivity twice. The main screen opens without a transition and this
	 * activity finishes.
	 */
	private void returnToMain() {
		if (mainLaunched) return;
		mainLaunched = true;
		Intent intent = new Intent(CommonWebViewActivity.this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		overridePendingTransition(0, 0);
		finish();
	}

	/**
	 * Called from onCreate before the layout is inflated, so the theme set here applies to the
	 * views. If the user is not logged in, the account screen is started with request code 76, and
	 * onActivityResult then either finishes or sets cookies.
	 */
	private void initFeedbackLogin() {
		setTheme(R.style.N_U_DPIndex);
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		if (!UserInfoController.isLogin(null)) {
			Intent i = new Intent();
			i.setClass(this, PhoneAccountActivity.class);
			i.putExtra("actionid", 1);
			i.putExtra("snhm", true);
			startActivityForResult(i, 76);
		}
	}
	
	/**
	 * 计算缩放比例
	 */
	public int calculateSampleSize(int bitmapWidth, int bitmapHeight) {
		// Returns the larger of the rounded width/480 and height/800 ratios. For example,
		// 1920x1080 gives round(4.0)=4 and round(1.35)=1, so the result is 4. An image within both
		// limits keeps 1. BitmapFactory rounds values that are not powers of two down to the
		// nearest power of two.
		int maxPreferredWidth = 480;
		int maxPreferredHeight = 800;
		int sampleSize = 1;
		if (bitmapWidth > maxPreferredWidth || bitmapHeight > maxPreferredHeight) {
			final int widthRatio = Math.round((float) bitmapWidth / (float) maxPreferredWidth);
			final int heightRatio = Math.round((float) bitmapHeight / (float) maxPreferredHeight);
			sampleSize = widthRatio;
			if(sampleSize<heightRatio){
				sampleSize = heightRatio;
			}
		}
		return sampleSize;
	}
	
	/**
	 * Turns document-provider URIs into file or MediaStore URIs. Then, for a file URI whose path
	 * ends in an image suffix, it looks up the MediaStore row with that path and returns its
	 * content URI instead. A null uri returns null.
	 */
	@SuppressLint("NewApi")
	public Uri resolveFileUri(Context context, Uri uri) {
		if (uri != null) {
			Uri dstUri = uri;
			boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
			if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
				String authority = uri.getAuthority();
				if ("com.android.externalstorage.documents".equals(authority)) {
					String docId = DocumentsContract.getDocumentId(uri);
					String[] parts = docId.split(":");
					if ("primary".equals(parts[0])) {
						String pathString = Environment.getExternalStorageDirectory() + "/" + parts[1];
						dstUri = Uri.parse("file://" + pathString);
					}
				} else if ("com.android.providers.downloads.documents".equals(authority)) {
					String docId = DocumentsContract.getDocumentId(uri);
					Uri parseUri = Uri.parse("content://downloads/public_downloads");
					// A numeric downloads doc id maps to the public downloads URI. Other doc ids,
					// such as "msf:12" or "raw:/storage/...", pass through unchanged.
					if (docId.matches("\\d+")) {
						return ContentUris.withAppendedId(parseUri, Long.parseLong(docId));
					}
				} else if ("com.android.providers.media.documents".equals(authority)) {
					// A doc id such as "image:42" becomes the external images URI with id 42
					// appended. A type other than image, video or audio returns null.
					String docId = DocumentsContract.getDocumentId(uri);
					String[] parts = docId.split(":");

					String type = parts[0];
					Uri contentUri = null;
					if ("image".equals(type)) {
						contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					} else if ("video".equals(type)) {
						contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					} else if ("audio".equals(type)) {
						contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
					} else {
						return null;
					}

					return ContentUris.withAppendedId(contentUri, Long.parseLong(parts[1]));
				}
			}
			// From here the MediaStore lookup uses the activity's own resolver, not the context
			// argument.
			String decodedPath = Uri.decode(dstUri.getPath());
			if (dstUri.getScheme().equals("file") && isImageFile(decodedPath)) {
				ContentResolver cr = getContentResolver();
				StringBuffer buff = new StringBuffer();
				buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=").append("?").append(")");

				Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID }, buff.toString(),
								new String[] { decodedPath }, null);
				cur.moveToFirst();
				int idx = 0;
				// The loop keeps the id of the last matching row. idx stays 0 when nothing
				// matches, and the file URI is then returned unchanged.
				while (!cur.isAfterLast()) {
					idx = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
					cur.moveToNext();
				}
				cur.close();
				if (idx > 0) {
					Uri uri_temp = Uri.parse("content://media/external/images/media/" + idx);
					Logger.log("CommonWebViewActivity","uri_temp is " + uri_temp);
					if (uri_temp != null) {
						dstUri = uri_temp;
					}
				}
			}
			return dstUri;
		}
		return null;
	}
	
	/**
	 * Returns a new callback on each call, bound to the current web view.
	 */
	public GpsLocationCallback getGpsLocationCallback()
	{
		return new GpsLocationCallback(commonWebView);
	}
	
    /**
     * Copies the whole source with one transferTo call. Open and IO errors are printed and
     * swallowed and nothing is returned, so callers check the result themselves, as copyToCache
     * does by comparing lengths.
     */
    public void copyFile(File src, File dst) {
        try {
            FileInputStream inStream = new FileInputStream(src);
            FileOutputStream outStream = new FileOutputStream(dst);
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
            inStream.close();
            inChannel.close();
            outStream.close();
            outChannel.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Called by the web view side through WebViewCallback; it only forwards the URL to the web
	 * view.
	 */
	@Override
	public void updateJumpUrl(String jumpUrl) {
		commonWebView.setJumpUrl(jumpUrl);
	}

	public void openUrl(final String url, final String postStr) {
		if (StringUtils.isEmpty(url)) {
			return;
		}

		String tempUrl = url;
		if (!tempUrl.startsWith("http://") && !tempUrl.startsWith("https://")) {
			tempUrl = "http://" + tempUrl;
		}
		Logger.log("CommonWebViewActivity", tempUrl);
		if (fromWelcomeAd) {
			commonWebView.loadPage(tempUrl);
		} else {
			commonWebView.loadUrlWithData(tempUrl, postStr, appendParams);
		}
	}
	
	/**
	 * Reached from onKeyDown only when the web view is not in landscape and has no history to go
	 * back to.
	 */
	public void handleBack(){
		if (fromWelcomeAd) {
			returnToMain();//从欢迎页广告进入时，返回直接进入主页
		} else {
			finish();
		}
	}

	/**
	 * Files over 2*1024*1024 = 2097152 bytes are rejected with a toast. Otherwise the whole file
	 * is read into memory, Base64-encoded without line breaks, and passed to the page as type
	 * "gif". A missing file has length 0 and passes the size check, but opening it throws, so
	 * nothing is sent.
	 */
	public void uploadGif(String file){
		File temp = new File(file);
		long gifSize = temp.length();
		float mb;
		// Used only in the log line; the limit check below uses the raw byte count.
		mb = gifSize / 1024f / 1024f;
		Logger.log("CommonWebViewActivity","gif size = " + mb);
		if(gifSize > 2 * 1024 * 1024){
			UIUtils.toast(this, getString(R.string.phone_feedback_upload_pic_tip_gif));
			return;
		}
		String base64Str = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try {
			FileInputStream fis = new FileInputStream(temp);
			int count = 0;
			while ((count = fis.read(buffer)) > 0) {
				baos.write(buffer,0,count);
			}
			fis.close();
			baos.flush();
			baos.close();
			base64Str = Base64.encodeToString(baos.toByteArray(),
					Base64.NO_WRAP);
			commonWebView.callUploadJs(base64Str, "gif");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 

	}
	
	/**
	 * Decodes the image scaled down by calculateSampleSize, re-encodes it as JPEG within about 200
	 * KB, and sends it to the page as Base64 with type "jpg", even when the source was PNG or BMP.
	 * The bitmap is recycled in finally, including when decoding returned null.
	 */
	public void uploadJpeg(String file){
		Bitmap bitmap = null;
		String base64Str = null;
		
		try {
			int i;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass fills only outWidth and outHeight and allocates no pixels; the second
			// pass decodes with the chosen sample size.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file, options);
    		options.inSampleSize = calculateSampleSize(options.outWidth,options.outHeight);
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(file, options);

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			if (bitmap != null) {
				// 逐步降低质量，直到不超过200KB
				for (i = 100; i > 0; i -= 10) {
					// Quality drops from 100 in steps of 10. The size test uses integer division,
					// so up to 200*1024+1023 = 205823 bytes still counts as 200. If even quality
					// 10 is too large, the loop ends and that last output is sent anyway.
					stream.reset();
					bitmap.compress(Bitmap.CompressFormat.JPEG, i, stream);
					if(stream.toByteArray().length/1024>200){
						continue;
					}else{
						break;
					}
				}
				stream.flush();
				stream.close();
				base64Str = Base64.encodeToString(stream.toByteArray(),Base64.NO_WRAP);
				commonWebView.callUploadJs(base64Str, "jpg");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
    }
	
	@Override
	public boolean canScollFinish() {
		// Feedback pages return false here; every other page returns true.
		if (!fromFeedback) {
			return true;
		}

		return false;
	}

	/**
	 * Compares the text after the last dot, ignoring case, against jpg, jpeg, png, gif and bmp.
	 * With no dot, lastIndexOf gives -1, so the whole path is compared. A path that
	 * StringUtils.isEmptyStr reports as empty returns false.
	 */
	public boolean isImageFile(String path) {
		if (!StringUtils.isEmptyStr(path)) {
			String end = path.substring(path.lastIndexOf(".") + 1);
			if (end.equalsIgnoreCase("jpg") || end.equalsIgnoreCase("jpeg")
					|| end.equalsIgnoreCase("png") || end.equalsIgnoreCase("gif")
					|| end.equalsIgnoreCase("bmp")) {
				return true;
			}
		}
		return false;
	}
	
	/**
     * 从推送进入且主页未启动时，关闭页面后打开主页。
     */
    @Override
    public void finish() {
        // The check runs after super.finish. A null MainActivity.instance is taken to mean the
        // main screen is not running, so it is started only for PUSH entries in that case. This
        // also applies to finish calls from handleBack and the login result.
        super.finish();
        if (StringUtils.isEmpty(fromType) == false &&
                fromType.equals("PUSH") &&
                MainActivity.instance == null) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
    	// Code 1230 uses the single-Uri upload callback. Every branch calls onReceiveValue, with
    	// null on cancel or a failed feedback copy, so the web view's pending chooser is always
    	// answered.
    	if (requestCode == 1230 && commonWebView != null) {
    		ValueCallback<Uri> callback = commonWebView.getUploadCallback() ;
            if (callback != null && resultCode == Activity.RESULT_OK) {
                // On RESULT_OK this reads data.getData() without a null check on data.
                uri = resolveFileUri(this, data.getData());
        		if(fromFeedback){
        			uri = copyToCache(this, uri);
        		}
        		if (uri != null) {
					Logger.log("CommonWebViewActivity", "path = "
							+ uri.toString());
				}
                callback.onReceiveValue(uri);
            } else if (callback != null) {
                callback.onReceiveValue(null);
            }
        }
        // Code 1231 decodes the image at CommonWebView.lastUrl at half size, writes it as JPEG
        // quality 80 to temp.jpg in the internal cache dir, and returns that file's Uri. Each call
        // overwrites the same file. A failed decode answers null and returns; the other codes
        // cannot match at that point.
        if (requestCode == 1231 && commonWebView != null) {
            ValueCallback<Uri> callback = commonWebView.getUploadCallback() ;
            if (callback != null && resultCode == Activity.RESULT_OK) {
                Options bmpFactoryOptions = new Options();
                bmpFactoryOptions.inPurgeable = true;
                bmpFactoryOptions.inSampleSize = 2;
                File externalCacheDir = getCacheDir();

                Bitmap bmp = BitmapFactory.decodeFile(CommonWebView.lastUrl,bmpFactoryOptions);
                if (bmp == null) {
                    callback.onReceiveValue(null);
                    return;
                }
                File f = new File(externalCacheDir, "temp.jpg");
                BufferedOutputStream btos;
                try {
                    btos = new BufferedOutputStream(new FileOutputStream(f));
                    bmp.compress(Bitmap.CompressFormat.JPEG, 80, btos);
                    btos.flush();
                    btos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                uri = Uri.fromFile(f);
                callback.onReceiveValue(uri);
            } else if (callback != null) {
                callback.onReceiveValue(null);
            }
        }
        // Same steps as code 1230, but the multi-file callback gets a one-element array, which may
        // hold a null Uri.
        if (requestCode == 1232 && commonWebView != null) {
    		ValueCallback<Uri[]> callback = commonWebView.getUploadCallbacks() ;
            if (callback != null && resultCode == Activity.RESULT_OK) {
                uri = resolveFileUri(this, data.getData());
        		if(fromFeedback){
        			uri = copyToCache(this, uri);
        		}
        		if (uri != null) {
					Logger.log("CommonWebViewActivity", "path = "
							+ uri.toString());
				}
                callback.onReceiveValue(new Uri[]{uri});
            } else if (callback != null) {
                callback.onReceiveValue(null);
            }
        }
        // Code 1233 does not use an upload callback. It needs a real file path with an image
        // suffix; otherwise a toast is shown. A GIF goes through uploadGif, and any other image is
        // re-encoded by uploadJpeg.
        if (requestCode == 1233 && commonWebView != null && data != null) {
    		String file = getDataPath(this, resolveFileUri(this, data.getData()));
			if (StringUtils.isEmpty(file) || !isImageFile(file)) {
				UIUtils.toast(this, getString(R.string.phone_avatar_select_file_tip));
				return;
			}
			String end = file.substring(file.lastIndexOf(".") + 1);
			if (end.equalsIgnoreCase("gif")) {
				uploadGif(file);
			} else {
				uploadJpeg(file);
			}
        }

        // The result of the login screen started by initFeedbackLogin. The decision uses the login
        // state, not resultCode.
        if(requestCode == 76) {
            if(!UserInfoController.isLogin(null)) {
                //登录失败，finish掉当前的activity
                finish();
            }
            else {
                setCookies(this,".video.example");
            }

        }
    }
    
	/**
	 * Only the tip bar's close icon is handled. An exception from onStop is printed only in debug
	 * builds and does not stop the bar from being hidden.
	 */
	public void onClick(View v){
		switch(v.getId()){
			case R.id.network_status_icon_close:
				try{
					commonWebView.onStop();
				}catch(Exception e){
					if(Logger.isDebug()){
						e.printStackTrace();
					}
				}
				tipView.setVisibility(View.GONE);	
				break;
		}	
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	Logger.log("qiso","onConfigurationChanged");
    	if(commonWebView != null) {
			commonWebView.handleConfigurationChange(newConfig);
    	}
    }
    
	/**
	 * The order matters. fromFeedback is read before initFeedbackLogin so setTheme runs before
	 * inflation. The web view and panel exist before onNewIntent loads the first URL. onNewIntent
	 * is called by hand because the system only delivers later intents to it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromWelcomeAd = getIntent().getBooleanExtra("key_is_from_welcome_ad", false);
		mainLaunched = false;
		fromFeedback = getIntent().getBooleanExtra("INTENT_FROM_FEEDBACK", false);
		if(fromFeedback){
			initFeedbackLogin();
		}
		rootView = UIUtils.inflateView(this, R.layout.common_webview_activity, null);
		container = (RelativeLayout) rootView.findViewById(R.id.common_webview_container);
		int statistics = getIntent().getIntExtra("INTENT_SOURCE", 1);
		String location = getIntent().getStringExtra("INTENT_SITE");
		boolean isFromReddot = getIntent().getBooleanExtra("INTENT_IS_REDDOT", false);
		fromType = getIntent().getStringExtra("INTENT_FROM_TYPE");
		webViewListener = new WebViewCallbackImpl(this, this);
		commonWebView = new CommonWebView(this, webViewListener, statistics, isFromReddot);
		panelControl = new PanelControl();
		// Sets the global site fields from the INTENT_SITE key. An unknown key leaves siteId as
		// whatever siteMap.get returns, which may be null. With no key or an empty map, both
		// fields are cleared.
		if(!StringUtils.isEmpty(location) && !StringUtils.isEmptyMap(QYVideoLib.siteMap)){
			QYVideoLib.siteId = QYVideoLib.siteMap.get(location);
			QYVideoLib.currentSite = QYVideoLib.siteData.get(QYVideoLib.siteId);
		}else{
			QYVideoLib.siteId = "";
			QYVideoLib.currentSite = null;
		}
		panelControl.attachToView(this, commonWebView.getRootView());
		commonWebView.setMessageHandler(panelControl.getHandler());
		container.addView(commonWebView.getRootView());
		setContentView(rootView);
		DiscoveryReddotBaiduStat.getInstance().setSendBaiduStatForDiscovery(false);
		onNewIntent(getIntent());
		initViews();
		panelControl.setCallback(new PlayerStateListener(this));
	}

	/**
	 * Removes the files copyToCache left in cache/SaveFeedbackPicture before calling super; the
	 * folder itself is kept.
	 */
	@Override
	protected void onDestroy() {
		commonWebView.destroyWebView();
		if (panelControl != null) {
			panelControl.destroy();
		}
		File file = new File(getCacheDir(), "SaveFeedbackPicture");
		if (file.exists()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File subFile : files) {
					Logger.info("CommonWebViewActivity", "delete file " + subFile.getName());
					subFile.delete();
				}
			}
		}
		super.onDestroy();
	}

	/**
	 * Back is always consumed. Its order is: leave landscape full screen, then go back in page
	 * history, then leave the screen. The exit happens only on the first event of a held key, so
	 * holding back does not repeat handleBack.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (commonWebView != null && commonWebView.isLandscape()) {
				commonWebView.exitFullScreen(false);
			} else if (commonWebView != null && commonWebView.canGoBack()) {
				commonWebView.goBack();
			} else if (event.getRepeatCount() == 0) {
				handleBack();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Resets the welcome-ad flag and the main-launch guard for each intent. When the URL is empty,
	 * the method returns before the title and the current page change. The page's "location" query
	 * parameter is passed to the web view, and parse errors are ignored.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		Logger.log("qiso","onNewIntent");
		fromWelcomeAd = intent.getBooleanExtra("key_is_from_welcome_ad", false);
		mainLaunched = false;
		String url = intent.getStringExtra("intent_jump_url");
		String postStr = intent.getStringExtra("INTENT_POST_STR");
		appendParams = intent.getBooleanExtra("INTENT_APPEND_PARAMS", true);
		if (StringUtils.isEmpty(url)) {
			return;
		}
		
		title = intent.getStringExtra("title");
		commonWebView.setTitle(title);
		
		try{
			String vInStr = Uri.parse(url).getQueryParameter("location");
			commonWebView.onLocationUpdated(vInStr, false);
		}catch (Exception e) {
			if(Logger.isDebug()){
				e.printStackTrace();
			}
		}
		jumpUrl = url;
		openUrl(url, postStr);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Mirrors onResume: it ends the page statistics, pauses the web view and listener, hides
		// the ad on the bottom_me page, and pauses the panel.
		BaiduStatisticsController.onPageEnd(this, title);
		IResearchStatisticsController.onPause(this);
		commonWebView.pauseWebView();
		webViewListener.notifyPaused(false);
		if (title != null && title.equals(getResources().getString(R.string.bottom_me)) 
				&& CallBackManager.getInstance().mAdCallBack != null) {
			CallBackManager.getInstance().mAdCallBack.hideAd(this);
		}

		if (panelControl != null) {
			panelControl.setPaused(true);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 101: a grant opens the picker and a denial cancels the pending chooser. Code 102
		// only acts on a grant, and a denial does nothing.
		switch (requestCode) {
			case 101:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (commonWebView != null) {
						commonWebView.openFilePicker();
					}
				} else {
					if (commonWebView != null) {
						commonWebView.cancelFileChooser();
					}
				}
				break;
			case 102:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (commonWebView != null) {
						commonWebView.openFileBrowser();
					}
				}
				break;
		}
	}

	/**
	 * The welcome-ad settings are applied again on each resume because onNewIntent may have
	 * changed fromWelcomeAd. The network requirement is set only for welcome-ad pages.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (fromWelcomeAd) {
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			commonWebView.setUiCallback(new AdVisibilityListener(this));
		} else {
			commonWebView.setUiCallback(null);
		}
		commonWebView.setNetworkRequired(fromWelcomeAd);
		BaiduStatisticsController.onPageStart(this, title);
		IResearchStatisticsController.onResume(this);
		commonWebView.resumeWebView();
		webViewListener.notifyResumed(false);
		// On the bottom_me page, a popup is posted 500 ms later unless an ad callback exists and
		// INTENT_SOURCE is the string "home_pop". The Handler is tied to the calling thread's
		// looper.
		if (title != null
				&& title.equals(getResources().getString(R.string.bottom_me))) {
			if (CallBackManager.getInstance().mAdCallBack == null
					|| getIntent().getStringExtra("INTENT_SOURCE") == null
					|| !getIntent().getStringExtra("INTENT_SOURCE").equals("home_pop")) {
				new Handler().postDelayed(new DelayedPopupTask(this), 500);
			} else {
				Logger.log("popdebug", "not show pop beacuse from home_pop");
			}
		}
	}
 }
