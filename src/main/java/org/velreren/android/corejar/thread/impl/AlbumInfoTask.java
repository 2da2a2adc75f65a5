/*
 * Builds a GET url for the getAlbum interface from positional arguments and turns its JSON answer
 * into an AlbumInfoResult. getUrl appends the common params, then each non-null argument under the
 * name at the same index; paras reads the album object.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.JSonUtilCard;
import org.velreren.basecore.utils.StringUtils;

/**
 * 获取专辑及单集信息（云推下载用）。
 * 参数：albumId, tvId, 播放地址类型等（见 DownloadHelper.buildRequestParams），按 getAlbum 接口顺序拼接。
 */
public class AlbumInfoTask extends BaseIfaceDataTask {

	private static final String[] PARAM_NAMES = {"aid", "tvid", "ctype", "pcat", "play_addr",
			"cid", "uid", "pos", "pg", "rs", "r", "ps", "lt", "req_times", "req_sn", "play_res",
			"tag", "hwd"};

	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	protected String getUrl(Context context, Object... params) {
		// Without the first two arguments no url is built, so IfaceAsyncTask ends the request with
		// a null result.
		if (StringUtils.isEmptyArray(params, 2)) {
			return null;
		}
		StringBuffer url = new StringBuffer(ApiHost.getIfaceBaseUrl()).append("getAlbum");
		appendCommonParams(url, context);
		// Arguments past the 18 names are ignored. A null argument leaves out only its own name,
		// so later arguments keep theirs: params[1] null still sends params[2] as ctype.
		for (int i = 0; i < params.length && i < PARAM_NAMES.length; i++) {
			if (params[i] != null) {
				url.append("&").append(PARAM_NAMES[i]).append("=")
						.append(StringUtils.encoding(String.valueOf(params[i])));
			}
		}
		Logger.log("AlbumInfoTask", url.toString());
		return url.toString();
	}

	@Override
	public Object paras(Context context, Object data) {
		if (!(data instanceof String) || StringUtils.isEmpty((String) data)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject((String) data);
			AlbumInfoResult result = new AlbumInfoResult();
			JSONObject albumJson = json.optJSONObject("album");
			// When the answer has no "album" object, the root object itself is read as the album.
			result.album = JSonUtilCard.json2_A(albumJson != null ? albumJson : json);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
