/*
 * Supplies device and network values for the statistics header and passes header assembly to a
 * shared HeaderObject. The CUID, linked-way, MAC and operator getters first check their field on
 * the static headerObject, then the value stored through BasicStoreTools, and only then ask the
 * device; each writes the value it finds back to storage, so later calls and later processes reuse
 * it. getAppUa checks the field and then BasicStoreTools, which supplies the device user agent
 * itself, and keeps the result in memory only. Because headerObject is static, every caller shares
 * one set of cached values.
 */
package com.baidu.wallet.base.stastics;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.PhoneUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 装配常规日志和异常日志的头部信息
 * 
 */
public class HeaderService {
    /**
     * Created on the first getInstance call; the header values live in the static headerObject,
     * not in the instance.
     */
    private static HeaderService instance;
    private static HeaderObject headerObject = new HeaderObject();

    static HeaderService getInstance() {
        if (instance == null) {
            instance = new HeaderService();
        }
        return instance;
    }

    private static String getFormattedWifiMac(Context context) {
        String strWifiMac = PhoneUtils.getWifiMacAddress(context);
        if( null != strWifiMac){
            strWifiMac = strWifiMac.replaceAll(":", "");
        }
        return strWifiMac;
    }

    public String getAppUa(Context mContext) {
        try {
            LogUtil.d("cooperation", "----------getua");
            // Retried while empty; the value comes from preferences or PhoneUtils through
            // BasicStoreTools and is kept only in memory here.
            if (TextUtils.isEmpty(headerObject.appUa)) {
                headerObject.appUa = BasicStoreTools.getInstance().getAppUa(
                        mContext);
                LogUtil.d("cooperation",
                        "----------mHeadObject.channel=" + headerObject.appUa);
            }
        } catch (Exception e) {
            LogUtil.d("cooperation", "exception is " + e);
        }
        return headerObject.appUa;
    }

    public String getCUID(Context context) {
        // Checked for null only: once any value is cached, even an empty string from storage,
        // later calls return it without asking the device again.
        if (headerObject.cuid == null) {
            headerObject.cuid = BasicStoreTools.getInstance().getCUID(context);
            if (TextUtils.isEmpty(headerObject.cuid)) {
                try {
                    headerObject.cuid = PhoneUtils.getCUID(context);
                    // Strips all whitespace; e.g. "ab c" followed by a newline becomes "abc". The
                    // cleaned id is then persisted so it stays the same across restarts.
                    Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
                    Matcher matcher = pattern.matcher(headerObject.cuid);
                    headerObject.cuid = matcher.replaceAll("");
                    BasicStoreTools.getInstance().setCUID(context, headerObject.cuid);
                } catch (Exception e) {
                    // On an exception the cuid keeps the last value assigned before the failure.
                    LogUtil.d("cooperation", e.getMessage());
                }
            }
        }
        return headerObject.cuid;
    }

    public String getLinkedWay(Context context) {
        if (headerObject.linkedWay == null) {
            headerObject.linkedWay = BasicStoreTools.getInstance().getLinkedWay(context);
            if (TextUtils.isEmpty(headerObject.linkedWay)) {
                try {
                    headerObject.linkedWay = PhoneUtils.getLinkedWay(context);
                    BasicStoreTools.getInstance().setLinkedWay(context, headerObject.linkedWay);
                } catch (Exception e) {
                    LogUtil.d("cooperation", e.getMessage());
                }
            }
        }
        return headerObject.linkedWay;
    }

    public String getMacID(Context mContext) {
        // Unlike the other getters, an empty value is retried, and only a non-empty MAC is
        // persisted; e.g. "AA:BB:CC" is stored as "AABBCC".
        if (headerObject.macAddr == null || "".equals(headerObject.macAddr)) {
            String appDeviceMac = BasicStoreTools.getInstance().getAppDeviceMac(
                    mContext);

            if (TextUtils.isEmpty(appDeviceMac)) {
                String strFormatWifiMac = getFormattedWifiMac(mContext);
                // A null Wi-Fi MAC leaves macAddr as it was, so the method can return null or an
                // empty string.
                if (null != strFormatWifiMac) {
                    headerObject.macAddr = strFormatWifiMac;
                    LogUtil.d("cooperation",
                            "mHeadObject.mHeadObject.macAddr=" + headerObject.macAddr);
                    if (!"".equals(headerObject.macAddr)) {
                        BasicStoreTools.getInstance().setAppDeviceMac(mContext, headerObject.macAddr);
                    }
                }

            } else {
                headerObject.macAddr = appDeviceMac;
            }
        }
        return headerObject.macAddr;
    }

    public String getOperator(Context context) {
        if (headerObject.operator == null) {
            headerObject.operator = BasicStoreTools.getInstance().getOperator(context);
            if (TextUtils.isEmpty(headerObject.operator)) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    // The operator string is persisted even when empty; this process keeps it in
                    // memory, while a new process reads the empty value and queries the device
                    // again.
                    headerObject.operator = telephonyManager.getNetworkOperator();
                    BasicStoreTools.getInstance().setOperator(context, headerObject.operator);
                } catch (Exception e) {
                    LogUtil.d("cooperation", e.getMessage());
                }
            }
        }
        return headerObject.operator;
    }

    /**
     * 将头部消息设置到header中
     * 
     * @param mContext
     * @param header
     */
    public void installHeader(Context mContext, JSONObject header) {
        headerObject.installHeader(mContext, header);
    }
}
