/*
 * Builds statistics ("pingback") URLs from card, album and event data plus the current user's
 * login and session values, and hands them to one PingbackSender held in a field. There are two
 * URL families. One is the tmpstats-style show/click URL, whose fields come from a card's "event"
 * string. That string is parsed either by position (exactly six "&"-separated parts, with known
 * prefixes stripped) or into a key=value map. The other is the act-style URL, keyed by rpage,
 * block, rseat and position, with a "t" code of 20, 21 or 22 depending on the method. The build
 * methods only return strings. The send methods pass each URL to enqueue, and flushPingbacks
 * forwards to the same sender.
 */
package org.velreren.android.video.controllerlayer;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.download.util.DownloadUtils;
import com.velreren.video.cardview.model.CardAlbumItem;

import hessian.ViewObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.DeliverHelper;
import org.velreren.android.corejar.deliver.bean.DeliverMsgShowStatistics;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.AreaType;
import org.velreren.android.corejar.model.SysLang;
import org.velreren.android.corejar.pingback.Pingback;
import org.velreren.android.corejar.pingback.PingbackSender;
import org.velreren.android.corejar.utils.SettingModeUtils;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.utils.ApplicationContext;
import org.velreren.basecore.utils.StringUtils;

/**
 * Not thread-aware and stateless apart from the sender field. Every value other than the arguments
 * (user id, session id, client version, login state) is read from QYVideoLib at the moment each
 * URL is built.
 */
@Deprecated
public class CardPingbackSender
{
  /**
   * The one sender behind both enqueue and flushPingbacks; every queued Pingback built in this
   * class goes through this instance.
   */
  private PingbackSender sender = new PingbackSender();
  
  /**
   * Maps area mode and system language to the "mod" field. For example, area TW with language CN
   * gives "tw_s", and area ZH with language HK gives "cn_t". Any other combination returns null,
   * which StringBuilder.append writes as the text "null" into every URL that uses it.
   */
  private String getLangMode()
  {
    if (QYVideoLib.getAreaMode() == AreaType.TW)
    {
      if (QYVideoLib.getSysLang() == SysLang.CN) {
        return "tw_s";
      }
      if ((QYVideoLib.getSysLang() == SysLang.HK) || (QYVideoLib.getSysLang() == SysLang.TW)) {
        return "tw_t";
      }
    }
    else if (QYVideoLib.getAreaMode() == AreaType.ZH)
    {
      if (QYVideoLib.getSysLang() == SysLang.CN) {
        return "cn_s";
      }
      if ((QYVideoLib.getSysLang() == SysLang.HK) || (QYVideoLib.getSysLang() == SysLang.TW)) {
        return "cn_t";
      }
    }
    return null;
  }
  
  /**
   * Returns 2033 when the context is detected as the alternate package and 33 otherwise. Most show
   * and click URLs take their platform field from here.
   */
  public int getPlatformCode(Context context)
  {
    if (SettingModeUtils.isPpsPackage(context)) {
      return 2033;
    }
    return 33;
  }
  
  // Event strings have six parts: event_id=..&bkt=..&area=..&cid=..&fromType=..&tag=..
  public String buildMainUiClickPingback(int rank, String albumId, int defaultCid, String event, String areaId)
  {
    // Returns null for an empty event, so callers must handle a null result. The return is a query
    // fragment with no host part, meant to be appended by the caller.
    if (StringUtils.isEmpty(event)) {
      return null;
    }
    String cid = "";
    String[] parts = event.split("&");
    String area = "";
    String bkt;
    String fromType;
    String eventId;
    String tag;
    // Fields are read only when the split yields exactly six parts. For
    // "event_id=7&bkt=b1&area=a&cid=2&fromType=f&tag=t", eventId becomes "7", bkt "b1", area "a"
    // and tag "t". A prefix is stripped only when it starts the part, so a part like "eid=7" is
    // kept whole as the value.
    if (parts.length == 6)
    {
      eventId = parts[0];
      if ((eventId != null) && (eventId.indexOf("event_id=") == 0)) {
        // 9 is the length of "event_id=", just as 4, 5 and 9 below match "bkt=", "area=" and
        // "fromType=".
        eventId = eventId.substring(9);
      }
      bkt = parts[1];
      if ((bkt != null) && (bkt.indexOf("bkt=") == 0)) {
        bkt = bkt.substring(4);
      }
      area = parts[2];
      if ((area != null) && (area.indexOf("area=") == 0)) {
        area = area.substring(5);
      }
      if ((parts[3] != null) && (parts[3].indexOf("cid=") == 0)) {
        cid = parts[3].substring(4);
      }
      if ((StringUtils.isEmpty(cid)) || ((cid == "") && (cid == "0"))) {
        StringUtils.toStr(defaultCid, "");
      }
      fromType = parts[4];
      if ((fromType != null) && (fromType.indexOf("fromType=") == 0)) {
        fromType = fromType.substring(9);
      }
      tag = parts[5];
      if ((tag != null) && (tag.indexOf("tag=") == 0)) {
        tag = tag.substring(4);
      }
    }
    else
    {
      // With any other part count, every parsed field is empty, including area and cid, which keep
      // their initial "".
      fromType = "";
      tag = "";
      bkt = "";
      eventId = "";
    }
    // The event id is written twice, as event_id and source_event. The platform comes from the
    // application context, not from an argument.
    String result = "event_id=" + eventId + "&bkt=" + bkt + "&area=" + area + "&rank=" + rank + "&tag=" + tag + "&platform=" + getPlatformCode(ApplicationContext.app) + "&source_event=" + eventId + "&areaid=" + areaId + "&fromType=" + fromType;
    Logger.log("jdoe", "onCreatMainUIOnClickPingbackData " + result);
    return result;
  }
  
  /**
   * A square click fragment. userClick picks "userclick" versus "ctplay". Area is fixed by the
   * package check rather than read from the event, so the event's area and cid parts (indexes 2
   * and 3) are ignored. Returns null on an empty event.
   */
  public String buildSquareClickPingback(int rank, String event, boolean userClick)
  {
    if (StringUtils.isEmpty(event)) {
      return null;
    }
    String eventId = "";
    String bkt = "";
    String tag = "";
    String[] parts = event.split("&");
    String fromType = "";
    if (parts.length == 6)
    {
      eventId = parts[0];
      if ((eventId != null) && (eventId.indexOf("event_id=") == 0)) {
        eventId = eventId.substring(9);
      }
      bkt = parts[1];
      if ((bkt != null) && (bkt.indexOf("bkt=") == 0)) {
        bkt = bkt.substring(4);
      }
      fromType = parts[4];
      if ((fromType != null) && (fromType.indexOf("fromType=") == 0)) {
        fromType = fromType.substring(9);
      }
      tag = parts[5];
      if ((tag != null) && (tag.indexOf("tag=") == 0)) {
        tag = tag.substring(4);
      }
    }
    // Uses the global context for the platform code and the application context for the area
    // choice.
    String result = "usract=" + (userClick ? "userclick" : "ctplay") + "&event_id=" + eventId + "&bkt=" + bkt + "&area=" + (SettingModeUtils.isPpsPackage(ApplicationContext.app) ? "pps_m_husky" : "m_husky") + "&rank=" + rank + "&tag=" + tag + "&platform=" + getPlatformCode(QYVideoLib.s_globalContext) + "&source_event=" + eventId + "&fromType=" + fromType;
    Logger.log("VideoSquarePingback", "Clicked: " + result);
    return result;
  }
  
  /**
   * Returns the text after "cid=" in the fourth of exactly six parts. For "…&cid=5&…" the result
   * is "5". It returns null for an empty event, a different part count, or a fourth part not
   * starting with "cid=". "cid=" alone gives "".
   */
  public String parseCid(String event)
  {
    if (!StringUtils.isEmpty(event))
    {
      String[] parts = event.split("&");
      if ((parts.length == 6) && (parts[3] != null) && (parts[3].indexOf("cid=") == 0)) {
        return parts[3].substring(4);
      }
    }
    return null;
  }
  
  /**
   * A full show URL. An empty or malformed event leaves eventId, bkt and area as "", but the URL
   * is still built. ppuid is empty when there is no login response, and uid is URL-encoded.
   */
  public String buildMainUiDisplayPingback(String event, String albumList, int platform, String albumId, String cid)
  {
    String eventId = "";
    String bkt = "";
    String area = "";
    if (!StringUtils.isEmpty(event))
    {
      String[] parts = event.split("&");
      if (parts.length == 6)
      {
        eventId = parts[0];
        if ((eventId != null) && (eventId.indexOf("event_id=") == 0)) {
          eventId = eventId.substring(9);
        }
        bkt = parts[1];
        if ((bkt != null) && (bkt.indexOf("bkt=") == 0)) {
          bkt = bkt.substring(4);
        }
        String tag = parts[5];
        if ((tag != null) && (tag.indexOf("tag=") == 0)) {
          tag.substring(4);
        }
        area = parts[2];
        if ((area != null) && (area.indexOf("area=") == 0)) {
          area = area.substring(5);
        }
      }
    }
    // albumList and cid are appended as given, so callers pass an already comma-joined, trimmed
    // list.
    String result = new StringBuilder().append("http://stats.example/tmpstats.gif?type=recctplay20121226&usract=show&ppuid=").append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId()).append("&uid=").append(StringUtils.encoding(QYVideoLib.getQiyiId())).append("&event_id=").append(eventId).append("&cid=").append(cid).append("&bkt=").append(bkt).append("&area=").append(area).append("&platform=").append(platform).append("&albumlist=").append(albumList).append("&mkey=").append(QYVideoLib.param_mkey_phone).append("&aid=").append(albumId).toString();
    Logger.log("jdoe", "getCreatMainUIDisplayPingbackData:\u64ad\u653e\u5668\u4e2d\u5c55\u793a :" + result);
    return result;
  }
  
  /**
   * Like the main UI display URL, but area is chosen by the package check, tag is included, and
   * the platform comes from getPlatformCode instead of an argument.
   */
  public String buildSquareDisplayPingback(String event, String albumList, String cid)
  {
    String eventId = "";
    String bkt = "";
    String tag = "";
    if (!StringUtils.isEmpty(event))
    {
      String[] parts = event.split("&");
      if (parts.length == 6)
      {
        eventId = parts[0];
        if ((eventId != null) && (eventId.indexOf("event_id=") == 0)) {
          eventId = eventId.substring(9);
        }
        bkt = parts[1];
        if ((bkt != null) && (bkt.indexOf("bkt=") == 0)) {
          bkt = bkt.substring(4);
        }
        tag = parts[5];
        if ((tag != null) && (tag.indexOf("tag=") == 0)) {
          tag = tag.substring(4);
        }
      }
    }
    // "t" is the MD5 of the current millisecond time, so two calls at different times produce
    // different URLs even with identical inputs.
    String result = new StringBuilder().append("http://stats.example/tmpstats.gif?type=showlizard20130613&usract=1&ppuid=").append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId()).append("&uid=").append(StringUtils.encoding(QYVideoLib.getQiyiId())).append("&source_event=").append(eventId).append("&event_id=").append(eventId).append("&cid=").append(cid).append("&bkt=").append(bkt).append("&area=").append(SettingModeUtils.isPpsPackage(ApplicationContext.app) ? "pps_m_husky" : "m_husky").append("&tag=").append(tag).append("&t=").append(Utility.md5(StringUtils.toStr(System.currentTimeMillis(), ""))).append("&platform=").append(getPlatformCode(ApplicationContext.app)).append("&albumlist=").append(albumList).append("&mkey=").append(QYVideoLib.param_mkey_phone).toString();
    Logger.log("VideoSquarePingback", "Display: " + result);
    return result;
  }
  
  /**
   * Same field set as the square display URL, but area is taken from the event's third part and
   * "areaid" is appended last with the given value.
   */
  public String buildLizardDisplayPingback(String event, String albumList, String cid, String areaId, int platform)
  {
    String eventId = "";
    String bkt = "";
    String tag = "";
    String area = "";
    if (!StringUtils.isEmpty(event))
    {
      String[] parts = event.split("&");
      if (parts.length == 6)
      {
        eventId = parts[0];
        if ((eventId != null) && (eventId.indexOf("event_id=") == 0)) {
          eventId = eventId.substring(9);
        }
        bkt = parts[1];
        if ((bkt != null) && (bkt.indexOf("bkt=") == 0)) {
          bkt = bkt.substring(4);
        }
        tag = parts[5];
        if ((tag != null) && (tag.indexOf("tag=") == 0)) {
          tag = tag.substring(4);
        }
        area = parts[2];
        if ((area != null) && (area.indexOf("area=") == 0)) {
          area = area.substring(5);
        }
      }
    }
    String result = new StringBuilder().append("http://stats.example/tmpstats.gif?type=showlizard20130613&usract=1&ppuid=").append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId()).append("&uid=").append(StringUtils.encoding(QYVideoLib.getQiyiId())).append("&source_event=").append(eventId).append("&event_id=").append(eventId).append("&cid=").append(cid).append("&bkt=").append(bkt).append("&area=").append(area).append("&tag=").append(tag).append("&t=").append(Utility.md5(StringUtils.toStr(System.currentTimeMillis(), ""))).append("&platform=").append(getPlatformCode(ApplicationContext.app)).append("&albumlist=").append(albumList).append("&mkey=").append(QYVideoLib.param_mkey_phone).append("&areaid=").append(areaId).toString();
    Logger.log("jdoe", "getCreatMainUIDisplayPingbackData:" + result);
    return result;
  }
  
  /**
   * Parses the event into a map rather than by position, so part order and count do not matter. A
   * null event throws from split, because nothing guards it.
   */
  public String buildRecommendClickUrl(String event, String pid, String tpid, String rank, String platform)
  {
    StringBuffer buffer = new StringBuffer();
    String[] parts = event.split("&");
    HashMap<String, String> map = new HashMap<>();
    for (String part : parts)
    {
      // Only parts that split into exactly two pieces are kept, so "flag", "a=" and "a=b=c" are
      // all dropped. With duplicate keys, the later value wins.
      String[] pair = part.split("=");
      if ((pair != null) && (pair.length == 2)) {
        map.put(pair[0], pair[1]);
      }
    }
    String eventId = StringUtils.toStr(map.get("event_id"), "");
    // The bucket is read from the "event_bkt" key here, not "bkt", so an event carrying only
    // "bkt=" yields an empty bkt.
    String bkt = StringUtils.toStr(map.get("event_bkt"), "");
    // The area depends on the package check: "m_nemo" when it is true, "pps_m_nemo" otherwise.
    // rank and platform are strings appended verbatim.
    buffer.append("http://stats.example/tmpstats.gif?").append("type=").append("recctplay20121226").append("&").append("usract=").append("userclick").append("&").append("ppuid=").append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId()).append("&").append("uid=").append(StringUtils.encoding(QYVideoLib.getQiyiId())).append("&").append("event_id=").append(eventId).append("&").append("bkt=").append(bkt).append("&").append("area=").append(Utility.isQiyiPackage(QYVideoLib.s_globalContext) ? "m_nemo" : "pps_m_nemo").append("&").append("rank=").append(rank).append("&").append("platform=").append(platform).append("&").append("pid=").append(pid).append("&").append("tpid=").append(tpid);
    return buffer.toString();
  }
  
  /**
   * Forwards to the sender's flush; anything queued by enqueue waits until this or the sender's
   * own handling runs.
   */
  public void flushPingbacks()
  {
    sender.flush();
  }
  
  /**
   * Dispatches on type. Type 1 needs exactly four params (event, pidList, pid, platform) and
   * builds a show URL. Type 2 needs exactly five and builds a click URL. Any other type or count
   * leaves url null, and nothing is queued.
   */
  public void sendUgcPingback(int type, String... params)
  {
    String url = null;
    switch (type)
    {
    case 1:
      if (StringUtils.isEmptyArray(params)) {
        return;
      }
      if (params.length == 4) {
        url = buildRecommendShowUrl(params[0], params[1], params[2], params[3]);
      }
      break;
    case 2:
      if (StringUtils.isEmptyArray(params)) {
        return;
      }
      if (params.length == 5) {
        // Argument order differs from the params order: params[4] becomes the rank and params[3]
        // the platform. So callers pass (event, pid, tpid, platform, rank).
        url = buildRecommendClickUrl(params[0], params[1], params[2], params[4], params[3]);
      }
      break;
    default:
      break;
    }
    // The URL is logged at error level before queuing, so every UGC pingback appears in the error
    // log.
    if (!TextUtils.isEmpty(url))
    {
      Logger.e("UGCPinback", "msg=" + url);
      enqueue(new Pingback(url, 1, new Object[] { "" }));
    }
  }
  
  public void sendFinishClickPingback(Context context, String rseat, String qpid, String rpage)
  {
    // No pingback is built without an rseat.
    if (DownloadUtils.isEmpty(rseat)) {
      return;
    }
    String vipLevel;
    // hu carries the VIP level from the login response's vip.g. It is "-1" when there is no login
    // response or no vip object; unlike sendMbdPingback, an empty level is not replaced.
    if ((QYVideoLib.getUserInfo().getLoginResponse() != null) && (QYVideoLib.getUserInfo().getLoginResponse().vip != null)) {
      vipLevel = QYVideoLib.getUserInfo().getLoginResponse().vip.g;
    } else {
      vipLevel = "-1";
    }
    StringBuilder builder = new StringBuilder("http://act.example/v5/mbd/act?");
    // position and block are always empty here. The p1 value is "2_22_222" or "202_22_222" by the
    // package check on the given context.
    builder.append("t=").append("20").append("&bstp=").append("0").append("&p1=").append(DeliverHelper.isQiyi(context) ? "2_22_222" : "202_22_222").append("&u=").append(StringUtils.encoding(QYVideoLib.getQiyiId())).append("&pu=").append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId()).append("&mkey=").append(QYVideoLib.param_mkey_phone).append("&v=").append(QYVideoLib.getClientVersion(context)).append("&rseat=").append(rseat).append("&position=").append("").append("&rpage=").append(rpage).append("&stime=").append(System.currentTimeMillis()).append("&hu=").append(vipLevel).append("&de=").append(QYVideoLib.getSid()).append("&mod=").append(getLangMode()).append("&qpid=").append(qpid).append("&block=").append("");
    String url = builder.toString();
    Logger.e("card_sendServiceManagerFinishClickPingback", url.toString());
    enqueue(new Pingback(url, 1, new Object[] { "" }));
  }
  
  /**
   * The main act-style click pingback (t=20); sendPingback and both sendClickPingback overloads
   * route here.
   */
  public void sendMbdPingback(Context context, String rseat, String block, String position, String rpage, String... extras)
  {
    String vipLevel = "-1";
    // The VIP level is used only when the login check passes and a vip object exists. An empty
    // level then becomes "1", so a logged-in VIP-holder never reports "-1" or "".
    if ((UserInfoController.isLogin(null)) && (QYVideoLib.getUserInfo().getLoginResponse() != null) && (QYVideoLib.getUserInfo().getLoginResponse().vip != null))
    {
      vipLevel = QYVideoLib.getUserInfo().getLoginResponse().vip.g;
      if (StringUtils.isEmpty(vipLevel)) {
        vipLevel = "1";
      }
    }
    StringBuilder builder = new StringBuilder("http://act.example/v5/mbd/act?");
    builder.append("t=").append("20").append("&bstp=").append("0").append("&p1=").append(DeliverHelper.isQiyi(context) ? "2_22_222" : "202_22_222").append("&u=").append(StringUtils.encoding(QYVideoLib.getQiyiId())).append("&pu=").append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId()).append("&v=").append(QYVideoLib.getClientVersion(context)).append("&mkey=").append(QYVideoLib.param_mkey_phone).append("&rseat=").append(rseat).append("&block=").append(block).append("&position=").append(position).append("&rpage=").append(rpage).append("&stime=").append(System.currentTimeMillis()).append("&de=").append(QYVideoLib.getSid()).append("&hu=").append(vipLevel).append("&mod=").append(getLangMode());
    // Each extra is appended raw after "&", so callers supply complete "key=value" text that is
    // already encoded. A null element is written as "null".
    if (extras != null) {
      for (String extra : extras) {
        builder.append("&").append(extra);
      }
    }
    Logger.log("pingback4syl", builder.toString());
    enqueue(new Pingback(builder.toString(), 1, new Object[] { "" }));
  }
  
  /**
   * The same click pingback as sendMbdPingback, under the name most pages use.
   */
  public void sendPingback(Context context, String rseat, String block, String position, String rpage, String... extras)
  {
    // Passes extras through unchanged, including a null array, which sendMbdPingback skips.
    sendMbdPingback(context, rseat, block, position, rpage, extras);
  }
  
  /**
   * The overload without extras; the varargs call below sends an empty array, so only the fixed
   * fields are queued.
   */
  public void sendClickPingback(Context context, String rseat, String block, String position, String rpage)
  {
    // Uses the caller's context for the package check and client version.
    sendMbdPingback(context, rseat, block, position, rpage);
  }
  
  /**
   * Channel-list click (category pages): the card's show order and the item's page_st are added
   * when not empty. Uses the global context.
   */
  public void sendClickPingback(String rpage, String block, String position, String showOrder, String pageSt, String rseat)
  {
    // Only non-empty values become extras, each URL-encoded. For example, showOrder "3" with an
    // empty pageSt adds just "show_order=3".
    List<String> extras = new ArrayList<>();
    if (!StringUtils.isEmpty(showOrder)) {
      extras.add("show_order=" + StringUtils.encoding(showOrder));
    }
    if (!StringUtils.isEmpty(pageSt)) {
      extras.add("page_st=" + StringUtils.encoding(pageSt));
    }
    // The global context stands in for the missing Context argument.
    sendMbdPingback(QYVideoLib.s_globalContext, rseat, block, position, rpage, extras.toArray(new String[extras.size()]));
  }
  
  /**
   * t=21 version of the act pingback: it has rpage and block but no rseat or position. The VIP
   * rules and extras handling are the same as sendMbdPingback.
   */
  public void sendBlockPingback(Context context, String rpage, String block, String... extras)
  {
    String vipLevel = "-1";
    if ((UserInfoController.isLogin(null)) && (QYVideoLib.getUserInfo().getLoginResponse() != null) && (QYVideoLib.getUserInfo().getLoginResponse().vip != null))
    {
      vipLevel = QYVideoLib.getUserInfo().getLoginResponse().vip.g;
      if (StringUtils.isEmpty(vipLevel)) {
        vipLevel = "1";
      }
    }
    StringBuilder builder = new StringBuilder("http://act.example/v5/mbd/act?");
    builder.append("t=").append("21").append("&bstp=").append("0").append("&p1=").append(DeliverHelper.isQiyi(context) ? "2_22_222" : "202_22_222").append("&u=").append(StringUtils.encoding(QYVideoLib.getQiyiId())).append("&pu=").append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId()).append("&v=").append(QYVideoLib.getClientVersion(context)).append("&mkey=").append(QYVideoLib.param_mkey_phone).append("&rpage=").append(rpage).append("&block=").append(block).append("&stime=").append(System.currentTimeMillis()).append("&de=").append(QYVideoLib.getSid()).append("&hu=").append(vipLevel).append("&mod=").append(getLangMode());
    if (extras != null) {
      for (String extra : extras) {
        builder.append("&").append(extra);
      }
    }
    Logger.log("pingback4syl", builder.toString());
    enqueue(new Pingback(builder.toString(), 1, new Object[] { "" }));
  }
  
  /**
   * t=22 version carrying only rpage plus extras; the VIP and extras rules match sendMbdPingback.
   */
  public void sendPagePingback(Context context, String rpage, String... extras)
  {
    String vipLevel = "-1";
    if ((UserInfoController.isLogin(null)) && (QYVideoLib.getUserInfo().getLoginResponse() != null) && (QYVideoLib.getUserInfo().getLoginResponse().vip != null))
    {
      vipLevel = QYVideoLib.getUserInfo().getLoginResponse().vip.g;
      if (StringUtils.isEmpty(vipLevel)) {
        vipLevel = "1";
      }
    }
    StringBuilder builder = new StringBuilder("http://act.example/v5/mbd/act?");
    builder.append("t=").append("22").append("&bstp=").append("0").append("&p1=").append(DeliverHelper.isQiyi(context) ? "2_22_222" : "202_22_222").append("&u=").append(StringUtils.encoding(QYVideoLib.getQiyiId())).append("&pu=").append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId()).append("&v=").append(QYVideoLib.getClientVersion(context)).append("&mkey=").append(QYVideoLib.param_mkey_phone).append("&rpage=").append(rpage).append("&stime=").append(System.currentTimeMillis()).append("&de=").append(QYVideoLib.getSid()).append("&hu=").append(vipLevel).append("&mod=").append(getLangMode());
    if (extras != null) {
      for (String extra : extras) {
        builder.append("&").append(extra);
      }
    }
    Logger.log("pingback4syl", builder.toString());
    enqueue(new Pingback(builder.toString(), 1, new Object[] { "" }));
  }
  
  /**
   * Uses a different act endpoint, with separate pf, p and p1 fields instead of the combined p1
   * code. It has no VIP, session or version fields. A null statistics object sends nothing.
   */
  public void sendMsgShowPingback(Context context, DeliverMsgShowStatistics statistics)
  {
    if (statistics == null) {
      return;
    }
    StringBuilder builder = new StringBuilder("http://act.example/b?");
    builder.append("t=").append("21").append("&bstp=").append("31_msg").append("&pf=").append(DeliverHelper.isQiyi(context) ? "2" : "202").append("&p=22").append("&p1=222").append("&u=").append(StringUtils.encoding(QYVideoLib.getQiyiId())).append("&pu=").append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId()).append("&block=").append(statistics.block).append("&msgid=").append(statistics.msgid).append("&rseat=").append(statistics.rseat).append("&mssgnumb=").append(statistics.mssgnumb).append("&pos=").append(statistics.pos);
    enqueue(new Pingback(builder.toString(), 1, new Object[] { "" }));
  }
  
  /**
   * Maps a vote action to a text label and reports it through the statistics controller's onEvent
   * rather than the pingback queue. Actions 1 and 2 need a card with more than one item; action 3
   * reads status from the card's first item; action 4 only needs the page kind. Any other case
   * yields an empty label, and nothing is reported.
   */
  @Deprecated
  public void sendVoteStatistics(Context context, _B item, int action)
  {
    if (item == null) {
      return;
    }
    String pageType;
    boolean isTopicPage;
    // isTopicPage is false only when the card's page type, trimmed and lower-cased, contains
    // "special". A missing card, page or page type counts as a topic page.
    if ((item.card != null) && (item.card.page != null) && (!TextUtils.isEmpty(pageType = item.card.page.page_t)) && (pageType.trim().toLowerCase().contains("special"))) {
      isTopicPage = false;
    } else {
      isTopicPage = true;
    }
    String label;
    if (4 == action)
    {
      if (isTopicPage) {
        label = "\u8dd1\u4e09\u8bdd\u9898\u9875-\u67e5\u770b\u6240\u6709\u8bdd\u9898";
      } else {
        label = "\u8dd1\u4e09\u4e13\u9898\u9875-\u67e5\u770b\u6240\u6709\u8bdd\u9898";
      }
    }
    else
    {
      _B statusItem;
      // For action 3, the status is read from the card's first item when the card has items;
      // otherwise, and for every other action, it is read from the item itself.
      if ((3 == action) && (item.card != null) && (item.card.bItems != null) && (item.card.bItems.size() > 0)) {
        statusItem = item.card.bItems.get(0);
      } else {
        statusItem = item;
      }
      // status "3" or a local flag marks a past topic
      boolean isPast = (statusItem.other != null) && (statusItem.other.containsKey("status")) && ("3".equals(statusItem.other.get("status")));
      // A localFlag of 1 marks the item past even when its status is not "3".
      if ((!isPast) && (item.localFlag == 1)) {
        isPast = true;
      }
      if (3 == action)
      {
        if (isPast) {
          label = "\u8dd1\u4e09\u8bdd\u9898\u9875-\u5f80\u671f\u8bdd\u9898\u6ce1\u6ce1";
        } else if (isTopicPage) {
          label = "\u8dd1\u4e09\u8bdd\u9898\u9875-\u8bdd\u9898\u6ce1\u6ce1";
        } else {
          label = "\u8dd1\u4e09\u4e13\u9898\u9875-\u8bdd\u9898\u6ce1\u6ce1";
        }
      }
      else if ((item.card != null) && (item.card.bItems != null) && (item.card.bItems.size() > 1))
      {
        // Left versus right is decided by equals against the first item of the card, so any item
        // other than the first counts as right.
        boolean isLeft = item.equals(item.card.bItems.get(0));
        if (1 == action)
        {
          if (isTopicPage)
          {
            if (isLeft) {
              label = "\u8dd1\u4e09\u8bdd\u9898\u9875-\u6295\u7968btn\u5de6";
            } else {
              label = "\u8dd1\u4e09\u8bdd\u9898\u9875-\u6295\u7968btn\u53f3";
            }
          }
          else if (isLeft) {
            label = "\u8dd1\u4e09\u4e13\u9898\u9875-\u6295\u7968btn\u5de6";
          } else {
            label = "\u8dd1\u4e09\u4e13\u9898\u9875-\u6295\u7968btn\u53f3";
          }
        }
        else if (2 == action)
        {
          if (isPast) {
            label = "\u8dd1\u4e09\u8bdd\u9898\u9875-\u5f80\u671f\u6ce1\u6ce1\u660e\u661f\u5899";
          }
          else if (isTopicPage)
          {
            if (isLeft) {
              label = "\u8dd1\u4e09\u8bdd\u9898\u9875-\u6ce1\u6ce1\u660e\u661f\u5899\u5de6";
            } else {
              label = "\u8dd1\u4e09\u8bdd\u9898\u9875-\u6ce1\u6ce1\u660e\u661f\u5899\u53f3";
            }
          }
          else if (isLeft) {
            label = "\u8dd1\u4e09\u4e13\u9898\u9875-\u6ce1\u6ce1\u660e\u661f\u5899\u5de6";
          } else {
            label = "\u8dd1\u4e09\u4e13\u9898\u9875-\u6ce1\u6ce1\u660e\u661f\u5899\u53f3";
          }
        }
        else
        {
          label = "";
        }
      }
      else
      {
        label = "";
      }
    }
    // An empty label means the action/item combination matched no case, so no event is reported.
    if (!TextUtils.isEmpty(label)) {
      BaiduStatisticsController.onEvent(context, "m_Vote_Paonan", label);
    }
  }
  
  /**
   * Reads only the first map of albumIdList. That map is expected to hold an "idlist" list and an
   * "event" string; a missing "idlist" makes idList.size() throw. A null or empty viewObject list
   * leaves both values empty, and nothing is queued.
   */
  public void sendAlbumListPingback(ViewObject viewObject, String albumId, String cid)
  {
    String albumList;
    String event;
    if ((viewObject != null) && (viewObject.albumIdList != null) && (!viewObject.albumIdList.isEmpty()) && (viewObject.albumIdList.get(0) != null))
    {
      Map map = viewObject.albumIdList.get(0);
      ArrayList idList = (ArrayList)map.get("idlist");
      int size = idList.size();
      albumList = "";
      // Joins the ids with a trailing comma each, e.g. ids 12 and 34 give "12,34,". The trailing
      // comma is removed below, giving "12,34".
      for (int i = 0; i < size; i++) {
        albumList = albumList.concat(StringUtils.toStr(idList.get(i), "")).concat(",");
      }
      event = (String)map.get("event");
    }
    else
    {
      albumList = "";
      event = "";
    }
    // Only a single trailing comma is removed; an empty list stays "".
    if ((!StringUtils.isEmpty(albumList)) && (albumList.substring(albumList.length() - 1).equals(","))) {
      albumList = albumList.substring(0, albumList.length() - 1);
    }
    if (!StringUtils.isEmpty(event)) {
      // The display URL gets the package-based platform code. It is queued only when the event is
      // non-empty.
      enqueue(new Pingback(buildMainUiDisplayPingback(event, albumList, getPlatformCode(ApplicationContext.app), albumId, cid), 1, new Object[] { "" }));
    }
  }
  
  /**
   * Same as sendAlbumListPingback, but the caller supplies the already joined list and the event
   * directly.
   */
  public void sendEventPingback(String albumList, String event, String albumId, String cid)
  {
    if ((!StringUtils.isEmpty(albumList)) && (albumList.substring(albumList.length() - 1).equals(","))) {
      albumList = albumList.substring(0, albumList.length() - 1);
    }
    if (!StringUtils.isEmpty(event)) {
      enqueue(new Pingback(buildMainUiDisplayPingback(event, albumList, getPlatformCode(ApplicationContext.app), albumId, cid), 1, new Object[] { "" }));
    }
  }
  
  /**
   * A t=20 act pingback where the caller chooses bstp and all seat fields. It uses the global
   * context for the package check and client version.
   */
  @Deprecated
  public void sendMbdActPingback(String rpage, String rseat, String bstp, String position, String qpid, String block)
  {
    String vipLevel;
    // hu is vip.g or "-1", without the login check or the empty-to-"1" rule used by
    // sendMbdPingback.
    if ((QYVideoLib.getUserInfo().getLoginResponse() != null) && (QYVideoLib.getUserInfo().getLoginResponse().vip != null)) {
      vipLevel = QYVideoLib.getUserInfo().getLoginResponse().vip.g;
    } else {
      vipLevel = "-1";
    }
    StringBuilder builder = new StringBuilder("http://act.example/v5/mbd/act?");
    builder.append("t=").append("20").append("&bstp=").append(bstp).append("&p1=").append(DeliverHelper.isQiyi(QYVideoLib.s_globalContext) ? "2_22_222" : "202_22_222").append("&u=").append(StringUtils.encoding(QYVideoLib.getQiyiId())).append("&pu=").append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId()).append("&mkey=").append(QYVideoLib.param_mkey_phone).append("&v=").append(QYVideoLib.getClientVersion(QYVideoLib.s_globalContext)).append("&rseat=").append(rseat).append("&position=").append(position).append("&rpage=").append(rpage).append("&stime=").append(System.currentTimeMillis()).append("&hu=").append(vipLevel).append("&de=").append(QYVideoLib.getSid()).append("&mod=").append(getLangMode()).append("&qpid=").append(qpid).append("&block=").append(block);
    enqueue(new Pingback(builder.toString(), 1, new Object[] { "" }));
  }
  
  /**
   * A service click URL parsed through the key=value map. It reads "bkt" (not "event_bkt") and
   * "area". Any exception, including a null event failing at split, is swallowed, and nothing is
   * queued.
   */
  public void sendServiceClickPingback(String tcid, String event, String mType, String rank, String source, boolean userClick)
  {
    try
    {
      String[] parts = event.split("&");
      HashMap<String, String> map = new HashMap<>();
      for (String part : parts)
      {
        String[] pair = part.split("=");
        if ((pair != null) && (pair.length == 2)) {
          map.put(pair[0], pair[1]);
        }
      }
      String eventId = StringUtils.toStr(map.get("event_id"), "");
      String bkt = StringUtils.toStr(map.get("bkt"), "");
      String area = StringUtils.toStr(map.get("area"), "");
      // Unlike getPlatformCode, this test gives 33 when the package check is true and 2033
      // otherwise. ppuid is "NA", not "", when there is no login response.
      String url = new StringBuilder().append("http://stats.example/tmpstats.gif?type=service20151109&usract=").append(userClick ? "userclick" : "userslide").append("&ppuid=").append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "NA" : QYVideoLib.getUserInfo().getLoginResponse().getUserId()).append("&uid=").append(StringUtils.encoding(QYVideoLib.getQiyiId())).append("&event_id=").append(eventId).append("&bkt=").append(bkt).append("&area=").append(area).append("&rank=").append(rank).append("&platform=").append(Utility.isQiyiPackage(QYVideoLib.s_globalContext) ? 33 : 2033).append("&tcid=").append(tcid).append("&source=").append(source).append("&m_type=").append(mType).toString();
      if (StringUtils.isEmpty(url)) {
        return;
      }
      enqueue(new Pingback(url, 1, new Object[] { "" }));
    }
    catch (Exception e) {}
  }
  
  /**
   * Aggregates one show URL for a list of album cards. Ids, cids and positions are comma-joined
   * from each item that has an album and a non-empty event, and the event of the last such item is
   * used. A null list, or an item whose cardInfo or statistics is null, throws.
   */
  public void sendCardListPingback(List<CardAlbumItem> items)
  {
    String albumIds = "";
    String cids = "";
    String positions = "";
    String event = "";
    for (int i = 0; i < items.size(); i++)
    {
      CardAlbumItem item = items.get(i);
      // parseCid runs for every item, before the album check, so each item must carry statistics
      // even if it is later skipped.
      String cid = parseCid(item.cardInfo.statistics.event);
      if ((item.album != null) && (!StringUtils.isEmpty(item.cardInfo.statistics.event)))
      {
        albumIds = albumIds + StringUtils.toStr(item.album._id, "") + ",";
        // When the parsed cid is empty, the album's own _cid is used instead. For example, an
        // event with "cid=" and album _cid 2 contributes "2".
        if ((StringUtils.isEmpty(cid)) && ((cid != "") || (cid != "0"))) {
          cids = cids + StringUtils.toStr(item.album._cid, "") + ",";
        } else {
          cids = cids + cid + ",";
        }
        positions = positions + item.cardInfo.statistics._pos + ",";
        event = item.cardInfo.statistics.event;
        Logger.log("jdoe", "\u89c6\u9891  " + i + " :  " + item.album._t + "albumId :" + item.album._id);
      }
    }
    // Each joined list loses only its trailing comma; lists stay "" when no item qualified, and
    // then event is also "", so nothing is queued.
    if ((!StringUtils.isEmpty(albumIds)) && (albumIds.substring(albumIds.length() - 1).equals(","))) {
      albumIds = albumIds.substring(0, albumIds.length() - 1);
    }
    if ((!StringUtils.isEmpty(cids)) && (cids.substring(cids.length() - 1).equals(","))) {
      cids = cids.substring(0, cids.length() - 1);
    }
    if ((!StringUtils.isEmpty(positions)) && (positions.substring(positions.length() - 1).equals(","))) {
      positions = positions.substring(0, positions.length() - 1);
    }
    if (!StringUtils.isEmpty(event)) {
      // The joined positions are passed in the areaId slot, so they reach the URL as "areaid". The
      // joined cids become "cid".
      enqueue(new Pingback(buildLizardDisplayPingback(event, albumIds, cids, positions, getPlatformCode(ApplicationContext.app)), 1, new Object[] { "" }));
    }
  }
  
  /**
   * The single path by which every URL built here reaches the sender.
   */
  public void enqueue(Pingback pingback)
  {
    sender.enqueue(pingback);
  }
  
  /** Queues the show pingback of each card in the list. */
  public void sendCardShowPingback(List<?> cards)
  {
    // A null list sends nothing; elements that are not Card instances are skipped silently.
    if (cards == null) {
      return;
    }
    for (Object card : cards) {
      if (card instanceof Card) {
        sendCardShowPingback((Card)card);
      }
    }
  }
  
  /**
   * Builds one show URL for a card. rank lists the index of each shown item, and the cid field
   * carries the items' page_st values. row_num is show_order minus one. Any exception, such as a
   * null statistics object or an out-of-range insert, is swallowed, and nothing is queued.
   */
  public void sendCardShowPingback(Card card)
  {
    try
    {
      StringBuilder ranks = new StringBuilder("");
      StringBuilder pageSts = new StringBuilder("");
      List<_B> shownItems = new ArrayList<>();
      // Takes the first card_shownum items, capped by the list size. For example, card_shownum 3
      // with five items takes items 0 to 2; card_shownum 8 with five items takes all five.
      if (!StringUtils.isEmptyList(card.bItems)) {
        for (int i = 0; i < card.card_shownum; i++) {
          if ((i >= 0) && (i <= card.bItems.size() - 1)) {
            shownItems.add((_B)card.bItems.get(i));
          }
        }
      }
      // extra items are inserted at the position given in their "pos" info
      if (!StringUtils.isEmptyList(card.extra_bItems)) {
        for (int i = 0; i < card.extra_bItems.size(); i++)
        {
          _B extraItem = card.extra_bItems.get(i);
          int pos = extraItem.getIntOtherInfo("pos");
          // A pos of -1 means the extra item is not placed. A pos within the current size inserts
          // there, shifting later items. A larger pos appends at the end, but only when the list
          // is non-empty: with three shown items, pos 9 lands at index 3.
          if (pos != -1)
          {
            if (shownItems.size() >= pos) {
              shownItems.add(pos, extraItem);
            } else if (shownItems.size() > 0) {
              shownItems.add(shownItems.size(), extraItem);
            }
          }
        }
      }
      for (int i = 0; i < shownItems.size(); i++)
      {
        _B shownItem = shownItems.get(i);
        if ((shownItem.click_event != null) && (shownItem.click_event.data != null)) {
          pageSts.append(shownItem.click_event.data.page_st).append(",");
        }
        // Ranks are positions in the merged list, so four items give "0,1,2,3" whatever their
        // source.
        ranks.append(i).append(",");
      }
      String rank;
      // Strips the trailing comma from a non-trivial list: "0,1," becomes "0,1". An empty builder
      // stays "".
      if ((ranks.toString().endsWith(",")) && (ranks.length() > 1)) {
        rank = ranks.substring(0, ranks.length() - 1);
      } else {
        rank = ranks.toString();
      }
      String cid;
      if ((pageSts.toString().endsWith(",")) && (pageSts.length() > 1)) {
        cid = pageSts.substring(0, pageSts.length() - 1);
      } else {
        cid = pageSts.toString();
      }
      int showOrder = card.show_order;
      // The event check comes after the item lists are built, so a card without an event does that
      // work and then sends nothing.
      if (StringUtils.isEmpty(card.statistics.event)) {
        return;
      }
      String[] parts = card.statistics.event.split("&");
      HashMap<String, String> map = new HashMap<>();
      for (String part : parts)
      {
        String[] pair = part.split("=");
        if ((pair != null) && (pair.length == 2)) {
          map.put(pair[0], pair[1]);
        }
      }
      String eventId = StringUtils.toStr(map.get("event_id"), "");
      String bkt = StringUtils.toStr(map.get("bkt"), "");
      String area = StringUtils.toStr(map.get("area"), "");
      // type and usract come from the card's own statistics (show_type, show_usract) rather than
      // fixed values.
      String url = new StringBuilder().append("http://stats.example/tmpstats.gif?type=").append(card.statistics.show_type).append("&usract=").append(card.statistics.show_usract).append("&ppuid=").append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "NA" : QYVideoLib.getUserInfo().getLoginResponse().getUserId()).append("&uid=").append(StringUtils.encoding(QYVideoLib.getQiyiId())).append("&event_id=").append(eventId).append("&cid=").append(cid).append("&bkt=").append(bkt).append("&area=").append(area).append("&row_num=").append(showOrder - 1).append("&platform=").append(getPlatformCode(ApplicationContext.app)).append("&source=").append(card.statistics.source).append("&rank=").append(rank).toString();
      enqueue(new Pingback(url, 1, new Object[] { "" }));
    }
    catch (Exception e) {}
  }
  
  /**
   * The show counterpart of buildRecommendClickUrl, with the same map parsing, "event_bkt" lookup,
   * package-based area and null-event behaviour. It carries pidlist and pid instead of rank and
   * tpid.
   */
  public String buildRecommendShowUrl(String event, String pidList, String pid, String platform)
  {
    StringBuffer buffer = new StringBuffer();
    String[] parts = event.split("&");
    HashMap<String, String> map = new HashMap<>();
    for (String part : parts)
    {
      String[] pair = part.split("=");
      if ((pair != null) && (pair.length == 2)) {
        map.put(pair[0], pair[1]);
      }
    }
    String eventId = StringUtils.toStr(map.get("event_id"), "");
    String bkt = StringUtils.toStr(map.get("event_bkt"), "");
    buffer.append("http://stats.example/tmpstats.gif?").append("type=").append("recctplay20121226").append("&").append("usract=").append("show").append("&").append("ppuid=").append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId()).append("&").append("uid=").append(StringUtils.encoding(QYVideoLib.getQiyiId())).append("&").append("event_id=").append(eventId).append("&").append("bkt=").append(bkt).append("&").append("area=").append(Utility.isQiyiPackage(QYVideoLib.s_globalContext) ? "m_nemo" : "pps_m_nemo").append("&").append("platform=").append(platform).append("&").append("pidlist=").append(pidList).append("&").append("pid=").append(pid);
    return buffer.toString();
  }
  
  /**
   * A t=22 act pingback. The shared fields are built in a separate buffer first, then appended
   * after the endpoint, followed by rpage, rseat and block.
   */
  public void sendSubscribeClickPingback(Context context, String rpage, String block, String rseat)
  {
    StringBuffer params = new StringBuffer("");
    String vipLevel;
    // hu is vip.g or "-1", with no login check or empty-level replacement.
    if ((QYVideoLib.getUserInfo().getLoginResponse() != null) && (QYVideoLib.getUserInfo().getLoginResponse().vip != null)) {
      vipLevel = QYVideoLib.getUserInfo().getLoginResponse().vip.g;
    } else {
      vipLevel = "-1";
    }
    params.append("t=").append("22").append("&bstp=").append("0").append("&p1=").append(DeliverHelper.isQiyi(context) ? "2_22_222" : "202_22_222").append("&u=").append(StringUtils.encoding(QYVideoLib.getQiyiId())).append("&pu=").append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId()).append("&mkey=").append(QYVideoLib.param_mkey_phone).append("&v=").append(QYVideoLib.getClientVersion(context)).append("&stime=").append(System.currentTimeMillis()).append("&de=").append(QYVideoLib.getSid()).append("&mod=").append(getLangMode()).append("&hu=").append(vipLevel);
    StringBuilder builder = new StringBuilder("http://act.example/v5/mbd/act?");
    builder.append(params).append("&rpage=").append(rpage).append("&rseat=").append(rseat).append("&block=").append(block);
    Logger.e("pingBackForSubscribeClick", builder.toString());
    enqueue(new Pingback(builder.toString(), 1, new Object[] { "" }));
  }
  
  /**
   * A t=20 act pingback with only rseat set; rpage and block are sent empty. It uses the global
   * context for the package check and version.
   */
  public void sendSimplePingback(String rseat)
  {
    String vipLevel;
    if ((QYVideoLib.getUserInfo().getLoginResponse() != null) && (QYVideoLib.getUserInfo().getLoginResponse().vip != null)) {
      vipLevel = QYVideoLib.getUserInfo().getLoginResponse().vip.g;
    } else {
      vipLevel = "-1";
    }
    StringBuilder builder = new StringBuilder("http://act.example/v5/mbd/act?");
    builder.append("t=").append("20").append("&bstp=").append(0).append("&p1=").append(DeliverHelper.isQiyi(QYVideoLib.s_globalContext) ? "2_22_222" : "202_22_222").append("&u=").append(StringUtils.encoding(QYVideoLib.getQiyiId())).append("&pu=").append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId()).append("&mkey=").append(QYVideoLib.param_mkey_phone).append("&v=").append(QYVideoLib.getClientVersion(QYVideoLib.s_globalContext)).append("&rseat=").append(rseat).append("&rpage=").append("").append("&stime=").append(System.currentTimeMillis()).append("&hu=").append(vipLevel).append("&de=").append(QYVideoLib.getSid()).append("&mod=").append(getLangMode()).append("&block=").append("");
    enqueue(new Pingback(builder.toString(), 1, new Object[] { "" }));
  }
  
  /**
   * A t=21 act pingback carrying position, rpage and block, built in the same two-buffer order as
   * the subscribe click.
   */
  public void sendPositionPingback(String rpage, String block, String position)
  {
    StringBuffer params = new StringBuffer("");
    String vipLevel;
    if ((QYVideoLib.getUserInfo().getLoginResponse() != null) && (QYVideoLib.getUserInfo().getLoginResponse().vip != null)) {
      vipLevel = QYVideoLib.getUserInfo().getLoginResponse().vip.g;
    } else {
      vipLevel = "-1";
    }
    params.append("t=").append("21").append("&bstp=").append("0").append("&p1=").append(DeliverHelper.isQiyi(QYVideoLib.s_globalContext) ? "2_22_222" : "202_22_222").append("&u=").append(StringUtils.encoding(QYVideoLib.getQiyiId())).append("&pu=").append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId()).append("&mkey=").append(QYVideoLib.param_mkey_phone).append("&v=").append(QYVideoLib.getClientVersion(QYVideoLib.s_globalContext)).append("&stime=").append(System.currentTimeMillis()).append("&de=").append(QYVideoLib.getSid()).append("&mod=").append(getLangMode()).append("&hu=").append(vipLevel);
    StringBuilder builder = new StringBuilder("http://act.example/v5/mbd/act?");
    builder.append(params).append("&position=").append(position).append("&rpage=").append(rpage).append("&block=").append(block);
    enqueue(new Pingback(builder.toString(), 1, new Object[] { "" }));
  }
  
  /**
   * The service show counterpart of sendServiceClickPingback. An empty event sends nothing, and
   * usract is fixed to "show". cid, rank, row_num and source are caller-supplied strings, while
   * the platform comes from getPlatformCode. Exceptions are swallowed.
   */
  public void sendServiceShowPingback(String event, String cid, String rank, String rowNum, String source)
  {
    try
    {
      if (StringUtils.isEmpty(event)) {
        return;
      }
      String[] parts = event.split("&");
      HashMap<String, String> map = new HashMap<>();
      for (String part : parts)
      {
        String[] pair = part.split("=");
        if ((pair != null) && (pair.length == 2)) {
          map.put(pair[0], pair[1]);
        }
      }
      String eventId = StringUtils.toStr(map.get("event_id"), "");
      String bkt = StringUtils.toStr(map.get("bkt"), "");
      String area = StringUtils.toStr(map.get("area"), "");
      String url = new StringBuilder().append("http://stats.example/tmpstats.gif?type=service20151109&usract=show&ppuid=").append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "NA" : QYVideoLib.getUserInfo().getLoginResponse().getUserId()).append("&uid=").append(StringUtils.encoding(QYVideoLib.getQiyiId())).append("&event_id=").append(eventId).append("&cid=").append(cid).append("&bkt=").append(bkt).append("&area=").append(area).append("&row_num=").append(rowNum).append("&platform=").append(getPlatformCode(ApplicationContext.app)).append("&source=").append(source).append("&rank=").append(rank).toString();
      enqueue(new Pingback(url, 1, new Object[] { "" }));
    }
    catch (Exception e) {}
  }
}
