/*
 * Static helpers for an Android video client. They identify the device and network, format dates
 * and durations, validate input, adjust audio and brightness, look up the mobile operator and
 * build request parameters. Several values (android id, IMEI, MAC hashes, MCC/MNC, resolution,
 * user agent) are computed on first use and kept in static fields, so later calls return the first
 * non-empty result even if the device state changes. The operator checks share mOperatorFreeMap,
 * built from JSON given to setOperatorJson or read back from shared preferences. Many getters read
 * QYVideoLib.s_globalContext, so that context must be set before they are called.
 */
package org.velreren.android.corejar.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.provider.Settings.SettingNotFoundException;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.velreren.Protect;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.deliver.DeliverHelper;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.config.PlayerConfig;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.XTaskBean;
import org.velreren.android.corejar.model.UserStatus;
import org.velreren.android.corejar.model.AreaType;
import org.velreren.android.corejar.common.PlatformType;
import android.util.Base64;
import org.velreren.basecore.debug.DebugLog;
import org.velreren.basecore.utils.ScreenTool;
import org.velreren.basecore.utils.StringUtils;

public class Utility {
	protected static final String TAG = Utility.class.getSimpleName();

	/**
	 * Cached "W*H" text. getResolution(Activity) fills it once and getResolution() overwrites it
	 * on every call; it is public, so any caller may also replace it.
	 */
	public static String resolution;
 	public static final String PPSYS = "tv.pps.mobile";
	public static final String QIYIYS = "com.velreren.video";
	protected static final String REGEX_EMAIL = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
	/**
	 * 1024 * 1024 * 15 = 15,728,640 bytes: the free space isSDFull asks StorageCheckor for.
	 */
	protected static long STORAGE_15M = 1024 * 1024 * 15;
	/**
	 * Anchored at both ends, so find() acts as a whole-string match on exactly eleven digits.
	 */
	protected static final String REGEX_PHONE_NUMBER = "^[0-9]{11}$";
	/**
	 * Anchored: the whole password must be 4 to 20 ASCII letters or digits, with no symbols or
	 * spaces.
	 */
	protected static final String REGEX_PWD = "^[a-zA-Z0-9]{4,20}$";
	protected static final String mDefaultDatePattern = "yyyy-MM-dd HH:mm:ss";

	protected static final String RESOLUTION_SPLIT = "*";
	/**
	 * One formatter shared by formatDate() and formatDate(String, String); it uses the default
	 * locale and time zone.
	 */
	protected static final SimpleDateFormat mDefaultFomatter = new SimpleDateFormat(mDefaultDatePattern);
	protected static final String TIANYIDA_KEY = "YOUR_TIANYIDA_KEY";
	
	/**
	 * While true, getOperator() returns UNKNOWN and isOperatorFree() returns false before reading
	 * the SIM or the operator JSON.
	 */
	private static boolean closeFlag = true;

	/**
	 * Maps "ct", "cmcc" and "cnc" to lists of operator number strings. It stays null until
	 * parseOperatorJson runs, and keys missing from the JSON are left out.
	 */
	private static HashMap<String, ArrayList<String>> mOperatorFreeMap;

	/**
	 * 根据K值获取对应V值;若不存在，返回int型 0（默认值）
	 * */
	public static int valueFromField(int value,String[] from ,String field)
	{
		// A null array or an empty field returns value itself, not the 0 default; only a non-empty
		// field absent from the array gives 0.
		if(from==null||StringUtils.isEmpty(field))
		{
			return value;
		}
		// Exact, case-sensitive equals; for value 5, from {"a","b"} and field "b" the result is 5,
		// while field "c" gives 0.
		for(int i =0;i<from.length;i++)
		{
			if(field.equals(from[i]))
			{
				return value;
			}
		}
		return 0;
	}
	
	/**
	 * 根据K值获取对应V值;若不存在，返回字符串 ""（默认值）
	 * */
	public static String valueFromField(String value,String[] from ,String field)
	{
		// Same rules as the int overload: null array or empty field returns value, a listed field
		// returns value, and anything else returns "".
		if(from==null||StringUtils.isEmpty(field))
		{
			return value;
		}
		for(int i =0;i<from.length;i++)
		{
			if(field.equals(from[i]))
			{
				return value;
			}
		}
		return "";
	}
	
	public static String array2String(Object[] objects) {
		// Arrays.toString gives "null" for a null array and "[a, b]" style text otherwise.
		return Arrays.toString(objects);
	}
	
	public static String getCurrentProcessName(Context context) {
		// Finds this process's own entry by pid among the running app processes; returns null when
		// none matches.
		int pid = android.os.Process.myPid();
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
			if (processInfo.pid == pid) {
				return processInfo.processName;
			}
		}
		return null;
	}

	public static Object byteArray2Object(byte[] objByte) 
	{
		// Any failure, including null input, corrupt bytes or a class that cannot be loaded, is
		// printed and returns null, so a failure looks the same as a serialized null.
		Object object = null;
		ByteArrayInputStream bais = null ;
		ObjectInputStream ois = null ;
		try 
		{
			bais = new ByteArrayInputStream(objByte);
			ois = new ObjectInputStream(bais);
			object = ois.readObject();
		} 
		catch (Exception e)
		{
			 e.printStackTrace();
		}
		finally 
		{
			// Each close has its own try, so a failure closing the object stream still lets the
			// byte stream close.
			try {
				if (ois != null) {
					ois.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (bais != null) {
					bais.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return object;
	}
	
	public static byte[] object2ByteArray(Serializable obj) {
		byte[] byteArray = null;
		// A null object returns null without serializing. A graph holding a non-serializable field
		// also ends with null, through the catch.
		if (obj != null) {
			ObjectOutputStream oos = null;
			ByteArrayOutputStream bao = null;
			try {
				bao = new ByteArrayOutputStream();
				oos = new ObjectOutputStream(bao);
				oos.writeObject(obj);
				// The bytes are taken from the buffer before the object stream is closed.
				byteArray = bao.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (oos != null) {
						oos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (bao != null) {
						bao.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return byteArray;
	}
	
	/**
	 * 检查当前时间是否在起始日期与最终日期范围内
	 * @param current
	 * @param dateBegin
	 * @param dateEnd
	 * @return
	 */
	public static boolean checkCurrentDay(String current, String dateBegin,String dateEnd)
	{
		// Plain String.compareTo, so the three values compare correctly only in one fixed-width,
		// zero-padded, largest-unit-first format; with mixed widths "9" sorts after "10".
		boolean valid = false;
		if (StringUtils.isEmpty(current) || StringUtils.isEmpty(dateBegin) || StringUtils.isEmpty(dateEnd)) {
			return valid;
		}
		// Each bound check is ">= or <=", so both dateBegin and dateEnd themselves count as inside
		// the range.
		if ((current.compareTo(dateBegin) == 0 || current.compareTo(dateBegin) > 0) && (current.compareTo(dateEnd) == 0 || current.compareTo(dateEnd) < 0)) 
		{
			valid = true;
		}
		return valid;
	}
	
	public static boolean verifyPhoneNumber(String phone)
	{
		boolean ret = false;
		if (!StringUtils.isEmpty(phone)) {
			// The pattern is compiled again on every call.
			Pattern p = Pattern.compile(REGEX_PHONE_NUMBER);
			Matcher m = p.matcher(phone);
			// "12345678901" returns true; "123456789012" or "1234567890a" returns false.
			ret = m.find();
		}
		return ret;

	}

	public static boolean verifyEmail(String email)
	{
		boolean ret = false;

		if (!StringUtils.isEmpty(email)) {
			Pattern p = Pattern.compile(REGEX_EMAIL);
			Matcher m = p.matcher(email);
			ret = m.find();
		}
		return ret;
	}

	public static boolean verifyPwd(String pwd)
	{
		boolean ret = false;

		if (!StringUtils.isEmpty(pwd)) {
			Pattern p = Pattern.compile(REGEX_PWD);
			Matcher m = p.matcher(pwd);
			ret = m.find();
		}
		return ret;
	}

	public static Date str2Date(String str) {
		if (StringUtils.isEmpty(str)) {
			return null;
		} else {
			// java.sql.Date.valueOf takes only yyyy-[m]m-[d]d and throws IllegalArgumentException
			// for anything else, including a time part. The exception is not caught here, and the
			// result is local midnight of that day.
			return java.sql.Date.valueOf(str);
		}
	}

	/**
	 * 在SDcard上创建目录
	 */
	public static boolean createDirFromExternalStorage(String fileName) {
		// Nothing is created unless external storage reports MEDIA_MOUNTED; otherwise the result
		// is false.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File sdCardDir = Environment.getExternalStorageDirectory();// 获取根目录
			// fileName is joined to the storage root with "/", so it may hold nested segments such
			// as "a/b".
			File dir = new File(sdCardDir + "/" + fileName);
			// true when the path already exists or mkdirs creates it with any missing parents;
			// false when creation fails.
			if (dir.exists() || dir.mkdirs()) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * 执行命令，返回错误输出与标准输出拼接的内容，失败时返回 ""
	 */
	public static String execCommand(String[] command) {
		// stderr is read to its end first, then a newline, then stdout. stdout is drained on its own
		// thread meanwhile, so a command that fills that pipe does not block. Any failure returns "",
		// and the process is destroyed in every case.
		ProcessBuilder builder = new ProcessBuilder(command);
		Process process = null;
		InputStream errorStream = null;
		InputStream inputStream = null;
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// start() throws IOException when the program cannot be run, and the catch turns that
			// into "".
			process = builder.start();
			errorStream = process.getErrorStream();
			inputStream = process.getInputStream();
			final InputStream stdout = inputStream;
			final ByteArrayOutputStream stdoutBytes = new ByteArrayOutputStream();
			Thread stdoutReader = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						int b;
						while ((b = stdout.read()) != -1) {
							stdoutBytes.write(b);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
			stdoutReader.start();
			int read;
			while ((read = errorStream.read()) != -1) {
				output.write(read);
			}
			// The newline is written even when stderr is empty, so output from a quiet command
			// starts with "\n" followed by stdout.
			output.write('\n');
			// join waits until the reader thread hits end of stream, so stdoutBytes is complete
			// before it is copied; without it stdout could be cut short.
			stdoutReader.join();
			stdoutBytes.writeTo(output);
			// Bytes are decoded with the platform default charset.
			return new String(output.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (errorStream != null) {
					errorStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (process != null) {
				process.destroy();
			}
		}
		return "";
	}

	/**
	 * One Time instance reused by getCurrentTimeBy24Hour and reset to now on each call.
	 */
	protected static Time mDefaultTime = null;

	/**
	 * 返回当前系统时间 格式为 yyyy-MM-dd HH:mm:ss
	 */
	public static String formatDate() {
		return mDefaultFomatter.format(new Date());
	}

	public static String formatDate(String pattern) {
		if (StringUtils.isEmpty(pattern)) {
			return formatDate();
		}
		// A fresh formatter per call; an invalid pattern throws IllegalArgumentException to the
		// caller, unlike getCurrentTimeWithFormat.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * Convert a standard string date to the given pattern
	 * 
	 * @param stdDate
	 *            (format:yyyy-MM-dd HH:mm:ss)
	 * @param pattern
	 *            (which format to convert)
	 * @return the formatted date, or null when it cannot be converted
	 */
	public static String formatDate(String stdDate, String pattern) {
		try {
			// Parses with the default yyyy-MM-dd HH:mm:ss pattern, then reformats; "... 08:05:00"
			// with pattern "HH:mm" gives "08:05". A bad input, null argument or bad pattern
			// returns null.
			return new SimpleDateFormat(pattern).format(mDefaultFomatter.parse(stdDate));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取当前系统时间返回的格式为 8:05
	 */
	public static String getCurrentTimeBy24Hour() {
		// Created lazily on first use and kept afterwards.
		if (mDefaultTime == null) {
			mDefaultTime = new Time();
		}
		mDefaultTime.setToNow();

		// Only minutes are zero-padded. Hour 8, minute 5 gives "8:05"; hour 20, minute 45 gives
		// "20:45".
		if (mDefaultTime.minute >= 10) {
			return mDefaultTime.hour + ":" + mDefaultTime.minute;
		} else {
			return mDefaultTime.hour + ":0" + mDefaultTime.minute;
		}

	}

	/**
	 * 获取当前系统时间
	 */
	public static String getCurrentTimeWithFormat(String patternStr) {
		SimpleDateFormat formatter = null;
		try {
			// A null or malformed pattern makes the constructor throw; that case returns null
			// instead of a time.
			formatter = new SimpleDateFormat(patternStr);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return formatter.format(new Date());
	}

	/**
	 * 返回当前系统时间 格式为 08:00pm
	 */
	public static String getCurrentTImeBy12Hour() {
		Calendar cl = Calendar.getInstance();
		String tmp = "";
		// Calendar.HOUR runs 0 to 11, so both noon and midnight print as hour "00"; 12:30 in the
		// afternoon becomes "00:30pm".
		int hour = cl.get(Calendar.HOUR);
		if (hour < 10) {
			tmp += "0" + hour;
		} else {
			tmp += hour;
		}
		tmp += ":";
		int min = cl.get(Calendar.MINUTE);
		if (min < 10) {
			tmp += "0" + min;
		} else {
			tmp += min;
		}
		// AM_PM picks the suffix, so the text is always five characters plus "am" or "pm".
		int ampm = cl.get(Calendar.AM_PM);
		if (ampm == Calendar.PM) {
			tmp += "pm";
		} else {
			tmp += "am";
		}
		return tmp;
	}

	/**
	 * 到指定URL得到其服务器IP
	 */
	public static String getAddr(String url) {
		if (StringUtils.isEmpty(url)) {
			return "";
		}
		// Only a string containing "http" somewhere is resolved; anything else returns "".
		if (url.indexOf("http") == -1) {
			return "";
		}
		String addr = "";

		String host = url.substring(url.indexOf("://") + 3);
		String[] arr = host.split("/");
		try {
			// Blocking DNS lookup on the caller's thread. Any exception, including lookup failure,
			// falls through to return the bare host text instead of an IP.
			InetAddress ia = InetAddress.getByName(arr[0]);
			addr = ia.getHostAddress();

			Logger.log("getAddr", url + "===..." + arr[0] + "<<===" + addr + "====");
			return addr;
		} catch (Exception e) {
			Logger.log("getAddr", " PlayerUtils.getAddr()  exception !!,host :" + url);
			e.printStackTrace();
		}

		return arr[0];
	}

	public static int getScreenBrightness(Activity activity) {
		int nowBrightnessValue = 0;
		ContentResolver resolver = activity.getContentResolver();
		try {
			// Reads the system brightness setting, usually 0 to 255; a missing setting leaves 0.
			nowBrightnessValue = android.provider.Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
		} catch (SettingNotFoundException e) {
		}
		return nowBrightnessValue;
	}

	public static void setScreenBrightness(Activity activity, int brightness) {
		try {
			ContentResolver resolver = activity.getContentResolver();
			// Writing system settings needs the WRITE_SETTINGS permission; a refusal is printed
			// and ignored.
			android.provider.Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 获取屏幕信息
	/**
	 * 获取屏幕密度大小 :getScreenDensity
	 * 
	 * @return float
	 */
	public static float getScreenDensity() {
		// Reads the global context directly, so it throws NullPointerException if
		// QYVideoLib.s_globalContext is not set yet.
		return QYVideoLib.s_globalContext.getResources().getDisplayMetrics().density;
	}

	public static int getScreenDensityDpi() {
		return getScreenDensityDpi(QYVideoLib.s_globalContext);
	}

	public static int getScreenDensityDpi(Context ctx) {
		// Starts from DENSITY_DEFAULT (160) and keeps it when neither the given nor the global
		// context is available.
		int density = DisplayMetrics.DENSITY_DEFAULT;
		if (null == ctx) {
			ctx = QYVideoLib.s_globalContext;
		}
		if (null != ctx) {
			try {
				density = ctx.getResources().getDisplayMetrics().densityDpi;
			} catch (Exception e) {
				// In debug builds a failure is rethrown as RuntimeException; in release builds the
				// default density is returned.
				if (Logger.isDebug()) {
					e.printStackTrace();
					throw new RuntimeException(e);
				}
			}
		}
		return density;
	}

	/**
	 * 获取屏幕大小 :getScreenSize
	 * 
	 * @return float
	 */
	public static float getScreenSize() {
		float screenSize = 0;
		try {
			DisplayMetrics dm = QYVideoLib.s_globalContext.getResources().getDisplayMetrics();

			int width = dm.widthPixels;
			int height = dm.heightPixels;

			// Pixel diagonal; 1080 x 1920 gives sqrt(1,166,400 + 3,686,400) ≈ 2202.9.
			double inch = Math.sqrt((width * width) + (height * height));

			float densityDpi = dm.densityDpi;
			// Dividing by densityDpi gives inches; 2202.9 / 480 = 4.589, rounded half-up to two
			// places gives 4.59.
			screenSize = new BigDecimal(inch / densityDpi).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		} catch (Exception e) {
			if (Logger.isDebug()) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
		DebugLog.logDebug(Utility.class.getSimpleName(), "getScreenSize: " + screenSize);
		return screenSize;
	}

	public static String getAndroidId(Context context) {
		// Returns the cached id unless it is still empty, so an empty result is looked up again on
		// the next call.
		if (!StringUtils.isEmpty(mAndroidid)) {
			return mAndroidid;
		}

		// With a null context nothing is looked up and the current cache, "" at first, is
		// returned.
		if (context != null) {
			try {
				mAndroidid = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
			} catch (Exception e) {
				Logger.log("error", "e:" + e);
			}

			// A null from Settings.Secure is stored as "", so getAndroidId never returns null.
			if (mAndroidid == null) {
				mAndroidid = "";
			}
		}
		return mAndroidid;
	}

	/**
	 * 获取制式 : getTsTypeFormat
	 * 
	 * @return String
	 */
	public static String getTSTypeFormat() {
		// Returns only the value last given to setTSTypeFormatHF, or null before that.
		return getTSTypeFormatHF();// 取到高分支持
	}

	private static String tsTypeFormatFromHF;

	public static void setTSTypeFormatHF(String format) {
		Log.d(TAG, "In the setTSTypeFormatHF, and the input:" + format);
		tsTypeFormatFromHF = format;
	}

	public static String getTSTypeFormatHF() {// 高分支持
		return tsTypeFormatFromHF;
	}

	public static String getMacAdd(Context context) {
		try {
			// Raw MAC with no caching or hashing; any exception, such as a null context, returns
			// "".
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			return info.getMacAddress();
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Stays 0 until setCpuClock is called; getDevHdInfo reports it as is.
	 */
	private static int mCpuClock = 0;

	public static void setCpuClock(int cpuClock) {
		Logger.log("cpu", "setCpuClock to " + cpuClock);
		mCpuClock = cpuClock;
	}

	public static int getCpuClock() {
		return mCpuClock;
	}

	/**
	 * Stays 0 until setRam is called; nothing in this class reads it except getRam.
	 */
	private static int mRam = 0;

	public static int getRam() {
		return mRam;
	}

	public static void setRam(int ram) {
		Logger.log("ram", "setRam to " + ram);
		mRam = ram;
	}

	public static String getDevHdInfo() {
		try {
			JSONObject info = new JSONObject();
			// Builds {"cpu":…, "gpu":"", "mem":"…MB"} and passes its text through
			// StringUtils.encoding; a JSONException returns "".
			info.put("cpu", getCpuClock());
			info.put("gpu", "");
			// 1.048576E06F is 1024 * 1024, so bytes become MB. For example, 268,435,456 max minus
			// 33,554,432 allocated gives 234,881,024 bytes, which is 224.0 before
			// StringUtils.calXB.
			info.put("mem", StringUtils.calXB(1.0F * getAvailableMemorySize() / 1.048576E06F) + "MB");
			return StringUtils.encoding(info.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Cache for getAndroidId. It starts as "" so the isEmpty check there triggers the first
	 * lookup.
	 */
	private static String mAndroidid = "";

	public static String getDeviceId(Context context) {
		if (context == null) {
			return null;
		}
		// Returns null with a null context or when PermissionUtil.hasSelfPermission reports
		// READ_PHONE_STATE missing; otherwise asks TelephonyManager.
		return PermissionUtil.hasSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
		        ? getTelephonyManager(context).getDeviceId() : null;
	}

	public static String getIMSI(Context context) {
		// Asks for the subscriber id without a permission check. When it is null the result falls
		// back to getIMEI, so this can return the device id instead.
		String ret = getTelephonyManager(context).getSubscriberId();
		if (ret == null) {
			return getIMEI(context);
		} else {
			return ret;
		}
	}

	public static String getMSISDN(Context context) {
		return getTelephonyManager(context).getLine1Number();
	}

	public static String getAndroid_id(Context context) {
		// Uncached and uncaught, unlike getAndroidId; a null context throws.
		return Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
	}

	public static String getDevice_id(Context context) {
		return getIMEI(context);
	}

	public static String getIFDV(Context context) {
		try {
			// Any exception from IDFVUtility.getUUID becomes "".
			return IDFVUtility.getUUID(context);
		} catch (Exception e) {
			return "";
		}
	}

	//设备厂商+产品名
	public static String getDeviceName2() {
		return Build.MANUFACTURER + "-" + Build.PRODUCT;
		}
				
	//获取手机型号
	public static String getMobileModel() {
		return Build.MODEL;
	}
	
	public static String getUserAgentInfo() {
		// Shape is "Android<release>-<MANUFACTURER>-<PRODUCT>(<MODEL>)", built from
		// getOSVersionInfo, getDeviceName2 and getMobileModel.
		return "Android" + getOSVersionInfo() + "-" + getDeviceName2() + "(" + getMobileModel() + ")";
	}

	public static String getOSVersionInfo() {
		return android.os.Build.VERSION.RELEASE;
	}
	
	public static String getPlatform_client() {
		return "android";
	}
	
	public static String getProcessor() {  
        try {
			// Reads only the first line of /proc/cpuinfo and returns the text after its first
			// colon and following whitespace; "key\t: value" gives "value".
			BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			String line = reader.readLine();  
			// Limit 2 keeps any later colons in the value. A line with no colon makes arr[1]
			// throw, which the catch turns into "".
			String[] arr = line.split(":\\s+", 2);  
			return arr[1];  
		} catch (Exception e) {
		}
		return "";
		
    }
	
	public static String getIrSDKVer() {
		return "2.0.0";
	}

	/** 返回第一个非回环地址的IP，没有时返回 null */
	public static String getLocalIpAddress() {
		try {
			// Interfaces and addresses come in enumeration order and the first non-loopback one
			// wins, so the result may be an IPv6 or link-local address. null means none was found
			// or enumeration failed.
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress()) {
						return address.getHostAddress().toString();
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	// 网络类别。
	// 返回值：
	// 移动网络 : "3G"，
	// WIFI: "WIFI"，
	// 其他: "UNKNOWN"
	@SuppressLint("ServiceCast")
	public static String getNetWork_ar(Context context) {
		String networkType = "UNKNOWN";
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		State mobile = mobileInfo == null ? null : mobileInfo.getState();
		State wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		// Mobile is checked first, so a device connected on both mobile and WIFI reports "3G". A
		// CONNECTING state already counts as connected.
		if (mobile == State.CONNECTED || mobile == State.CONNECTING) {
			networkType = "3G";
		} else if (wifi == State.CONNECTED || wifi == State.CONNECTING) {
			networkType = "WIFI";
		}
		return networkType;
	}

	public static String getResolution_ir(Activity activity) {
		// Portrait puts ScreenTool height first and landscape puts width first, joined by "*",
		// e.g. "1920*1080".
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			return ScreenTool.getHeight(activity) + RESOLUTION_SPLIT + ScreenTool.getWidth(activity);
		}
		return ScreenTool.getWidth(activity) + RESOLUTION_SPLIT + ScreenTool.getHeight(activity);
	}

	/**
	 * 返回当前系统时间 格式为 1337645139 单位S
	 */
	public static String getSystem_time() {
		// Integer division truncates the milliseconds, so 1,500 ms after a second boundary reads
		// as that same second.
		return System.currentTimeMillis() / 1000 + "";
	}

	public static String sysTime() {
		try {
			Date date = new Date(System.currentTimeMillis());
			// Today's date as eight digits, yyyyMMdd, in the default time zone; any exception
			// gives "".
			return new SimpleDateFormat("yyyyMMdd").format(date);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 返回VIP用户uid，非VIP返回 ""
	 */
	public static String getVipUid() {
		// A uid is returned only for a LOGIN user whose login response and vip object exist, whose
		// vip code and type are non-empty, whose code equals "A00000" and whose type is "1" or
		// "4". Every other branch leaves "".
		String userid = "";
		UserInfo userInfo = QYVideoLib.getUserInfo();
		if (null != userInfo) {
			if( userInfo.getUserStatus() == UserStatus.LOGIN){
				if( userInfo.getLoginResponse() == null || userInfo.getLoginResponse().vip == null ){					
				}else if( StringUtils.isEmpty( userInfo.getLoginResponse().vip.code )
						|| StringUtils.isEmpty( userInfo.getLoginResponse().vip.type ) ){
				}else if( "A00000".equals( userInfo.getLoginResponse().vip.code ) 
						&& ("1".equals( userInfo.getLoginResponse().vip.type ) || "4".equals( userInfo.getLoginResponse().vip.type ) ) ){
					userid = userInfo.getLoginResponse().getUserId();
				}
			}
		}
		return userid;
	}

	/**
	 * 本机是否是横屏
	 * 
	 * @param ctx
	 * @return
	 * 
	 */
	public static boolean ifLandscape(Context ctx) {
		if (ctx == null) {
			return false;
		}
		// Only ORIENTATION_LANDSCAPE counts; portrait, undefined and a null context all return
		// false.
		if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		}
		return false;
	}

	public static String getResolution(Activity activity) {
		// The Activity-based calculation runs only while resolution is null and an activity is
		// given, with width first in portrait. Every later call goes to getResolution(), which
		// rewrites the field from the default display whenever the global context exists.
		if (resolution == null && activity != null) {
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				resolution = ScreenTool.getWidth(activity) + RESOLUTION_SPLIT + ScreenTool.getHeight(activity);
			} else {
				resolution = ScreenTool.getHeight(activity) + RESOLUTION_SPLIT + ScreenTool.getWidth(activity);
			}
		}else {
			getResolution();
		}
		return resolution;
	}

	/** 判断当前设备是否处于静音状态。true 静音状态；false，非静音状态 */
	public static boolean isSlience(Context ctx) {
		AudioManager audioManager = getAudioManager(ctx);
		// Only the STREAM_MUSIC volume is checked; a zero music volume counts as muted whatever
		// the ringer mode.
		if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
			return true;
		} else {
			return false;
		}
	}

	public static void setVolume(Context ctx, int value) {
		// Flags 0 means no volume panel is shown. The value is in STREAM_MUSIC steps, up to
		// getMaxVolume.
		getAudioManager(ctx).setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
	}

	public static void setVolume(Context ctx, int value, boolean showUi) {
		AudioManager audioManager = getAudioManager(ctx);
		int flags = 0;
		// FLAG_SHOW_UI makes the system show its volume panel while the value changes.
		if (showUi) {
			flags = AudioManager.FLAG_SHOW_UI;
		}
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, flags);
	}

	public static int getCurrentVolume(Context ctx) {
		return getAudioManager(ctx).getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public static int getMaxVolume(Context ctx) {
		return getAudioManager(ctx).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public static void setScreenMode(int mode, Activity activity) {
		try {
			// "screen_brightness_mode" is the SCREEN_BRIGHTNESS_MODE key, where 0 is manual and 1
			// automatic; failures are printed and ignored.
			Settings.System.putInt(activity.getContentResolver(), "screen_brightness_mode", mode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int getScreenMode(Context context) {
		int mode = 0;
		try {
			// Any failure leaves 0, the same value as manual mode.
			mode = Settings.System.getInt(context.getContentResolver(), "screen_brightness_mode");
		} catch (Exception e) {

		}
		return mode;
	}

	/** 获取可以使用多少内存 */
	public static long getAvailableMemorySize() {
		// maxMemory minus totalMemory is how far the heap may still grow; free space inside the
		// current heap is not counted.
		return Utility.getMemorySize() - Utility.getAllocatedMemorySize();
	}

	/** 获取可以总共使用内存 max mem */
	public static long getMemorySize() {
		return Runtime.getRuntime().maxMemory();
	}

	/** 获取已使用内存 total mem */
	public static long getAllocatedMemorySize() {
		return Runtime.getRuntime().totalMemory();
	}

	/**
	 * providerName and mccCounty are filled together by getCountryProvider and read back by
	 * getOperator(Context) and getIpArea.
	 */
	private static String providerName = null;
	private static String mccCounty = null;

	/**
	 * 获取本机SIM卡的运营商代码(MNC)，没插sim卡的时候，返回 "--"
	 * 
	 */
	public static String getOperator(Context ctx) {
		// "--" is not empty, so a no-SIM result is also cached and returned on later calls.
		if (!StringUtils.isEmpty(providerName)) {
			return providerName;
		}

		// Fills both providerName and mccCounty; only providerName is returned here.
		getCountryProvider(ctx);
		return providerName;
	}

	/**
	 * 获取本机SIM卡的国家代码(MCC)，没插sim卡的时候，返回 "--"
	 * 
	 */
	public static String getIpArea(Context context) {
		if (!StringUtils.isEmpty(mccCounty)) {
			return mccCounty;
		}

		// Same single lookup as getOperator(Context); this getter returns mccCounty.
		getCountryProvider(context);
		return mccCounty;
	}

	public static void getCountryProvider(Context context) {
		String simOperator = null;
		try {
			TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// The SIM operator is read only when the SIM is READY; any other state gives "--" for
			// both fields.
			if (telManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
				simOperator = telManager.getSimOperator();
			}
			if (!StringUtils.isEmpty(simOperator)) {
				// The SIM operator string is MCC followed by MNC, so "12345" becomes MCC "123" and
				// MNC "45". A 3-digit MNC keeps all three digits.
				mccCounty = simOperator.substring(0, 3);
				providerName = simOperator.substring(3);
			} else {
				mccCounty = "--";
				providerName = "--";
			}
		} catch (Exception e) {
			// Any exception, such as a null context or a string under three characters, also
			// stores "--" in both.
			mccCounty = "--";
			providerName = "--";
		}
	}

	private static AudioManager getAudioManager(Context ctx) {
		return (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
	}

	private static TelephonyManager getTelephonyManager(Context ctx) {
		return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 返回时间的计算00:00:00
	 * 
	 * @param totalSecond
	 */
	private static String convertSecondsToDuration(long totalSecond) {
		long hour = 0;
		long min = 0;
		long second = 0;

		long remainder = 0;

		// Whole days are split off first, so hours stay under 24. 90061 s is 1 day with 3661 s
		// left over, giving "1d 01:01:01".
		long days = totalSecond / 86400;
		remainder = totalSecond - days * 86400;
		hour = remainder / 3600;
		remainder = remainder - hour * 3600;
		min = remainder / 60;
		second = remainder - min * 60;

		StringBuffer sb = new StringBuffer();
		// Each of hours, minutes and seconds is zero-padded to two digits; the day prefix appears
		// only when days > 0.
		if (hour < 10) {
			sb.append("0");
		}
		sb.append(hour);
		sb.append(":");
		if (min < 10) {
			sb.append("0");
		}
		sb.append(min);
		sb.append(":");
		if (second < 10) {
			sb.append("0");
		}
		sb.append(second);
		String dayPrefix = "";
		if (days > 0) {
			dayPrefix = days + "d" + " ";
		}

		return dayPrefix + sb.toString();
	}
	
	public static String getDuration(String duration ){
		// Empty input gives "00:00" rather than going through the conversion.
		if( StringUtils.isEmpty(duration )){
			return "00:00";
		}
		// Text already containing ":" is passed through; only a leading "00:" hour is dropped, so
		// "00:45:10" becomes "45:10".
		if( duration.indexOf(":") > -1 ){

			if( duration.startsWith("00:") ){
				duration = duration.substring( "00:".length() );
			}
			return duration;
		}
		// Other text is read as seconds with 0 as the fallback. "125" becomes "00:02:05", and
		// after the zero hour is dropped, "02:05".
		duration = convertSecondsToDuration( StringUtils.toLong(duration, 0) );
		if( duration.startsWith("00:") ){
			duration = duration.substring( "00:".length() );
		}
		return duration;
	}

	/**
	 * (以秒为单位)的播放时间转换成 形似"00:00:00" 的格式
	 * 
	 * @param second
	 *            以秒为单位
	 * @return
	 */
	public static String formatLongToTimeStr(long second) {
		int hour = 0;
		int minute = 0;
		// 3725 s gives 62 minutes and 5 seconds, then 1 hour and 2 minutes, so "01:02:05".
		if (second >= 60) {
			minute = (int) (second / 60);
			second = second % 60;
		}
		if (minute >= 60) {
			hour = minute / 60;
			minute = minute % 60;
		}
		// Hours are not split into days, so 90000 s prints as "25:00:00".
		return String.format("%02d:%02d:%02d", hour, minute, second);
	}

	private static String mCupUserid = null;

	public static String getCupUserId(Context context) {
		if (!StringUtils.isEmpty(mCupUserid)) {
			return mCupUserid;
		}
		// The device id is used when present and not "0". Otherwise the MAC, uppercased with ":"
		// and "-" removed, is MD5-hashed.
		String deviceId = getIMEI(context);

		if (StringUtils.isEmpty(deviceId) || "0".equals(deviceId)) {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null && !StringUtils.isEmpty(info.getMacAddress())) {
				String mac = info.getMacAddress().toUpperCase();
				if (!StringUtils.isEmpty(mac)) {
					deviceId = mac.replaceAll(":", "");
					deviceId = deviceId.replaceAll("-", "");
					deviceId = md5(deviceId);
				} else {
					deviceId = "0";
				}
			}
		}
		// Only a non-empty id is cached. With no WIFI info and no device id, nothing is stored and
		// the earlier cache, possibly null, is returned.
		if (!StringUtils.isEmpty(deviceId)) {
			mCupUserid = deviceId;
		}
		return mCupUserid;
	}

	public static String getUForSearchPingback(Context context) {
		String deviceId = getIMEI(context);
		// Not cached: each call reads the device id again and, failing that, the WIFI MAC.
		if (!StringUtils.isEmpty(deviceId) && !"0".equals(deviceId)) {
			return deviceId;
		}
		WifiInfo info = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		// null when neither a usable device id nor a MAC is available.
		if (info == null || StringUtils.isEmpty(info.getMacAddress())) {
			return null;
		}
		// Separators are stripped before hashing, as in getCupUserId, so both yield the same hash
		// for the same MAC.
		String mac = info.getMacAddress().toUpperCase().replace("-", "").replace(":", "");
		if (StringUtils.isEmpty(mac)) {
			return "0";
		}
		return md5(mac).toLowerCase();
	}

	private static String mIMEI = null;

	public static String getIMEI(Context context) {
		// Only a non-empty id is cached; a null from getDeviceId, e.g. without READ_PHONE_STATE,
		// is looked up again next time.
		if (!StringUtils.isEmpty(mIMEI))
			return mIMEI;
		mIMEI = getDeviceId(context);
		Logger.print(TAG, "mIMEI=" + mIMEI);
		return mIMEI;
	}

	/**
	 * Two caches: mMacAddressOriginal holds the URL-encoded raw MAC and mMacAddress holds its MD5.
	 * Each is filled only with a non-empty value.
	 */
	private static String mMacAddressOriginal = null;
	private static String mMacAddress = null;

	public static String getMacAddress(Context context) {
		return getMacAddress(context, false);
	}

	public static String getMacAddress(Context context, boolean isOriginal) {
		String macAddress = "";
		// 已存在且不是要原始的
		if (!StringUtils.isEmpty(mMacAddress) && !isOriginal) {
			return mMacAddress;
		}
		// 已存在且要原始的
		if (!StringUtils.isEmpty(mMacAddressOriginal) && isOriginal) {
			return mMacAddressOriginal;
		}

		// The cache checks above return first, so the WIFI service is queried only while the
		// requested cache is still empty.
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = null;
		try {
			info = wifi.getConnectionInfo();
		} catch (Exception e) {
			if (Logger.isDebug()) {
				e.printStackTrace();
			}
		}

		if (info != null && !StringUtils.isEmpty(info.getMacAddress())) {
			if (isOriginal) {
				try {
					// URL encoding turns each ":" into "%3A", so "aa:bb" becomes "aa%3Abb".
					macAddress = URLEncoder.encode(info.getMacAddress(), "utf-8");
				} catch (Exception e) {
					if (Logger.isDebug()) {
						e.printStackTrace();
					}
				}
			} else {
				// The hash keeps the separators, e.g. MD5 of "AA:BB:CC:DD:EE:FF". The other MAC
				// helpers hash a separator-free form, so this hash differs from theirs for the
				// same device.
				String mac = info.getMacAddress().toUpperCase();
				if (!StringUtils.isEmpty(mac)) {
					macAddress = md5(mac).toLowerCase();
				} else {
					macAddress = "0";
				}
			}
		}

		// An empty result is not cached, so a later call tries the WIFI service again.
		if (!StringUtils.isEmpty(macAddress)) {
			if (isOriginal) {
				mMacAddressOriginal = macAddress;
				return mMacAddressOriginal;
			} else {
				mMacAddress = macAddress;
				return mMacAddress;
			}
		}
		return macAddress;
	}

	private static String mMacAddressReplaceSplit = null;

	public static String getMacAddressReplaceSplitFlag(Context context) {
		if (!StringUtils.isEmpty(mMacAddressReplaceSplit)) {
			return mMacAddressReplaceSplit;
		}

		String macAddress = null;
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = null;
		try {
			info = wifi.getConnectionInfo();
		} catch (Exception e) {
			Logger.log(Utility.class.getSimpleName(), "getConnectionInfo in getMacAddressReplaceSplitFlag: ", e);
		}

		if (info != null && !StringUtils.isEmpty(info.getMacAddress())) {
			// Removes "-", ":" and spaces, then uppercases; "aa:bb:cc:dd:ee:ff" is hashed as
			// "AABBCCDDEEFF".
			String mac = info.getMacAddress().replaceAll("-", "");
			mac = mac.replaceAll(":", "");
			mac = mac.replaceAll(" ", "");
			mac = mac.toUpperCase();
			if (!StringUtils.isEmpty(mac)) {
				macAddress = md5(mac);
			} else {
				macAddress = "0";
			}
		}
		// Returns null, not "", when there is no WIFI info or MAC; that case is not cached.
		if (!StringUtils.isEmpty(macAddress)) {
			mMacAddressReplaceSplit = macAddress;
			return mMacAddressReplaceSplit;
		}
		return macAddress;
	}

	private static String codingMac(String mac) {
		if (mac != null && mac.length() != 0) {
			try {
				MessageDigest digest = MessageDigest.getInstance("SHA-1");
				digest.update(mac.getBytes());
				byte[] bytes = digest.digest();
				Object hex = digest;
				for (int i = 1; i < bytes.length; i++) {
					String part = Integer.toHexString(bytes[i] & 0xff);
					if (part.length() == 1) {
						hex = hex + "0" + part;
					} else {
						hex = hex + part;
					}
				}
				return hex.toString().substring(20);
			} catch (Exception e) {
				return "null";
			}
		}
		return "null";
	}

	public static String md5(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.reset();
			// Hashes the UTF-8 bytes and returns 32 lowercase hex characters.
			digest.update(str.getBytes("UTF-8"));
			byte[] bytes = digest.digest();
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < bytes.length; i++) {
				// Each byte is zero-padded to two hex digits; 0x0a becomes "0a" rather than "a".
				if (Integer.toHexString(bytes[i] & 0xff).length() == 1) {
					builder.append("0").append(Integer.toHexString(bytes[i] & 0xff));
				} else {
					builder.append(Integer.toHexString(bytes[i] & 0xff));
				}
			}
			return builder.toString();
		} catch (Exception e) {
			// On any exception the input comes back unchanged; a null input therefore returns
			// null.
			return str;
		}
	}

	public static String getBaseInfo(Context ctx) {
		TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		// Result is "<area>_<cell>", or "0_0" when no cell location is available.
		int cellId = 0, areaId = 0;
		String lac_cid = "0_0";
		try {
			// Tries the GSM cast first. A CDMA location makes the cast throw ClassCastException,
			// and the catch reads it as CDMA instead.
			GsmCellLocation gsmCellLocation = (GsmCellLocation) manager.getCellLocation();
			if (null != gsmCellLocation) {
				cellId = gsmCellLocation.getCid();
				areaId = gsmCellLocation.getLac();
				lac_cid = areaId + "_" + cellId;
			}
		} catch (Exception e) {
			CdmaCellLocation cdmaCell = (CdmaCellLocation) manager.getCellLocation();
			if (null != cdmaCell) {
				areaId = cdmaCell.getNetworkId();
				// Network id becomes the area and base station id / 16 the cell, with integer
				// division; base station 1000 gives cell 62.
				cellId = cdmaCell.getBaseStationId() / 16;
				lac_cid = areaId + "_" + cellId;
			}
		}
		return lac_cid;
	}

	/** 获取本机运营商 */
	public static Constants.OPERATOR getOperator() {

		if (closeFlag)
			return Constants.OPERATOR.UNKNOWN;

		// The first five characters of the subscriber id are the lookup key.
		String operatorNumber = getOperatorMNC();

		Logger.print("operator", "operatorMNC=" + operatorNumber);

		if (TextUtils.isEmpty(operatorNumber)) {
			return Constants.OPERATOR.UNKNOWN;
		}

		// Lazy load from shared preferences. If nothing is stored, UNKNOWN is returned and the map
		// stays null, so the next call tries again.
		if (mOperatorFreeMap == null) {
			String operatorJson = SharedPreferencesFactory.getOperatorJson(QYVideoLib.s_globalContext);
			if (TextUtils.isEmpty(operatorJson))
				return Constants.OPERATOR.UNKNOWN;
			else
				parseOperatorJson(operatorJson);
		}

		if (mOperatorFreeMap.get("ct") != null) {

			if (mOperatorFreeMap.get("ct").contains(operatorNumber))
				return Constants.OPERATOR.China_Telecom;

		} else if (mOperatorFreeMap.get("cmcc") != null) {

			if (mOperatorFreeMap.get("cmcc").contains(operatorNumber))
				return Constants.OPERATOR.China_Mobile;

		} else if (mOperatorFreeMap.get("cnc") != null) {

			if (mOperatorFreeMap.get("cnc").contains(operatorNumber))
				return Constants.OPERATOR.China_Unicom;

		}

		return Constants.OPERATOR.UNKNOWN;
	}

	public static void setOperatorJson(String json) {
		// Empty JSON is ignored and the earlier map is kept.
		Logger.print("operator", "operatorJson=" + json);
		if (TextUtils.isEmpty(json))
			return;

		// Saved first so a later process can rebuild the map from preferences, then parsed into
		// the live map.
		SharedPreferencesFactory.setOperatorJson(QYVideoLib.s_globalContext, json);
		parseOperatorJson(json);
	}

	private static void parseOperatorJson(String json) {

		// The map is replaced before parsing, so malformed JSON leaves an empty map, not null, and
		// later lookups miss instead of reloading.
		mOperatorFreeMap = new HashMap<String, ArrayList<String>>();

		try {
			JSONObject operator = new JSONObject(json);

			addmncs2list(operator, "ct");

			addmncs2list(operator, "cmcc");

			addmncs2list(operator, "cnc");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static void addmncs2list(JSONObject operator, String operatorName) throws JSONException {

		// A missing key or empty value adds nothing for that operator.
		if (operator.has(operatorName)) {
			String mncs = operator.getString(operatorName);

			if (!TextUtils.isEmpty(mncs)) {
				ArrayList<String> freeOperators = new ArrayList<String>();
				// Split on "," with no trimming, so numbers must be listed without spaces:
				// {"ct":"12345,12346"} gives ["12345","12346"].
				String[] operatornumbers = mncs.split(",");
				for (String operatorNumber : operatornumbers)
					freeOperators.add(operatorNumber);

				mOperatorFreeMap.put(operatorName, freeOperators);
			}
		}
	}

	public static String getOperatorMNC() {
		// Uses the global context. A null subscriber id, e.g. with no SIM, gives "", which the
		// callers treat as unknown.
		TelephonyManager manager = getTelephonyManager(QYVideoLib.s_globalContext);
		String operator = manager.getSubscriberId();
		if (operator == null)
			return "";

		// Keeps at most five characters; a shorter id is returned whole.
		int len = Math.min(5, operator.length());
		return operator.substring(0, len);
	}

	/** 是否为免流运营商 */
	public static boolean isOperatorFree() {

		if (closeFlag)
			return false;

		String operatorNumber = getOperatorMNC();
		Logger.print("operator", "operatorMNC=" + operatorNumber);

		if (TextUtils.isEmpty(operatorNumber)) {
			return false;
		}

		// Same lazy load as getOperator(): empty preferences return false and leave the map null.
		if (mOperatorFreeMap == null) {
			String operatorJson = SharedPreferencesFactory.getOperatorJson(QYVideoLib.s_globalContext);
			if (TextUtils.isEmpty(operatorJson)) {
				return false;
			} else {
				parseOperatorJson(operatorJson);
			}

		}

		// Scans every list whatever its operator key; a match in any of them counts as free.
		for (ArrayList<String> freeOperators : mOperatorFreeMap.values()) {
			if (freeOperators.contains(operatorNumber))
				return true;
		}

		return false;
	}
	
	public static boolean isTianyidaKey() {
		// True only when param_mkey_phone is non-empty and equal to TIANYIDA_KEY.
		return !StringUtils.isEmpty(QYVideoLib.param_mkey_phone) && QYVideoLib.param_mkey_phone.equals(TIANYIDA_KEY);
	}

	/**
	 * 得到platform_code： 如果是gphone 就判断QIYI 和 PPS 如果是
	 * QIYI，则是：02022001010000000000 如果是pps，则是：02022001020000000000 如果是gpad，则判断QIYI
	 * 和 PPS
	 * 如果是qiyi，则是：03022001010000000000;如果是pps，则是：03022001020000000000;
	 * */
	/** 大陆平台代码 */
	private static String ZH_PHONE_QIYI_MODE = "02022001010000000000";
	private static String ZH_PHONE_PPS_MODE = "02022001020000000000";
	private static String ZH_PAD_QIYI_MODE = "03022001010000000000";
	private static String ZH_PAD_PPS_MODE = "03022001020000000000";

	/** 台湾平台代码 */
	private static String TW_PHONE_QIYI_MODE = "02022001010010000000";
	private static String TW_PHONE_PPS_MODE = "02022001020010000000";
	private static String TW_PAD_QIYI_MODE = "03022001010010000000";
	private static String TW_PAD_PPS_MODE = "03022001020010000000";

	public static String getPlatformCode(Context context) {
		// Area ZH or TW picks the table, the platform type picks phone or pad, and
		// DeliverHelper.isQiyi picks between the two codes. Any other area or platform type keeps
		// ZH_PHONE_QIYI_MODE.
		String platformCode = ZH_PHONE_QIYI_MODE;
		if (QYVideoLib.getAreaMode() == AreaType.ZH) {
			if (getPlatFormType() == "GPhone") {
				platformCode = (DeliverHelper.isQiyi(context)) ? ZH_PHONE_QIYI_MODE : ZH_PHONE_PPS_MODE;
			} else if (getPlatFormType() == "GPad") {
				platformCode = (DeliverHelper.isQiyi(context)) ? ZH_PAD_QIYI_MODE : ZH_PAD_PPS_MODE;
			}
		} else if (QYVideoLib.getAreaMode() == AreaType.TW) {
			if (getPlatFormType() == "GPhone") {
				platformCode = (DeliverHelper.isQiyi(context)) ? TW_PHONE_QIYI_MODE : TW_PHONE_PPS_MODE;
			} else if (getPlatFormType() == "GPad") {
				platformCode = (DeliverHelper.isQiyi(context)) ? TW_PAD_QIYI_MODE : TW_PAD_PPS_MODE;
			}
		}
		return platformCode;
	}

	/** 设置userAgent */
	private static String userAgent = null;

	public static String setUserAgent(Context ctx) {
		try {
			android.webkit.WebView wv = null;

			// The context is cast to Activity. Any other context throws, and the Throwable catch
			// leaves userAgent null.
			wv = new android.webkit.WebView((Activity) ctx);

			android.webkit.WebSettings ws = wv.getSettings();
			if (ws != null) {
				// The WebView's own user agent string becomes the cache that getUserAgent returns.
				userAgent = ws.getUserAgentString();
			}

		} catch (Throwable e) {
			userAgent = null;
		}

		return userAgent;
	}

	public static String getUserAgent(Context context) {
		// Returns only what setUserAgent stored, null until it succeeds; the context is not used.
		return userAgent;
	}

	public static String getAppId(Context context) {
		String packName = context.getPackageName();
		// PPSYS is returned only for that exact package name; every other package, including
		// QIYIYS, maps to QIYIYS.
		String appID = Utility.QIYIYS;
		if (Utility.PPSYS.equals(packName)) {
			appID = Utility.PPSYS;
		} else if (packName.equals(Utility.QIYIYS)) {
			appID = Utility.QIYIYS;
		} else {
			appID = Utility.QIYIYS;
		}
		return appID;
	}

	public static String getBunldId() {
		return "com.velreren.video";
	}

	public static String getAppkey() {
		return "YOUR_APP_KEY";
	}

	public static String getResolution() {
		if (QYVideoLib.s_globalContext != null) {
			// Recomputed on every call as width "*" height of the default display, overwriting the
			// shared field. Without a global context the old value, possibly null, comes back.
			WindowManager windowManager = (WindowManager) QYVideoLib.s_globalContext.getSystemService(Context.WINDOW_SERVICE);
			resolution = windowManager.getDefaultDisplay().getWidth() + Utility.RESOLUTION_SPLIT
			        + windowManager.getDefaultDisplay().getHeight();
		}
		return resolution;
	}

	public static int getAppid(Context ctx) {
		// 65 for the PPSYS package, 42 for every other package.
		int appid = 42;
		String packName = ctx.getPackageName();
		if (PPSYS.equals(packName)) {
			appid = 65;
		} else if (packName.equals(QIYIYS)) {
			appid = 42;
		} else {
			appid = 42;
		}
		return appid;
	}

	public static boolean isQiyiPackage(Context context) {
		// Defaults to true, so a null context, an empty package name or any package except PPSYS
		// reports true.
		boolean isQiyi = true;
		if (context != null) {
			String packageName = context.getPackageName();
			if (!StringUtils.isEmpty(packageName)) {
				Logger.log("Utility", "isQiyiPackage PackageName:" + packageName);
				if (packageName.equals(PPSYS)) {
					isQiyi = false;
				}
			}
		}
		Logger.log("Utility", "isQiyiPackage ret:" + isQiyi);
		return isQiyi;
	}

	public static String getQd_sg(Context context) {
		String qiyiId = QYVideoLib.getQiyiId();
		String clientVersion = QYVideoLib.getClientVersion(context);
		String time = "" + System.currentTimeMillis();
		String userId = "";
		// userId stays "" when there is no login response. The result has the shape
		// "<qiyiId>-<clientVersion>-<millis>-<userId>".
		if (QYVideoLib.getUserInfo().getLoginResponse() != null) {
			userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
		}
		return String.format("%s-%s-%s-%s", qiyiId, clientVersion, time, userId);
	}

	public static int getVersionCode(Context context) {

		// 0 for a null context or any lookup failure, so callers cannot tell a failure from
		// versionCode 0.
		if (null == context) {
			return 0;
		}
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static String getVersionName(Context context) {

		// "" for a null context or any lookup failure.
		if (null == context) {
			return "";
		}
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getTimeArea(){
		Date dt = new Date();
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
		TimeZone timeZone = df.getTimeZone();
		// Current offset of the default time zone in seconds, daylight saving included; UTC+8
		// gives "28800".
		int offset = timeZone.getOffset(dt.getTime()) / 1000;
		return offset + "";
	}
	
	public static String getPlatFormId(Context context){
		String platformId = "";
		String pt = getPlatFormType();
		// Platform types other than "GPad" and "GPhone", such as a third-party value, give "".
		if (pt.equals("GPad")) {
			platformId = (DeliverHelper.isQiyi(context)) ? "2_21_212" : "202_21_212";
		} else if (pt.equals("GPhone")) {
			platformId = (DeliverHelper.isQiyi(context)) ? "2_22_222" : "202_22_222";
		} 
		return platformId;
	}
	
	/**第三方配置开启时用第三方的平台形态，否则按平台类型返回 GPad 或 GPhone*/
	public static String getPlatFormType(){
		String pt = "GPhone";
		// When PlayerConfig.isShowImageAd() is true, the third-party platform string is returned
		// as given; otherwise the platform type decides "GPad" or "GPhone".
		if (PlayerConfig.getInstance().isShowImageAd()) {
			pt = QYVideoLib.getThirdPartnerPlatform();
		} else {
			pt = (QYVideoLib.getInstance().getPlatformType() == PlatformType.GPAD) ? "GPad" : "GPhone";
		}
		return pt;
	}
	

	/**
	 * 得到安全，防盗链请求接口参数
	 * @return
	 */
	public static Map<String, String> getSecurityHeaderInfor(Context context) {
		// A null context returns null rather than an empty map.
		if(context == null){
			Logger.log("D", "context == null");
			return null;
		}
		String[] rets = null;
		String ret = null;
		String tHeader = null;
		String signHeader = null ;
		
		Map<String, String> header = new HashMap<String, String>(4);
		try {
			// The same isShowImageAd flag as getPlatFormType chooses between Protect.getContent2
			// with the third-party codes and Protect.getContent.
			if (PlayerConfig.getInstance().isShowImageAd()) {
				ret = Protect.getContent2(context, QYVideoLib.getThirdPartnerSecurityCodeOne(), 
				    QYVideoLib.getThirdPartnerSecurityCodeTwo(), QYVideoLib.param_mkey_phone, QYVideoLib.getClientVersion(context));
			} else {
				ret = Protect.getContent(context, 0, QYVideoLib.param_mkey_phone, QYVideoLib.getClientVersion(context));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Expects "t=…&sign=…". Only exactly two parts fill the headers, with prefixes removed and
		// lowercased: "t=AB&sign=CD" gives t "ab" and sign "cd".
		if (!StringUtils.isEmpty(ret)) {
			rets = ret.split("&");
			if (Logger.isDebug()) {
				Logger.log("D", "rets:" + rets);
			}
			if (rets != null && rets.length == 2) {
				if (rets[0] != null) {
					tHeader = rets[0].replace("t=", "");
					tHeader = tHeader.toLowerCase();
				}
				header.put("t", tHeader == null ? "" : tHeader);
				if (rets[1] != null) {
					signHeader = rets[1].replace("sign=", "");
					signHeader = signHeader.toLowerCase();
				}
				header.put("sign", signHeader == null ? "" : signHeader);
			}
			
			// "gubed" is added whenever Protect returned text, even when t and sign were left out.
			if (QYVideoLib.gubed == 1) {
				header.put("gubed", "gubed");
			}
		}
		

		return header;
	}

	/**
	 * 为http播放地址追加msessionid参数（IMEI的Base64编码），已有时不追加
	 * 
	 * @param src
	 * @return
	 */
	public static String playAddrAddSid(String src){
		if (StringUtils.isEmpty(src)) {
			return src;
		}
		// Only http or https addresses change, matched case-insensitively; other schemes and
		// addresses already holding msessionid come back as is.
		if (!src.toLowerCase().startsWith("http")) {
			return src;
		}
		if (src.indexOf("msessionid") > -1) {
			return src;
		}
		StringBuffer sb = new StringBuffer(src);
		if (src.indexOf("?") > -1) {
			sb.append("&");
		}else{
			sb.append("?");
		}
		String imei = getIMEI(QYVideoLib.s_globalContext);
		// With no device id the separator has already been appended, so the result ends in "?" or
		// "&".
		if (!StringUtils.isEmpty(imei)) {
			// Base64.DEFAULT inserts line breaks and a trailing newline, which are removed so the
			// value stays on one line.
			String encodedImei = Base64.encodeToString(imei.getBytes(), Base64.DEFAULT);
			encodedImei = encodedImei.replace("\n", "");
			encodedImei = encodedImei.trim();
			sb.append("msessionid").append("=").append(encodedImei);
		}
		return sb.toString();
	}
	
	public static boolean isPluginProcess(String processName, String mainProcessName) {
		// matches() needs the whole name to fit: "main:plugin" and "main:plugin1" match,
		// "main:plugin12" does not.
		if( !TextUtils.isEmpty(processName) && processName.matches(mainProcessName + ":plugin" + "\\d?$") ){
			return true;
		}
		return false;
	}

	public static boolean isJailBreak(){
		// Returns true as soon as a file named "su" exists in any of the five directories, checked
		// in array order.
		String binPath = "/system/bin/";
		String xbinPath = "/system/xbin/";
		String dataXbinPath = "/data/local/xbin/";
		String dataBinPath = "/data/local/bin/";
		String sysSbinPath = "/system/sd/xbin/";

		//file
		String[] paths = new String[5];
		paths[0] = binPath;
		paths[1] = xbinPath;
		paths[2] = dataXbinPath;
		paths[3] = dataBinPath;
		paths[4] = sysSbinPath;

		String fileName = "su";
		for(String p : paths){
			File file = new File(p + fileName);
			if(file.exists()){
				return true;
			}
		}

	    return false;
	}

	public static <B extends XTaskBean> boolean isSDFull(B bean) {
		boolean result = false;
		// A null bean or empty save directory reports not full.
		if (bean == null || TextUtils.isEmpty(bean.getSaveDir())) {
			result = false;
		} else {
			String saveDir = bean.getSaveDir();
			result = true;
			if (!TextUtils.isEmpty(saveDir)) {
				// Full unless StorageCheckor.checkSpaceEnough confirms at least STORAGE_15M bytes
				// free in saveDir.
				if (StorageCheckor.checkSpaceEnough(saveDir, STORAGE_15M)) {
					result = false;
				}
			}
		}
		return result;
	}

}
