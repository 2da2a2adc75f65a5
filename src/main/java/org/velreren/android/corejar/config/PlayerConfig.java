/*
 * Keeps player and ad settings in one shared instance that other code sets and reads;
 * PlayerBridge, for one, checks the image-ad flag here. Most members are plain accessors, and
 * setUseCache returns the instance for chaining. parseSoUrls rebuilds a name-to-URL map from JSON.
 * checkShowImageAd decides whether an image ad may show, keeping a per-day display counter in
 * shared preferences under "imageAdDisplayCount" as a yyyyMMdd_count string.
 */
package org.velreren.android.corejar.config;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.utils.SharedPreferencesHelper;
import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.utils.StringUtils;

public class PlayerConfig {
    public static String defaultString = "";
    private boolean useCache = false;
    private boolean needUpdate = false;
    private boolean showImageAd = false;
    private int retryCount =0;
    private int maxRetry = 0;
    private boolean preloadEnabled=false;
    private boolean cornerAdEnabled = false;
    private int adSlotId=-1;
    /**
     * This is the daily cap on image ads. At the default -1, or any value of 0 or less,
     * checkShowImageAd never starts a new day's count, and a stored count of 0 or more fails the
     * cap check, so the method returns false.
     */
    private int imageAdDisplayTimesEveryDay=-1;
    //初始播放计数
    private int playCount=0;
    //播放鉴权
    private boolean loginRequired = false;
    private boolean secondAdEnabled=false;
    private boolean hasCover=false;
    private String imageAdUrl = null;
    //是否免费
    private boolean vipFree= false;
    private String playMode = "0";

    //当天图片广告已达展示上限
    private boolean noNeedCheckImageAd = false;

    /**
     * Stays null until parseSoUrls runs, which replaces it with a fresh map on every call.
     */
    public HashMap<String, String> soUrls;
    
    public static class PlayerConfigHolder {
        public static PlayerConfig instance = null;
    }
    
    /**
     * The first call creates the instance and later calls return it. The holder field is public,
     * so it can also be assigned directly.
     */
    public static PlayerConfig getInstance() {
        if (PlayerConfigHolder.instance == null) {
            PlayerConfigHolder.instance = new PlayerConfig();
        }
        return PlayerConfigHolder.instance;
    }

    private PlayerConfig() {}

    /**
     * Returns this so that setter calls can be chained.
     */
    public PlayerConfig setUseCache(boolean useCache) {
        this.useCache = useCache;
        return this;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    /**
     * The previous map is discarded before parsing. If "os_array" is missing, getJSONArray throws
     * and the map stays empty. If a later element lacks a key, getString throws and entries added
     * before it are kept. Entries with an empty name or URL are skipped, and a repeated so_name
     * keeps the last URL: [{a,u1},{a,u2}] gives a→u2.
     */
    public void parseSoUrls(String json) {
        soUrls = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("os_array");
            if (null != jsonArray) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject soObj = jsonArray.getJSONObject(i);
                    if (null != soObj) {
                        String so_name = soObj.getString("so_name");
                        String so_url = soObj.getString("so_url");
                        if (!StringUtils.isEmpty(so_name) && !StringUtils.isEmpty(so_url)) {
                            soUrls.put(so_name, so_url);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setShowImageAd(boolean showImageAd) {
        this.showImageAd = showImageAd;
    }

    public void setImageAdUrl(String imageAdUrl) {
        this.imageAdUrl = imageAdUrl;
    }

    public void setImageAdDisplayTimesEveryDay(int imageAdDisplayTimesEveryDay) {
        this.imageAdDisplayTimesEveryDay = imageAdDisplayTimesEveryDay;
    }
    public void setPreloadEnabled(boolean preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setCornerAdEnabled(boolean cornerAdEnabled) {
        this.cornerAdEnabled = cornerAdEnabled;
    }

    public boolean isShowImageAd() {
        return showImageAd;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** 0: the player keeps its own volume (restored on entering the player); 1: the system's volume is left alone. */
    private int volumeControlMode = 0;

    public int getVolumeControlMode() {
        return volumeControlMode;
    }

    public void setVolumeControlMode(int volumeControlMode) {
        this.volumeControlMode = volumeControlMode;
    }

    public void setVipFree(boolean vipFree) {
        this.vipFree = vipFree;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }
    public boolean isCornerAdEnabled() {
        return cornerAdEnabled;
    }

    public int getAdSlotId() {
        return adSlotId;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public String getImageAdUrl() {
        return imageAdUrl;
    }

    public boolean hasCover() {
        return hasCover;
    }

    public int getPlayCount() {
        return playCount;
    }

    public boolean isVipFree() {
        return vipFree;
    }
    /**
     * Returns true and writes the bumped count whenever an image ad may show. It needs showImageAd
     * on, a non-null global context and a non-empty imageAdUrl; otherwise it returns false and
     * writes nothing.
     */
    public boolean checkShowImageAd() {
        Logger.log("qiyippsplay", "xyz0809 checkIsNeedShowImageAd");
        boolean needShowImageAd = false;
        if (showImageAd) {
            Logger.log("qiyippsplay","null != QYVideoLib.s_globalContext "+(null != QYVideoLib.s_globalContext));
            if (null != QYVideoLib.s_globalContext
                    && !TextUtils.isEmpty(imageAdUrl)) {
                String countimeStr = SharedPreferencesHelper.getInstance(QYVideoLib.s_globalContext)
                        .getStringValue("imageAdDisplayCount");
                Logger.log("qiyippsplay","initPlayObj", "countimeStr = " + countimeStr + "; imageAdDisplayTimesEveryDay = " + imageAdDisplayTimesEveryDay);
                if (!TextUtils.isEmpty(countimeStr)) {
                    // A stored record is only read as today's count when it splits into exactly a
                    // date part and a count part.
                    String[] res = countimeStr.split("_");
                    if (res != null && res.length == 2) {
                        String dateStr = res[0];
                        // SimpleDateFormat uses the device's default time zone, so "today" follows
                        // the local calendar date.
                        SimpleDateFormat sdt = new SimpleDateFormat(
                                "yyyyMMdd");
                        Date d = new Date();
                        String today = sdt.format(d);
                        Logger.log("qiyippsplay","dateStr = " + dateStr + "today = " + today);
                        if (today.equals(dateStr)) {
                            int count = 0;
                            try {
                                // An unparsable count stays 0, so a corrupt record for today
                                // counts as zero shows and the next write stores 1.
                                count = Integer.parseInt(res[1]);
                            } catch (NumberFormatException e) {

                            }
                            Logger.log("qiyippsplay","count = " + count);
                            // With a cap of 3: a stored today_2 passes (2 < 3), so today_3 is
                            // written and true is returned; a stored today_3 fails,
                            // noNeedCheckImageAd is set and false is returned.
                            if (count < imageAdDisplayTimesEveryDay) {
                                Logger.log("qiyippsplay","count < imageAdDisplayTimesEveryDay");
                                SharedPreferencesHelper.getInstance(
                                        QYVideoLib.s_globalContext)
                                        .putStringValue(
                                                "imageAdDisplayCount",
                                                today + "_" + (count + 1));
                                return true;
                            } else {
                                //当天广告播放上限
                                noNeedCheckImageAd = true;
                                Logger.log("qiyippsplay", "noNeedCheckImageAd " + noNeedCheckImageAd);
                                return false;
                            }
                        }
                    }
                }
                // 无记录或记录不是今天：重新开始当天计数
                Logger.log("qiyippsplay","imageAdDisplayTimesEveryDay" + imageAdDisplayTimesEveryDay);
                // This block is reached when there is no record, the record is malformed, or its
                // date is not today. With a cap of 1, it writes today_1 and returns true; the next
                // call that day reads count 1, which is not below 1, so it returns false.
                if (imageAdDisplayTimesEveryDay > 0) {
                    SimpleDateFormat sdt = new SimpleDateFormat(
                            "yyyyMMdd");
                    Date d = new Date();
                    String todayString = sdt.format(d);
                    SharedPreferencesHelper.getInstance(
                            QYVideoLib.s_globalContext).putStringValue(
                            "imageAdDisplayCount",
                            todayString + "_" + 1);
                    needShowImageAd = true;
                }
            }
        }
        return  needShowImageAd;
    }
}
