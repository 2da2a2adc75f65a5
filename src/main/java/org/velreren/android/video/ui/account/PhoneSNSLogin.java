/*
 * Runs a social-network sign-in inside a WebView page and turns its result into a local login.
 * onViewCreated reads the provider, and optionally a bind flag, from the host's transform data.
 * findView then sets up the WebView, builds the passport login URL and loads it. After each page
 * with a non-empty URL finishes, injected JavaScript hands the page HTML to a bridge object, which
 * parses it with SNSLoginTask and posts doSuccess or doFail to the main thread. doSuccess logs in
 * with the returned auth cookie, clears WebView cookies and either finishes or routes to phone
 * binding by bind_type; doFail shows a toast and opens the normal login page.
 */
package org.velreren.android.video.ui.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.HashMap;

import org.teldetix.video.event.CardOnlickListner;
import org.velreren.android.commonphonepad.PhoneGlobals;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.deliver.DeliverHelper;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.model.SNSLoginInfo;
import org.velreren.android.corejar.thread.impl.SNSLoginTask;
import org.velreren.android.corejar.utils.LoadMarkor;
import org.velreren.android.corejar.utils.UITools;
import org.velreren.android.corejar.utils.UrlAppendCommonParamTool;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.pagemgr.BaseUIPage;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

/**
 * mActivity is the host that supplies transform data, opens sibling pages by UiId ordinal, shows
 * loading bars and owns setResult and finish.
 */
public class PhoneSNSLogin extends BaseUIPage implements View.OnClickListener {
    public final String TAG = getClass().getSimpleName();
    private TextView mSNSLoadingTextView;
    private WebView mSNSLoginWebView;
    private View loadingProgressBar;
    /**
     * Provider description: name picks the title string and statistics labels, loginType goes into
     * the URL and into SNSLoginTask, and callbackUrl marks the page that ends the flow. It stays
     * null when the transform data has neither expected form.
     */
    SNSLoginInfo mSnsType;

    /**
     * Root view from onViewCreated; setTopTitle and findView look up children through it, so they
     * only work after it is set and before onDestroyView clears it.
     */
    private View includeView = null;

    /**
     * These four values are copied from the login response in doSuccess; only bind_type is read
     * afterwards, to choose the routing.
     */
    private String chooseContent;
    private String bindInfo;
    private String accept_notice;
    private String bind_type;

    /**
     * Both fragments are appended only when isDoBind is true, giving the URL
     * "&requestType=1&authcookie=" followed by the current user's cookie_qencry.
     */
    private static final String authcookie = "&authcookie=";
    private static final String doBindPara = "&requestType=1";
    private boolean isDoBind = false;

    public void setTopTitle(String title) {
        ((TextView) includeView.findViewById(R.id.phoneTitleTxt)).setText(title);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.phone_sns_login;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is acted on: it broadcasts the subscribe-login-fail action so
        // listeners learn the sign-in was abandoned. The method returns false in every case, so
        // the event is never consumed here.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        Intent intent = new Intent();
        intent.setAction(CardOnlickListner.SUBSCRIBE_LOGIN_FAIL_BROADCAST);
        QYVideoLib.s_globalContext.sendBroadcast(intent);
        return false;
    }

    @Override
    public void onViewCreated(View parentView, Bundle savedInstanceState) {
        super.onViewCreated(parentView, savedInstanceState);
        includeView = parentView;
        // Transform data comes either as a bare SNSLoginInfo or as a HashMap with "snstype" and
        // "isdobind" keys; only the map form can turn on bind mode.
        Object obj = mActivity.getTransformData();
        if (obj instanceof SNSLoginInfo) {
            mSnsType = (SNSLoginInfo) obj;
        } else if (obj instanceof HashMap) {
            mSnsType = (SNSLoginInfo) ((HashMap) obj).get("snstype");
            isDoBind = (Boolean) ((HashMap) obj).get("isdobind");
        }

        // With no provider, no title is set and findView never runs, so the WebView loads nothing.
        if (mSnsType == null) {
            return;
        }
        // The title resource is looked up by name, e.g. provider name "facebook" resolves the
        // string resource "sns_title_facebook".
        setTopTitle(mActivity.getString(ResourcesTool.getResourceIdForString("sns_title_" + mSnsType.name)));

        findView();
        // The statistics label is the title text that was just set.
        setBaiduDeliverLabel(((TextView) includeView.findViewById(R.id.phoneTitleTxt)).getText().toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed along with the page's views.
        if (mSNSLoginWebView != null) {
            mSNSLoginWebView.destroy();
        }
        includeView = null;
    }

    public void onClick(View v) {

    }

    /**
     * Wires the back button, configures the WebView and its JavaScript bridge, then loads the
     * login URL unless the network is off. It always returns true.
     */
    public boolean findView() {

        ((TextView) includeView.findViewById(R.id.phoneTopBackTxt))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mActivity.finish();
                    }
                });

        mSNSLoadingTextView = (TextView) includeView.findViewById(R.id.sns_loading_text);
        loadingProgressBar = includeView.findViewById(R.id.loadingProgressBar);

        mSNSLoginWebView = (WebView) includeView.findViewById(R.id.sns_login_webview);
        mSNSLoginWebView.setVisibility(View.VISIBLE);

        // JavaScript must be on because the bridge is driven by javascript: URLs; a failure here
        // is only printed, and setup continues.
        try {
            mSNSLoginWebView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exposes the bridge to pages as window.GETHTML, which the injected scripts in
        // onPageFinished call.
        mSNSLoginWebView.addJavascriptInterface(new MyJavaSriptInterface(this), "GETHTML");
        mSNSLoginWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mSNSLoginWebView.getSettings().setLoadWithOverviewMode(true);
        // No saved passwords or form data and no HTTP cache, so each load fetches fresh pages.
        mSNSLoginWebView.getSettings().setSavePassword(false);
        mSNSLoginWebView.getSettings().setSaveFormData(false);
        mSNSLoginWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mSNSLoginWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, String url) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                // Reaching the provider callback URL or the iface host ends the flow: the page
                // HTML goes to the bridge and showLoading swaps the WebView for the progress bar.
                if (url.startsWith(mSnsType.callbackUrl) || url.startsWith("http://iface.example")) {
                    // The script wraps the document's html innerHTML in head tags and passes it to
                    // getHtmlBody, which the WebView invokes off the UI thread.
                    view.loadUrl("javascript:window.GETHTML.getHtmlBody"
                            + "('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                    showLoading();
                } else {
                    // The progress bar is hidden for ordinary pages but left as is for data:text
                    // pages.
                    if (!url.startsWith("data:text")) {
                        loadingProgressBar.setVisibility(View.GONE);
                    }

                    // HTML from pages that are not the callback is also sent to the bridge, which
                    // applies the same A00000 check to it.
                    view.loadUrl("javascript:window.GETHTML.getHtmlBody"
                            + "('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                }
            }
        });

        mSNSLoginWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
            }
        });

        // With the network off, only the message text is shown; that visible text later stops
        // showLoading from showing the progress bar.
        if (NetWorkTypeUtils.getNetworkStatus(mActivity) == NetworkStatus.OFF) {
            mSNSLoadingTextView.setText(R.string.wasabi_no_exsist_wifi);
        } else {
            String versionName = Utility.getVersionName(mActivity);
            // agenttype is "21" when DeliverHelper's check on the global context passes, otherwise
            // "35".
            String app_type = DeliverHelper.isQiyi(QYVideoLib.s_globalContext) ? "21" : "35";
            String loginUrl;
            // Facebook uses its own endpoint with only agenttype. Other providers get
            // type=loginType, agenttype, app_version as "android_" plus the version name, and the
            // URL-encoded device model.
            if ("facebook".equals(mSnsType.name)) {
                loginUrl = "https://passport.example/apis/thirdparty/facebook_login.action?agenttype=" + app_type;
            } else {
                StringBuffer sb = new StringBuffer("https://passport.example/apis/thirdparty/mobile_login.action?isapp=1");
                sb.append("&type=")
                        .append(mSnsType.loginType).append("&")
                        .append("agenttype=")
                        .append(app_type).append("&")
                        .append("app_version=")
                        .append("android_").append(versionName).append("&")
                        .append("device_name=")
                        .append(StringUtils.encoding(Utility.getMobileModel()));
                loginUrl = sb.toString();
            }
            String url;
            // Bind mode reads cookie_qencry from the current login response, so a login response
            // must already exist.
            if (isDoBind) {

                url = loginUrl + doBindPara + authcookie + QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
            } else {
                url = loginUrl;
            }
            Logger.log(TAG, url);

            // device_id, the URL-encoded IMEI, is appended after any bind parameters; then
            // UrlAppendCommonParamTool adds the encrypted passport parameters before loading.
            String device = "&device_id=" + StringUtils.encoding(Utility.getIMEI(mActivity));
            String newTempUrl = url + device;
            String finalUrl = UrlAppendCommonParamTool.appendEncrypParamsForPassport(mActivity, newTempUrl);
            mSNSLoginWebView.loadUrl(finalUrl);
        }

        return true;
    }

    /**
     * Posts to the main looper so callers on any thread can use it; the WebView is hidden in every
     * case, and the progress bar appears only when the no-network text is not shown.
     */
    private void showLoading() {
        Handler msHandler = new Handler(Looper.getMainLooper());
        msHandler.post(new Runnable() {

            public void run() {
                mSNSLoginWebView.setVisibility(View.GONE);
                if (!mSNSLoadingTextView.isShown()) {
                    loadingProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Bridge object for window.GETHTML; getHtmlBody reads mSnsType and mActivity from the
     * enclosing page rather than through login.
     */
    class MyJavaSriptInterface {

        final PhoneSNSLogin login;

        MyJavaSriptInterface(PhoneSNSLogin loginone) {
            login = loginone;
        }

        @JavascriptInterface
        public void getHtmlBody(String html) {
            Logger.log(TAG, "MyJavaSriptInterface getHtmlBody() : " + html);
            // The task is built with a null URL and used only to parse the HTML; paras returns a
            // result code, evaluated once for the log and again for the decision.
            SNSLoginTask task = new SNSLoginTask(mSnsType.loginType, null);
            Logger.log(TAG, "MyJavaSriptInterface code : "
                    + task.paras(mActivity, html));

            // "A00000" is treated as success and any other code as failure; both handlers are
            // posted to the main looper because bridge calls arrive off the UI thread.
            if ("A00000".equals(task.paras(mActivity, html))) {
                Handler msHandler = new Handler(Looper.getMainLooper());
                msHandler.post(new Runnable() {

                    public void run() {
                        doSuccess();
                    }
                });

            } else {
                Handler msHandler = new Handler(Looper.getMainLooper());
                msHandler.post(new Runnable() {

                    public void run() {
                        doFail();
                    }
                });
            }

        }
    }

    /**
     * Sends the provider URL with the given Cookie header through SNSLoginTask and maps its
     * success and failure callbacks to doSuccess and doFail.
     */
    private void doPost(String url, String cookie) {
        Logger.log(TAG, "doPost mSnsType.login_type : " + mSnsType.loginType);
        Logger.log(TAG, "doPost url : " + url);
        Logger.log(TAG, "doPost cookie : " + cookie);
        SNSLoginTask task = new SNSLoginTask(mSnsType.loginType, url);
        task.addHeader("Cookie", cookie);
        task.todo(mActivity, TAG, new onRequestCallback<Object>() {

            @Override
            public void onSuccess(Object object) {
                doSuccess();
            }

            @Override
            public void onFail(Object object) {
                doFail();
            }
        }, new Object[0]);
    }

    /**
     * Copies the bind-related fields when a login response exists, then shows a wait bar and logs
     * in with that response's cookie_qencry through the user info controller.
     */
    private void doSuccess() {
        if (QYVideoLib.getUserInfo().getLoginResponse() != null) {
            chooseContent = QYVideoLib.getUserInfo().getLoginResponse().choose_content;
            bindInfo = QYVideoLib.getUserInfo().getLoginResponse().privilege_content;
            accept_notice = QYVideoLib.getUserInfo().getLoginResponse().accept_notice;
            bind_type = QYVideoLib.getUserInfo().getLoginResponse().bind_type;
        }
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        ControllerManager.getUserInfoController().loginByAuth(QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry, new LoginCallBack() {
            @Override
            public void onSuccess() {
                mActivity.dismissLoadingBar();
                //删除WebView保存的当前缓存中的所有的 cookie 信息。
                releaseCookie();
                UIUtils.toast(mActivity, mActivity.getString(R.string.sns_login_success));
                mActivity.setResult(Activity.RESULT_OK);
                // bind_type decides routing: "0" finishes, "1" to "3" go to
                // jumpToBindorUnderLogin, any other number finishes; e.g. "2" calls
                // jumpToBindorUnderLogin(2).
                int bindId = 0;
                bindId = Integer.valueOf(bind_type).intValue();

                switch (bindId) {
                    case 0:
                        //直接登录不需要绑定
                        mActivity.finish();
                        break;
                    case 1:
                    case 2:
                    case 3:
                        jumpToBindorUnderLogin(bindId);
                        break;
                    default:
                        mActivity.finish();
                        break;

                }
                // The event label is the provider name plus "_success", e.g. "facebook_success",
                // recorded after the routing above.
                baiduStat(mSnsType.name + "_success");
            }

            @Override
            public void onFailed(Object obj) {
                mActivity.dismissLoadingBar();
                //删除WebView保存的当前缓存中的所有的 cookie 信息。
                releaseCookie();
                UIUtils.toast(mActivity, mActivity.getString(R.string.sns_login_no_need_bind));
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
                baiduStat(mSnsType.name + "_failed");
            }
        });
    }

    /**
     * With no login response nothing happens. With no phone number, a VIP user gets result 1000
     * and the page finishes, while anyone else is sent to the bind-phone page with bindid and
     * isRegister false. With a phone number, the page finishes with result 1000.
     */
    private void jumpToBindorUnderLogin(int bindId) {
        if (QYVideoLib.getUserInfo().getLoginResponse() != null) {
            if (TextUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().phone)) {

                if (UserInfoController.isVip(null)) {
                    UITools.showToast(PhoneGlobals.appContext, R.string.qiyi_logino_skip_to_underline);
                    QYVideoLib.getUserInfo().isVipQualified = false;
                    mActivity.setResult(1000);
                    mActivity.finish();
                    return;
                } else {
                    Logger.log(TAG, "到绑定手机号码界面");
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("bindid", bindId);
                    mBundle.putBoolean("isRegister", false);
                    try {
                        mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_BIND_PHONE_NUMBER.ordinal(), mBundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            } else {
                Logger.log(TAG, "到已登录界面");
                QYVideoLib.getUserInfo().isVipQualified = false;
                mActivity.setResult(1000);
                mActivity.finish();
            }
        }
    }

    /**
     * Ends the loading marker, shows the provider-titled no-auth toast, opens the ordinary login
     * page and destroys the WebView.
     */
    private void doFail() {
        LoadMarkor.getInstance().onDestory();

        UIUtils.toast(
                mActivity,
                mActivity.getString(
                        R.string.qiyi_sns_login_noauth,
                        mActivity.getString(ResourcesTool.getResourceIdForString("sns_title_" + mSnsType.name))
                ));
        try {
            mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_LOGIN.ordinal());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSNSLoginWebView.destroy();
    }


    /**
     * Records a login event under "m_MyMain_login", adding a fixed suffix to the label when Taiwan
     * mode is on.
     */
    private void baiduStat(String tip) {
        if (QYVideoLib.isTaiwanMode()) {
            BaiduStatisticsController.onEvent(mActivity, "m_MyMain_login", tip + "_台湾");
        } else {
            BaiduStatisticsController.onEvent(mActivity, "m_MyMain_login", tip);
        }
    }

    private DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
        }
    };

    private void releaseCookie() {
        try {
            // The sync manager is created before CookieManager is used, and then all WebView
            // cookies are removed, so the next sign-in starts without the provider's session.
            CookieSyncManager.createInstance(mActivity);
            CookieManager.getInstance().removeAllCookie();
        } catch (Exception e) {
            // cookie removal is best effort
        }
    }

    /**
     * Tells the user to bind a phone number and opens the third-party bind page.
     */
    private void showPPSBindQIYIView() {
        // The first toast is the same provider-titled message doFail shows; the second asks the
        // user to bind a phone number.
        UIUtils.toast(
                mActivity,
                mActivity.getString(R.string.qiyi_sns_login_noauth,
                        mActivity.getString(ResourcesTool.getResourceIdForString("sns_title_" + mSnsType.name)))
        );
        UIUtils.toast(mActivity, mActivity.getString(R.string.psdk_phone_pps_jump_to_pps_bind_qiyi_phone_number));
        //  添加3RD的页面
        try {
            mActivity.openUIPage(PhoneAccountActivity.UiId.PHONE_ACC_3RDBIND.ordinal());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The WebView is destroyed after the bind page opens, as in doFail.
        mSNSLoginWebView.destroy();
    }
}
