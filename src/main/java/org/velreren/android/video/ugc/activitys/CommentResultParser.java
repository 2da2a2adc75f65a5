/*
 * Passes the server JSON through unchanged and checks nothing, so the request callbacks read the
 * code field themselves.
 */
package org.velreren.android.video.ugc.activitys;

import org.json.JSONObject;
import org.velreren.basecore.http.HttpManager;

/**
 * 发表、删除评论的返回：整段 JSON 交给请求自己看 code
 */
class CommentResultParser extends HttpManager.Parser<JSONObject>
{
    private final UgcVSpaceActivity activity;

    CommentResultParser(UgcVSpaceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public JSONObject parse(JSONObject json)
    {
        return json;
    }
}
