package org.velreren.android.video.controllerlayer.record;

import android.content.Context;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.model.SysLang;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;

/**
 * Play record operations of the record pages: upload, delete, merge after login, paged query and
 * the short-video filter switch. All requests go through RecordRequest; the paged query url is built
 * here. Callbacks get onPostExecuteCallBack(responseBody, remaining) or
 * onNetWorkException(remaining) on the main thread.
 */
public class PlayRecordHelper {
	private static final long SHORT_VIDEO_MAX_SECONDS = 600;
	private static final String KEY_FILTER_SHORT_VIDEO = "play_record_filter_short_video";

	public static void uploadRecords(Context context, boolean explicitAuth, String authCookie, String records,
			SysLang lang, int remaining, AbsOnAnyTimeCallBack callback) {
		RecordRequest.uploadAddedRecords(context, explicitAuth, authCookie, records, lang, remaining, callback);
	}

	public static void deleteRecords(Context context, boolean explicitAuth, String authCookie, String records,
			int isAll, SysLang lang, int remaining, AbsOnAnyTimeCallBack callback) {
		RecordRequest.uploadDeletedRecords(context, explicitAuth, authCookie, records, isAll, lang, remaining, callback);
	}

	/**
	 * All records of the logged-in user, merged with the local ones by the caller.
	 */
	public static void mergeRecords(Context context, String authCookie, SysLang lang, AbsOnAnyTimeCallBack callback) {
		RecordRequest.queryRecords(context, authCookie, lang, callback);
	}

	public static void requestRecords(Context context, String authCookie, int firstPageNumber, int filterFlag,
			int pageIndex, int pageSize, SysLang lang, AbsOnAnyTimeCallBack callback) {
		RecordRequest.send(buildRequestUrl(authCookie, firstPageNumber, filterFlag, pageIndex, pageSize, lang), 0, callback);
	}

	public static String buildRequestUrl(String authCookie, int firstPageNumber, int filterFlag, int pageIndex,
			int pageSize, SysLang lang) {
		StringBuilder url = new StringBuilder(ApiHost.getBaseUrl()).append("rc/get?");
		RecordRequest.appendCommon(url, true, authCookie, lang);
		url.append("&first_page_size=").append(firstPageNumber);
		url.append("&only_long=").append(filterFlag);
		url.append("&page=").append(pageIndex);
		url.append("&page_size=").append(pageSize);
		return url.toString();
	}

	/**
	 * A record counts as long video when its duration is unknown or at least ten minutes.
	 */
	public static boolean isLongVideo(BaseItem item) {
		return item != null && (item.videoDuration <= 0 || item.videoDuration >= SHORT_VIDEO_MAX_SECONDS);
	}

	public static boolean isFilterShortVideo(Context context) {
		return SharedPreferencesFactory.get(context, KEY_FILTER_SHORT_VIDEO, false);
	}

	public static void setFilterShortVideo(Context context, boolean filter) {
		SharedPreferencesFactory.set(context, KEY_FILTER_SHORT_VIDEO, filter);
	}
}
