/*
 * Decides whether the device may play TS streams and at which bitrate tier, and builds device and
 * locale strings for the player. getTSType and getTSTypeFormat run getISPlayTS, which combines the
 * SDK level, NEON support, a CPU clock from guessCpuClock and a RAM size from getRamSizeS, then
 * stores the chosen tier in the static type field. Both readings go through loadLibs before any
 * native call, and each wrapper raises low values for one partner platform. The CPU estimate is
 * cached in the static guessCpuClock field and reused when the native clock query gives nothing.
 * getDeviceInfo reuses these readings to build a JSON report.
 */
package org.velreren.android.coreplayer.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.config.PlayerConfig;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.SysLang;
import org.velreren.android.corejar.model.AreaType;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

public class HelpFunction
{

	private static final String TAG = "HelpFunction";

	private static boolean sLoaded = false;

	/**
	 * Cached CPU clock estimate, written by innerGuessCpuClock and only logged by getISPlayTS; 0
	 * means no estimate yet, which lets the NEON benchmark run again on the next call.
	 */
	private static int guessCpuClock = 0;

	private static int jniCpuClock = -1;

	/**
	 * Tier set by the last getISPlayTS call that returned true (180, 300, 600 or 1100); false
	 * results leave it as it was, so it stays -1 until some call returns true.
	 */
	private static int type = -1;

	public static final int NOT_SUPPORT_TS = -1;

	/**
	 * getTSTypeFormat's lists use these codes: 128 for every tier, with 4, 8 and 16 added as the
	 * tier rises, and -1 when no tier applies.
	 */
	public static final int TS_180_KTS = 128;

	public static final int TS_300KTS = 4;

	public static final int TS_600KTS = 8;

	public static final int TS_1_1_MTS = 16;

	/**
	 * Compared with getRamSize results: getISPlayTS rejects ram <= 262144, while getRamSizeS only
	 * lifts ram < 262144, so exactly 262144 is neither lifted nor accepted.
	 */
	private static final int MIN_RAM = 256 * 1024; //256M

	public HelpFunction()
	{
		Log.d(TAG, "HelpFunction load cpu detect lib ");
		// When loadLibs reports false, construction fails by throwing the checked Exception
		// through sneakyThrow, with no throws clause needed.
		if (!loadLibs())
		{
			throw HelpFunction.<RuntimeException>sneakyThrow(new Exception("Couldn't load native libs!!"));
		}
	}

	/**
	 * 抛出受检异常而无需声明throws
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// T is erased, so the cast is not checked at run time and the checked exception propagates
		// unwrapped; the RuntimeException return type only lets callers write throw, and no value
		// is ever returned.
		throw (T) thrown;
	}
	
	private static int getNumCores()
	{
		try
		{
			File dir = new File("/sys/devices/system/cpu/");
			File[] files = dir.listFiles(new CpuFilter());
			
			// listFiles returns null when the directory can't be read, so this access throws and
			// the catch reports 1 core.
			return files.length;
		}
		catch (Exception e)
		{
			return 1;
		}
	}
	
	/**
	 * 获取播放TS格式的类型
	 * @return 
	 */
	public static int getTSType()
	{
		try
		{
			loadLibs();
		}
		catch (Exception e)
		{
			// Load failures are printed and ignored so that detection still runs.
			e.printStackTrace();
		}
		
		// The boolean is discarded; the call matters only for what it writes to type, which is
		// returned next.
		getISPlayTS();
		
		return type;

	}

	/**
	 *  ram> xx && cpu >xx is ts .
	 *  <0-180Kts保守 却流畅
	     180Kts-300Kts  带ARM neon ，且主频>1G。
	     300Kts-600Kts ，且主频>1.2G。
	     600Kts-1.1Mts，，且主频>1.4G。
	 */
	public static boolean getISPlayTS()
	{
		
		  int apiLevel = android.os.Build.VERSION.SDK_INT;
		  //Android2.2以下,不支持TS
		  Log.d(TAG, "SDK Version"+apiLevel);

	        // Checked before the clock and RAM are read, so on old SDKs or without NEON no reading
	        // is taken and type keeps its old value.
	        if (  apiLevel < android.os.Build.VERSION_CODES.FROYO
	            || !CpuFeatureChecker.supportsNeon() ) {
	        	 Log.d(TAG, "play mp4 due to Android version"+apiLevel);
	            
	            return false ;
	        }
	        
		int cpuClock=0;
		try
		{
			cpuClock = guessCpuClock();
		}
		catch (Exception e)
		{
			cpuClock =0;
		}
		
		 int ram = getRamSizeS();
	        Log.d( TAG, "CPUClock= " + cpuClock + " guesscpu=" + guessCpuClock + " RAM=" + ram);
	        
	        if( ram <= MIN_RAM ) {
	            Log.d( TAG , "play mp4 due to ram size is low" );
	            return false ;
	        }
	        if(cpuClock< 1000000){
	    		return false;
	    	}
	        // Boundary trace: 1000000 fails both < 1000000 and > 1000000 and is below every later
	        // bound, so only exactly 1000000 reaches the else branch and gets 180; 1100000 gives
	        // 300, 1300000 gives 600, 1500000 gives 1100.
	        if(cpuClock> 1000000&&cpuClock<1200000){
	        	type = 300;
	    		return true;
	    	}else if(cpuClock >= 1200000&&cpuClock<1400000){
	    		type = 600;
	    		return true;
	    	}else if(cpuClock >= 1400000){
	    		type = 1100;
	    		return true;
	    	}else {
	    		type = 180;
	    		return true;
	    	}

	}

	/**
	 * 返回支持的TS码流类型列表
	 */
	public static String getTSTypeFormat()
	{
		// The local type hides the static field; any value outside the four tiers, including the
		// initial -1, maps to "-1".
		int type = getTSType();
		
		switch(type){
			case 180:
				return "128";
			case 300:
				return "128,4";
			case 600:
				return "128,4,8";
			case 1100:
				return "128,4,8,16";
			default:
				return "-1";
		
		}
	}

	/***
	 * 内存不足时，特定第三方合作平台按512M内存处理
	 * @return
	 */
	public static int getRamSizeS()
	{
		int ram = innerGetRamSizeS();
		
		// Only the matching partner platform is lifted to 524288, which passes the MIN_RAM check
		// and reports 512 as mem in getDeviceInfo.
		if (ram < MIN_RAM){
			if("GPhone_trd_botaivehi".equals(QYVideoLib.getThirdPartnerPlatform()) == true){
				ram = 512*1024;
			}
		}
		
		return ram;
	}

	/***
	 * CPU主频不足时，特定第三方合作平台按1.3G的CPU处理
	 * @return
	 */
	public static int guessCpuClock()
	{
		    int cpuClock = innerGuessCpuClock();
		  
		    // For that partner, any estimate below 1000000, including the 0 from a failed
		    // detection, becomes 1300000, which getISPlayTS puts in the 600 tier.
		    if (cpuClock < 1000000){		    	
		    	if("GPhone_trd_botaivehi".equals(QYVideoLib.getThirdPartnerPlatform()) == true){
		    		cpuClock = 1300000;
		    	}	    	
			}
		
		return cpuClock;
	}
	
	private static int innerGuessCpuClock()
	{
		try
		{
			// The cache is reset and no native method is called when loadLibs reports false.
			if (!loadLibs()) {
				guessCpuClock = 0;
				return 0;
			}

			int clock = getCpuClock();
			
			// A positive native reading always replaces the cache, even over an earlier benchmark
			// guess.
			if (clock > 0)
			{
				guessCpuClock = clock;
				return clock;
			}

			if ( guessCpuClock == 0 )
			{
				if ( CpuFeatureChecker.supportsNeon() )
				{
					clock = decectCpuClockNeon();
					
					// Lower benchmark results map to the higher clock: 140 or less (including 0)
					// gives 1100000, 141 to 249 gives 1000000, and 250 or more leaves the cache at
					// 0, so 0 is returned and the benchmark reruns next time.
					if ( clock <= 140) {
						guessCpuClock =  1100000;
					} else if ( clock < 250 && clock > 140) {
						guessCpuClock = 1000000;
					}
				}
			}
			
			return guessCpuClock;
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			guessCpuClock = 0;
		}
		return 0;
	}

    /**
     * 将CPU主频换算为GHz
     */
    private static double toGB(int cpuClock) {
        // Divides by 1024 twice rather than 1000: 1300000 gives 1.2398..., which rounds half up at
        // two places to 1.24.
        double hz = cpuClock / 1024.0 / 1024.0;
        BigDecimal bd = new BigDecimal(hz);
        BigDecimal bd_res = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd_res.doubleValue();
    }

    public static String getHWDecodeTypeUseNative() {
        // When the flag is set, the list matches the full 1100 tier list from getTSTypeFormat.
        if ( ! QYVideoLib.isSupportHWDecodeUseNative )
            return "-1";
        else {
            return "128,4,8,16";
        }
    }

    /**
     * 以JSON格式返回设备及用户信息
     */
    public static String getDeviceInfo( Context ctx )
    {
        String uid = "", cki = "";
        // Every link of the user info chain is null-checked, so a missing user, login response or
        // field leaves uid or cki as the empty string.
        if ( QYVideoLib.getUserInfo() != null &&
                QYVideoLib.getUserInfo().getLoginResponse() != null &&
                QYVideoLib.getUserInfo().getLoginResponse().getUserId() != null )
        {
            uid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
        }

        if ( QYVideoLib.getUserInfo() != null &&
                QYVideoLib.getUserInfo().getLoginResponse() != null &&
                QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry != null )
        {
            cki = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        }

        JSONObject obj = new JSONObject();
        try
        {
            obj.put( "cpu_freq", toGB(Utility.getCpuClock()));
            obj.put( "cpu_core", getNumCores() );
            // Integer division: 524288 gives 512.
            obj.put( "mem", getRamSizeS()/1024);
            obj.put( "platform_id", Utility.isQiyiPackage( ctx ) ? 10:5);
			obj.put( "dev_os", StringUtils.encoding(Utility.getOSVersionInfo()) ); // 注意 需要转码
            obj.put( "app_v", QYVideoLib.getClientVersion( ctx ) );
            obj.put( "api_v", "3.6" );
            // Appending "" leaves a string unchanged but turns a null result into the text null.
            obj.put( "ua", StringUtils.encoding(Utility.getMobileModel())+"" );
            obj.put( "bran", StringUtils.encoding(Build.BRAND)+"" );
            obj.put( "cpu_bran", StringUtils.encoding(Build.HARDWARE)+"" );
            obj.put( "huidu_version", "" );
            obj.put( "app_k", QYVideoLib.param_mkey_phone );
            // app_t is "2" when image ads are shown; otherwise it is "1" for one specific app id
            // and the configured play mode for any other.
            if ( !PlayerConfig.getInstance().isShowImageAd() ) {
                if ( Utility.getAppId(QYVideoLib.s_globalContext).equals( "tv.pps.mobile" ) ) {
                    obj.put( "app_t", "1" );
                } else {
                    obj.put( "app_t", PlayerConfig.getInstance().getPlayMode() );
                }
            }else {
                obj.put( "app_t", "2" ); // 图片广告接入
            }
            obj.put( "qyid", QYVideoLib.getQiyiId() );
            obj.put( "cupid_uid", SharedPreferencesFactory.get( ctx, "CUP_ID", "" ) );
            obj.put( "cupid_v", StringUtils.encoding( QYVideoLib.adVersion ) );
            obj.put( "psp_uid", uid );
            obj.put( "psp_cki", cki );
        }
        catch (JSONException e)
        {
            // A JSONException stops filling at the failing key; keys already put stay in obj and
            // are still returned.
            e.printStackTrace();
        }

        // The string is taken before psp_cki is removed, so the caller still gets the cookie while
        // the logged copy omits it; swapping these steps would drop it from the result.
        String info = obj.toString();
        // 日志中不输出用户cookie
        obj.remove( "psp_cki" );
        Logger.log("WhiteList",obj.toString());
        return info;
    }

    /**
     * 获得对硬解有影响的地区相关变量
     *
     * @return
     */
    public static String getLocalMod()
    {
        String str_local_mod = "";

        // Only TW or ZH areas combined with CN, HK or TW languages give a code, e.g. ZH with HK
        // gives cn_t; any other combination returns the empty string.
        if ( QYVideoLib.getAreaMode() == AreaType.TW )
        {
            if ( QYVideoLib.getSysLang() == SysLang.CN )
            {
                str_local_mod = "tw_s";
            }
            else if ( QYVideoLib.getSysLang() == SysLang.HK || QYVideoLib.getSysLang() == SysLang.TW )
            {
                str_local_mod = "tw_t";
            }
        }
        else if ( QYVideoLib.getAreaMode() == AreaType.ZH )
        {
            if ( QYVideoLib.getSysLang() == SysLang.CN )
            {
                str_local_mod = "cn_s";
            }
            else if ( QYVideoLib.getSysLang() == SysLang.HK || QYVideoLib.getSysLang() == SysLang.TW )
            {
                str_local_mod = "cn_t";
            }
        }
        return str_local_mod;
    }

	private static boolean loadLibs() {
		sLoaded = false;
		return false;
	}
	
	private static int innerGetRamSizeS()
	{
        // Returns 0 without a native call when loadLibs reports false; getRamSizeS then applies
        // its partner rule to that 0.
        if ( !loadLibs() ) return 0;
        
		return getRamSize();
	}
	
	/**
	 * 检测CPU信息
	 * @return
	 */
	public static native int getCpuClock();
	
	public static native int decectCpuClockNeon();
	
	public static native int checkIsNeon();
	
	public static native int decectCpuClock();
	/**
	 * 检测RAM信息.
	 * @return
	 */
	public static native int getRamSize();
    

}
