/*
 * Builds and sends the two HTTP GET requests of the heartbeat: a delivery request carrying device
 * and app parameters, and a strategy request whose JSON reply updates the stored Strategy. Both
 * run on one shared single-thread executor, so deliveries and refreshes never overlap.
 * sendGetRequest serves both, and for the strategy address alone it reads the body and hands it to
 * parseStrateInfo. That method saves a newer strategy, re-arms the refresh and daily alarms
 * through AlarmManagerHelper and broadcasts START_ACTION, so HeartBeatReceiver runs its delivery
 * checks.
 */
package org.velreren.android.corejar.deliver.heartbeat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.NetWorkTypeUtils;

public class HeartBeatTask {
	private static final String DELIVER_BASE_URL = "http://heartbeat-log.example/hb.do?";
	private static final String UPDATE_BASE_URL = "http://heartbeat-config.example/control/1.0/qosconfig?";

	private static final String TAG = "heart";

	private static final String EQUALS = "=";
	private static final String AND = "&";

	/**
	 * Total number of attempts, not extra retries: 3 means at most three requests.
	 */
	private static final int RETRY_TIME = 3;// 重传次数

	/**
	 * Used for both the connect and the read timeout, 20,000 ms each.
	 */
	private static final int TIMEOUT = 20 * 1000;

	private static HeartBeatTask _instance;
	private Context mContext;

	/**
	 * Static single-thread executor; queued tasks run one at a time in the order they were
	 * submitted.
	 */
	private static Executor mExecutor = Executors.newSingleThreadExecutor();

	private HeartBeatTask(Context context) {
		mContext = context;
	}


	/**
	 * Values are appended without URL encoding, and sendGetRequest later turns spaces into %20.
	 * ppid is empty when there is no login response, so the query then contains "ppid=&net=".
	 */
	private String contructDeliverInfo() {
		/**
		 * 投递参数
		 */
		StringBuilder urlBuilder = new StringBuilder(DELIVER_BASE_URL);
        /*t--注册成功类型(7)
		qyid--qyid
		p--平台号
		k--key phone
		v--版本号
		ov--OS版本
		ua--机器型号
		ppid--用户id（未登录时为空）
		net--网络类型*/

		urlBuilder.append("t").append(EQUALS).append("7")
				.append(AND)
				.append("qyid").append(EQUALS).append(QYVideoLib.getQiyiId())
				.append(AND)
				.append("p").append(EQUALS).append(Utility.getPlatFormType())
				.append(AND)
				.append("k").append(EQUALS).append(QYVideoLib.param_mkey_phone)
				.append(AND)
				.append("v").append(EQUALS).append(QYVideoLib.getClientVersion(mContext))
				.append(AND)
				.append("ov").append(EQUALS).append(Utility.getOSVersionInfo())
				.append(AND)
				.append("ua").append(EQUALS).append(Utility.getMobileModel())
				.append(AND)
				.append("ppid").append(EQUALS)
				.append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId())
				.append(AND)
				.append("net").append(EQUALS).append(NetWorkTypeUtils.getNetWorkType(mContext));


		Logger.log(TAG, "deliverinfo-->" + urlBuilder.toString());


		return urlBuilder.toString();
	}

	private String contructUpdateInfo() {

        /*1 获取key参数
		1 获取版本号
		2 获取ov
		3 获取ua
		4 获取qyid*/
		StringBuilder urlBuilder = new StringBuilder(UPDATE_BASE_URL);

		// pps is "1" only when the app id equals the fixed package id that parseStrateInfo also
		// checks; otherwise it is "0".
		urlBuilder.append("key").append(EQUALS).append(QYVideoLib.param_mkey_phone)
				.append(AND)
				.append("version").append(EQUALS).append(QYVideoLib.getClientVersion(mContext))
				.append(AND)
				.append("os").append(EQUALS).append(Utility.getOSVersionInfo())
				.append(AND).append("ua").append(EQUALS).append(Utility.getMobileModel())
				.append(AND).append("qyid").append(EQUALS).append(QYVideoLib.getQiyiId())
				.append(AND)
				.append("pps").append(EQUALS).append(Utility.getAppId(mContext).equals("tv.pps.mobile") ? "1" : "0");
		Logger.log(TAG, "updateInfo-->" + urlBuilder.toString());
		return urlBuilder.toString();
	}

	/**
	 * 发送并重传
	 */
	private boolean deliverWithRetry() {


		String info = contructDeliverInfo();
		boolean result = false;
		// Only a thrown exception leads to another attempt; a completed request with a non-200
		// code returns false and ends the loop.
		for (int times = 0; times < RETRY_TIME; times++) {
			try {
				Logger.log(TAG, "[" + (times + 1) + "]>>发送get请求url>>>" + info);

				result = sendGetRequest(info);
				break;
			} catch (Exception e) {// 抓住Exception异常 发生异常，重传
				Logger.log(TAG, "pingback异常  = " + e.getMessage());
				if (times < RETRY_TIME - 1) {
					try {
						// 产生 1~5000 之间的一个 随机数
						Random random = new Random();

						// nextInt(5000) yields 0 to 4999, so the pause is 1 to 5000 ms; no pause
						// follows the last failed attempt.
						int sleeptime = random.nextInt(5000) + 1;

						Logger.log(TAG, "第" + (times + 1) + "次投递失败," + sleeptime + "  ms后重新开始投递");
						Thread.sleep(sleeptime);
					} catch (InterruptedException ex) {
						// An interrupt only cuts the pause short, and the next attempt still runs.
						ex.printStackTrace();
					}
					continue;
				}
				Logger.log(TAG, "pingback重传失败");

			}
		}

		return result;

	}

	/**
	 * Lazily created singleton that keeps the first Context it is given.
	 */
	public static HeartBeatTask getInstance(Context context) {

		if (_instance == null) {
			_instance = new HeartBeatTask(context);
		}
		return _instance;

	}


	/**
	 * 开始投递
	 */
	public void deliverHeartBeat() {

		mExecutor.execute(new Runnable() {

			@Override
			public void run() {
				deliverWithRetry();

			}
		});
	}


	/**
	 * strategyInfo 为json格式
	 * {"status":0,"msg":"ok","response":{"pps_tv":{"sw":"0","tm":"140041970800","times":"1000|0:01;1010|23:0"},"qiyi_hd":{"sw":"0","tm":"140082990900","times":"1234|4:2;2125|2:3;3414|1:4;6314|22:5;"},"qiyi_pad":{"sw":"0","tm":"140041966700","times":"1000|0:01;1001|23:6;"},"qiyi_tv":{"sw":"0","tm":"140082990900","times":"1234|4:2;2125|2:3;3414|1:4;6314|22:5;"},"pps_hd":{"sw":"0","tm":"140082990900","times":"1234|4:2;2125|2:3;3414|1:4;6314|22:5;"},"qiyi":{"sw":"0","tm":"140082990900","times":"1234|4:2;2125|2:3;3414|1:4;6314|22:5;"},"pps":{"sw":"0","tm":"140082990900","times":"1234|4:2;2125|2:3;3414|1:4;6314|22:5;"}}}
	 */
	private void parseStrateInfo(String strategyInfo) {
		Logger.log(TAG, "strategy_info-->" + strategyInfo);

		// The lookup key is the app prefix, then '_', then the platform type, and it selects one
		// of the per-client objects under response.
		String appname = Utility.getAppId(mContext).equals("tv.pps.mobile") ? "pps" : "qiyi";
		String importname = Utility.getPlatFormType();
		String key = appname + "_" + importname;


		// An empty body does nothing: the strategy, the broadcasts and the alarms are left as they
		// are. Otherwise every branch ends by re-setting the daily alarms from the stored
		// strategy.
		if (!TextUtils.isEmpty(strategyInfo)) {
			try {
				JSONObject jsonObjectAll = new JSONObject(strategyInfo);

				// A missing response object makes the chained call throw; that lands in the catch
				// below, which resets the strategy to its defaults.
				JSONObject json = jsonObjectAll.optJSONObject("response").optJSONObject(
						key);


				if (null != json) {

                /*tm 时间戳
                sw 总开关(0-关)
                times投递点*/

					long tm = json.optLong("tm");
					String sw = json.optString("sw");

					String app_wl = json.optString("app_wl");
					String app_bl = json.optString("app_bl");
					String times = json.optString("times");
					Strategy strategy = new Strategy(tm, times, app_wl, app_bl, sw, json.optLong("fresh"));

					/**
					 *判断获取服务策略版本,若不比当前的新，不必再更新
					 */
					Strategy oldstrategy = HeartConfig.getInstance(mContext).getStrategy();

					// Only a strictly larger tm replaces the stored strategy. An equal or older
					// one is dropped, but the alarms below are still re-armed from whatever is
					// stored.
					if (strategy.tm > oldstrategy.tm) {
						//更新服务策略数据
						HeartConfig.getInstance(mContext).setStrategy(strategy);
						Logger.log(TAG, "策略数据跟新成功，重新设置获取策略定时器");
					}

					/**
					 * 重新设置获取信息定时器
					 */
					AlarmManagerHelper.getInstance(mContext).setStrategyAlarm();


					//广播消息,通知启动后续逻辑
					Intent startintent = new Intent(HeartBeatReceiver.START_ACTION);
					mContext.sendBroadcast(startintent);

					Logger.log(TAG, "parseStrateInfo success and send a broadcast");


				} else {
					// With no entry for this client the stored strategy stays as it is, but the
					// receiver's delivery checks still run.
					Intent startintent = new Intent(HeartBeatReceiver.START_ACTION);
					mContext.sendBroadcast(startintent);
					Logger.log(TAG, "parseStrateInfo fail2 and send a broadcast");

				}

			} catch (Exception e) {
				//失败清楚策略
				HeartConfig.getInstance(mContext).setStrategy(new Strategy());


				// The strategy has just been reset to defaults, and the receiver is still started,
				// so delivery follows the default rules.
				Intent startintent = new Intent(HeartBeatReceiver.START_ACTION);
				mContext.sendBroadcast(startintent);

				Logger.log(TAG, "parseStrateInfo fail and send a default broadcast");

			}

			// 按当前策略重新设置投递闹钟
			AlarmManagerHelper.getInstance(mContext).setAlarm();
		}

	}

	/**
	 * 发送Get请求,返回是否发送成功
	 */
	private boolean sendGetRequest(String reqURL) throws IOException {
		// Only spaces are escaped; every other character in the query is sent as built.
		String urlString = reqURL.replace(" ", "%20");
		URL url = null;
		HttpURLConnection urlConnection = null;
		boolean result = false;
		try {
			url = new URL(ApiHost.toLocal(urlString));
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setRequestMethod("GET");
			urlConnection.setRequestProperty("Charset", "UTF-8");
			urlConnection.setConnectTimeout(TIMEOUT);
			urlConnection.setReadTimeout(TIMEOUT);
			// getResponseCode performs the request; any status other than 200 returns false
			// without reading the body.
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

				result = true;

				// Only requests to the strategy base address have their body read and parsed. The
				// refresh time is stored before parsing, so it is recorded even when parsing
				// fails.
				if (urlString.startsWith("http://heartbeat-config.example/control/1.0/qosconfig?")) {
					HeartConfig.getInstance(mContext).putStringValue(HeartConfig.STRATEGY_UPDATE_TIME, System.currentTimeMillis() + "");
					InputStream in = urlConnection.getInputStream();
					StringBuilder out = new StringBuilder();
					byte[] b = new byte[2048];

					int count = 0;
					// Appends each chunk of up to 2048 bytes as text until read returns -1 at the
					// end of the stream.
					while ((count = in.read(b)) != -1) {
						out.append(new String(b, 0, count));
					}
					parseStrateInfo(out.toString());


					in.close();
				}

			}


		} finally {

			// Disconnect runs even when the request throws, so each attempt in deliverWithRetry
			// releases its connection.
			if (urlConnection != null) {
				try {
					urlConnection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}


		}

		return result;
	}

	public String getNowDate() {
		Calendar calendar = Calendar.getInstance();


		// yyyyMMdd gives an eight-digit local date with no separators.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		String datestring = format.format(calendar.getTime());

		return datestring;
	}

	/**
	 * 刷新心跳服务信息
	 */
	public void updateHeartBeatInfo() {
		mExecutor.execute(new Runnable() {

			@Override
			public void run() {
				String info = contructUpdateInfo();
				try {
					Logger.log(TAG, "刷新心跳信息服务》" + info);

					// Unlike a delivery, a refresh is tried once and a failure is only logged;
					// parseStrateInfo is then not reached, so no alarms are re-armed.
					sendGetRequest(info);
				} catch (Exception e) {
					Logger.log(TAG, "刷新心跳信息服务失败");
				}

			}
		});
	}

	/**
	 * 获取手机时间和客户端程序版本号组合字符串
	 */
	public String combinDateAndClientVersion() {
		String nowDate = getNowDate();

		String clientVersion = QYVideoLib.getClientVersion(mContext).trim();


		// Both parts are trimmed and joined with no separator: the eight date digits are followed
		// directly by the version.
		String combindResult = (nowDate.trim() + clientVersion.trim());


		Logger.log(TAG, "combindResult-->" + combindResult);
		return combindResult;

	}

}
