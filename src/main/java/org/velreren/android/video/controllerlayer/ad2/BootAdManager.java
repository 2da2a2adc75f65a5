/*
 * Holds one boot ad as process-wide state. buildAdJson wraps the cached ad text and request
 * details in JSON, and parseAd reads the ad back out of its "source" field. prepareAd then marks
 * the ad ready when it has a portrait image address, and the getters read the parsed fields. Each
 * parse clears the last ad first, so an empty or failed parse leaves STATUS_NONE.
 */
package org.velreren.android.video.controllerlayer.ad2;

import org.json.JSONObject;

/**
 * 开机广告：解析服务器下发并缓存在本地的广告数据，给启动页提供图片地址、点击信息与倒计时样式
 */
public class BootAdManager {

	/** 没有广告数据 */
	public static final int STATUS_NONE = 0;
	/** 广告已解析 */
	public static final int STATUS_PARSED = 1;
	/** 广告已可展示 */
	public static final int STATUS_READY = 2;

	private static BootAdManager instance;

	private String param = "";
	private int adStatus = STATUS_NONE;
	private JSONObject ad;
	private JSONObject creative;
	private JSONObject click;

	private BootAdManager() {
	}

	public static synchronized BootAdManager getInstance() {
		if (instance == null) {
			instance = new BootAdManager();
		}
		return instance;
	}

	/**
	 * 启动页请求广告时的参数，见 BootAdHelper.prepare
	 */
	public void setParam(String param) {
		// Null becomes an empty string, so buildAdJson always puts a string under "param".
		this.param = param == null ? "" : param;
	}

	/**
	 * 把本地缓存的广告数据与请求参数组成一段 json，交给 parseAd
	 */
	public String buildAdJson(String source, int updateTime, String mkey, String model) {
		JSONObject json = new JSONObject();
		try {
			json.put("source", source);
			json.put("updateTime", updateTime);
			json.put("mkey", mkey);
			json.put("model", model);
			json.put("param", param);
		} catch (Exception e) {
			// A failed put is only printed; the JSON built up to that point is still returned.
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * 解析 buildAdJson 的结果；后三个参数是附加的过滤条件，空串表示不过滤
	 */
	public void parseAd(String adJson, String slot, String channel, String extra) {
		// Cleared first so that a missing source or a parse error never leaves the previous ad or
		// status behind.
		clearAd();
		try {
			JSONObject json = new JSONObject(adJson);
			String source = json.optString("source", "");
			if (source.length() == 0) {
				return;
			}
			// The source text is itself JSON; creative or click may be absent, and their getters
			// then return empty strings.
			ad = new JSONObject(source);
			creative = ad.optJSONObject("creative");
			click = ad.optJSONObject("click");
			adStatus = STATUS_PARSED;
		} catch (Exception e) {
			e.printStackTrace();
			clearAd();
		}
	}

	/**
	 * 解析成功且有图片地址时广告可以展示
	 */
	public void prepareAd() {
		// Only a parsed ad can become ready: status 1 with portraitUrl "a.jpg" moves to 2, while
		// an empty portraitUrl keeps 1.
		if (adStatus == STATUS_PARSED && getCreativeValue("portraitUrl").length() > 0) {
			adStatus = STATUS_READY;
		}
	}

	public String getCreativeValue(String key) {
		return creative == null ? "" : creative.optString(key, "");
	}

	public String getClickValue(String key) {
		return click == null ? "" : click.optString(key, "");
	}

	public String getClickUrl() {
		return getClickValue("clickUrl");
	}

	/**
	 * 倒计时显示在底部可点击的跳过区域
	 */
	public boolean isBottomCountdown() {
		// A missing key or any value other than 1 means the countdown is not at the bottom.
		return ad != null && ad.optInt("bottomCountdown", 0) == 1;
	}

	public int getAdStatus() {
		return adStatus;
	}

	public void setAdStatus(int status) {
		adStatus = status;
	}

	public void clearAd() {
		ad = null;
		creative = null;
		click = null;
		adStatus = STATUS_NONE;
	}
}
