/*
 * Static Android helpers that show alert dialogs in many button and text combinations, read the
 * status bar height, add and remove launcher shortcuts by broadcast, query installed packages and
 * system properties, show toasts and set view text. The dark shortcut creators write download URL
 * and path keys into the multi-process "downloadapppath" preferences. They then check the running
 * package, installed apps and device traits before broadcasting an install. deleteDarkShortCutIcon
 * later reads the stored path before broadcasting the matching uninstall. The delete helpers set
 * their delete flags to true through SharedPreferencesFactory, and createPPQDarkShortCut resets
 * its flag to false. Both showToast overloads share a single static Toast.
 */
package org.velreren.android.corejar.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.debug.Logger;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class UITools {
	/**
	 * Created on the first showToast call with that caller's application context, then reused. Later calls
	 * replace its text instead of queuing another toast.
	 */
	private static Toast toast;

	// 单按钮的dialog
	public static AlertDialog alertDialog(Activity activity, int messageId, int buttonText, AlertDialog.OnClickListener clickListener) {
		// Returns null without building anything when the activity is missing or finishing, so
		// callers of the returning overloads must null-check the result. Every overload below
		// repeats this guard except the last one. Those overloads make the dialog non-cancelable,
		// so back presses and outside taps do not close it and only the buttons do.
		if (activity == null || activity.isFinishing())
			return null;
		// show() both creates and displays the dialog, and its return value is the handle callers
		// use to dismiss it later.
		return new AlertDialog.Builder(activity)
			.setMessage(messageId)
			.setCancelable(false)
			.setPositiveButton(buttonText, clickListener)
			.show();
	}

	// 单按钮的dialog
	public static void alertDialog(Activity activity, String title, String message, String buttonText, AlertDialog.OnClickListener clickListener) {
		if (activity == null || activity.isFinishing())
			return;
		new AlertDialog.Builder(activity)
			.setTitle(title)
			.setMessage(message)
			.setCancelable(false)
			.setPositiveButton(buttonText, clickListener)
			.show();
	}

	// 单按钮的dialog
	public static void alertDialog(Activity activity, int titleId, int messageId, int buttonText, AlertDialog.OnClickListener clickListener) {
		if (activity == null || activity.isFinishing())
			return;
		new AlertDialog.Builder(activity)
			.setTitle(titleId)
			.setMessage(messageId)
			.setCancelable(false)
			.setPositiveButton(buttonText, clickListener)
			.show();
	}

	// 双按钮的dialog
	public static AlertDialog alertDialog(Activity activity, int messageId, int buttonOK, int buttonNO, AlertDialog.OnClickListener clickListenerOK,
			AlertDialog.OnClickListener clickListenerNO) {
		if (activity == null || activity.isFinishing())
			return null;
		return new AlertDialog.Builder(activity)
			.setMessage(messageId)
			.setCancelable(false)
			.setPositiveButton(buttonOK, clickListenerOK)
			.setNegativeButton(buttonNO, clickListenerNO)
			.show();
	}

	// 双按钮的dialog
	public static void alertDialog(Activity activity, String message, int buttonOK, int buttonNO, AlertDialog.OnClickListener clickListenerOK,
			AlertDialog.OnClickListener clickListenerNO) {
		if (activity == null || activity.isFinishing())
			return;
		new AlertDialog.Builder(activity)
			.setMessage(message)
			.setCancelable(false)
			.setPositiveButton(buttonOK, clickListenerOK)
			.setNegativeButton(buttonNO, clickListenerNO)
			.show();
	}

	// 双按钮的dialog
	public static AlertDialog alertDialog(Activity activity, String message, String buttonOK, String buttonNO, AlertDialog.OnClickListener clickListenerOK,
			AlertDialog.OnClickListener clickListenerNO) {
		if (activity == null || activity.isFinishing())
			return null;
		return new AlertDialog.Builder(activity)
			.setMessage(message)
			.setCancelable(false)
			.setPositiveButton(buttonOK, clickListenerOK)
			.setNegativeButton(buttonNO, clickListenerNO)
			.show();
	}

	// 双按钮的dialog
	public static AlertDialog alertDialog(Activity activity, String title, String message, String buttonOK, String buttonNO, AlertDialog.OnClickListener clickListenerOK,
			AlertDialog.OnClickListener clickListenerNO) {
		if (activity == null || activity.isFinishing())
			return null;
		return new AlertDialog.Builder(activity)
			.setTitle(title)
			.setMessage(message)
			.setCancelable(false)
			.setPositiveButton(buttonOK, clickListenerOK)
			.setNegativeButton(buttonNO, clickListenerNO)
			.setCancelable(false)
			.show();
	}

	// 双按钮的dialog
	public static AlertDialog alertDialog(Activity activity, int titleId, int messageId, int buttonOK, int buttonNO, AlertDialog.OnClickListener clickListenerOK,
			AlertDialog.OnClickListener clickListenerNO) {
		if (activity == null || activity.isFinishing())
			return null;
		return new AlertDialog.Builder(activity)
			.setTitle(titleId)
			.setMessage(messageId)
			.setCancelable(false)
			.setPositiveButton(buttonOK, clickListenerOK)
			.setNegativeButton(buttonNO, clickListenerNO)
			.setCancelable(false)
			.show();
	}

	/**
	 * Unlike the overloads above, this one keeps the builder's default cancelable setting, which
	 * is what lets cancelListener run when the dialog is cancelled; the custom view is added
	 * alongside the message.
	 */
	public static void alertDialog(Activity activity, View dialogView, int messageId, int buttonOK, int buttonNO, AlertDialog.OnClickListener clickListenerOK,
			AlertDialog.OnClickListener clickListenerNO, AlertDialog.OnCancelListener cancelListener) {
		if (activity == null || activity.isFinishing())
			return;
		// YES_NO_CANCEL
		new AlertDialog.Builder(activity)
			// framework drawable resource
			.setIcon(17301659)
			.setMessage(messageId)
			.setView(dialogView)
			.setPositiveButton(buttonOK, clickListenerOK)
			.setNegativeButton(buttonNO, clickListenerNO)
			.setOnCancelListener(cancelListener)
			.show();
	}

	/**
	 * Scales the bitmap's height to a width of one using integer math, so the result is height
	 * divided by width, rounded down. A 300 by 200 bitmap gives 1*300/200 = 1, and a 100 by 200
	 * one gives 0. A width of zero makes the division throw ArithmeticException.
	 */
	public static int getDrawableShowHeight(Drawable drawable) {
		int mh = UIUtils.drawable2Bitmap(drawable).getHeight();
		int mw = UIUtils.drawable2Bitmap(drawable).getWidth();

		int nw = 1;
		return nw * mh / mw;
	}

	/**
	 * 显示单按钮的dialog
	 * 
	 * @param context
	 * @param strTitleResId
	 *            标题
	 * @param strResId
	 *            内容
	 * @param positiveButtonStrResId
	 *            按钮文字
	 * @param listener
	 *            按钮监听器
	 */
	public static void showSingleButtonDialogWithResId(final Context context, int strTitleResId, int strResId, int positiveButtonStrResId,
			android.content.DialogInterface.OnClickListener listener) {
		// There is no finishing-activity guard here, and the dialog stays cancelable. The context
		// must be one that can host a dialog window, such as an Activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(strTitleResId).setMessage(strResId).setPositiveButton(positiveButtonStrResId, listener);

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	public static void showSingleButtonDialogWithResId(final Context context, int strTitleResId, int strResId, int positiveButtonStrResId,
			android.content.DialogInterface.OnClickListener listener, android.content.DialogInterface.OnDismissListener onDismissListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(strTitleResId).setMessage(strResId).setPositiveButton(positiveButtonStrResId, listener);

		AlertDialog alertDialog = builder.create();
		// Set on the built dialog rather than on the builder, so it runs whenever the dialog goes
		// away, whether through the button or through a cancel.
		alertDialog.setOnDismissListener(onDismissListener);
		alertDialog.show();
	}

	/**
	 * The message is a ready string, while the title and button text still come from resource ids.
	 */
	public static void showSingleButtonDialogWithStr(final Context context, int strTitleResId, String strTip, int positiveButtonStrResId,
			android.content.DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(strTitleResId).setMessage(strTip).setPositiveButton(positiveButtonStrResId, listener);

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	public static void showDoubleButtonDialogWithResId(final Context context, int strTitleResId, int strResId, int positiveButtonId,
			DialogInterface.OnClickListener okListener, int negativeButtonId, DialogInterface.OnClickListener cancelListener, DialogInterface.OnDismissListener dismissListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(strTitleResId).setMessage(strResId).setPositiveButton(positiveButtonId, okListener).setNegativeButton(negativeButtonId, cancelListener);

		AlertDialog alertDialog = builder.create();
		alertDialog.setOnDismissListener(dismissListener);
		alertDialog.show();
	}

	/**
	 * No title is set, so only the message and two buttons appear; the dismiss listener runs after
	 * either button or a cancel.
	 */
	public static void showDoubleButtonDialogWithNoTitle(final Context context, int strResId, int positiveButtonId, DialogInterface.OnClickListener okListener, int negativeButtonId,
			DialogInterface.OnClickListener cancelListener, DialogInterface.OnDismissListener dismissListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(strResId).setPositiveButton(positiveButtonId, okListener).setNegativeButton(negativeButtonId, cancelListener);

		AlertDialog alertDialog = builder.create();
		alertDialog.setOnDismissListener(dismissListener);
		alertDialog.show();
	}

	/**
	 * Same layout as the no-title variant above, but with no dismiss listener.
	 */
	public static void showDoubleButtonDialogWithResId(final Context context, int strResId, int positiveButtonId, DialogInterface.OnClickListener okListener, int negativeButtonId,
			DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(strResId).setPositiveButton(positiveButtonId, okListener).setNegativeButton(negativeButtonId, cancelListener);

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	public static void showDoubleButtonDialogWithResId(final Context context, int strTitleResId, int strResId, int positiveButtonId, DialogInterface.OnClickListener okListener, int negativeButtonId,
			DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(strTitleResId).setMessage(strResId).setPositiveButton(positiveButtonId, okListener).setNegativeButton(negativeButtonId, cancelListener);

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * 获取statue bar的高度
	 * 
	 * @param activity
	 * @return
	 */
	public static int getStatusBarHeight(Activity activity) {
		// Zero means not found yet. getIdentifier returns 0 when the platform has no such
		// dimension, which sends control to the fallback below.
		int result = 0;
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = activity.getResources().getDimensionPixelSize(resourceId);
		}

		// 获取不到的时候，获取statuBarHeight数据
		if (result <= 0) {
			// Fallback: the top of the window's visible display frame, which lies below the status bar.
			// This can be 0 when the window is full screen.
			Rect frame = new Rect();
			Window window = activity.getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(frame);
			int statuBarHeight = frame.top;

			int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
			result = statuBarHeight;
		}

		// For example, a device whose dimension resolves to 72 pixels returns 72 without touching
		// the window; otherwise the visible frame's top is returned as it is.
		return result;
	}

	/**
	 * 用桌面图标的方式启动客户端
	 */
	public static void createIQIYIDarkShortCut(String url,File file, Context context, int iconNameResId, int iconImageResId) {
		
		// Both values go into the multi-process "downloadapppath" file, each in its own
		// synchronous commit, before the checks below, so they are stored even when no shortcut is
		// made. deleteDarkShortCutIcon later reads the path key.
		context.getSharedPreferences("downloadapppath", Context.MODE_MULTI_PROCESS).edit().putString("IQIYI_APK_DOWNLOAD_URL", url).commit();;
		context.getSharedPreferences("downloadapppath", Context.MODE_MULTI_PROCESS).edit().putString("IQIYI_APK_DOWNLOAD_PATH", file.getAbsolutePath()).commit();

		// Skipped when Utility.isQiyiPackage reports true for the running package.
		if (context == null || Utility.isQiyiPackage(context)) {
			return;
		}

		// 如果手机已安装目标客户端则不自动创建快捷方式
		if (hasInstalledIQiyiApp(context)) {
			return;
		}

		// protocol is com.velreren.action.darkicon
		String protocol = "com.velreren.action.darkicon";
		// get the rom name
		String miuiRom = getSystemProperty("ro.miui.ui.version.name");
		// No shortcut is created when the system property read here has any value or when
		// SmartBarUtils.hasSmartBar() is true.
		if (!TextUtils.isEmpty(miuiRom) || SmartBarUtils.hasSmartBar()) {
			return;
		}

		// The shortcut does not launch a class; it fires this custom action aimed at a fixed
		// package. deleteDarkShortCutIcon must build the same action and package for the launcher
		// to match and remove it.
		Intent shortcutIntent = new Intent(protocol);
		shortcutIntent.setPackage("tv.pps.mobile");
		Intent addShortcutIntent = new Intent();
		// Asks the launcher not to add a second icon for the same shortcut. sendBroadcast returns
		// nothing, so this code never learns whether the icon was added.
		addShortcutIntent.putExtra("duplicate", false);
		addShortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
		addShortcutIntent.putExtra("android.intent.extra.shortcut.NAME", context.getResources().getString(iconNameResId));
		addShortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(context.getApplicationContext(), iconImageResId));
		addShortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		context.sendBroadcast(addShortcutIntent);
		// The event is reported through the library's global context, not through the context
		// passed in.
		BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "m_IconGray", "创建图标");
	}

	/**
	 * 用桌面图标的方式启动客户端
	 */
	public static void createPPQDarkShortCut(String url,File file,Context context, int iconNameResId, int iconImageResId) {
		// Uses the same preferences file as the other dark shortcut, but under separate PPQ keys.
		context.getSharedPreferences("downloadapppath", Context.MODE_MULTI_PROCESS).edit().putString("PPQ_APK_DOWNLOAD_URL", url).commit();
		context.getSharedPreferences("downloadapppath", Context.MODE_MULTI_PROCESS).edit().putString("PPQ_APK_DOWNLOAD_PATH", file.getAbsolutePath()).commit();

		// protocol is com.velreren.action.darkicon.ppq
		SharedPreferencesFactory.set(context, "delete_ppq_darkicon", false);
		// The delete flag is cleared just above, before any early return, which undoes the true
		// written by deletePPQDarkShortCutIcon even when the shortcut is not recreated.
		if (context == null || Utility.isQiyiPackage(context)) {
			return;
		}

		// 如果手机已安装目标客户端则不自动创建快捷方式
		if (hasInstalledPPQApp(context)) {
			return;
		}

		String protocol = "com.velreren.action.darkicon.ppq";
		// get the rom name
		String miuiRom = getSystemProperty("ro.miui.ui.version.name");
		if (!TextUtils.isEmpty(miuiRom) || SmartBarUtils.hasSmartBar()) {
			return;
		}

		// Uses the ppq action so that deletePPQDarkShortCutIcon can match it; the target package
		// is the same one the other dark shortcut uses.
		Intent shortcutIntent = new Intent(protocol);
		shortcutIntent.setPackage("tv.pps.mobile");
		Intent addShortcutIntent = new Intent();
		addShortcutIntent.putExtra("duplicate", false);
		addShortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
		addShortcutIntent.putExtra("android.intent.extra.shortcut.NAME", context.getResources().getString(iconNameResId));
		addShortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(context.getApplicationContext(), iconImageResId));
		addShortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		context.sendBroadcast(addShortcutIntent);
		BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "m_IconGray", "创建图标");
	}

	/**
	 * 封装创建桌面图标函数
	 */
	public static void createShortCutIcon(Context context, int nameId, int imageResourceId, String realClsName) {
		// isOldPPS only reads preferences, so the value logged here matches the branch below
		// unless the preference changes between the two calls.
		Logger.log("shortcut", "isOldPPS" + isOldPPS(context));
		if (isOldPPS(context)) {
			// Broadcasts removal of any icon with the same label and class before the install
			// below, when the old-app preference is detected.
			deleteShortCutIcon(context, nameId, realClsName);
		}

		// The launch intent must match the one built in deleteShortCutIcon (action, class,
		// category and flags) for a launcher to identify which shortcut to remove.
		Intent var_intent = new Intent("android.intent.action.MAIN");
		var_intent.setClassName(context, realClsName);
		var_intent.addCategory("android.intent.category.LAUNCHER");
		var_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		var_intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		Intent addShortcutIntent = new Intent();
		addShortcutIntent.putExtra("duplicate", false);
		addShortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", var_intent);
		addShortcutIntent.putExtra("android.intent.extra.shortcut.NAME", context.getResources().getString(nameId));
		addShortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(context.getApplicationContext(), imageResourceId));
		addShortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		context.sendBroadcast(addShortcutIntent);
	}

	/**
	 * True only for a non-null context outside the package Utility.isQiyiPackage recognizes, whose
	 * private PPS_SETTING preferences hold true under WelcomeActivity; a missing key counts as
	 * false.
	 */
	private static boolean isOldPPS(Context context) {
		if (context != null && !Utility.isQiyiPackage(context)) {
			SharedPreferences prefs = context.getSharedPreferences("PPS_SETTING", Context.MODE_PRIVATE);
			if (prefs != null && prefs.getBoolean("WelcomeActivity", false)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Rebuilds the launch intent exactly as createShortCutIcon does and pairs it with the label
	 * text, which together identify the icon for the launcher.
	 */
	public static void deleteShortCutIcon(Context context, int labelResourceId, String realClsName) {
		Intent var_intent = new Intent("android.intent.action.MAIN");
		var_intent.setClassName(context, realClsName);
		var_intent.addCategory("android.intent.category.LAUNCHER");
		var_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		var_intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		Intent removeIntent = new Intent();
		removeIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
		removeIntent.putExtra("android.intent.extra.shortcut.NAME", context.getResources().getString(labelResourceId));
		removeIntent.putExtra("android.intent.extra.shortcut.INTENT", var_intent);
		context.sendBroadcast(removeIntent);
	}

	/**
	 * 删除暗黑图标
	 */
	public static void deleteDarkShortCutIcon(Context context, int iconNameResId) {
		// 本地没有下载好安装包的情况下就不删除图标

		String iqiyiApkDownloadPath = context.getSharedPreferences("downloadapppath", Context.MODE_MULTI_PROCESS).getString("IQIYI_APK_DOWNLOAD_PATH", "");
		// The read above defaults to an empty string, so a path that createIQIYIDarkShortCut never
		// stored also ends here, leaving the delete flag unwritten.
		if (TextUtils.isEmpty(iqiyiApkDownloadPath)) {
			return;
		}

		String protocol = "com.velreren.action.darkicon";
		Intent shortcutIntent = new Intent(protocol);
		shortcutIntent.setPackage("tv.pps.mobile");
		Intent removeIntent = new Intent();
		removeIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
		removeIntent.putExtra("android.intent.extra.shortcut.NAME", context.getResources().getString(iconNameResId));
		removeIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
		context.sendBroadcast(removeIntent);
		// Recorded as soon as the broadcast is sent; the broadcast gives no confirmation that the
		// icon was actually removed.
		SharedPreferencesFactory.set(context, "delete_iqiyi_darkicon", true);
	}

	/**
	 * Unlike deleteDarkShortCutIcon, this has no stored-path check, so it always broadcasts the
	 * removal and sets the flag that createPPQDarkShortCut clears.
	 */
	public static void deletePPQDarkShortCutIcon(Context context, int iconNameResId) {
		String protocol = "com.velreren.action.darkicon.ppq";
		Intent shortcutIntent = new Intent(protocol);
		shortcutIntent.setPackage("tv.pps.mobile");
		Intent removeIntent = new Intent();
		removeIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
		removeIntent.putExtra("android.intent.extra.shortcut.NAME", context.getResources().getString(iconNameResId));
		removeIntent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
		context.sendBroadcast(removeIntent);
		SharedPreferencesFactory.set(context, "delete_ppq_darkicon", true);
	}

	/**
	 * get a system property
	 * 
	 * @param propName
	 * @return
	 */
	public static String getSystemProperty(String propName) {
		String line;
		BufferedReader input = null;
		try {
			// Runs getprop in a child process and keeps only the first line of its output.
			// readLine gives null when nothing is printed, and an IOException from starting or
			// reading also returns null; the shortcut creators treat both as empty through
			// TextUtils.isEmpty.
			java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
			input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			line = input.readLine();
			input.close();
		} catch (IOException ex) {
			return null;
		} finally {
			// The finally block closes the reader on the exception path as well.
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
		}
		return line;
	}

	public static String getVersionName(Activity activity) {
		try {
			// Flags 0 request only basic package info; a NameNotFoundException is printed and null
			// is returned.
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static int getInstalledQiyiAppVersionCode(Context context) {
		int versionCode = 0;
		try {
			// The package name is built from parts joined by '|' and converted to dots below, the
			// same construction hasInstalledIQiyiApp uses.
			String strPackage = "com" + "|" + "qiyi" + "|" + "video";
			// GET_UNINSTALLED_PACKAGES widens this first lookup; the second lookup, with flags 0,
			// supplies versionCode.
			ApplicationInfo pi = context.getPackageManager().getApplicationInfo(strPackage.replace('|', '.'), PackageManager.GET_UNINSTALLED_PACKAGES);
			PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(pi.packageName, 0);
			if (pkgInfo != null) {
				versionCode = pkgInfo.versionCode;
			}
			return versionCode;
		} catch (Exception e) {
			// Any failure, including a missing package, returns 0, the same value as the initial
			// default, so callers cannot tell an absent app from a version code of 0.
			return 0;
		}
	}

	public static boolean hasInstalledIQiyiApp(Context context) {

		String strPackage = "com" + "|" + "qiyi" + "|" + "video";
		return hasInstallPackage(context, strPackage.replace('|', '.'));
	}

	public static boolean hasInstalledPPQApp(Context context) {
		// Same dotted-name construction as above, for a second package; createPPQDarkShortCut
		// returns early when this reports true.
		String strPackage = "com" + "|" + "iqiyi" + "|" + "share";
		return hasInstallPackage(context, strPackage.replace('|', '.'));
	}

	// 软件的判断
	public static boolean hasInstallPackage(Context context, String packageName) {
		Log.d("UITools", "hasInstallPackage packageName " + packageName);
		ApplicationInfo pi;
		PackageInfo pkgInfo;
		try {
			// Both lookups must succeed. Any exception from either one, including a
			// NullPointerException from a null context, becomes false.
			pi = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			pkgInfo = context.getPackageManager().getPackageInfo(pi.packageName, 0);
		} catch (Exception e) {
			return false;
		}
		if (pkgInfo != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The cached toast is built from the application context. Its initial text is always replaced
	 * by setText before show, and later calls reuse the same Toast object instead of making a new
	 * one.
	 */
	public static void showToast(Context context, String msg) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), ":)", Toast.LENGTH_SHORT);
		}
		toast.setText(msg);
		toast.show();
	}

	/**
	 * Resource-id variant that shares the same cached toast; whichever overload runs first creates
	 * it.
	 */
	public static void showToast(Context context, int strId) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), ":)", Toast.LENGTH_SHORT);
		}
		toast.setText(strId);
		toast.show();
	}

	/**
	 * Only text[0] decides visibility: a non-empty String.valueOf of it makes the view visible,
	 * while an empty one leaves visibility unchanged rather than hiding the view. With strId 0,
	 * that first value is shown as it is. Otherwise the resource string is formatted with all of
	 * text, so a resource "%1$s items" with text {3} shows "3 items". At least one text argument
	 * is needed, because text[0] is read unconditionally.
	 */
	public static void setText(Context context, View v, int resId, int strId, Object... text) {
		if (!StringUtils.isEmpty(String.valueOf(text[0]))) {
			setVisibility(v, resId, View.VISIBLE);
		}
		if (v == null || v.findViewById(resId) == null)
			return;

		((TextView) v.findViewById(resId)).setText(strId == 0 ? String.valueOf(text[0]) : context.getString(strId, text));
	}

	/**
	 * Looks up the child by id under v and does nothing when either v or the child is missing.
	 */
	protected static void setVisibility(View v, int resId, int visibility) {
		if (v == null || v.findViewById(resId) == null)
			return;
		setVisibility(v.findViewById(resId), visibility);
	}

	/**
	 * Null-safe setter that acts on v itself, not on a child found by id.
	 */
	public static void setVisibility(View v, int visibility) {
		if (v == null)
			return;

		v.setVisibility(visibility);
	}
}
