/*
 * Holds the fields of one push-message pingback as a serializable value object, filled through its
 * constructors and setters and read back when a pingback is built or logged. Most fields start
 * with a default: an empty string, "0" for the pingback type, 1 for the show and sub positions,
 * and -1 for keeper status, gid and time. A caller that sets only some fields therefore still gets
 * definite values. Tag, detail, ext and the vip and activity strings start as null. Setters
 * overwrite with no checks, so a null can replace a default.
 */
package org.velreren.android.message.pingback;

import java.io.Serializable;

public class PushPingbackInfo
  implements Serializable
{
  /**
   * A fixed serialization id keeps earlier serialized instances readable for as long as the field
   * layout stays compatible.
   */
  private static final long serialVersionUID = -9208639593331854360L;
  private String messageId = "";
  private String sdk = "";
  /**
   * The type is held as a numeric string because the manager parses it with Integer.valueOf, and a
   * non-numeric value would throw there. The send methods replace "0" with "4", "1" or "5".
   */
  private String pingbackType = "0";
  private int errorCode = 0;
  private String messageType = "";
  private int subType = 0;
  private String extInfo = "";
  /**
   * Encoded as "mid" in the pingback JSON.
   */
  private long mid = 0L;
  private long cid;
  private int showType = 1;
  
  /**
   * Together with subPos this forms the encoded "pos". When showPos is 3 and the type is not "1",
   * it becomes "showPos-subPos", such as "3-2". Otherwise it is showPos alone, such as "1".
   */
  private int showPos = 1;
  
  private int subPos = 1;
  
  private String vipPid;
  private String vipServiceCode;
  private String vipSourceCode;
  /**
   * A value of 1 makes the manager skip posting this pingback.
   */
  private int np = 0;
  private String fc = "";
  
  /**
   * Sent only when both the pingback type and sdk are "1". The default of -1 marks it as not set.
   */
  private int keeperStatus = -1;
  private long gid = -1L;
  
  private String tag;
  private String detail;
  private String ext;
  /**
   * Starts at -1 so that an unset time can be told apart from a real one.
   */
  private long time = -1L;
  private String reserved = "";
  private int serviceTimes;
  private long activityId;
  private String activityQipid;
  private String activitySource;
  
  public int getErrorCode()
  {
    return this.errorCode;
  }
  
  public void setErrorCode(int errorCode)
  {
    this.errorCode = errorCode;
  }
  
  public void setMid(long mid)
  {
    this.mid = mid;
  }
  
  public void setSdk(String sdk)
  {
    this.sdk = sdk;
  }
  
  public String getMessageId()
  {
    return this.messageId;
  }
  
  public void setSubType(int subType)
  {
    this.subType = subType;
  }
  
  public void setCid(long cid)
  {
    this.cid = cid;
  }
  
  /**
   * Leaves sdk and message type empty and the pingback type at "0".
   */
  public PushPingbackInfo(String messageId)
  {
    this.messageId = messageId;
  }
  
  public void setPingbackType(String pingbackType)
  {
    this.pingbackType = pingbackType;
  }
  
  /**
   * The pingback type stays "0" until one of the manager's send methods stamps it.
   */
  public PushPingbackInfo(String message_id, String sdk, String push_type)
  {
    this.messageId = message_id;
    this.sdk = sdk;
    this.messageType = push_type;
  }
  
  public PushPingbackInfo(String message_id, String sdk, String pingback_type, String push_type)
  {
    this.messageId = message_id;
    this.sdk = sdk;
    this.pingbackType = pingback_type;
    this.messageType = push_type;
  }
  
  public String getSdk()
  {
    return this.sdk;
  }
  
  public void setShowType(int showType)
  {
    this.showType = showType;
  }
  
  public void setGid(long gid)
  {
    this.gid = gid;
  }
  
  public void setExtInfo(String extInfo)
  {
    this.extInfo = extInfo;
  }
  
  public int getSubType()
  {
    return this.subType;
  }
  
  public void setShowPos(int showPos)
  {
    this.showPos = showPos;
  }
  
  public void setTime(long time)
  {
    this.time = time;
  }
  
  public void setDetail(String detail)
  {
    this.detail = detail;
  }
  
  public String getPingbackType()
  {
    return this.pingbackType;
  }
  
  public void setSubPos(int subPos)
  {
    this.subPos = subPos;
  }
  
  public void setExt(String ext)
  {
    this.ext = ext;
  }
  
  /** Takes the detail and ext carried in the message's pingback values. */
  public void setExtra(org.velreren.android.corejar.model.PushMessage.Extra extra)
  {
    // A null extra changes nothing. Only non-null entries overwrite, so an Extra carrying only ext
    // keeps any detail set earlier.
    if (extra == null) {
      return;
    }
    if (extra.detail != null) {
      this.detail = extra.detail;
    }
    if (extra.ext != null) {
      this.ext = extra.ext;
    }
  }
  
  public String getMessageType()
  {
    return this.messageType;
  }
  
  public void setNp(int np)
  {
    this.np = np;
  }
  
  public void setVipPid(String vipPid)
  {
    this.vipPid = vipPid;
  }
  
  public String getExtInfo()
  {
    return this.extInfo;
  }
  
  public void setKeeperStatus(int keeperStatus)
  {
    this.keeperStatus = keeperStatus;
  }
  
  public void setVipServiceCode(String vipServiceCode)
  {
    this.vipServiceCode = vipServiceCode;
  }
  
  public long getMid()
  {
    return this.mid;
  }
  
  public void setVipSourceCode(String vipSourceCode)
  {
    this.vipSourceCode = vipSourceCode;
  }
  
  public long getCid()
  {
    return this.cid;
  }
  
  public void setFc(String fc)
  {
    this.fc = fc;
  }
  
  public String getDetail()
  {
    return this.detail;
  }
  
  public void setTag(String tag)
  {
    this.tag = tag;
  }
  
  public String getExt()
  {
    return this.ext;
  }
  
  public void setReserved(String reserved)
  {
    this.reserved = reserved;
  }
  
  public int getShowType()
  {
    return this.showType;
  }
  
  public int getShowPos()
  {
    return this.showPos;
  }
  
  public int getSubPos()
  {
    return this.subPos;
  }
  
  public String getVipPid()
  {
    return this.vipPid;
  }
  
  public String getVipServiceCode()
  {
    return this.vipServiceCode;
  }
  
  public int getNp()
  {
    return this.np;
  }
  
  public String getFc()
  {
    return this.fc;
  }
  
  public int getKeeperStatus()
  {
    return this.keeperStatus;
  }
  
  public long getGid()
  {
    return this.gid;
  }
  
  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    // Each value is joined with "---" for logging, and null strings print as "null". Extinfo
    // appears under the label "exinfo". Error code, sub type, sub position, gid, tag, detail, ext,
    // time, reserved and the activity fields are not included.
    sb.append("message_id:").append(this.messageId).append("---sdk:").append(this.sdk).append("---pingback_type:").append(this.pingbackType).append("---message_type:").append(this.messageType).append("---exinfo:").append(this.extInfo).append("---mid:").append(this.mid).append("---cid:").append(this.cid).append("---show_type:").append(this.showType).append("---show_pos:").append(this.showPos).append("---vip_pid:").append(this.vipPid).append("---vip_servicecode:").append(this.vipServiceCode).append("---vip_sourcecode:").append(this.vipSourceCode).append("---np:").append(this.np).append("---fc:").append(this.fc).append("---keeperStatus:").append(this.keeperStatus);
    return sb.toString();
  }
  
  public String getTag()
  {
    return this.tag;
  }
  
  public long getTime()
  {
    return this.time;
  }
  
  public String getReserved()
  {
    return this.reserved;
  }

  public void setServiceTimes(int serviceTimes)
  {
    this.serviceTimes = serviceTimes;
  }
  
  public long getActivityId()
  {
    return this.activityId;
  }
  
  public String getActivityQipid()
  {
    return this.activityQipid;
  }
  
  public String getActivitySource()
  {
    return this.activitySource;
  }
}
