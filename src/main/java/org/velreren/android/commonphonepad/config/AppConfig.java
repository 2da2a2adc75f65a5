/*
 * Holds app settings in one lazily created instance whose constructor fills PropertyStore: it
 * registers defaults for most keys, loads the plain properties asset only while debug logging is
 * on, and then loads the DES-encrypted asset whenever that asset opens. The static getters read
 * PropertyStore directly, most adding their own fallback for empty or missing values, so file
 * values reach them only after getInstance has run. applyDebugSettings pushes the debug flag and,
 * in debug mode, the configured hosts into Logger and ApiHost.
 */
package org.velreren.android.commonphonepad.config;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

import org.velreren.android.DefaultAdChannel;
import org.velreren.android.DefaultEmbeddedChannel;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.model.AdChannel;
import org.velreren.basecore.utils.StringUtils;

public class AppConfig {
    /**
     * Read once from ApiHost when the class loads; used both as registered defaults and as getter
     * fallbacks.
     */
    private static final String defaultHessianIp;
    private static final String defaultJsonIp;
    /**
     * Created by the first getInstance call and never replaced.
     */
    private static AppConfig instance = null;
    private static String propertiesFileName = "qiyi.properties";
    private static String binPropertiesFileName = "qiyi.properties.bin";
    /**
     * Joined with the plain file name to form the source URL handed to PropertyStore in debug
     * mode.
     */
    private static String assetsPrefix = "file:///android_asset/";
    private static String debugKey = "qiyi.debug";
    private static String guideOnKey = "guide_on";
    private static String jsonIpKey = "qiyi.json.ip";
    private static String hessianIpKey = "qiyi.hessian.ip";
    private static String exportKey = "qiyi.export.key";
    private static String exportAdSwitchKey = "qiyi.export.channel.ad.switch";
    private static String exportPpsGameSwitchKey = "qiyi.export.channel.ad.ppsgame.switch";
    private static String adChannelKey = "qiyi.ad.channel";
    private static String showInvisibleChannelKey = "qiyi.need.show.invisible.channel";
    private static String embeddedChannelIdKey = "qiyi.embedded.channel.id";
    private static String floatingShowKey = "qiyi.floating.show.value";
    private static String pushMsgKey = "qiyi.push.msg.value";
    private static String clientTypeSwitchKey = "qiyi.client.type.switch";
    private static String gpsLocKey = "qiyi.gps.loc.value";
    private static String chargeBySmsKey = "phone.charge.by.sms";
    private static String registerBySmsKey = "phone.register.by.sms";
    public static String searchBarCloseKey = "qiyi.searchbar.close";
    private static String baiduChannelKey = "phone.baidu.channel";
    private static String qosKey = "qiyi.qos";
    private static String huiduVersionKey = "qiyi.huidu.version";
    private static String noticeKey = "qiyi.notice";
    private static String noticeContentKey = "qiyi.notice.cotent";
    private static String bootAdParamKey = "qiyi.boot.ad.param";
    /**
     * Context of the first getInstance caller, used only to open the bundled assets.
     */
    private Context context = null;

    static {
        defaultJsonIp = ApiHost.getDefaultJsonIp();
        defaultHessianIp = ApiHost.getDefaultHessianIp();
    }

    private AppConfig(Context context) {
        this.context = context;
        PropertyStore.setDefault(debugKey, "false");
        PropertyStore.setDefault(qosKey, "false");
        PropertyStore.setDefault(huiduVersionKey, "noversion");
        PropertyStore.setDefault(jsonIpKey, defaultJsonIp);
        PropertyStore.setDefault(hessianIpKey, defaultHessianIp);
        PropertyStore.setDefault(exportKey, "EXPORT_KEY_PLACEHOLDER");
        PropertyStore.setDefault(baiduChannelKey, "Baidu Market");
        PropertyStore.setDefault(exportAdSwitchKey, "true");
        PropertyStore.setDefault(exportPpsGameSwitchKey, "true");
        PropertyStore.setDefault(adChannelKey, DefaultAdChannel.value + "");
        PropertyStore.setDefault(showInvisibleChannelKey, "false");
        PropertyStore.setDefault(embeddedChannelIdKey, DefaultEmbeddedChannel.value);
        PropertyStore.setDefault(floatingShowKey, "-1");
        PropertyStore.setDefault(pushMsgKey, "-1");
        PropertyStore.setDefault(clientTypeSwitchKey, "3");
        PropertyStore.setDefault(gpsLocKey, "-1");
        PropertyStore.setDefault(chargeBySmsKey, "true");
        PropertyStore.setDefault(registerBySmsKey, "true");
        InputStream inputStream = null;
        // The plain asset is consulted only while debug logging is on; the encrypted one below is
        // tried regardless of the logging state.
        if (Logger.isDebugEnabled()) {
            PropertyStore.setSourceUrl(getPropertiesUrl());
            inputStream = openProperties();
            if (inputStream != null) {
                Logger.log("property", "assert normal:" + System.currentTimeMillis());
                PropertyStore.load(inputStream);
                Logger.log("property", "assert normal:" + isDebug());
                Logger.log("property", "assert normal:" + System.currentTimeMillis());
            }
        }
        // A null stream, from a missing asset or any setup failure, just skips this load.
        InputStream openEncryptedProperties = openEncryptedProperties();
        if (openEncryptedProperties != null) {
            Logger.log("property", "assert bin:" + System.currentTimeMillis());
            PropertyStore.load(openEncryptedProperties);
            Logger.log("property", "assert normal:" + isDebug());
            Logger.log("property", "assert bin:" + System.currentTimeMillis());
        }
    }

    /**
     * The context passed on the first call is kept; contexts from later calls are ignored.
     */
    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }

    public static boolean isGuideOn() {
        return PropertyStore.getBoolean(guideOnKey, true);
    }

    /**
     * 开机广告请求参数，未配置时为空串
     */
    public static String getBootAdParam() {
        String value = PropertyStore.getString(bootAdParamKey);
        return value == null ? "" : value;
    }

    public static boolean isNoticeEnabled() {
        // Only the int value 1 enables notices; a missing key counts as 0.
        if (PropertyStore.getInt(noticeKey, 0) == 1) {
            return true;
        }
        return false;
    }

    public static String getNoticeContent() {
        String value = PropertyStore.getString(noticeContentKey);
        if (!StringUtils.isEmpty(value)) {
            try {
                // Turns each char back into one byte under ISO8859-1 and decodes those bytes with
                // the platform default charset, so text stored one byte per char becomes its
                // multi-byte characters; chars above 255 turn into '?'.
                return new String(value.getBytes("ISO8859-1"));
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support ISO8859-1, so this fallback to the raw value is
                // not expected to run.
                e.printStackTrace();
                return value;
            }
        }
        // An empty or missing value is returned unchanged.
        return value;
    }

    public static boolean isDebug() {
        return PropertyStore.getBoolean(debugKey, false);
    }

    public static String getJsonIp() {
        String value = PropertyStore.getString(jsonIpKey);
        // An empty value falls back to the default read from ApiHost at class load.
        if (StringUtils.isEmpty(value)) {
            return defaultJsonIp;
        }
        return value;
    }

    public static String getHessianIp() {
        String value = PropertyStore.getString(hessianIpKey);
        if (StringUtils.isEmpty(value)) {
            return defaultHessianIp;
        }
        return value;
    }

    public static String getExportKey() {
        String value = PropertyStore.getString(exportKey);
        if (StringUtils.isEmpty(value)) {
            return "EXPORT_KEY_PLACEHOLDER";
        }
        return value;
    }

    public static String getBaiduChannel() {
        String value = PropertyStore.getString(baiduChannelKey);
        // Decoded the same way as getNoticeContent; empty values and decoding failures both yield
        // the fixed channel name.
        if (!StringUtils.isEmpty(value)) {
            try {
                return new String(value.getBytes("ISO8859-1"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "Baidu Market";
            }
        }
        return "Baidu Market";
    }

    public static boolean isExportAdSwitchOn() {
        return PropertyStore.getBoolean(exportAdSwitchKey, true);
    }

    public static boolean isExportPpsGameSwitchOn() {
        return PropertyStore.getBoolean(exportPpsGameSwitchKey, true);
    }

    /**
     * Maps the stored text, not the default enum: one exact marker string gives PARTNER, any other
     * non-empty text gives DEFAULT, and only an empty value returns DefaultAdChannel.value itself.
     */
    public static AdChannel getAdChannel() {
        String value = PropertyStore.getString(adChannelKey);
        if (!StringUtils.isEmpty(value)) {
            if (TextUtils.equals(value, "TECENT")) {
                return AdChannel.PARTNER;
            }
            return AdChannel.DEFAULT;
        }
        return DefaultAdChannel.value;
    }

    public static String getFloatingShowValue() {
        String value = PropertyStore.getString(floatingShowKey);
        if (StringUtils.isEmpty(value)) {
            return "-1";
        }
        return value;
    }

    public static String getPushMsgValue() {
        String value = PropertyStore.getString(pushMsgKey);
        if (StringUtils.isEmpty(value)) {
            return "-1";
        }
        return value;
    }

    public static String getGpsLocValue() {
        String value = PropertyStore.getString(gpsLocKey);
        if (StringUtils.isEmpty(value)) {
            return "-1";
        }
        return value;
    }

    public static int getClientTypeSwitch() {
        // Falls back to 3, the same value the constructor registers.
        return PropertyStore.getInt(clientTypeSwitchKey, 3);
    }

    public static boolean isRegisterBySms() {
        return PropertyStore.getBoolean(registerBySmsKey, true);
    }

    private String getPropertiesUrl() {
        // Forms a file URL into the app's assets folder.
        return assetsPrefix + propertiesFileName;
    }

    private InputStream openProperties() {
        try {
            return this.context.getResources().getAssets().open(propertiesFileName);
        } catch (Exception e) {
            // Any failure, such as the asset being absent, yields null so the constructor skips
            // the plain load.
            return null;
        }
    }

    private InputStream openEncryptedProperties() {
        try {
            // Decrypts the bundled properties asset
            Cipher cipher = Cipher.getInstance("DES");
            // buildDesKey cuts or zero-pads the key string to eight bytes.
            cipher.init(Cipher.DECRYPT_MODE, buildDesKey("DES_KEY_PLACEHOLDER"));
            // The asset is decrypted lazily as PropertyStore.load reads the stream; only failures
            // while setting it up are caught here.
            return new CipherInputStream(this.context.getResources().getAssets().open(binPropertiesFileName), cipher);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies the first min(8, length) bytes of the string's default-charset encoding into an
     * 8-byte array, leaving the rest zero: a 10-byte string keeps its first 8 bytes and drops 2,
     * while a 3-byte string gets 5 zero bytes after it.
     */
    public Key buildDesKey(String keyString) {
        byte[] keyBytes = new byte[8];
        byte[] bytes = keyString.getBytes();
        int i = 0;
        while (true) {
            if (i < keyBytes.length && i < bytes.length) {
                keyBytes[i] = bytes[i];
                i++;
            } else {
                return new SecretKeySpec(keyBytes, "DES");
            }
        }
    }

    public void applyDebugSettings(Context context) {
        // The Logger flag always follows the config; hosts are overridden only in debug mode, with
        // empty values replaced by the ApiHost defaults.
        Logger.setDebug(isDebug());
        if (isDebug()) {
            ApiHost.setJsonIp(getJsonIp());
            ApiHost.setHessianIp(getHessianIp());
        }
    }
}
