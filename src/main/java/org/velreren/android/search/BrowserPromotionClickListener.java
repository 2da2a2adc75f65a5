/*
 * One listener serves both dialog buttons: onClick tells them apart by the view's tag and hands
 * the url and the error text to PhoneSearchHelper.
 */
package org.velreren.android.search;

import android.app.Activity;
import android.view.View;

import com.velreren.video.R;

/**
 * 浏览器推荐对话框的按钮：用浏览器打开，或在应用内打开网页
 */
class BrowserPromotionClickListener implements View.OnClickListener {
    private final Activity activity;
    private final String exceptionTips;
    private final String url;

    BrowserPromotionClickListener(Activity activity, String exceptionTips, String url) {
        this.activity = activity;
        this.exceptionTips = exceptionTips;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // Only a tag equal to the boxed resource id R.string.string_0789 goes to openUrl; any
        // other tag, including none, goes to openWebPage with an empty last argument.
        if (Integer.valueOf(R.string.string_0789).equals(view.getTag())) {
            PhoneSearchHelper.openUrl(exceptionTips, url, activity);
        } else {
            PhoneSearchHelper.openWebPage(exceptionTips, url, activity, "");
        }
    }
}
