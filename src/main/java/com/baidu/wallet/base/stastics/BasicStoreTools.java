/*
 * Stores and reads the statistics module's persisted settings and device identifiers as key/value
 * pairs in one preferences file, through SharedPreferencesUtils. A single eagerly created instance
 * is shared. Each getter reads one key with a typed default and casts the result, and each setter
 * writes one key, so the getter and setter for a key must use the same value type. HeaderService
 * reads device values here and writes back the ones it computes, so they survive process restarts.
 * The class keeps no stored values in memory; its only field is the file name.
 */
package com.baidu.wallet.base.stastics;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.wallet.core.utils.PhoneUtils;
import com.baidu.wallet.core.utils.SharedPreferencesUtils;

public class BasicStoreTools {

    /**
     * Every key below lives in the same preferences file named by prefsName; changing a key's
     * string leaves data saved under the old string unread.
     */
    public static final String APP_SET_APPKEY = "wallet_mobile_mjsetappkey";
    public static final String APP_SET_UA = "wallet_mobile_setua";
    public static final String APP_MAC_ADDRESS = "wallet_mobile_mtjsdkmacss";
    public static final String APP_ANALYSIS_EXCEPTION = "wallet_mobile_exceptionanalysisflag";
    public static final String WALLET_CRASH_FLAG = "wallet_mobile_walletcrashfalg";
    public static final String ONLY_WIFI = "wallet_mobile_onlywifi";
    public static final String TIME_INTERVAL = "wallet_mobile_timeinterval";
    public static final String DEVICE_ID = "wallet_mobile_device_id";
    public static final String DEVICE_CUID = "wallet_mobile_cuidsec";
    public static final String WALLET_OPERATOR = "wallet_mobile_operator";
    public static final String WALLET_LINKED_WAY = "wallet_mobile_linkedway";
    public static final String LAST_SEND_TIME = "wallet_mobile_lastsendtime";
    public static final String INTERNAL_ID = "internal_id";
    public static final String EXPERIMENT_ID = "experiment_id";
    public static final String ORDER_ID = "order_id";
    public static final String SEND_LOG_TYPE = "wallet_mobile_sendLogtype";
    public static final String APP_LAST_SENDDATA = "wallet_mobile_lastdata";

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking; the
     * field is package-private, so code in this package can also reach it directly.
     */
    static BasicStoreTools instance = new BasicStoreTools();
    private final String prefsName;

    private BasicStoreTools() {
        // Fixed file name used by every getter and setter; changing it points all reads and writes
        // at a different preferences file from the one already holding data.
        prefsName = "__Baidu_Wallet_Stat_SDK_SendRem";
    }

    public static BasicStoreTools getInstance() {
        return instance;
    }

    /**
     * Returns the stored MAC string or the empty-string default; HeaderService.getMacID treats
     * empty as missing and then reads the Wi-Fi MAC instead.
     */
    protected String getAppDeviceMac(Context context) {
        return (String) SharedPreferencesUtils.getParam(context, prefsName,
                APP_MAC_ADDRESS, "");
    }

    protected String getAppUa(Context context) {
        String mUa = (String) SharedPreferencesUtils.getParam(context,
                prefsName, APP_SET_UA, "");
        // A stored empty string and a missing value both lead to the live user agent from
        // PhoneUtils; that fallback is not written back, so it is computed again on each call
        // until setAppUa stores a value.
        if (TextUtils.isEmpty(mUa)) {
            mUa = PhoneUtils.getUA(context);
        }
        return mUa;
    }

    protected String getCUID(Context context) {
        return (String) SharedPreferencesUtils.getParam(context, prefsName,
                DEVICE_CUID, "");
    }

    /**
     * The cast unboxes the result, so the stored value must be a Boolean, as setExceptionTurn
     * writes; a value of another type would fail the cast.
     */
    protected boolean getExceptionTurn(Context context) {
        return (Boolean) SharedPreferencesUtils.getParam(context, prefsName,
                APP_ANALYSIS_EXCEPTION, false);
    }

    protected String getExperimentID(Context context) {
        return (String) SharedPreferencesUtils.getParam(context, prefsName,
                EXPERIMENT_ID, "");
    }

    protected String getInternalID(Context context) {
        return (String) SharedPreferencesUtils.getParam(context, prefsName,
                INTERNAL_ID, "");
    }

    protected String getLastData(Context context) {
        return (String) SharedPreferencesUtils.getParam(context, prefsName,
                APP_LAST_SENDDATA, "");
    }

    /**
     * The 0L default keeps the boxed type Long, matching the long that setLastSendTime stores, so
     * the cast holds whether or not a value was saved.
     */
    protected long getLastSendTime(Context context) {
        return (Long) SharedPreferencesUtils.getParam(context, prefsName,
                LAST_SEND_TIME, 0L);
    }

    protected String getLinkedWay(Context context) {
        return (String) SharedPreferencesUtils.getParam(context, prefsName,
                WALLET_LINKED_WAY, "");
    }

    protected boolean getOnlyWifi(Context context) {
        return (Boolean) SharedPreferencesUtils.getParam(context, prefsName,
                ONLY_WIFI, false);
    }

    protected String getOperator(Context context) {
        return (String) SharedPreferencesUtils.getParam(context, prefsName,
                WALLET_OPERATOR, "");
    }

    protected String getOrderID(Context context) {
        return (String) SharedPreferencesUtils.getParam(context, prefsName,
                ORDER_ID, "");
    }

    /**
     * The default interval is 1, not 0; the Integer cast matches the int written by
     * setSendStrategyTime.
     */
    protected int getSendStrategyTime(Context context) {
        return (Integer) SharedPreferencesUtils.getParam(context, prefsName,
                TIME_INTERVAL, 1);
    }

    /**
     * HeaderService.getMacID calls this with a non-empty, colon-stripped Wi-Fi MAC, so later
     * lookups read the stored value and skip the device query.
     */
    protected void setAppDeviceMac(Context context, String string) {
        SharedPreferencesUtils.setParam(context, prefsName,
                APP_MAC_ADDRESS, string);
    }

    protected void setAppUa(Context context, String string) {
        SharedPreferencesUtils.setParam(context, prefsName, APP_SET_UA,
                string);
    }

    /**
     * HeaderService.getCUID stores the whitespace-stripped device id here, so the same value is
     * reused across restarts.
     */
    protected void setCUID(Context context, String string) {
        SharedPreferencesUtils.setParam(context, prefsName, DEVICE_CUID,
                string);
    }

    protected void setExceptionTurn(Context context, boolean bool) {
        SharedPreferencesUtils.setParam(context, prefsName,
                APP_ANALYSIS_EXCEPTION, bool);
    }

    protected void setExperimentID(Context context, String string) {
        SharedPreferencesUtils.setParam(context, prefsName,
                EXPERIMENT_ID, string);
    }

    protected void setInternalID(Context context, String string) {
        SharedPreferencesUtils.setParam(context, prefsName, INTERNAL_ID,
                string);
    }

    public void setLastData(Context context, String string) {
        SharedPreferencesUtils.setParam(context, prefsName, APP_LAST_SENDDATA,
                string);
    }

    protected void setLastSendTime(Context context, long time) {
        SharedPreferencesUtils.setParam(context, prefsName, LAST_SEND_TIME,
                time);
    }

    protected void setLinkedWay(Context context, String string) {
        SharedPreferencesUtils.setParam(context, prefsName,
                WALLET_LINKED_WAY, string);
    }

    protected void setOnlyWifi(Context context, boolean bool) {
        SharedPreferencesUtils.setParam(context, prefsName, ONLY_WIFI, bool);
    }

    protected void setOperator(Context context, String string) {
        SharedPreferencesUtils.setParam(context, prefsName, WALLET_OPERATOR,
                string);
    }

    protected void setOrderID(Context context, String string) {
        SharedPreferencesUtils.setParam(context, prefsName, ORDER_ID, string);
    }

    protected void setSendStrategyTime(Context context, int timeInterval) {
        SharedPreferencesUtils.setParam(context, prefsName, TIME_INTERVAL,
                timeInterval);
    }
}
