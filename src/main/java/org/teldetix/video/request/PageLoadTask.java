/*
 * Builds player-page request URLs, fetches one over HTTP GET on a new thread for each load, and
 * parses the json body into a Page. fetch runs get and then the parser, and turns every kind of
 * failure into null. The volatile cancel flag is read both inside the read loop and just before
 * the callback, so a cancel that comes before delivery suppresses the result.
 */
package org.teldetix.video.request;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.teldetix.video.cardcache.CallbackType;
import org.teldetix.video.cardcache.ResultCallback;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.parser.ParserHolder;
import org.velreren.basecore.utils.StringUtils;

/**
 * Loads one player page (or part of it) from the server on a thread of its own and parses it. The
 * callback gets the parsed page with its json, or FAILED; a cancelled task reports nothing.
 */
public class PageLoadTask {
	private static final String TAG = "PageLoadTask";
	private static final String PLAYER_TABS = "/views/3.0/player_tabs";

	/** A loaded page and the json it was parsed from. */
	public static class Result {
		public final Page page;
		public final String json;

		public Result(Page page, String json) {
			this.page = page;
			this.json = json;
		}
	}

	/**
	 * Set by the caller's thread and read on the loader thread, hence volatile. It is never reset,
	 * so once cancelled the task ignores any later loads too.
	 */
	private volatile boolean cancelled = false;

	public static String buildUrl(LoadRequestOptions options) {
		// Null strings are sent as empty values, so every parameter is always present. For
		// example, albumId "a1", tvId null and reflectionType 2 give
		// album_id=a1&tv_id=&card_type=2&source_info=&source_type=0.
		Uri.Builder builder = Uri.parse(ApiHost.getApiUrlHead() + PLAYER_TABS).buildUpon();
		builder.appendQueryParameter("album_id", options.albumId == null ? "" : options.albumId);
		builder.appendQueryParameter("tv_id", options.tvId == null ? "" : options.tvId);
		builder.appendQueryParameter("card_type", String.valueOf(options.reflectionType));
		builder.appendQueryParameter("source_info", options.sourceInfo == null ? "" : options.sourceInfo);
		builder.appendQueryParameter("source_type", String.valueOf(options.sourceType));
		return builder.build().toString();
	}

	public static String buildListUrl(String albumId, String tvId, ListRequestConfig config) {
		Uri.Builder builder = Uri.parse(ApiHost.getApiUrlHead() + PLAYER_TABS).buildUpon();
		builder.appendQueryParameter("album_id", albumId == null ? "" : albumId);
		builder.appendQueryParameter("tv_id", tvId == null ? "" : tvId);
		// Same path as buildUrl, but it sends page type and card lists in place of the card and
		// source fields; config itself must not be null.
		builder.appendQueryParameter("page_t", config.pageType == null ? "" : config.pageType);
		builder.appendQueryParameter("card_ids", config.cardIds == null ? "" : config.cardIds);
		builder.appendQueryParameter("card_show_types", config.cardShowTypes == null ? "" : config.cardShowTypes);
		return builder.build().toString();
	}

	public void load(Context context, ResultCallback<Result> callback, LoadRequestOptions options) {
		loadUrl(context, buildUrl(options), callback);
	}

	public void loadUrl(Context context, final String url, final ResultCallback<Result> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Result result = fetch(url);
				// Checked after the whole fetch, so a cancel during download or parse still drops
				// the result. The callback runs on this loader thread, not the caller's.
				if (cancelled || callback == null) {
					return;
				}
				if (result == null) {
					// Every failure (network, non-200, empty body, parse exception or null page)
					// reaches the callback as the same FAILED with a null second argument.
					callback.onFailure(CallbackType.FAILED, null);
				} else {
					callback.onSuccess(result);
				}
			}
		}, TAG).start();
	}

	/** Loads and parses on the calling thread; null when either fails. */
	public Result fetch(String url) {
		String json = get(url);
		if (StringUtils.isEmpty(json)) {
			return null;
		}
		try {
			Page page = ParserHolder.getInstance().parse(json);
			return page == null ? null : new Result(page, json);
		} catch (Exception e) {
			Logger.e(TAG, "parse failed: " + e);
			return null;
		}
	}

	private String get(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Waits at most 10 seconds to connect and 15 seconds for each read.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			// Any status other than 200, such as 204 or 404, gives null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				// Checked after each chunk arrives, so cancel takes effect within one blocking
				// read at most.
				if (cancelled) {
					return null;
				}
				out.write(buf, 0, n);
			}
			// Decoded as UTF-8 whatever charset the response declares.
			return out.toString("UTF-8");
		} catch (IOException e) {
			Logger.e(TAG, "load failed: " + e);
			return null;
		} finally {
			// The finally block runs on every return, including the early cancel and non-200
			// returns; close errors are ignored.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public void cancel() {
		// Only sets the flag; a connect or read already in progress runs until it returns or times
		// out.
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
