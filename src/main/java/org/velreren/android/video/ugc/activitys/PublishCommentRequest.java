/*
 * After a successful publish, builds a local copy of the comment from the logged-in user's id,
 * name and icon and adds it through the activity, so the list updates without a reload. A reply
 * goes through addLocalReply, aimed at the selected comment's author; a plain comment goes through
 * addLocalComment. A null result, any other code and transport errors only toast failure.
 */
package org.velreren.android.video.ugc.activitys;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * 发表评论或回复；成功（code A00000）后把这条评论加到列表最前面
 */
class PublishCommentRequest extends HttpManager.Request<JSONObject>
{
    private final UgcVSpaceActivity activity;
    private final boolean isReply;
    private final String content;

    PublishCommentRequest(UgcVSpaceActivity activity, Context context, String url, Object parser,
                          Class<JSONObject> resultClass, boolean isReply, String content)
    {
        super(context, url, parser, resultClass);
        this.activity = activity;
        this.isReply = isReply;
        this.content = content;
    }

    @Override
    public void onResponse(JSONObject result)
    {
        if (result == null || !"A00000".equals(result.optString("code")))
        {
            Toast.makeText(activity, "评论发表失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no login response, the local comment gets an empty id, name and icon.
        UserInfo.LoginResponse login = QYVideoLib.getUserInfo().getLoginResponse();
        String uid = login == null ? "" : login.getUserId();
        String name = login == null ? "" : login.uname;
        String icon = login == null ? "" : login.icon;
        // If the selected comment or its author is gone when the reply arrives, the reply is added
        // as a plain comment instead.
        if (isReply && activity.selectedComment != null && activity.selectedComment.mUserInfo != null)
        {
            activity.addLocalReply(uid, name, icon, activity.selectedComment.mUserInfo.uid,
                    activity.selectedComment.mUserInfo.uname, content);
        }
        else
        {
            activity.addLocalComment(uid, name, icon, content);
        }
        Toast.makeText(activity, "评论发表成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onErrorResponse(HttpException e)
    {
        Toast.makeText(activity, "评论发表失败", Toast.LENGTH_SHORT).show();
    }
}
