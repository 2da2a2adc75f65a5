// Stand-in for the pay SDK's light-app WebView (com.baidu.wallet.paysdk.lightapp): not the SDK.
package com.baidu.wallet.paysdk.lightapp;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.wallet.core.webmanager.SafeWebView;

public class LightappWebView extends SafeWebView {
    public LightappWebView(Context context) {
        super(context);
    }

    public LightappWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
