/*
 * Builds a secure pay request for the pay host and converts the JSON reply into a PayResultData.
 * getUrl gives a fixed endpoint, isGet returns false, and getNameValue fills the parameter list
 * from device identifiers and eleven positional arguments. paras reads response.header and
 * response.result, and parseHongbao adds the optional "hongbao" block found inside the result. An
 * empty reply or any parse failure ends in null rather than a partial result.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.PlatformType;
import org.velreren.android.corejar.deliver.DeliverHelper;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.HongbaoData;
import org.velreren.android.corejar.model.PayResultData;
import org.velreren.android.corejar.utils.QYPayConstants;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

public class SecurePayTask extends BaseIfaceDataTask
{
  /**
   * Returns the argument at paramInt as text, or "" when StringUtils.isEmptyArray rejects the
   * array for paramInt + 1 entries or when the entry is null; for example, an Integer 2 becomes
   * "2".
   */
  private String getStringArg(int paramInt, Object... paramArrayOfObject)
  {
    if (StringUtils.isEmptyArray(paramArrayOfObject, paramInt + 1)) {
      return "";
    }
    if (paramArrayOfObject[paramInt] == null) {
      return "";
    }
    return String.valueOf(paramArrayOfObject[paramInt]);
  }

  /**
   * Returns null when the object is null or has no "hongbao" block. With a block, code and msg are
   * always set, and the detail fields are set only when the block has its own "data" object.
   */
  private HongbaoData parseHongbao(JSONObject paramJSONObject) {
    HongbaoData localHongbaoData = null;
    if (paramJSONObject != null) {
      JSONObject localJSONObject1 = readObj(paramJSONObject, "hongbao");
      HongbaoData localHongbaoData1 = null;
      JSONObject localJSONObject2;
      if (localJSONObject1 != null) {
        localHongbaoData1 = new HongbaoData();
        localHongbaoData1.setCode(readString(localJSONObject1, "code"));
        localHongbaoData1.setMsg(readString(localJSONObject1, "msg"));
        localJSONObject2 = readObj(localJSONObject1, "data");
      } else {
        localJSONObject2 = null;
      }
      localHongbaoData = localHongbaoData1;
      if (localJSONObject2 != null) {
        localHongbaoData1.setFriendIcon(readString(localJSONObject2, "friendIcon"));
        localHongbaoData1.setFriendNum(readString(localJSONObject2, "friendNum"));
        localHongbaoData1.setDesc(readString(localJSONObject2, "desc"));
        localHongbaoData1.setCircleIcon(readString(localJSONObject2, "circleIcon"));
        localHongbaoData1.setValue(readString(localJSONObject2, "value"));
        localHongbaoData1.setVipNum(readString(localJSONObject2, "vipNum"));
        localHongbaoData1.setFriendContent(readString(localJSONObject2, "friendContent"));
        localHongbaoData1.setCircleContent(readString(localJSONObject2, "circleConent"));
        localHongbaoData1.setUrl(readString(localJSONObject2, "url"));
        localHongbaoData1.setFriendTitle(readString(localJSONObject2, "friendTitle"));
        localHongbaoData = localHongbaoData1;
      }
    }
    return localHongbaoData;
  }

  @Override
  protected int getMethod() {
    return 0;
  }

  @Override
  public Object paras(Context paramContext, Object paramObject)
  {
    // The reply is cast to String; a null or empty string yields null without any parsing.
    String str = (String)paramObject;
    Logger.debug("ad_log", "IfacePaySecurePayTask", "result = " + str);
    PayResultData localPayResultData = null;
    if (!StringUtils.isEmpty(str)) {
      try
      {
        JSONObject localJSONObject1 = new JSONObject(str);
        if (localJSONObject1 != null) {
          JSONObject localJSONObject2 = readObj(localJSONObject1, "response");
          JSONObject localJSONObject3 = readObj(localJSONObject2, "header");
          PayResultData localPayResultData1 = new PayResultData();
          // respcode and reason default to "" when the header lacks them.
          localPayResultData1.setRespcode(readString(localJSONObject3, "respcode", ""));
          localPayResultData1.setReason(readString(localJSONObject3, "reason", ""));
          JSONObject localJSONObject4 = readObj(localJSONObject2, "result");
          if (localJSONObject4 != null) {
            localPayResultData1.setCode(readString(localJSONObject4, "code"));
            localPayResultData1.setMessage(readString(localJSONObject4, "message"));
            // When message is empty, the text is taken from the "msg" key instead.
            if (StringUtils.isEmpty(localPayResultData1.getMessage())) {
              localPayResultData1.setMessage(readString(localJSONObject4, "msg"));
            }
            localPayResultData1.setPayType(readString(localJSONObject4, "payType"));
            localPayResultData1.setServiceCode(readString(localJSONObject4, "serviceCode"));
            localPayResultData1.setApp_lm(readString(localJSONObject4, "app_lm", ""));
            JSONObject localJSONObject5 = readObj(localJSONObject4, "data");
            if (localJSONObject5 != null) {
              localPayResultData1.setName(readString(localJSONObject5, "name"));
              localPayResultData1.setAmount(readString(localJSONObject5, "amount"));
              localPayResultData1.setAid(readString(localJSONObject5, "aid"));
              localPayResultData1.setType(readString(localJSONObject5, "type"));
              localPayResultData1.setPid(readString(localJSONObject5, "pid"));
              localPayResultData1.setDeadline(readString(localJSONObject5, "deadline"));
              localPayResultData1.setUnit(readString(localJSONObject5, "unit"));
              localPayResultData1.setUid(readString(localJSONObject5, "uid"));
              localPayResultData1.setPrice(readString(localJSONObject5, "price"));
              localPayResultData1.setOrderCode(readString(localJSONObject5, "orderCode"));
              localPayResultData1.setStatus(readString(localJSONObject5, "status"));
              // The data block's serviceCode goes into serviceCode2, so it does not overwrite the
              // result-level serviceCode set above.
              localPayResultData1.setServiceCode2(readString(localJSONObject5, "serviceCode"));
              localPayResultData1.setOrderId(readString(localJSONObject5, "orderId", ""));
              localPayResultData1.setExpCard(readString(localJSONObject5, "expCard", ""));
            }
            // The hongbao block is looked up inside the result object, not at the response level.
            localPayResultData1.setWxhbData(parseHongbao(localJSONObject4));
          }
          localPayResultData = localPayResultData1;
        }
      }
      catch (Exception localException)
      {
        // Any exception, including malformed JSON, is printed and the result becomes null, so
        // fields already filled are discarded.
        localException.printStackTrace();
        localPayResultData = null;
      }
    }
    return localPayResultData;
  }

  @Override
  protected List<? extends NameValuePair> getNameValue(Context paramContext, Object... paramArrayOfObject)
  {
    ArrayList localArrayList = new ArrayList();
    // When StringUtils.isEmptyArray rejects the arguments for 10 entries, an empty list is
    // returned and none of the fields below are added.
    if (StringUtils.isEmptyArray(paramArrayOfObject, 10)) {
      return localArrayList;
    }
    String str;
    // The platform value depends on two checks: DeliverHelper.isQiyi chooses between the main and
    // partner values, and Taiwan mode chooses the Taiwan value within each.
    if (DeliverHelper.isQiyi(paramContext))
    {
      if (QYVideoLib.isTaiwanMode()) {
        str = "YOUR_MAIN_TW_PLATFORM_ID".toString();
      } else {
        str = "YOUR_MAIN_PLATFORM_ID".toString();
      }
    }
    else if (QYVideoLib.isTaiwanMode()) {
      str = "YOUR_PARTNER_TW_PLATFORM_ID".toString();
    } else {
      str = "YOUR_PARTNER_PLATFORM_ID".toString();
    }
    localArrayList.add(new BasicNameValuePair("key", QYVideoLib.param_mkey_phone));
    localArrayList.add(new BasicNameValuePair("id", StringUtils.encoding(Utility.getIMEI(paramContext))));
    localArrayList.add(new BasicNameValuePair("version", QYVideoLib.getClientVersion(paramContext)));
    localArrayList.add(new BasicNameValuePair("uniqid", Utility.getMacAddress(paramContext)));
    localArrayList.add(new BasicNameValuePair("openudid", QYVideoLib.getOpenUDID()));
    localArrayList.add(new BasicNameValuePair("cid", "YOUR_CLIENT_ID"));
    localArrayList.add(new BasicNameValuePair("platform", str));
    // Positional arguments 0 to 10 map in order to P00001, content, partner, out_trade_no, stype,
    // payType, orderCode, fc, fr, serviceCode and orderId; missing or null arguments become "".
    localArrayList.add(new BasicNameValuePair("P00001", getStringArg(0, paramArrayOfObject)));
    localArrayList.add(new BasicNameValuePair("content", getStringArg(1, paramArrayOfObject)));
    localArrayList.add(new BasicNameValuePair("partner", getStringArg(2, paramArrayOfObject)));
    localArrayList.add(new BasicNameValuePair("out_trade_no", getStringArg(3, paramArrayOfObject)));
    localArrayList.add(new BasicNameValuePair("stype", getStringArg(4, paramArrayOfObject)));
    localArrayList.add(new BasicNameValuePair("payType", getStringArg(5, paramArrayOfObject)));
    localArrayList.add(new BasicNameValuePair("orderCode", getStringArg(6, paramArrayOfObject)));
    localArrayList.add(new BasicNameValuePair("fc", getStringArg(7, paramArrayOfObject)));
    localArrayList.add(new BasicNameValuePair("fr", getStringArg(8, paramArrayOfObject)));
    localArrayList.add(new BasicNameValuePair("serviceCode", getStringArg(9, paramArrayOfObject)));
    localArrayList.add(new BasicNameValuePair("orderId", getStringArg(10, paramArrayOfObject)));
    String str2;
    // api_platform is "GPhone" for the phone platform type and "GPad" for any other.
    if (QYVideoLib.getInstance().getPlatformType() == PlatformType.GPHONE) {
      str2 = "GPhone";
    } else {
      str2 = "GPad";
    }
    localArrayList.add(new BasicNameValuePair("api_platform", str2));
    localArrayList.add(new BasicNameValuePair("qyid", QYVideoLib.getQiyiId()));
    localArrayList.add(new BasicNameValuePair("type", "json"));
    return localArrayList;
  }

  @Override
  protected String getUrl(Context paramContext, Object... paramArrayOfObject)
  {
    // The URL is always PAY_HOST + "securePay?&type=json"; every other parameter comes from
    // getNameValue.
    String str = new StringBuffer(QYPayConstants.PAY_HOST).append("securePay").append("?").append("&").append("type=json").toString();
    Logger.debug("ad_log", "IfacePaySecurePayTask", "requestUrl = " + str);
    return str;
  }

  @Override
  protected boolean isGet() {
    return false;
  }
}
