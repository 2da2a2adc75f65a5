/*
 * Wraps a WebView in an inflated layout with a toolbar (back, close, title), a tap-to-retry empty
 * view and a URL input bar, and drives loading, history navigation, orientation changes and file
 * picking for it. The constructor inflates the layout and builds a configured WebView, binds the
 * toolbar views, then installs the factory's download and page clients and a chrome client bound
 * to this instance. Loads normally go through loadUrlWithData or loadEncryptedUrl. These record
 * the URL and load mode so the empty view can retry, stop when there is no network, and may append
 * device and network parameters through buildUrl. The WebView, the mode flags and several views
 * are static, so every instance and the static helpers share whatever the latest constructor set
 * up. Lifecycle calls forward to the WebView and post numbered messages to an optional Handler.
 */
package org.teldetix.video.ad.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient.FileChooserParams;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.apache.http.util.EncodingUtils;
import org.teldetix.video.facede.QYAppFacede;
import org.teldetix.video.resource.ResourceUtils;
import org.teldetix.video.upload.CheckSupportUpload;
import org.teldetix.video.websocket.WebSocketFactory;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.config.PlayerConfig;
import org.velreren.android.corejar.deliver.reddot.DiscoveryReddotBaiduStat;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.ShareUtils;
import org.velreren.android.corejar.utils.UrlAppendCommonParamTool;
import org.velreren.android.corejar.utils.UserTools;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.gps.GpsLocByBaiduSDK.IGPSWebView;
import org.velreren.basecore.algorithm.AESAlgorithm;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;

@SuppressLint("JavascriptInterface")
public class CommonWebView implements IGPSWebView {
    /**
     * Static, so each constructor replaces it; hasBackHistory and updateCloseVisibility always act
     * on the WebView of the most recently built instance.
     */
    static WebView webView;
    private String jumpUrl;
    private static boolean resumed = true;
    private View rootView;
    private RelativeLayout toolbar;
    private TextView titleView;
    private static RelativeLayout toolbarRightView;
    private String pendingUrl;
    private static ProgressBar progressBar;
    private static String toolbarTitle = "";
    /**
     * Which load the empty view's retry repeats: 0 reloads the current page, 1 calls loadUrl, 2
     * calls loadEncryptedUrl. Set to 1 or 2 by those loaders.
     */
    private int loadMode = 0;
    /**
     * Orientation last seen by handleConfigurationChange; exitFullScreen and isLandscape read it.
     */
    private Boolean portrait = true;

    private WebSocketFactory socketBridge;

    WebClientFactory clientFactory;
    /**
     * Last value accepted by onLocationUpdated; starts at zero coordinates and is never set to an
     * empty string.
     */
    String location = "0.000000,0.000000";
    Activity activity;
    private ChromeClient chromeClient;
    private boolean destroyed = false;
    /**
     * When true, hasBackHistory looks two history steps back instead of one; the constructor
     * resets it to false.
     */
    private static boolean historyReset = false;
    private static boolean loadFailed = false;
    /**
     * MIME filter used by openFileBrowser, stored by openFileChooser.
     */
    private String acceptType = "*/*";
    private boolean skipLoad = false;
    private RelativeLayout urlInputLayout;
    private EditText urlEditText;
    private Button urlGoButton;
    private boolean networkRequired = false;
    private UiCallback uiCallback;
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbacks;
    private AdCallback pageListener = null;
    public static String lastUrl;
    /**
     * Optional target for lifecycle messages: 1 on pause, 2 on resume, 3 on destroy, and 10 with a
     * landscape boolean as its object.
     */
    Handler messageHandler;

    /**
     * 后退按钮
     */
    private TextView backButton;
    public static Stack<String> urlHistory = null;
    private static boolean wideMode = false;
    /**
     * Decides whether close acts as back. Mode 3 always reports history. Otherwise it asks the
     * static WebView for one step back, or for two when historyReset is set, so a WebView must
     * already exist unless mode is 3.
     */
    public static boolean hasBackHistory() {
        boolean hasBackLastHistory = false;
        if (webMode == 3) /*自定义网站强制显示*/
        {
            return true;
        }
        if (historyReset) {

            hasBackLastHistory = webView.canGoBackOrForward(-2);
        } else {
            hasBackLastHistory = webView.canGoBack();

        }
        if (hasBackLastHistory) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Page mode shared by all instances; 3 selects the custom-site path, which takes its user
     * agent, URL parameters and header handling from QYVideoLib.currentSite.
     */
    static int webMode = 1;

    /**
     * Order matters: createWebView assigns rootView, which initViews then searches for the toolbar
     * views, and the clients are attached only once the WebView exists.
     */
    public CommonWebView(final Activity activity, WebClientFactory clientFactory) {
        Logger.log("qiso", "CommonWebView被调用");
        destroyed = false;
        this.activity = activity;
        this.clientFactory = clientFactory;
        webView = createWebView();
        historyReset = false;
        initViews();
        // Returning false leaves every touch to the WebView's own handling.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Download and page callbacks come from the factory; the chrome client is built around
        // this instance.
        webView.setDownloadListener(this.clientFactory.getDownloadListener());
        webView.setWebViewClient(this.clientFactory.getWebViewClient());
        chromeClient = new ChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        enableHardwareAcceleration();
    }

    /**
     * applyMode runs inside the this(...) argument list, so the static mode and wide flag are
     * already set when createWebView reads webMode; the two assignments after it store the same
     * values again.
     */
    public CommonWebView(Activity activity, WebClientFactory clientFactory, int webMode, boolean wideMode) {
        this(activity, applyMode(clientFactory, webMode, wideMode));
        this.webMode = webMode;
        this.wideMode = wideMode;
    }


    /**
     * Returns the factory unchanged; calling it only stores the two statics before the main
     * constructor body runs.
     */
    private static WebClientFactory applyMode(WebClientFactory factory, int mode, boolean wide) {
        CommonWebView.webMode = mode;
        CommonWebView.wideMode = wide;
        return factory;
    }

    static TextView closeView;
    private static RelativeLayout emptyLayout;
    private static TextView emptyText;

    /**
     * Looks views up by resource name inside rootView; the URL input bar starts hidden. The close,
     * progress and empty views are static, so this overwrites them for every instance.
     */
    private void initViews() {
        toolbar = (RelativeLayout) this.rootView.findViewById(ResourceUtils.getId("webview_toolbar"));
        backButton = (TextView) this.rootView.findViewById(ResourceUtils.getId("wb_backward"));
        closeView = (TextView) rootView.findViewById(ResourceUtils.getId("wb_closed"));
        titleView = (TextView) rootView.findViewById(ResourceUtils.getId("wb_title"));
        toolbarRightView = (RelativeLayout) this.rootView.findViewById(ResourceUtils.getId("webview_toolbar_right_view_RL"));
        progressBar = (ProgressBar) this.rootView.findViewById(ResourceUtils.getId("hint_webview_skip_progressBar"));
        urlInputLayout = (RelativeLayout) this.rootView.findViewById(ResourceUtils.getId("wb_input_url"));
        urlEditText = (EditText) this.rootView.findViewById(ResourceUtils.getId("wb_input_url_edit_text"));
        urlGoButton = (Button) this.rootView.findViewById(ResourceUtils.getId("wb_input_url_btn"));
        urlInputLayout.setVisibility(View.GONE);
        emptyLayout = (RelativeLayout) this.rootView.findViewById(ResourceUtils.getId("empty_layout"));
        emptyText = (TextView) this.rootView.findViewById(ResourceUtils.getId("phoneEmptyText"));
        bindListeners();
        // Sets the close button's first visibility from the freshly created WebView's history.
        updateCloseVisibility();
    }

    private void bindListeners() {
        this.backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
                Logger.log("qiso", "-----goBack:" + webView.getUrl());
            }
        });

        this.closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Close finishes the page when the UI callback, if set, reports no history, or
                // when this view has none. It then calls pageListener.onBack if a listener exists,
                // otherwise finishes the activity, and finally notifies the UI callback. If
                // history remains, it acts as a back press.
                if ((uiCallback != null && !uiCallback.hasBackHistory()) || !hasBackHistory()) {
                    if (pageListener == null) {
                        activity.finish();
                    } else {
                        if (pageListener != null) {
                            pageListener.onBack();
                        }
                    }
                    if (uiCallback != null) {
                        uiCallback.closeView();
                    }
                } else {
                    goBack();

                }
            }
        });




        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Retry does nothing until a loader has stored pendingUrl; after that it hides the
                // empty view, shows the WebView and repeats the last load according to loadMode.
                if (StringUtils.isEmpty(pendingUrl)) {
                    return;
                }
                setEmptyViewVisible(false);
                webView.setVisibility(View.VISIBLE);
                switch (loadMode) {
                    case 1:
                        loadUrl(pendingUrl);
                        break;
                    case 2:
                        loadEncryptedUrl(pendingUrl);
                        break;
                    case 0:
                        webView.reload();
                        break;
                    default:
                        break;
                }
            }
        });

        urlGoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlEditText.getText().toString().trim();

                if (StringUtils.isEmpty(url)) {
                    return;
                }
                if (url.indexOf("http://") == -1 && url.indexOf("https://") == -1) {
                    url = "http://" + url;
                }
                loadUrl(url);
            }
        });
    }


    /**
     * Shows the close button only while hasBackHistory is true; does nothing before the WebView or
     * the close view exists.
     */
    static void updateCloseVisibility() {
        if (webView==null || closeView == null) {
            return;
        }
        if (hasBackHistory()) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("deprecation")
    private WebView createWebView() {
        // When the facade reports plugin mode or the player config's isVipFree is true, the layout
        // is inflated through the facade's inflater. Otherwise it is inflated from the activity.
        // Both paths use the same layout.
        if (QYAppFacede.getInstance().isPlugin() || PlayerConfig.getInstance().isVipFree()) {
            rootView = QYAppFacede.getInstance().getLayoutInflater().inflate(ResourceUtils.getLayoutId("qiyi_sdk_phone_common_webview"), null);
        } else {
            rootView = View.inflate(activity, ResourceUtils.getLayoutId("qiyi_sdk_phone_common_webview"), null);
        }
        FrameLayout container = (FrameLayout) rootView.findViewById(ResourceUtils.getId("phone_common_webview_container"));
        WebView webView = new WebView(activity);

        container.addView(webView, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Consuming long presses means the WebView's default long-press handling never runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Only this setting is guarded; if it throws, the failure is logged and setup continues.
        try {
            webView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {
            Logger.log("qiso", "setJavaScriptEnabled fail," + e.getMessage());
        }
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            webView.getSettings().setPluginState(PluginState.ON);
        }
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Custom-site mode keeps the default layout algorithm and clears the window's fullscreen
        // flag. Other modes use narrow columns and save passwords and form data.
        if ((webMode == 3) && QYVideoLib.currentSite != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {

            webView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
            webView.getSettings().setSavePassword(true);
            webView.getSettings().setSaveFormData(true);
        }
        webView.requestFocus();
        webView.requestFocusFromTouch();
        // Exposes Java objects to page scripts under these names; page JavaScript can call their
        // interface methods directly.
        webView.addJavascriptInterface(new QiyiJsInterface(this), "qiyi");
        webView.addJavascriptInterface(new QyqdJsInterface(this), "QYQD");
        socketBridge = new WebSocketFactory(webView, null);
        webView.addJavascriptInterface(socketBridge, "WebSocketFactory");

        // The upload checker is a shared singleton; it is pointed at this view before being
        // exposed, so it refers to the most recent instance.
        CheckSupportUpload.getInstance().setCommonWebView(this);
        webView.addJavascriptInterface(CheckSupportUpload.getInstance(), "CheckSupportUpload");

        // The host tag written into the user agent depends only on whether the package name equals
        // one fixed name.
        String hostPkg = "";
        if (activity.getPackageName().equals("com.velreren.video")) {
            hostPkg = "iqiyi";
        } else {
            hostPkg = "pps";
        }
        String version = "";
        // versionName stays an empty string if the package lookup fails.
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        String oldUserAgent = null;
        try {
            oldUserAgent = webView.getSettings().getUserAgentString();
        } catch (Throwable e) {

        }
        // Appends two name/version tokens to the default agent, separated by spaces; if the
        // default agent could not be read, the agent is left untouched.
        if (null != oldUserAgent) {

            StringBuffer sbNewUserAgent = new StringBuffer();
            sbNewUserAgent.append(oldUserAgent).append(" ").append("IqiyiApp/").append(hostPkg).append(" ").append("IqiyiVersion/").append(version);


            webView.getSettings().setUserAgentString(sbNewUserAgent.toString());
        }

        // In custom-site mode a non-empty site agent replaces the whole string, including the
        // tokens just added.
        if ((webMode == 3) && QYVideoLib.currentSite != null) {
            String newUserAgent = QYVideoLib.currentSite.getUserAgent();
            if (!StringUtils.isEmpty(newUserAgent)) {

                webView.getSettings().setUserAgentString(newUserAgent);
            }


        }
        return webView;
    }

    /**
     * Returns false and shows the empty view when no network info is available; loaders stop on
     * false but have already stored pendingUrl for a retry.
     */
    private boolean checkNetwork() {
        if (NetWorkTypeUtils.getAvailableNetWorkInfo(activity) == null) {
            setEmptyViewVisible(true);
            return false;
        }
        return true;
    }

    /**
     * Looks up FLAG_HARDWARE_ACCEPTED by reflection on WindowManager.LayoutParams and sets it on
     * the activity window. It is skipped at API 10 and below. Reflection failures only print a
     * trace.
     */
    private void enableHardwareAcceleration() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return;
        }
        try {
            Class<?>[] declaredClasses = Class.forName("android.view.WindowManager").getDeclaredClasses();
            for (Class<?> cls : declaredClasses) {
                if (cls.getName().endsWith("android.view.WindowManager$LayoutParams")) {
                    int acceleratedFlag = (Integer) cls.getField("FLAG_HARDWARE_ACCELERATED").get(cls);
                    activity.getWindow().setFlags(acceleratedFlag, acceleratedFlag);
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * paramType 0 appends query parameters, 1 appends path segments; other values leave the url as it is.
     */
    private String buildUrl(Context context, String url, int paramType) {
        String deviceId = Utility.getDevice_id(context);
        String network = NetWorkTypeUtils.getNetWorkType(context);
        String osVer = Utility.getOSVersionInfo();
        String encodeDeviceId = deviceId;
        if (!TextUtils.isEmpty(deviceId)) {
            encodeDeviceId = AESAlgorithm.encrypt(deviceId);
        }
        // Path form appends the encoded id, platform, network type and OS version as
        // slash-separated segments directly after url.
        switch (paramType) {
            case 1:
                StringBuffer sb = new StringBuffer(url);
                sb.append(encodeDeviceId).append("/").append("GPhone").append("/").append(network).append("/").append(osVer);
                url = sb.toString();
                break;
            case 0:
                if (webMode == 3) {
                    String otherFlag = "ng=1";
                    if (QYVideoLib.currentSite != null) {
                        if (!StringUtils.isEmpty(QYVideoLib.currentSite.getUrlParams())) {
                            otherFlag += "&" + QYVideoLib.currentSite.getUrlParams();
                        }
                    }
                    // The separator is chosen from the existing query: nothing if url ends in '?'
                    // or '&', '&' if it has a query, and '?' if it has none.
                    if (url.contains("?")) {
                        if (url.endsWith("?") || url.endsWith("&")) {
                            url += otherFlag;
                        } else {
                            url += "&" + otherFlag;
                        }
                    } else {
                        url += "?" + otherFlag;
                    }

                    break;
                }
                StringBuffer params = new StringBuffer();
                params.append("deviceId=").append(encodeDeviceId)
                        .append("&platform=").append("GPhone")
                        .append("&network=")
                        .append(network)
                        .append("&ov=").append(osVer);
                // Location comes from a stored preference defaulting to zero coordinates, not from
                // this object's location field.
                String gpsInfo = SharedPreferencesFactory.get(context, "PHONE_TICKETS_GPS_INFO", "0.000000,0.000000");
                params.append("&location=").append(gpsInfo);
                // src=android is added only when the url carries no src query parameter of its
                // own.
                if (Uri.parse(url).getQueryParameter("src") == null) {
                    params.append("&src=").append("android");
                }
                String otherParamString = params.toString();
                if (url.contains("?")) {
                    if (url.endsWith("?") || url.endsWith("&")) {
                        url += otherParamString;
                    } else {
                        url += "&" + otherParamString;
                    }
                } else {
                    url += "?" + otherParamString;
                }
                break;

            default:
                break;
        }
        return url;
    }

    /**
     * Works on the shared static views. The text distinguishes a failed load from a missing
     * network by checking connectivity through the global context.
     */
    private static void setEmptyViewVisible(boolean visible) {
        if (visible) {
            emptyLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            if (NetWorkTypeUtils.getAvailableNetWorkInfo(QYVideoLib.s_globalContext) != null) {
                emptyText.setText(ResourceUtils.getStringId("phone_loading_data_fail"));
            } else {
                emptyText.setText(ResourceUtils.getStringId("phone_loading_data_not_network"));
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private static boolean isErrorPage(String cnt) {
        boolean result = false;
        if (cnt != null) {
            cnt = cnt.trim();
            if (cnt.startsWith("502") || cnt.startsWith("404") || cnt.startsWith("找不到网页".trim())) {
                result = true;
            }
        }
        return result;
    }

    private static String appendShareParam(String url) {
        String baseUrl = ShareUtils.replaceAccessTokenReg(url,
                new String[] {"ua", "platform", "version", "md5", "ov"}, "");
        String portName = "share";
        String portValue = "iqiyi";
        if (baseUrl.contains("?")) {
            if (baseUrl.endsWith("?") || baseUrl.endsWith("&")) {
                baseUrl += portName + "=" + portValue;
            } else {
                baseUrl += "&" + portName + "=" + portValue;
            }
        } else {
            baseUrl += "?" + portName + "=" + portValue;
        }
        return baseUrl;
    }

    /**
     * Turns on built-in and pinch zoom with wide viewport; does nothing while no WebView exists.
     */
    public void enableZoom() {

        if (webView != null) {
            webView.setVerticalScrollbarOverlay(true);
            WebSettings webSettings = webView.getSettings();
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
        }
    }

    /**
     * Changes the static mode for every instance. Settings that createWebView applied are not
     * redone, so only later URL building and loads see the new value.
     */
    public void setWebMode(int mode) {
        webMode = mode;
    }

    /**
     * Landscape hides the toolbar and makes the window fullscreen, and portrait reverses both.
     * Other orientations leave portrait unchanged. In every case the handler, if set, receives
     * message 10 with the landscape flag.
     */
    public void handleConfigurationChange(Configuration newConfig) {

        Logger.log("qiso", "=====<<<  onConfigurationChanged  >>>=====");

        if (activity != null) {

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Logger.log("qiso", "   现在是横屏1");
                portrait = false;
                toolbar.setVisibility(View.GONE);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Logger.log("qiso", "   现在是竖屏1");
                portrait = true;
                toolbar.setVisibility(View.VISIBLE);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            }

            if (messageHandler != null) {
                messageHandler.obtainMessage(10, !portrait).sendToTarget();
            }

        }

    }

    public void setMessageHandler(Handler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /**
     * The title is also copied to a static field, but only when the title view was found.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
            toolbarTitle = title;
        }

    }

    /**
     * An empty accept type falls back to all types. Without read-storage permission it requests it
     * with code 102 and returns without opening the picker.
     */
    public void openFileChooser(String acceptTypeParam, String capture) {
        if (StringUtils.isEmpty(acceptTypeParam)) {
            acceptTypeParam = "*/*";
        }
        this.acceptType = acceptTypeParam;
        if (activity == null) {
            return;

        }

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission
                .READ_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    102);
            return;
        }

        openFileBrowser();
    }

    /**
     * pendingUrl and loadMode are stored before the network check so the empty view can retry.
     * URLs containing one fixed host are never given parameters; others get buildUrl's query
     * parameters only when useGPS is true.
     */
    public void loadUrlWithData(String url, String data, boolean useGPS) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        loadMode = 1;
        pendingUrl = url;
        if (!checkNetwork()) {
            return;
        }

        String newUrl = url;

        if (url.indexOf("www.pps.tv") != -1) {
            newUrl = url;
        } else {
            if (useGPS) {
                newUrl = this.buildUrl(activity, url, 0);
            }
        }

        Logger.log("qiso", "url = " + newUrl);

        // Custom-site mode sends an empty X-Requested-With header and ignores data. Other modes do
        // a GET when data is empty, and otherwise post the data's bytes.
        if ((webMode == 3) && QYVideoLib.currentSite != null) {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("X-Requested-With", "");
            webView.loadUrl(newUrl, extraHeaders);
        } else {
            if (StringUtils.isEmpty(data)) {
                webView.loadUrl(newUrl);
            } else {
                webView.postUrl(newUrl, EncodingUtils.getBytes(data, "BASE64"));
            }
        }


    }

    public void loadUrlWithAutoParams(String url, boolean autoAddParam) {
        loadUrlWithData(url, null, autoAddParam);
    }

    public void setPageListener(AdCallback pageListener) {
        this.pageListener = pageListener;
    }

    public void setUiCallback(UiCallback callback) {
        this.uiCallback = callback;
    }

    /**
     * Does nothing when keepFullScreen is true or when already portrait. From landscape it forces
     * portrait and leaves fullscreen. Custom-site mode then posts message 10 with false; other
     * modes hand orientation back to the sensor.
     */
    public void exitFullScreen(boolean keepFullScreen) {
        if (activity == null) {
            return;
        }

        if (keepFullScreen) {
            return;
        }

        if (!portrait) {
            portrait = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (QYVideoLib.currentSite != null && webMode == 3) {
                messageHandler.obtainMessage(10, false).sendToTarget();
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    }

    public void setCloseText() {
        closeView.setText("關閉");
    }

    public void loadUrl(String url) {
        loadUrlWithData(url,null, true);
    }

    /**
     * Calls the page's uploader callback with _content set to hashId and _type set to filePath;
     * both are pasted into the script text as they are. For example, hashId "a1" and path "p" give
     * onupload({"_content":'a1',"_type":"p"}).
     */
    public void callUploadJs(String hashId, String filePath) {
        String js = "javascript:IqiyiUploader.onupload({\"_content\":'" + hashId + "'"
                + ",\"_type\":\"" + filePath + "\"" + "}" + ")";
        Logger.log("qiso", js);
        if (webView != null) {
            webView.loadUrl(js);
        }
    }

    public void setNetworkRequired(boolean required) {
        networkRequired = required;
    }

    public boolean canGoBackOrForward(int index) {
        return webView.canGoBackOrForward(index);
    }

    public RelativeLayout getToolbarRightView() {
        return toolbarRightView;
    }

    /**
     * Loads the string unchanged, with none of loadUrl's network check, parameters or retry
     * bookkeeping.
     */
    public void loadPage(String url) {
        webView.loadUrl(url);
    }

    public void setSkipLoad(boolean skip) {
        skipLoad = skip;
    }

    public TextView getCloseView() {
        return closeView;
    }

    /**
     * Always adds buildUrl's query parameters, whatever the host, then passes the result through
     * appendEncryptionParams before loading; stores mode 2 for retry.
     */
    public void loadEncryptedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        loadMode = 2;
        pendingUrl = url;
        if (!checkNetwork()) {
            return;
        }

        String newUrl = url;
        newUrl = this.buildUrl(activity, url, 0);

        Logger.log("qiso", "url = " + newUrl);
        String encodeUrl = org.velreren.android.corejar.utils.UrlAppendCommonParamTool.appendEncryptionParams(activity,newUrl);
        Logger.log("qiso", "appendEncryptionParams: url = " + encodeUrl);
        webView.loadUrl(encodeUrl);
    }

    public RelativeLayout getToolbar() {
        return toolbar;
    }

    public void setJumpUrl(String jumpUrl) {
        Logger.log("qiso", "CommonWebView  setJumpUrl");
        this.jumpUrl = jumpUrl;
    }
    /**
     * If a user is logged in and a jump URL is waiting, it loads that URL once with user info
     * appended and then clears it. WebView.onResume is invoked by reflection, and errors print
     * only in debug builds.
     */
    public void resumeWebView() {
        Logger.log("qiso", "CommonWebView  onResume");
        resumed = true;
        if (UserTools.isLogin(null) && !StringUtils.isEmpty(jumpUrl)) {
            String QEncry = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
            String userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
            jumpUrl = StringUtils.appendUserInfo(jumpUrl, QEncry, userId);
            Logger.log("CommonWebView", "jumpUrl >>>>" + jumpUrl);
            webView.loadUrl(jumpUrl);
            jumpUrl = null;
        }
        try {
            Method method = webView.getClass().getMethod("onResume");
            method.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            if (Logger.isDebug()) {
                e.printStackTrace();
            }
        }
        if (messageHandler != null) {
            messageHandler.obtainMessage(2).sendToTarget();
        }
    }

    public void onStop()
    {

    }

    public View getRootView() {
        return rootView;
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    /**
     * Reloads by running JavaScript in the page rather than calling WebView.reload.
     */
    public void reload() {
        webView.loadUrl("javascript:window.location.reload( true )");
    }

    /**
     * Navigation is skipped after destroyWebView, but the close button's visibility is refreshed
     * either way.
     */
    public void goBack() {
        if (webView != null && !destroyed) {
            {
                try {
                    webView.goBack();
                } catch (Exception e) {
                    Logger.log("qiso", "GoBack: " + e.getMessage());
                }
            }
        }
        updateCloseVisibility();
    }

    public String getCurrentUrl() {
        Logger.log("qiso", "getCurrentUrl::: " + webView.getUrl());
        return webView.getUrl();
    }
    /**
     * Invokes WebView.onPause by reflection, printing failures only in debug builds, then posts
     * message 1.
     */
    public void pauseWebView() {
        try {
            Method method = webView.getClass().getMethod("onPause");
            method.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            if (Logger.isDebug()) {
                e.printStackTrace();
            }
        }
        if (messageHandler != null) {
            messageHandler.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * Blanks the page, marks the view destroyed so goBack stops navigating, clears history and
     * destroys the WebView. It then closes the socket bridge, cancels the discovery stat sending
     * and posts message 3. The static reference itself is kept.
     */
    public void destroyWebView() {
        try {
            if (webView != null) {
                webView.setVisibility(View.GONE);
                webView.loadUrl("about:blank");
                destroyed = true;
                webView.clearHistory();
                webView.destroy();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (socketBridge != null) {
            socketBridge.close();
        }

        DiscoveryReddotBaiduStat.getInstance().cancelSendBaiduStatForDiscovery();

        if (messageHandler != null) {
            messageHandler.obtainMessage(3).sendToTarget();
        }

    }

    @Override
    public void onLocationUpdated(String location, boolean report) {
        if (!this.location.equals(location)) {
            if (!StringUtils.isEmpty(location)) {
                this.location = location;
                if (report) {
                    webView.loadUrl("javascript:onLocationUpdated('" + location + "')");
                }
            }
        }
    }

    public ValueCallback<Uri> getUploadCallback() {
        return uploadCallback;
    }

    public ValueCallback<Uri[]> getUploadCallbacks() {
        return uploadCallbacks;
    }

    /**
     * Package-private; openFilePicker copies it into uploadCallbacks and cancelFileChooser answers
     * it with null.
     */
    ValueCallback<Uri[]> pendingUploadCallback = null;

    /**
     * Uses the first accept type from fileChooserParams, or all types when there are none, and
     * starts a chooser with request code 1232. fileChooserParams must be set before this call.
     */
    @SuppressLint("NewApi")
    public void openFilePicker() {
        uploadCallbacks = pendingUploadCallback;

        String acceptType = "*/*";
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        if (acceptTypes != null && acceptTypes.length > 0) {
            acceptType = acceptTypes[0];
        }

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType);
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(ResourceUtils.getStringId("pick_file"))),
                1232);
    }
    FileChooserParams fileChooserParams = null;


    /**
     * Answers the pending callback with null so the page sees the pick cancelled, then clears both
     * fields; pendingUploadCallback must be non-null.
     */
    public void cancelFileChooser() {
        pendingUploadCallback.onReceiveValue(null);
        fileChooserParams = null;
        pendingUploadCallback = null;
    }

    public boolean isLandscape() {
        if(!portrait){
            return true;
        }

        return false;
    }

    /**
     * 从文件浏览器选择文件
     */
    public void openFileBrowser() {
        // Uses the accept type stored by openFileChooser and request code 1233, which keeps its
        // result apart from openFilePicker's 1232.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType);
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(ResourceUtils.getStringId("pick_file"))),
                1233);
    }

}
