/*
 * Shows a page made of a GoldTopLayout header and an embedded CommonWebView that loads a fixed
 * page at creation. The header refreshes in onActivityResult, onResume and onActivityResume. The
 * login button opens the rule page in GoldWebViewActivity for a logged-in user with a non-empty
 * user id, and otherwise starts PhoneAccountActivity for a result whose return refreshes the
 * header. accept, the TextConsumer entry point, passes a URL to the web view as its jump URL.
 */
package org.velreren.android.video.ui.phone;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.teldetix.video.ad.ui.CommonWebView;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.video.activitys.pps.GoldWebViewActivity;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.customview.GoldTopLayout;
import org.velreren.android.video.page.BasePage;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.basecore.utils.StringUtils;

@SuppressLint("InflateParams")
public class PhoneYuanbaoUi extends BasePage implements View.OnClickListener, TextConsumer {
    private static final String TAG = PhoneYuanbaoUi.class.getName();

    private View rootView;

    private GoldTopLayout goldLayout;
    private TextView loginButton;
    private ImageView closeButton;
    private FrameLayout webContainer;

    private CommonWebView adWebView;

    /**
     * Needs the rootView from createView. The web view gets a JumpHandler bound to this page, has
     * its toolbar hidden, and is added to webContainer before loading.
     */
    private void findViews() {
        goldLayout = (GoldTopLayout) rootView.findViewById(R.id.yuanbao_myIncrease);
        loginButton = (TextView) rootView.findViewById(R.id.yuanbao_login_button);
        closeButton = (ImageView) rootView.findViewById(R.id.phoneTopBackView);
        webContainer = (FrameLayout) rootView.findViewById(R.id.webContainer);

        adWebView = new CommonWebView(activity, new JumpHandler(this, activity));
        adWebView.getToolbar().setVisibility(View.GONE);
        webContainer.addView(adWebView.getRootView());
        adWebView.loadUrl("http://api.msg.example/tp/yuanbaoBye.html");
    }

    private void bindListeners() {
        loginButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }


    /**
     * Values are appended as given, so userId "42" and auth "abc" give a query of
     * user_id=42&P00001=abc&F=android, and a null auth appears as the text "null".
     */
    private String buildRuleUrl(String userId, String auth) {

        StringBuilder sb = new StringBuilder();
        sb.append("https://api.msg.example/tp/rule.html?");
        sb.append("user_id=");
        sb.append(userId);
        sb.append("&P00001=");
        sb.append(auth);
        sb.append("&F=android");

        return sb.toString();
    }

    /**
     * A logged-in user with no login response or an empty user id gets no action; only a
     * logged-out user is sent to login.
     */
    private void onLoginClick() {
        boolean isLogin = UserInfoController.isLogin(null);
        if (isLogin) {
            UserInfo.LoginResponse loginInfo = QYVideoLib.getUserInfo().getLoginResponse();
            if (loginInfo != null) {

                String userId = loginInfo.getUserId();
                String auth = QYVideoLib.getUserInfo().getAuth();

                if (StringUtils.isEmpty(userId)) {
                    return;
                }

                String ruleUrl = buildRuleUrl(userId, auth);
                openWebPage(activity, ruleUrl);
                // The event is logged after the launch attempt, including when the browser
                // fallback was used.
                BaiduStatisticsController.onEvent(activity, "m_yuanbao", "怎么玩");
            }
        } else {
            openLogin();
        }
    }

    /**
     * Any exception while starting GoldWebViewActivity falls back to opening the same URL through
     * a view intent.
     */
    private void openWebPage(Context context, String url) {
        try {
            Intent intent = new Intent(context, GoldWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("show", false);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openInBrowser(context, url);
        }
    }

    /**
     * When no activity can handle the URL, the error is only printed.
     */
    private void openInBrowser(Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void openLogin() {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(activity, PhoneAccountActivity.class);
        intent.putExtra("actionid", 1);
        // The result comes back through onActivityResult, which refreshes the header whatever the
        // request or result code.
        activity.startActivityForResult(intent, 998);
    }

    @Override
    public View createView() {
        Logger.log(TAG, "onCreatView");
        // A new view is inflated on every call, and findViews reads from this rootView.
        rootView = View.inflate(activity, R.layout.phone_yuanbao_activity, null);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log(TAG, "onActivityResult");
        // Refreshes for every request and result code, not only after the login request.
        goldLayout.refresh();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void accept(String url) {
        adWebView.setJumpUrl(url);
    }

    @Override
    public boolean onKeyEvent(int keycode, KeyEvent event) {
        return false;
    }

    @Override
    public void onDestroyView() {
        Logger.log(TAG, "onDestroyView");
    }

    @Override
    public void onActivityResume() {
        Logger.log(TAG, "onActivityResume");
        goldLayout.refresh();
    }

    @Override
    public void onActivityPause() {
        Logger.log(TAG, "onActivityPause");
    }

    @Override
    public void onResume() {
        Logger.log(TAG, "onResume");
        goldLayout.refresh();
    }

    @Override
    public void onPause() {
        Logger.log(TAG, "onPause");
    }

    @Override
    public void onCreate() {
        Logger.log(TAG, "onCreate");

        // findViews must run before bindListeners, because the listeners are set on the views it
        // finds.
        setPageState(false);

        findViews();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        Logger.log(TAG, "onDestory");
    }

    @Override
    public void onClick(View v) {
        // A null view is ignored; ids other than the two buttons do nothing.
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.phoneTopBackView: {
                activity.onBackPressed();
            }
            break;
            case R.id.yuanbao_login_button: {
                onLoginClick();
            }
            break;
            default: {
            }
            break;
        }
    }
}
