package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;

/**
 * A GET whose result is "success" when the answer's code is A00000, else null.
 */
public abstract class SuccessCodeTask extends BaseIfaceDataTask {

	@Override
	public Object paras(Context context, Object r) {
		if (r == null || r instanceof Integer) {
			return null;
		}
		try {
			JSONObject root = new JSONObject((String) r);
			return "A00000".equals(readString(root, "code")) ? "success" : null;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	protected boolean isGet() {
		return true;
	}
}
