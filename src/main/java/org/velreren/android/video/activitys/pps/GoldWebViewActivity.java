package org.velreren.android.video.activitys.pps;

import android.os.Bundle;
import android.view.View;

import com.velreren.video.base.BaseActivity;

import org.teldetix.video.ad.ui.CommonWebView;
import org.teldetix.video.ad.ui.WebClientFactory;

/**
 * 元宝活动的网页（如玩法说明）：打开 intent 的 "url"；"show" 为 false 时不显示网页工具栏
 */
public class GoldWebViewActivity extends BaseActivity {

    private CommonWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new CommonWebView(this, new WebClientFactory());
        if (!getIntent().getBooleanExtra("show", true)) {
            webView.getToolbar().setVisibility(View.GONE);
        }
        setContentView(webView.getRootView());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
