/*
 * Reads one episode's download metadata from a JSON document and decides how it may be downloaded.
 * The constructor fixes the album, episode id and resolution type, then parseFromJson fills the
 * public fields from the "setting", "album" and "video" objects. It picks the f4v and mp4 entries
 * that match resType and applies the server's dl_type rule. The two static helpers return a
 * caller-supplied default whenever a key is missing, so most absent fields leave defaults rather
 * than failing the parse.
 */
package com.iqiyi.video.download.f4vcrc;

import android.text.TextUtils;

import com.iqiyi.video.download.config.CollectLogFlags;
import com.iqiyi.video.download.util.DownloadUtil;

import org.json.JSONObject;
import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.utils.StringUtils;

public class CodeRateInfo
{
  public int blk;
  /**
   * Set to true only when parseFromJson sees dl_type 0 while called with downloadType 0.
   */
  public boolean forbidDownload = false;
  public String mp4Url = "";
  public String ppsUrl = "";
  public String f4vUrl = "";
  public String category;
  public String tvid;
  public String tvText = "";
  public long length = 0L;
  public String vid = "";
  public String albumId;
  public int programId = 0;
  public int episode = 0;
  public long videoDuration;
  public int resType;
  public int tvCount;
  public String albumTitle;
  public String imageUrl;
  public String year;
  public String imageV2Url = "";
  public int paymentCount;
  /**
   * Assigned only on the dl_type 4 path, from the current player core; otherwise it keeps its last
   * value.
   */
  public boolean isHcdnDownloader;

  /**
   * resType must be set here because parseFromJson uses it as the lookup key in both "ts_res" and
   * "mp4_res".
   */
  public CodeRateInfo(String albumId, String tvid, int resType)
  {
    this.albumId = albumId;
    this.tvid = tvid;
    this.resType = resType;
  }

  /**
   * Returns def for a null object, an empty key or an absent key, and otherwise returns optInt,
   * which also yields def when the value is not numeric.
   */
  private static int getIntOrDefault(JSONObject obj, String key, int def) {
    if ((obj == null) || (StringUtils.isEmpty(key)))
      return def;
    try {
      if (!obj.has(key))
        return def;
    } catch (Exception e) {
      e.printStackTrace();
      return def;
    }
    return obj.optInt(key, def);
  }

  /**
   * Same default rules as the int helper; a value that was found goes through maskNull before it
   * is returned.
   */
  private static String getStringOrDefault(JSONObject obj, String key, String def) {
    String value = def;
    if ((obj == null) || (StringUtils.isEmpty(key)))
      return def;
    try {
      if (!obj.has(key))
        return def;
      value = obj.optString(key, def);
    } catch (Exception e) {
      e.printStackTrace();
      return value;
    }
    return StringUtils.maskNull(value);
  }

  /**
   * Returns false on empty input, on a missing setting/album/video object or dl_type, or when
   * dl_type 0 forbids download under downloadType 0. Otherwise it returns true after filling the
   * fields.
   */
  public boolean parseFromJson(String jsonStr, int downloadType)
  {
    if (StringUtils.isEmpty(jsonStr))
      return false;
    JSONObject albumObj;
    JSONObject videoObj;
    int dlType;
    try
    {
      JSONObject objRoot = new JSONObject(jsonStr);
      JSONObject settingObj = objRoot.getJSONObject("setting");
      albumObj = objRoot.getJSONObject("album");
      videoObj = objRoot.getJSONObject("video");
      dlType = settingObj.getInt("dl_type");
      Logger.log("CodeRateInfo", "CodeRateInfo -> dl_type:" + dlType);
      // In debug builds a configured download type replaces the server value, so the dl_type
      // branches below can be exercised on purpose.
      if ((Logger.isDebug()) && (CollectLogFlags.debugDownloadType != -1))
      {
        dlType = CollectLogFlags.debugDownloadType;
        Logger.log("CodeRateInfo", "Debug>>>CodeRateInfo -> dl_type:" + dlType);
      }
      if (albumObj == null) {
        Logger.log("CodeRateInfo", "albumObj == null");
        return false;
      }
      if (videoObj == null) {
        Logger.log("CodeRateInfo", "videoObj == null");
        return false;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    // Exceptions in this block are only printed: fields assigned before the failure keep their new
    // values, and the method still goes on to the dl_type handling.
    try
    {
      this.blk = getIntOrDefault(albumObj, "_blk", 0);
      this.tvCount = getIntOrDefault(albumObj, "_tvs", 0);
      this.albumTitle = getStringOrDefault(albumObj, "_t", "");
      this.year = getStringOrDefault(albumObj, "year", "");
      this.paymentCount = getIntOrDefault(albumObj, "_pc", 0);
      this.imageV2Url = getStringOrDefault(albumObj, "v2_img", "");
      this.category = getStringOrDefault(albumObj, "clm", "");
      this.programId = getIntOrDefault(albumObj, "_pid", 0);
      this.episode = getIntOrDefault(videoObj, "_od", 0);
      this.tvText = getStringOrDefault(videoObj, "_n", "");
      this.imageUrl = getStringOrDefault(videoObj, "_img", "");
      // Read through the int helper and widened to long.
      this.videoDuration = getIntOrDefault(videoObj, "_dn", 0);
      JSONObject tsResObj = videoObj.optJSONObject("ts_res");
      if (tsResObj != null)
      {
        Logger.log("CodeRateInfo", "resObj = " + tsResObj);
        // "ts_res" is keyed by resType as a decimal string; for example, resType 8 reads the entry
        // "8".
        String key_restype = this.resType + "";
        Logger.log("CodeRateInfo", "key_restype = " + key_restype);
        JSONObject vidObj = tsResObj.optJSONObject(key_restype);
        if (vidObj != null)
        {
          Logger.log("CodeRateInfo", "vidObj = " + vidObj);
          this.vid = vidObj.optString("vid");
          this.length = vidObj.optLong("len");
          this.f4vUrl = vidObj.optString("f4v_url");
          if (!TextUtils.isEmpty(this.vid))
            Logger.log("CodeRateInfo", "vid = " + this.vid);
          else
            Logger.log("CodeRateInfo", "vid = null");
        }
        else {
          Logger.log("CodeRateInfo", "vidObj == null");
        }
      }
      JSONObject mp4ResObj = videoObj.optJSONObject("mp4_res");
      if (mp4ResObj != null)
      {
        Logger.log("CodeRateInfo", "mp4ResObj = " + mp4ResObj);
        // "mp4_res" uses its own keys. resType 128 maps to 1, 4 to 32, 8 to 2, and both 16 and 512
        // to 64; any other resType keeps 1. For example, resType 4 reads entry "32".
        int key_mp4res = 1;
        if (this.resType == 128)
        {
          key_mp4res = 1;
        }
        else if (this.resType == 4)
        {
          key_mp4res = 32;
        }
        else if (this.resType == 8)
        {
          key_mp4res = 2;
        }
        else if (this.resType == 16)
        {
          key_mp4res = 64;
        }
        else if (this.resType == 512)
        {
          key_mp4res = 64;
        }
        String key_mp4res2 = key_mp4res + "";
        Logger.log("CodeRateInfo", "key_mp4res = " + key_mp4res2);
        JSONObject mp4Obj;
        // When the mapped key is absent, the entry "1" is used instead, so an mp4 URL can still be
        // found for an unmapped resolution.
        if (mp4ResObj.has(key_mp4res2)) {
          mp4Obj = mp4ResObj.optJSONObject(key_mp4res2);
        } else {
          Logger.log("CodeRateInfo", "找不到对应的mp4码流，使用极速码流代替");
          mp4Obj = mp4ResObj.optJSONObject("1");
        }
        if (mp4Obj != null) {
          Logger.log("CodeRateInfo", "mp4Obj = " + mp4Obj);
          this.mp4Url = mp4Obj.optString("url");
          Logger.log("CodeRateInfo", "mp4_url = " + this.mp4Url);
        }
        else {
          Logger.log("CodeRateInfo", "mp4Obj == null");
        }
      }
    } catch (Exception e) {
      e.printStackTrace(); }
    // The server's dl_type is only applied when downloadType is 0
    if (downloadType == 0) {
      try {
        // dl_type 4: the downloader flag is true only when the current core is "1" or "5".
        if (dlType == 4) {
          String mCore = DownloadUtil.getCurrentCore();

          if ((mCore.equals("1")) || (mCore.equals("5")))
          {
            Logger.log("CodeRateInfo", "CodeRateInfo -> 当前是大播放内核模式&高端机!确定为大播放内核");
            this.isHcdnDownloader = true;
          }
          else {
            Logger.log("CodeRateInfo", "CodeRateInfo -> 当前不是大播放内核模式或高端机!需要降级");
            this.isHcdnDownloader = false;
          }
          if (Logger.isDebug())
            Logger.log("CodeRateInfo", "CodeRateInfo -->mCore:" + mCore);
        }
        else if (dlType == 1) {
          // dl_type 1 clears the f4v URL, which leaves only the mp4 URL for the download.
          this.f4vUrl = "";
        }
        else if (dlType == 0) {
          // dl_type 0 marks the download as forbidden and returns false, even though the fields
          // above were already filled.
          this.forbidDownload = true;
          return false;
        }
      }
      catch (Exception e) {
        e.printStackTrace();
        return false;
      }
    }
    try
    {
      // Reached for every other dl_type, and for any downloadType other than 0, so those cases
      // return true.
      Logger.log("CodeRateInfo", "CodeRateInfo ->,f4v_url=" + this.f4vUrl + ",mp4_url=" + this.mp4Url);
      Logger.log("CodeRateInfo", "coderate = " + toString());
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public String toString()
  {
    return "CodeRateInfo{albumId='" + this.albumId + '\'' + ", tvid='" + this.tvid + '\'' + ", res_type=" + this.resType + ", _blk=" + this.blk + ", _img='" + this.imageUrl + '\'' + ", _pc=" + this.paymentCount + ", tvText='" + this.tvText + '\'' + ", length=" + this.length + ", vid='" + this.vid + '\'' + ", episode=" + this.episode + ", videoDuration=" + this.videoDuration + ", _tvs=" + this.tvCount + ", _a_t='" + this.albumTitle + '\'' + ", year='" + this.year + '\'' + ", mp4_url='" + this.mp4Url + '\'' + ", pps_url='" + this.ppsUrl + '\'' + ", f4v_url='" + this.f4vUrl + '\'' + ", isHCDNDownloader=" + this.isHcdnDownloader + ", forbidDownload=" + this.forbidDownload + '}';
  }
}
