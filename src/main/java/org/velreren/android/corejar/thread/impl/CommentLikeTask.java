package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.utils.StringUtils;

/**
 * Likes a comment: p[0] the comment's content id. The result is "success" or null.
 */
public class CommentLikeTask extends SuccessCodeTask {

	@Override
	protected String getUrl(Context context, Object... p) {
		if (p == null || p.length < 1 || p[0] == null) {
			return null;
		}
		StringBuffer sbf = new StringBuffer(ApiHost.getIfaceHost());
		sbf.append("commentLike").append("?");
		appendCommonParams(sbf, context);
		sbf.append("&").append("contentid=").append(StringUtils.encoding(String.valueOf(p[0])));
		return sbf.toString();
	}
}
