/*
 * Handles the delete reply: code A00000 removes the card at activity.selectedPosition and toasts
 * success, while a null result, any other code or a transport error only toasts failure.
 */
package org.velreren.android.video.ugc.activitys;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * 删除选中的评论；成功（code A00000）后从列表里去掉
 */
class DeleteCommentRequest extends HttpManager.Request<JSONObject>
{
    private final UgcVSpaceActivity activity;

    DeleteCommentRequest(UgcVSpaceActivity activity, Context context, String url, Object parser,
                         Class<JSONObject> resultClass)
    {
        super(context, url, parser, resultClass);
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject result)
    {
        if (result != null && "A00000".equals(result.optString("code")))
        {
            // Reads selectedPosition when the reply arrives, so it must still point at the deleted
            // comment at that moment.
            activity.removeCommentCard(activity.selectedPosition);
            Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(HttpException e)
    {
        Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
    }
}
