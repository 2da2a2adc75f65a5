/*
 * Holds shared constants: a preferences key and a read-only map from the supported ad engine names
 * to their descriptions, filled once when the class loads.
 */
package org.velreren.android.corejar.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 公共常量
 */
public class Constants {

	/** 偏好设置中保存 comicon（合作应用包名列表）的键 */
	public static final String COM_PACKAGE = "COM_PACKAGE";

	/** 客户端支持的广告引擎：名称 -> 说明；初始化接口下发的顺序只保留这里列出的引擎 */
	public static final Map<String, String> AD_ENGINES;

	static {
		Map<String, String> engines = new HashMap<String, String>();
		engines.put("cupid", "CupidAd");
		engines.put("baidu", "BaiduAd");
		// The wrapper makes AD_ENGINES read-only; a put on it throws
		// UnsupportedOperationException.
		AD_ENGINES = Collections.unmodifiableMap(engines);
	}
}
