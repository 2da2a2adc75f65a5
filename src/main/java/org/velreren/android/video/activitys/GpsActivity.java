/*
 * Loads a location-based page of cards. onCreate reads the extras, sets up the views and adapter,
 * and calls loadData. loadData shows the progress dialog, reads the current location string and
 * sends an HTTP request. The request URL combines the common device, user and app parameters from
 * buildRequestUrl with the location and a location-state code; GpsRequestCallback receives the
 * response. The footer serves as the empty or network-error message and as a retry button, and
 * tapping an item plays it through a VIP-checking controller.
 */
package org.velreren.android.video.activitys;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.video.card.CardAdapter2;
import com.velreren.card.PageParser;
import com.velreren.video.base.BaseActivity;

import hessian._A;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.common.ScreenStatus;
import org.velreren.android.corejar.config.PlayerConfig;
import org.velreren.android.corejar.deliver.reddot.DiscoveryReddotBaiduStat;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.gps.GpsLocByBaiduSDK;
import org.velreren.android.video.cardclick.PhoneCardListEventListener;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.customview.LoadingDialog2;
import org.velreren.basecore.card.adapter.ListViewCardAdapter;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.http.HttpManager.Request;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;

@Deprecated
public class GpsActivity extends BaseActivity implements OnClickListener,
        OnItemClickListener {
    /**
     * Defaults to 1023 unless the intent overrides it; it is sent as page_st.
     */
    private int categoryId = 1023;
    private ImageView backButton = null;
    private ListView listView;
    ListViewCardAdapter adapter;
    private View footerView;
    private TextView emptyText = null;
    private RelativeLayout container;
    private org.velreren.android.commonphonepad.task.CardAdapter2 loader;
    private boolean loading = false;
    private int subType = 0;
    private List<_A> dataList = null;
    private int page = 1;
    private boolean isRedDot = false;
    private String title = "";
    private Set<String> loadedKeys = new HashSet<String>();

     /**
     * 根据GPS信息从接口加载数据
     */
     private void loadDataByGps(String gpsInfo) {
         Logger.log("GpsActivity",
         "loadDataByGps gpsInfo:" + gpsInfo);
         StringBuilder url = null;
         // gps_st is 1 when neither the GPS nor the network provider is enabled, and 3 when one
         // is. It is 2 when a provider is enabled but the location string is exactly "0.0,0.0".
         // Example: providers on with "0.0,0.0" gives gps_st=2.
         boolean gpsOn = isLocationEnabled();
         int gpsState = 0;
         if (gpsOn) {
         gpsState = 3;
         if ("0.0,0.0".equals(gpsInfo)) {
         gpsState = 2;
         }
         } else {

         gpsState = 1;
         }
         // The location string is appended without URL encoding.
         url = new StringBuilder(buildRequestUrl(ApiHost.getGpsPageUrl())).append("&")
         .append("gps").append("=").append(gpsInfo).append("&")
         .append("gps_st").append("=").append(gpsState);
         Request<Page> request = new GpsRequestCallback(
         this, this, url.toString(), new PageParser(), Page.class);
         // The response is cached for 300 under the full URL as key, so a repeat request with
         // identical parameters and location can be served from the cache.
         request.setCacheTimeout(true, 300L, url.toString());
         // One retry, with a timeout of 1000.
         request.setMaxRetriesAndTimeout(1, 1000);
         HttpManager.getInstance().httpGet(request);
        }

  
    /**
     * The footer appears only when state is true and dataList is null or empty. Its text then
     * depends on whether a network APN type is reported. Passing false always hides it, which
     * loadData does before each request.
     */
    void updateEmptyView(boolean state) {
        if (footerView != null) {
            if (state && (dataList == null || dataList.size() <= 0)) {
                footerView.setVisibility(View.VISIBLE);
                if (NetWorkTypeUtils.getNetWorkApnType(this) != null) {
                    emptyText.setText(getString(R.string.categorytag_load_empty_text));
                } else {
                    emptyText.setText(getString(R.string.categorytag_load_empty_net_error_text));
                }
            } else {
                footerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends "?" and the fixed parameters, so intentUrl must not already contain a query. Only
     * dev_ua and cupid_v are encoded. psp_uid and psp_cki are empty when no login response exists.
     * scrn_res turns "*" in the resolution into ",". dl_res is empty when the system core is in
     * use, and req_sn is always empty.
     */
    private String buildRequestUrl(String intentUrl) {
        String cupId = SharedPreferencesFactory.get(this, "CUP_ID", "");
        String userCookie = "";
        if (QYVideoLib.getUserInfo().getLoginResponse() != null) {
            userCookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        }
        StringBuilder url = new StringBuilder(intentUrl).append("?")
                .append("app_k").append("=")
                .append(QYVideoLib.param_mkey_phone).append("&")
                .append("app_v").append("=")
                .append(QYVideoLib.getClientVersion(this)).append("&")				
                .append("dev_os").append("=").append(Utility.getOSVersionInfo())
                .append("&").append("dev_ua").append("=")
                .append(StringUtils.encoding(Utility.getMobileModel()))
                .append("&").append("dev_hw").append("=")
                .append(Utility.getDevHdInfo()).append("&")
                .append("net_sts")
                .append("=")
                .append(NetWorkTypeUtils.getNetWorkType(this))
                .append("&")
                .append("net_ip")
                .append("=")
                .append(SharedPreferencesFactory.getPpsIPMessage(
                        QYVideoLib.s_globalContext, ""))
                .append("&")
                .append("scrn_sts")
                .append("=")
                .append(ScreenStatus.SCREEN_DEFAULT.ordinal())
                .append("&")
                .append("scrn_res")
                .append("=")
                .append(Utility.getResolution(null).replace("*", ",")).append("&")
                .append("scrn_dpi").append("=").append(Utility.getScreenDensityDpi()).append("&")
                .append("qyid")
                .append("=")
                .append(QYVideoLib.getQiyiId())
                .append("&")
                .append("cupid_uid")
                .append("=")
                .append(cupId)
                .append("&")
                .append("cupid_v")
                .append("=")
                .append(StringUtils.encoding(QYVideoLib.adVersion)).append("&")
                .append("psp_uid").append("=")
                .append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId()).append("&")
                .append("psp_cki").append("=").append(userCookie).append("&")
                .append("secure_v").append("=").append("1").append("&")
                .append("secure_p").append("=")
                .append(Utility.getPlatFormType()).append("&")
                .append("req_sn").append("=").append("").append("&")
                .append("dl_res").append("=")
                .append(QYVideoLib.checkIsSystemCore() ? "" : QYVideoLib.getSupportedRates()).append("&")
                .append("page_st").append("=").append(categoryId).append("&")
                .append("api_v").append("=").append(QYVideoLib.getServerApi());

        // platform_id is 5 only when image ads are off and the app id matches one specific
        // package; in every other case it is 10.
        if (!PlayerConfig.getInstance().isShowImageAd()) {
            if (Utility.getAppId(QYVideoLib.s_globalContext).equals("tv.pps.mobile")) {
                url.append("&").append("platform_id").append("=").append("5");
            } else {
                url.append("&").append("platform_id").append("=").append("10");
            }
        } else {
            url.append("&").append("platform_id").append("=").append("10");
        }

        return url.toString();
    }

    private void initAdapter() {

        adapter = new CardAdapter2(this, new PhoneCardListEventListener(this));
        listView.setAdapter(adapter);
    }

    private void loadData() {
        Logger.log("GpsActivity", "loadData objects");
        // showDialog(1) is answered by onCreateDialog; the activity creates that dialog once and
        // reuses it on later calls.
        showDialog(1);
        updateEmptyView(false);
        Logger.log("GpsActivity", "GpsLocByBaiduSDK data callback");
        GpsLocByBaiduSDK gps = GpsLocByBaiduSDK
                .getInstance(QYVideoLib.s_globalContext);
        // The location is read synchronously from the singleton, so a request uses whatever string
        // it holds at that moment.
        String gpsStr = gps.getGPSLocationStr();
        loadDataByGps(gpsStr);
    }

    public void initViews() {
        listView = (ListView) findViewById(R.id.mycache__listview);
        listView.setOnScrollListener(createScrollListener());
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(new GpsItemLongClickListener(this));
        footerView = findViewById(R.id.mycache_list_bottom);
        // Clicks on the footer reach onClick, which retries the load.
        footerView.setOnClickListener(this);
        emptyText = (TextView) footerView
                .findViewById(R.id.categorytag_empty_text);
        container = (RelativeLayout) findViewById(R.id.winFrame);
        backButton = (ImageView) findViewById(R.id.title_back);
        backButton.setOnClickListener(new GpsHeaderClickListener(this));
    }

    private OnScrollListener createScrollListener() {
        return new GpsScrollListener(this);
    }

    /**
     * Four-slot array with reqUrl in slot 0. Slot 1 stays null for the empty tag and onItemClick
     * overwrites it; slots 2 and 3 stay null.
     */
    public Object[] buildParams(int reqUrl) {
        return buildParamsWithTag(reqUrl, "");
    }

    protected Object[] buildParamsWithTag(int reqUrl, String tag) {
        Object[] params = new Object[4];
        params[0] = reqUrl;
        if (!StringUtils.isEmpty(tag)) {
            params[1] = tag;
        }
        return params;
    }

    /**
     * True when either the GPS or the network location provider is enabled.
     */
    public final boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gpsEnabled || networkEnabled) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.mycache_list_bottom:
            // A retry is attempted only when a network APN type is reported; otherwise the tap
            // does nothing and the footer stays visible.
            if (NetWorkTypeUtils.getNetWorkApnType(this) != null) {
                loadData();
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.gps_activity);
        Intent intent = getIntent();
        // 获取传递参数
        if (intent != null) {
            // Missing extras fall back to subType 0, page 1, isRedDot false and categoryId 1023;
            // title becomes null, which the isEmpty check below guards before setText.
            subType = intent.getIntExtra("COME_FROME", 0);
            page = intent.getIntExtra("INTENT_SOURCE", 1);
            isRedDot = intent.getBooleanExtra("INTENT_IS_REDDOT", false);
            title = intent.getStringExtra("title");
            categoryId = intent.getIntExtra("categoryId", 1023);
        }
        Logger.log("GpsActivity", "onCreate mSubType:" + subType);
        initViews();
        initAdapter();
        if (!StringUtils.isEmpty(title)) {
            TextView titleTxtView = (TextView) findViewById(R.id.common_title_text);
            titleTxtView.setText(title);
        }
        this.setTitle(title);
        // Turns off the discovery statistics sending that onDestroy cancels.
        DiscoveryReddotBaiduStat.getInstance()
                .setSendBaiduStatForDiscovery(false);
        // Clears this feature's new-function flag in preferences.
        SharedPreferencesFactory.set(this, "KEY_NEW_FUNC_GPS", false);
        loadData();
        super.onCreate(savedInstanceState);
    }

    protected Dialog onCreateDialog(int id) {
        switch (id) {
        // Id 1 is a spinner that cannot be cancelled, not even by touching outside it; key events
        // are left to GpsDialogKeyListener. Other ids go to the superclass.
        case 1:
            ProgressDialog progress = new LoadingDialog2(this);
            progress.getWindow().setGravity(Gravity.CENTER);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setMessage(getString(R.string.common_loading));
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.setOnKeyListener(new GpsDialogKeyListener(this));
            return progress;
        }
        return super.onCreateDialog(id);
    }

    protected void onDestroy() {
        if (loader != null) {
            loader.recycle();
        }
        DiscoveryReddotBaiduStat.getInstance()
                .cancelSendBaiduStatForDiscovery();
        super.onDestroy();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Slot 0 is 28, and slot 1 is replaced by subType. Each row's view tag must be an _A for
        // the cast below to succeed.
        Object[] params = buildParams(28);
        params[1] = subType;
        // 播放前检查VIP
        ControllerManager.getPlayerControllerCheckVip().play("", this,
                (_A) view.getTag(), params, PlayerActivity.class,
                AccountUIActivity.class, new Object[] {});

    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }
}
