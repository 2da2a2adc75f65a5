package org.teldetix.video.request;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.thread.IDataTask;
import org.velreren.android.corejar.thread.impl.BaseIfaceDataTask;
import org.velreren.basecore.utils.StringUtils;

/**
 * Comment requests of the player page.
 */
public class CommentRequest {

	/** Replies to a comment: params[0] the comment's content id, params[1] the replied reply's id ("" for none), params[2] the text. */
	public static void sendReply(Context context, IDataTask.AbsOnAnyTimeCallBack callback, Object[] params) {
		new ReplyTask().todo(context, "CommentRequest.sendReply", callback, params);
	}

	static class ReplyTask extends BaseIfaceDataTask {
		@Override
		protected int getMethod() {
			return 0;
		}

		@Override
		protected String getUrl(Context context, Object... r) {
			StringBuffer sb = new StringBuffer(ApiHost.getBaseUrl()).append("comment/reply").append("?");
			if (!StringUtils.isEmptyArray(r, 1) && r[0] != null) {
				sb.append("&content_id=").append(StringUtils.encoding(String.valueOf(r[0])));
			}
			if (!StringUtils.isEmptyArray(r, 2) && r[1] != null) {
				sb.append("&reply_id=").append(StringUtils.encoding(String.valueOf(r[1])));
			}
			if (!StringUtils.isEmptyArray(r, 3) && r[2] != null) {
				sb.append("&content=").append(StringUtils.encoding(String.valueOf(r[2])));
			}
			if (QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null) {
				sb.append("&authcookie=").append(StringUtils.encoding(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry));
			}
			appendCommonParams(sb, context);
			return sb.toString();
		}

		@Override
		public Object paras(Context context, Object r) {
			if (r == null || r instanceof Integer) {
				return null;
			}
			try {
				return new JSONObject(String.valueOf(r));
			} catch (Exception e) {
				return null;
			}
		}
	}
}
