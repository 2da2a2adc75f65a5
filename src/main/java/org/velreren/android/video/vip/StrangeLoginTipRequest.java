package org.velreren.android.video.vip;

import android.content.Context;
import android.widget.Toast;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.basecore.http.HttpManager;

/**
 * Strange-login check: records the day it was asked (under the per-user key) and warns the user
 * when the account was logged in from an unusual place.
 */
class StrangeLoginTipRequest extends HttpManager.Request<Integer>
{
    private final PhoneVipHomeUINew page;

    private final String lastTimeKey;

    StrangeLoginTipRequest(PhoneVipHomeUINew page, Context context, String url, Object parser, Class<Integer> resultClass,
            String lastTimeKey)
    {
        super(context, url, parser, resultClass);
        this.page = page;
        this.lastTimeKey = lastTimeKey;
    }

    @Override
    public void onResponse(Integer result)
    {
        if (getContext() != null)
        {
            SharedPreferencesFactory.set(getContext(), lastTimeKey, System.currentTimeMillis());
        }
        if (result != null && result.intValue() == 1 && page.isAdded() && page.getActivity() != null)
        {
            Toast.makeText(page.getActivity(), com.velreren.video.R.string.video_main_strange_login_tip, Toast.LENGTH_LONG).show();
        }
    }
}
