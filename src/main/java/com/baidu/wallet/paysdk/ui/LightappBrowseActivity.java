/*
 * Shows a light-app web page in a WebView. onCreate reads the target URL and an optional store
 * number from the launching intent, then sets up the WebView, the action bar and its overflow menu
 * before loading the URL. CustomWebViewClient sends non-web schemes to other apps, drives the
 * progress line and title, and calls syncCookieLogin after each page finishes so the page's login
 * cookie is matched against the native login state. CustomChromeClient passes progress, titles,
 * geolocation prompts and file-chooser requests back to the activity. Chooser results come back
 * through onActivityResult to whichever of the two stored ValueCallback fields the request code
 * selects.
 */
package com.baidu.wallet.paysdk.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.stastics.PayStatisticsUtil;
import com.baidu.wallet.base.widget.BdActionBarEx;
import com.baidu.wallet.base.widget.BdMenu;
import com.baidu.wallet.core.BaseActivity;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.NoProguard;
import com.baidu.wallet.core.utils.DisplayUtils;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.PhoneUtils;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.core.webmanager.SafeWebView;
import com.baidu.wallet.paysdk.lightapp.LightAppWrapper;
import com.baidu.wallet.paysdk.lightapp.LightappContextMenuView;
import com.baidu.wallet.paysdk.lightapp.LightappJsClient;
import com.baidu.wallet.paysdk.lightapp.LightappLoginSync;
import com.baidu.wallet.paysdk.lightapp.LightappWebView;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;
import java.util.Locale;

@SuppressLint("SetJavaScriptEnabled")
public class LightappBrowseActivity extends BaseActivity {

    private static final String TAG = "LightappBrowseActivity";

    /**
     * Request code for the openFileChooser overloads, whose callback takes a single Uri;
     * onActivityResult routes on it.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request code for onShowFileChooser, whose callback takes a Uri array; onActivityResult
     * routes on it.
     */
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    public static final String JUMP_URL = "jump_url";

    public static final String KEY_EXT_STORE_NO = "ext_store_no";
    public static final String KEY_APP_COUPON = "app_coupon=";
    public static final String KEY_GOODS_CATEGORY = "goods_category=";
    /**
     * Static, so it is shared by every instance: onCreate sets it from the KEY_EXT_STORE_NO extra,
     * or to null when the intent has no extras, and onDestroy resets it to null.
     */
    public static String EXT_STORE_NO = null;

    /**
     * A bar whose width shows load progress as a percentage of the screen width; its colour
     * switches between visible and transparent.
     */
    private View progressLine;
    boolean shareEnabled = false;
    BdActionBarEx actionBar;
    LightappWebView webView;

    /**
     * Placeholder title shown while a page loads; onPageFinished compares the bar title against it
     * to decide whether to put in the page title.
     */
    String loadingTitle;
    /**
     * Pending callbacks for the two chooser paths; onActivityResult invokes each at most once and
     * then clears it, so a later result with the same code does nothing.
     */
    public ValueCallback mUploadMessage;
    public ValueCallback mUploadMessageForAndroid5;

    WebviewMenu webviewMenu;

    /**
     * 初始化联网进度条
     */
    final void startHomeWatcher() {
        // Makes the bar visible and starts it at 5 percent, so it shows before the first
        // onProgressChanged call arrives.
        progressLine.setBackgroundColor(ResUtils.getColor(getActivity(), "ebpay_blue"));
        setProgressWidth(5);
    }

    final void hideProgressBar() {
        // Hides the bar only by making it transparent; its width stays as it was.
        progressLine.setBackgroundColor(ResUtils.getColor(getActivity(), "ebpay_transparent"));
    }

    private void setProgressWidth(int width) {
        ViewGroup.LayoutParams params = progressLine.getLayoutParams();

        // Converts a percentage to pixels, e.g. width 40 on a 1080-pixel display gives 40 * 1080 /
        // 100.0 = 432; the float result is cut to an int.
        params.width = (int) (width * DisplayUtils.getDisplayWidth(getActivity()) / 100.0F);
        progressLine.setLayoutParams(params);
    }

    private void openImageChooser(ValueCallback uploadMsg) {
        // Kept so that onActivityResult with FILECHOOSER_RESULTCODE_FOR_ANDROID_5 can hand the
        // picked image to the page.
        mUploadMessageForAndroid5 = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Wraps the image request in ACTION_CHOOSER so the user picks which app supplies the file.
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, intent);
        chooser.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

        startActivityForResult(chooser, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    private void initActionBar(String title) {
        // Sets the title to loadingTitle.
        if (actionBar != null) {
            actionBar.setTitle(loadingTitle);
            actionBar.setLeftZoneOnClickListener(new LeftZoneClickListener(this));
            // The overflow button appears only when webviewMenu exists; onCreate builds the menu
            // before calling this method.
            if (webviewMenu != null) {
                actionBar.setRightImgZone2Visibility(View.VISIBLE);
                actionBar.setRightImgZone2Enable(true);
                actionBar.setRightImgZone2Src(ResUtils.drawable(getActivity(), "wallet_base_overflow"));
                actionBar.setRightImgZone2OnClickListener(new OverflowClickListener(this));
            }
        }
    }

    /**
     * Reads the login cookie the page left in CookieManager and brings the native login state into
     * line with it; CustomWebViewClient.onPageFinished calls it after every page.
     */
    final void syncCookieLogin(String url) {
        String[] domains = new String[] {".baidu.com", ".nuomi.com", ".baifubao.com"};
        boolean isSameDomain = false;
        try {
            String host = new URL(url).getHost();
            // Matches by host suffix, e.g. a host "m.example.com" matches ".example.com", while a
            // bare host without the leading dot does not.
            for (String domain : domains) {
                if (host.endsWith(domain)) {
                    isSameDomain = true;
                    break;
                }
            }
        } catch (MalformedURLException e) {
            // A malformed URL leaves isSameDomain false, so the fallback URL below is used.
            e.printStackTrace();
        }
        // pages outside the known domains read the login cookie of .baidu.com
        if (!isSameDomain) {
            url = "https://baidu.com";
        }

        String cookie = null;
        String loginCookie = CookieManager.getInstance().getCookie(url);
        LogUtil.d("onPageFinished. loginCookie = " + loginCookie + ", time = "
                + System.currentTimeMillis());
        if (!TextUtils.isEmpty(loginCookie)) {
            // Pulls out the BDUSS value, e.g. "A=1; BDUSS=abc; C=2" gives start 5, the search for
            // ";" begins at 11 and finds 14, so the value is substring(11, 14) = "abc"; with no
            // following ";" the value runs to the end.
            int start = loginCookie.indexOf("BDUSS=");
            int end = loginCookie.indexOf(";", start + "BDUSS=".length());

            if (start != -1) {
                if (end != -1 && end > start) {
                    cookie = loginCookie.substring(start + "BDUSS=".length(), end);
                } else {
                    cookie = loginCookie.substring(start + "BDUSS=".length());
                }
            }

            // Three cases: native logged in with a cookie and login type 0; native logged in
            // otherwise; native logged out with a cookie. With no cookie and native logged out,
            // nothing happens.
            boolean isLogin = BaiduWallet.getInstance().isLogin();
            if (isLogin && !TextUtils.isEmpty(cookie)
                    && BaiduWallet.getInstance().getLoginType() == 0) {
                if (!cookie
                        .equals(BaiduWallet.getInstance().getLoginToken())) {
                    // login with a new account in Page.
                    if (LightAppWrapper.getInstance().shouldSyncToNative()) {
                        LightAppWrapper
                        .getInstance().syncLoginStatus(this, cookie,
                                new SameLoginSyncListener(this));
                    }
                    // Runs whether or not shouldSyncToNative allowed the native sync above.
                    LightappLoginSync.syncLogin(this, cookie);
                }
            } else {
                // Reached when native is logged in but the cookie is missing or the login type is
                // not 0, or when native is logged out.
                if (isLogin) {
                    // notify the native side of the login change
                    BaiduWallet.getInstance().onLoginChange(this, null);
                } else {
                    if (!TextUtils.isEmpty(cookie)) {
                        if (LightAppWrapper.getInstance().shouldSyncToNative()) {
                            LightAppWrapper.getInstance()
                            .syncLoginStatus(this, cookie,
                                    new NewLoginSyncListener(this));
                        }
                        LightappLoginSync.syncLogin(this, cookie);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Older path: gives the page a single Uri, or null when the chooser was cancelled or
        // returned no intent.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5)
                return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            // Lollipop path: the callback always gets an array, empty when nothing was picked,
            // never null.
            if (result != null) {
                mUploadMessageForAndroid5
                .onReceiveValue(new Uri[] {result });
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[] {});
            }
            mUploadMessageForAndroid5 = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves through the WebView history first and leaves the activity only when there is
        // none; after going back, the action bar close control gets a CloseClickListener.
        if (webView.canGoBack()) {
            webView.goBack();
            actionBar
            .setCloseOnClickListener(new CloseClickListener(this));
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.layout(getActivity(), "ebpay_layout_lightapp_webview"));
        // bundle.getString may give null, and TextUtils.isEmpty treats null and "" alike, so a
        // missing URL finishes the activity before any view setup.
        String jumpUrl = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jumpUrl = bundle.getString(JUMP_URL);
            EXT_STORE_NO = bundle.getString(KEY_EXT_STORE_NO);
        } else {
            EXT_STORE_NO = null;
        }
        if (TextUtils.isEmpty(jumpUrl)) {
            finish();
        } else {

            // Read before WebviewMenu is built, because its constructor checks shareEnabled to
            // decide whether to add the share item.
            shareEnabled = LightAppWrapper.getInstance().showShare();

            loadingTitle = ResUtils.getString(this, "ebpay_loading");
            webView = (LightappWebView) findViewById(ResUtils.id(getActivity(), "cust_webview"));
            progressLine = findViewById(ResUtils.id(getActivity(), "progress_line"));

            String ua = webView.getSettings().getUserAgentString();
            LogUtil.logd("ua=" + ua);
            // Appends the wallet's own UA token to the WebView default, separated by a space.
            webView.getSettings().setUserAgentString(ua + " " + PhoneUtils.getUA(this));
            LogUtil.logd("ua2=" + webView.getSettings().getUserAgentString());
            webView.setWebViewClient(new CustomWebViewClient(this));
            webView.setWebChromeClient(new CustomChromeClient(this));

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            String dir = this.getApplicationContext()
                    .getDir("database", Context.MODE_PRIVATE).getPath();
            webView.getSettings().setGeolocationDatabasePath(dir);
            webView.getSettings().setGeolocationEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // With false, clearCache empties only the in-memory cache and keeps disk files.
            webView.clearCache(false);
            // resumeTimers acts on all WebViews in the process, not only this one.
            webView.resumeTimers();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // removeJavascriptInterface exists only from API 11, hence the version check.
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
            }

            // Exposes LightappJsClient to page scripts under the name BLightApp; it is built with
            // the initial URL.
            webView.addJavascriptInterface(
                    new LightappJsClient(this, webView, jumpUrl), "BLightApp");

            // Runs a login sync with no cookie before the first page loads.
            LightappLoginSync.syncLogin(LightappBrowseActivity.this, null);

            actionBar = (BdActionBarEx) findViewById(ResUtils.id(this, "lightappactionbar"));

            // Must come before initActionBar, which shows the overflow button only when
            // webviewMenu is non-null.
            webviewMenu = new WebviewMenu(this, actionBar.getRightZoneView());
            webviewMenu
            .setMenuItemClickListener(new MenuItemClickListener(this));

            initActionBar(loadingTitle);

            // From Lollipop a WebView refuses third-party cookies unless told otherwise, so they
            // are switched on here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance()
                .setAcceptThirdPartyCookies(webView, true);
            }

            if (TextUtils.isEmpty(jumpUrl)) {
                finish();
                try {
                    URI uri = new URI(jumpUrl);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // The URL is trimmed before loading; any exception from loadUrl closes the
                    // activity.
                    webView.loadUrl(jumpUrl.trim());
                } catch (Exception e) {
                    LogUtil.d("Url error");
                    finish();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EXT_STORE_NO = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, both under the same page name, so the statistics
        // time only the periods the page is in the foreground.
        PayStatisticsUtil.onPageEnd(getActivity(), "WebViewActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        PayStatisticsUtil.onPageStart(getActivity(), "WebViewActivity");
    }

    /**
     * Static nested client that holds the activity so it can update its progress bar, title and
     * login state.
     */
    public static class CustomWebViewClient extends SafeWebView.SafeWebViewClient implements NoProguard {

        final LightappBrowseActivity activity;

        public CustomWebViewClient(LightappBrowseActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d(TAG, "OriginalUrl : " + view.getOriginalUrl());
            LogUtil.d(TAG, "shouldOverrideUrlLoading url = " + url);

            // Returning true stops the WebView from loading the tel: URL itself; the dialer opens
            // instead.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return true;
            }

            if (url.startsWith("mailto:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { url.replace("mailto:",
                            "") });
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    GlobalUtils.toast(activity.getActivity(), "请先配置邮箱");
                }
            } else {
                // Returning false lets the WebView load http, https and file URLs itself; any
                // other scheme goes to ACTION_VIEW, and if no app takes it the error is logged and
                // the superclass decides.
                if (url.toLowerCase(Locale.CHINA).startsWith("http")
                        || url.toLowerCase(Locale.CHINA).startsWith("https")
                        || url.toLowerCase(Locale.CHINA).startsWith("file")) {
                    return false;
                }

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    activity.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    LogUtil.d(TAG, e.getMessage());
                }
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.d(TAG, "onPageFinished");
            LogUtil.d(TAG, "url : " + url);
            LogUtil.d(TAG, "OriginalUrl : " + view.getOriginalUrl());

            activity.hideProgressBar();
            // Only the placeholder is replaced, so a title already set by onReceivedTitle stays.
            if (activity.actionBar.getTitle().equals(activity.loadingTitle)) {
                activity.actionBar.setTitle(view.getTitle());
            }
            super.onPageFinished(view, url);
            // The cookie check comes after the superclass callback, once the page has fully
            // loaded.
            activity.syncCookieLogin(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.d(TAG, "onPageStarted");
            LogUtil.d(TAG, "url : " + url);
            LogUtil.d(TAG, "OriginalUrl : " + view.getOriginalUrl());

            LogUtil.d("onPageStarted. time = " + System.currentTimeMillis());
            // Each new page resets the bar to 5 percent and the title to the placeholder.
            activity.startHomeWatcher();

            activity.actionBar.setTitle(activity.loadingTitle);

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view,
                SslErrorHandler handler, SslError error) {
            String env = DebugConfig.getInstance(
                    activity).getEnvironment();
            if ("QA".equals(env) || "RD".equals(env)) {
                handler.proceed();
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }
    }

    public static class CustomChromeClient extends SafeWebView.SafeChromeClient implements NoProguard {

        final LightappBrowseActivity activity;

        public CustomChromeClient(LightappBrowseActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                final GeolocationPermissions.Callback callback) {
            // The dialog cannot be cancelled, so the callback always gets an answer; the third
            // argument false means the choice is not remembered for later requests.
            new AlertDialog.Builder(activity)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setCancelable(false)
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView webview, int progress) {
            super.onProgressChanged(webview, progress);
            // Progress arrives as 0 to 100, which setProgressWidth treats as a percentage of the
            // screen width.
            activity.setProgressWidth(progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (activity.actionBar != null) {
                // An empty title becomes a single space, which differs from loadingTitle, so
                // onPageFinished leaves it in place.
                activity.actionBar.setTitle(TextUtils.isEmpty(title) ? " " : title);
            }
        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the activity will call filePathCallback, which
            // onActivityResult does.
            activity.openImageChooser(filePathCallback);
            return true;
        }

        // Android 4 support
        public void openFileChooser(ValueCallback uploadMsg) {
            activity.mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"),
                    LightappBrowseActivity.FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback uploadMsg,
                String acceptType) {
            activity.mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(intent, "File Browser"),
                    LightappBrowseActivity.FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback uploadMsg,
                String acceptType, String capture) {
            activity.mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"),
                    LightappBrowseActivity.FILECHOOSER_RESULTCODE);
        }
    }

    /**
     * Overflow menu shown from the action bar: share (only when shareEnabled), refresh and close,
     * keyed by the ids below.
     */
    public static class WebviewMenu extends BdMenu implements NoProguard {

        /**
         * Item ids that MenuItemClickListener receives when an item is tapped.
         */
        public static final int MENU_ITEM_INDEX_SHARE = 0x20;
        public static final int MENU_ITEM_INDEX_REFRESH = 0x21;
        public static final int MENU_ITEM_INDEX_CLOSE = 0x22;

        final LightappBrowseActivity activity;

        public WebviewMenu(LightappBrowseActivity activity, View contextView) {
            super(contextView);
            this.activity = activity;

            if (activity.shareEnabled) {
                add(MENU_ITEM_INDEX_SHARE,
                        ResUtils.string(mContext, "wallet_lightapp_share"),
                        ResUtils.drawable(mContext, "wallet_lightapp_icon_share"));
            }
            add(MENU_ITEM_INDEX_REFRESH,
                    ResUtils.string(mContext, "wallet_lightapp_refresh"),
                    ResUtils.drawable(mContext, "wallet_lightapp_icon_refresh"));
            add(MENU_ITEM_INDEX_CLOSE,
                    ResUtils.string(mContext, "wallet_lightapp_close"),
                    ResUtils.drawable(mContext, "wallet_lightapp_icon_cross"));

            // The menu closes as soon as any item is tapped.
            setDismissOnClick(true);
        }

        @Override
        protected void ensureMenuLoaded(View menuView,
                List menuItemList) {
            // The cast holds because getMenuView always builds a LightappContextMenuView.
            LightappContextMenuView view = (LightappContextMenuView) menuView;
            view.layoutMenu(menuItemList);
        }

        @Override
        protected View getMenuView(Context pContext) {
            return new LightappContextMenuView(pContext);
        }

        @Override
        protected void showMenu(PopupWindow popupWindow) {
            // The popup opens as a drop-down below mViewToAttach.
            popupWindow.showAsDropDown(mViewToAttach);
        }
    }
}
