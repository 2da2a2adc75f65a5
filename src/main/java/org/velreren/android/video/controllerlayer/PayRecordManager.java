/*
 * Keeps pending plugin payment records in a static map keyed by plugin package name, and sends
 * payment results back to the plugin that placed each order. putPayRecord must run before a result
 * arrives, because sendPayResponseToPlugin finds the record by orderId and removes it before
 * building the intent. sendPayRespJson turns a PayResp into JSON for a given record's plugin and
 * leaves the map untouched.
 */
package org.velreren.android.video.controllerlayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.plugin.pay.PluginPayNotifier;
import org.velreren.android.tickets.invoke.TKPageJumpUtils;
import org.velreren.basecore.debug.DebugLog;

public class PayRecordManager {
	private static final String TAG = PayRecordManager.class.getSimpleName();
	/**
	 * Shared by all callers; each plugin package gets its own list, so lookups must scan every
	 * list to find an orderId.
	 */
	private static ConcurrentMap<String, CopyOnWriteArrayList<PayRecord>> pluginRecords = new ConcurrentHashMap<String, CopyOnWriteArrayList<PayRecord>>(3);

	/**
	 * 按orderId找出并返回第一个匹配的record。如果没有，返回null
	 */
	public static PayRecord getPayRecord(String type, String orderId) {
		return findPayRecord(type, orderId, false);
	}

	/**
	 * 按orderId找出并返回第一个匹配的record。如果没有，返回null
	 * @param shouldRemove 是否要在返回PayRecord的同时将其从pluginRecords中移除
	 */
	public static PayRecord findPayRecord(String type, String orderId, boolean     shouldRemove) {
		PayRecord record = null;

		if (!pluginRecords.isEmpty()) {
			DebugLog.logDebug(TAG, "getPluginPayRecord type: " + type + " orderId: " + orderId + " shouldRemove: " + shouldRemove);
			Collection<CopyOnWriteArrayList<PayRecord>> values = pluginRecords.values(); // 得到记录列表
            // Matching uses orderId only; the type argument is just logged, so the same orderId
            // under two packages returns whichever list is visited first.
            for (CopyOnWriteArrayList<PayRecord> list : values) {
                for (PayRecord r : list) {
                    if (TextUtils.equals(orderId, r.orderId)) {
                        record = r;
                        if (shouldRemove) {
                            // Removing inside the loop is allowed because CopyOnWriteArrayList
                            // iterates over a snapshot, and the method returns right away anyway.
                            list.remove(r);
                        }
                        return record;
                    }
                }
            }
		}

		return record;
	}

    /**
     * 向插件返回pay结果
     */
    public static void sendPayResponseToPlugin(Context context, String orderId, String type, String respJson, Map<String, String> otherPayDataParameters) {
		if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(respJson)) {
			Logger.e(TAG, "notifyPayResponse failed! orderId or respJson is null!");
			return;
		}

		// Passing true consumes the record, so a second response for the same orderId finds
		// nothing and is dropped with an error log.
		PayRecord payRecord = findPayRecord(type, orderId, true);
		if (payRecord == null) {
			Logger.e(TAG, "notifyPayResponse failed! record is null!");
			return;
		}

		Intent intent = new Intent();
		intent.putExtra("plugin_id", payRecord.pluginPkgName);

		// 附加其他支付参数
		if (otherPayDataParameters != null && otherPayDataParameters.size() > 0) {
			for (String key : otherPayDataParameters.keySet()) {
                // These extras are added after plugin_id, so a caller key named plugin_id replaces
                // the package name set above.
                intent.putExtra(key, otherPayDataParameters.get(key));
            }
		}

		// 票务插件：指定跳转页面和组件
		if (TextUtils.equals(payRecord.pluginPkgName, "org.velreren.android.tickets")) {
			// Only the tickets plugin gets an explicit component; the data URI is set only when a
			// non-empty jump URI is returned.
			String jumpUri = TKPageJumpUtils.getjump2OrderTkUri();
			if (!TextUtils.isEmpty(jumpUri)) {
                intent.setData(Uri.parse(jumpUri));
            }
			intent.setComponent(new ComponentName("org.velreren.android.tickets", "org.velreren.android.tickets.activitys.TKInvokeActivity"));
		}

		PluginPayNotifier.getInstance().sendIntentWithPayResponse(context, intent, respJson);
	}



	public static void sendPayRespJson(Context context, PayRecord payRecord, PayResp payResp) {
		if (payRecord == null || payResp == null) {
            Logger.e(TAG, "notifyPayResponse failed!");
            return;
        }

		// Example shape: {"action":"pay","orderId":"A1","type":"t","payResp":{"errCode":0,...}};
		// if a put throws, the fields added so far are still sent.
		JSONObject respJso = new JSONObject();
		try {
			respJso.put("action", "pay");
			respJso.put("orderId", payRecord.orderId);
			respJso.put("type", payRecord.type);

			JSONObject payRespJso = new JSONObject();
			payRespJso.put("errCode", payResp.errCode);
			payRespJso.put("errStr", payResp.errStr);
			payRespJso.put("transaction", payResp.transaction);
			payRespJso.put("openId", payResp.openId);
			payRespJso.put("prepayId", payResp.prepayId);
			payRespJso.put("returnKey", payResp.returnKey);
			payRespJso.put("extData", payResp.extData);

			respJso.put("payResp", payRespJso);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String respJsonStr = respJso.toString();
		PluginPayNotifier.getInstance().sendPayResponse(context, payRecord.pluginPkgName, respJsonStr);

	}



	/**
	 * 暂存插件支付记录
	 */
    public static void putPayRecord(String pluginPkgName, String type, String orderId) {
        if (TextUtils.isEmpty(pluginPkgName) || TextUtils.isEmpty(orderId)) {
            Logger.e(TAG, "put plugin record failed!");
            return;
        }

        DebugLog.logDebug(TAG, "putRecord pkgName: " + pluginPkgName + " type: " + type + " orderId: " + orderId);
        // Creates the list on first use for a package; later records for that package append to
        // the same list.
        CopyOnWriteArrayList<PayRecord> records = pluginRecords.get(pluginPkgName);
        if (records == null) {
            records = new CopyOnWriteArrayList<PayRecord>();
            pluginRecords.put(pluginPkgName, records);
        }

        // Duplicate orderIds are kept; lookups return the earliest one added, and each consuming
        // lookup removes one.
        records.add(new PayRecord(type, orderId, pluginPkgName));
    }
}
