package org.velreren.android.corejar.thread.impl;

import android.content.Context;
import java.util.Hashtable;

import org.velreren.android.corejar.utils.JSonUtilCard;

/**
 * A GET list task with a settable request header: the url is the base url, the path and params[i] under
 * the i-th query name (when given, not null); the response is parsed into a ViewObject.
 */
public abstract class CardQueryTask extends JsonQueryTask {

	private Hashtable<String, String> requestHeader = null;

	protected CardQueryTask(String path, String... paramNames) {
		super(path, paramNames);
	}

	@Override
	public void setRequestHeader(Hashtable<String, String> header) {
		requestHeader = header;
	}

	@Override
	protected Hashtable<String, String> getRequestHeader() {
		return requestHeader;
	}

	/**
	 * The response parsed into a ViewObject; null or a failure code (Integer) gives null.
	 */
	@Override
	public Object paras(Context context, Object response) {
		if (response == null || response instanceof Integer) {
			return null;
		}
		return JSonUtilCard.paras(context, response);
	}
}
