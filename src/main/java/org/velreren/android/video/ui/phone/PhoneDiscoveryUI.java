/*
 * Builds the discovery menu page as a list of menu entries grouped by section. On view creation it
 * inflates the layout once, wires the title-bar buttons and the "more" popup, then fills the list
 * from discovery JSON stored in shared preferences. It falls back to an HttpManager request when
 * nothing is cached, the cache fails to parse, or no update time is stored. showData drops entries
 * whose feature is unavailable, marks each group's first and last entries, and flattens the groups
 * into dataList for the adapter. updateItemStates patches type-36 entries with a count, a type and
 * a url, both from showData and from onItemUpdated.
 */
package org.velreren.android.video.ui.phone;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.velreren.video.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DiscoverMenuItem;
import org.velreren.android.corejar.model.DiscoverMenuResult;
import org.velreren.android.corejar.thread.impl.DiscoveryCacheSaver;
import org.velreren.android.corejar.thread.impl.DiscoveryMenuParser;
import org.velreren.android.corejar.utils.CustomServiceController;
import org.velreren.android.plugin.appstore.PPSGameLibrary;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.adapter.phone.PhoneDiscoveryAdapter;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.utils.UrlBuilder;
import org.velreren.android.video.pagemgr.BaseUIPage;
import org.velreren.android.video.ppq.PpqUtils;
import org.velreren.android.video.ui.phone.plugin.utils.PluginUtils;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.http.HttpManager.Request;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class PhoneDiscoveryUI extends BaseUIPage {
    /**
     * Created once in setupList and reused when the view is rebuilt; released in onDestroy.
     */
    public PhoneDiscoveryAdapter adapter;
    private DiscoveryMenuParser parser;
    private DiscoveryCacheSaver cacheSaver;
    /**
     * Flattened rows shown by the adapter; showData replaces it only when at least one entry
     * survives filtering, so an all-filtered result leaves the previous rows in place.
     */
    private List<DiscoverMenuItem> dataList;
    private View emptyView;
    private TextView emptyTextView;
    private boolean loading;
    private ListView listView;
    PopupWindow morePopup;
    /**
     * Kept across view re-creation so the layout is inflated only the first time.
     */
    private View rootView;
    RelativeLayout titleBar;
    private TextView badgeView;

    /**
     * The parser and cacheSaver are created once per page and shared by requestData, loadLocalData
     * and loadCachedOrShowEmpty.
     */
    public PhoneDiscoveryUI() {
        dataList = new ArrayList<>();
        emptyView = null;
        emptyTextView = null;
        loading = false;
        parser = new DiscoveryMenuParser();
        cacheSaver = new DiscoveryCacheSaver();
    }

    /**
     * Overwrites discovery.temp at the external storage root with the given text; an IOException
     * is only logged.
     */
    private void saveToDebugFile(String content) {
        try {
            FileWriter fileWriter = new FileWriter(Environment.getExternalStorageDirectory().getPath() + "/discovery.temp");
            fileWriter.write(content);
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException exception) {
            Logger.log("PhoneDiscoveryUI", "jdoe", exception.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = UIUtils.inflateView(mActivity, R.layout.phone_discovery, null);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the callback on the static discovery task held by IfaceDataTaskFactory before the
        // adapter is released.
        IfaceDataTaskFactory.mIfaceDiscover.resetCallback();
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are redrawn from the current dataList on every resume.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setBaiduDeliverLabel(mActivity.getString(R.string.deliverLabel_find));
        // initViews must run before setupList, because setupList reads listView and loadLocalData
        // may reach showEmptyState, which uses emptyView and emptyTextView.
        initPopup();
        initViews();
        setupList();
    }

    private void initViews() {
        // The list, title bar and button listeners are bound only on the first call, while the
        // empty view and its click listener are looked up again on every call.
        if (listView == null) {
            listView = (ListView) rootView.findViewById(R.id.listView);

            ImageView upgradeBtn = (ImageView) rootView.findViewById(R.id.upgrade_btn);
            titleBar = (RelativeLayout) rootView.findViewById(R.id.discover_title_bar);
            upgradeBtn.setOnClickListener(new DelayedPopupTask(this));
            rootView.findViewById(R.id.camera_btn).setOnClickListener(new WebViewEventListener(this));
        }
        emptyView = rootView.findViewById(R.id.empty);
        emptyTextView = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyView.setOnClickListener(new EmptyViewClickListener(this));
    }

    private void initPopup() {
        View popOutView = LayoutInflater.from(QYVideoLib.s_globalContext).inflate(R.layout.popout_more, null);
        // The popup is focusable, and with outside touch enabled plus a non-null background
        // drawable, a tap outside it dismisses it.
        morePopup = new PopupWindow(popOutView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        morePopup.setOutsideTouchable(true);
        morePopup.setBackgroundDrawable(new BitmapDrawable());
        View uploadItem = popOutView.findViewById(R.id.popup_uplosa_video);
        // The upload entry is hidden when capture upload is turned off; otherwise it gets a click
        // listener.
        if (QYVideoLib.hideCaptureUpload()) {
            uploadItem.setVisibility(View.GONE);
        } else {
            uploadItem.setOnClickListener(new UploadClickListener(this));
        }
        popOutView.findViewById(R.id.popup_qr_scan).setOnClickListener(new QrScanClickListener(this));
    }

    /**
     * Hides the empty view, passes the cached discovery JSON to cacheSaver, then sends a GET to
     * the discover URL, with DiscoveryRequest parsing the response through the shared parser.
     */
    public void requestData() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        try {
            cacheSaver.save(new JSONObject(SharedPreferencesFactory.GetDiscoveryInfo(mActivity, "")));
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        Request request = new DiscoveryRequest(this, mActivity, UrlBuilder.buildDiscoverUrl(mActivity), parser, DiscoverMenuResult.class);
        request.setCacheTimeout(true, 0, PhoneDiscoveryUI.class.toString());
        request.setMaxRetriesAndTimeout(1, 1000);
        HttpManager.getInstance().httpGet(request);
    }

    /**
     * Unlike setupList, this redraw runs with first-load turned off.
     */
    public void onItemUpdated(int count, int type, String url) {
        updateItemStates(count, type, url);
        if (adapter != null) {
            adapter.setFirstLoad(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Touches only type-36 entries, and only when type is above zero; each one also gets its
     * "dynamicitem" plus id preference set to false.
     */
    private void updateItemStates(int count, int type, String url) {
        Iterator<DiscoverMenuItem> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            DiscoverMenuItem item = iterator.next();
            if (item.type == 36 && type > 0) {
                SharedPreferencesFactory.set(mActivity, "dynamicitem" + item.id, false);
                item.dynamicUrl = url;
                item.dynamicCount = count;
                // The dot is shown only for type 1 with a zero count and an empty url; for
                // example, count 0, empty url and type 2 give showDot 0.
                if (count == 0 && StringUtils.isEmpty(url) && type == 1) {
                    item.showDot = 1;
                } else {
                    item.showDot = 0;
                }
                // With no url, no positive count and no dot, the stamp is left unchanged; in every
                // other case it is refreshed.
                if (StringUtils.isEmpty(url) && count <= 0 && item.showDot != 1) {
                    continue;
                }
                // The stamp is the current time in milliseconds modulo 1000000, so 123456789
                // becomes "456789".
                item.updateStamp = "" + System.currentTimeMillis() % 1000000L;
            }
        }
    }

    private void setupList(Object... args) {
        // Reuses an existing adapter, then marks the load as a first load before any data is set.
        if (adapter == null) {
            adapter = new PhoneDiscoveryAdapter(mActivity);
        }

        adapter.setFirstLoad(true);
        loadLocalData();
        // The adapter is attached only once, even when setupList runs again after the view is
        // rebuilt.
        if (listView.getAdapter() == null) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * Chooses between cached and network data. Offline, it defers to loadCachedOrShowEmpty. Online
     * with a stored string, it hides the loading bar and parses it; a parse failure triggers
     * requestData instead of showing anything. Online with nothing stored, it shows the loading
     * bar and requests.
     */
    private void loadLocalData() {
        DiscoverMenuResult result = null;
        if (NetWorkTypeUtils.getAvailableNetWorkInfo(mActivity) == null) {
            loadCachedOrShowEmpty();
        } else {
            String localResult = SharedPreferencesFactory.GetDiscoveryInfo(mActivity, "");
            if (!StringUtils.isEmpty(localResult)) {
                mActivity.dismissLoadingBar();

                try {
                    result = parser.parse(new JSONObject(localResult));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    requestData();
                    return;
                }
                // The cached JSON also goes through cacheSaver when
                // QYVideoLib.MenuDiscoverItemIdMap is empty.
                if (QYVideoLib.MenuDiscoverItemIdMap.size() == 0) {
                    Logger.log("CommonMethod", "");
                    try {
                        cacheSaver.save(new JSONObject(localResult));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (result != null) {
                    showData(result);
                }
                // if no update time, request again
                if (SharedPreferencesFactory.GetDiscoveryUpTimeInfo(QYVideoLib.s_globalContext, 0) == 0) {
                    requestData();
                    return;
                }
            } else { // if json string is empty, request data
                mActivity.showLoadingBar(mActivity.getString(R.string.p_getting_data));
                requestData();
            }
        }
    }

    /**
     * Offline path: shows the cached result when it parses, otherwise the empty state, and never
     * sends a request.
     */
    void loadCachedOrShowEmpty() {
        DiscoverMenuResult result = null;
        String localResult = SharedPreferencesFactory.GetDiscoveryInfo(mActivity, "");
        if (!StringUtils.isEmptyStr(localResult)) {
            try {
                result = parser.parse(new JSONObject(localResult));
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            if (result != null) {
                showData(result);
            } else {
                showEmptyState();
            }
        } else {
            showEmptyState();
        }
    }

    /**
     * Depends on initViews having set emptyView and emptyTextView. The text is chosen by
     * connectivity: a refresh-and-retry prompt when offline, a loading message when online.
     */
    private void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);

        if (NetWorkTypeUtils.getAvailableNetWorkInfo(mActivity) == null) {
            emptyTextView.setText(R.string.p_refresh_retry);
        } else {
            emptyTextView.setText(R.string.project_loading);
        }
    }

    protected void showData(DiscoverMenuResult result) {
        int i;
        int j;
        ArrayList<DiscoverMenuItem> groups = result.groups;
        ArrayList<DiscoverMenuItem> items = new ArrayList<>();
        // First pass filters entries in place inside result.groupItems; null groups are skipped.
        for (i = 0; i < groups.size(); i++) {
            if (groups.get(i) != null) {
                // A group with no item list is skipped, and the groups after it are still filtered.
                ArrayList<DiscoverMenuItem> menulist = result.groupItems.get(groups.get(i).groupId);
                if (menulist == null) {
                    continue;
                }
                // Walking backward keeps remove(j) from shifting entries not yet visited: in [A,
                // B, C], removing C at j=2 leaves B still at j=1.
                for (j = menulist.size() - 1; j >= 0; j--) { // drop entries whose feature is unavailable
                    DiscoverMenuItem item = menulist.get(j);
                    if (item != null) {
                        // Types 17 and 18 go only when the game status is off and showStatus is 0;
                        // type 8 goes when showStatus is 0; type 26 goes below Jelly Bean; types
                        // 36 and 40 go when their plugin is inactive; types 30, 31 and 38 go when
                        // the matching service is disabled.
                        switch (item.type) {
                            case 17:
                            case 18:
                                if (!PPSGameLibrary.getDiscoveryGameStatus(mActivity)) {
                                    if (result.groupItems.get(groups.get(i).groupId).get(j).showStatus == 0) {
                                        result.groupItems.get(groups.get(i).groupId).remove(j);
                                        break;
                                    }
                                }
                                break;
                            case 8:
                                if (result.groupItems.get(groups.get(i).groupId).get(j).showStatus == 0) {
                                    result.groupItems.get(groups.get(i).groupId).remove(j);
                                    break;
                                }
                                break;
                            case 26:
                                if (!PpqUtils.isJellyBeanOrLater()) {
                                    result.groupItems.get(groups.get(i).groupId).remove(j);
                                    break;
                                }
                                break;
                            case 30:
                                if (CustomServiceController.isAppStoreDisabled()) {
                                    result.groupItems.get(groups.get(i).groupId).remove(j);
                                    break;
                                }
                                break;
                            case 36:
                                if (!PluginUtils.isPluginActive(mActivity, "com.iqiyi.paopao")) {
                                    result.groupItems.get(groups.get(i).groupId).remove(j);
                                    break;
                                }
                                break;
                            case 40:
                                if (!PluginUtils.isPluginActive(mActivity, "com.velreren.video.reader")) {
                                    result.groupItems.get(groups.get(i).groupId).remove(j);
                                }
                                break;
                            case 31:
                                if (CustomServiceController.isQixiuDisabled()) {
                                    result.groupItems.get(groups.get(i).groupId).remove(j);
                                }
                                break;
                            case 38:
                                if(CustomServiceController.isGameCenterDisabled()) {
                                    result.groupItems.get(groups.get(i).groupId).remove(j);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
        // Second pass marks positions within each non-empty group and appends it to the flat list.
        // A lone entry gets 3. Otherwise the first entry gets 0 and the last gets 2, so a group of
        // three gets 0, unchanged and 2.
        for (i = 0; i < groups.size(); i++) {
            ArrayList<DiscoverMenuItem> menulist = result.groupItems.get(groups.get(i).groupId);

            if ((menulist != null) && (menulist.size() > 0)) {
                if (menulist.size() == 1) {
                    menulist.get(0).groupPosition = 3;
                } else {
                    menulist.get(0).groupPosition = 0;
                    menulist.get(menulist.size() - 1).groupPosition = 2;
                }
                items.addAll(menulist);
            }
        }
        if ((items.size() > 0)) {
            dataList = items;
        }
        // Reapplies the counts, type and url last stored on MainActivity.instance, because the
        // freshly parsed entries do not carry them; this requires that instance to be set.
        updateItemStates(MainActivity.instance.paoPaoCount, MainActivity.instance.paoPaoType, MainActivity.instance.paoPaoUrl);
        if (adapter != null) {
            adapter.setData(new Object[] {dataList});
            adapter.notifyDataSetChanged();
        }
        if (badgeView != null) {
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads only when cached text exists, so with nothing stored it neither shows the loading
     * bar nor requests.
     */
    public void reloadIfCached() {
        String jsonString = SharedPreferencesFactory.GetDiscoveryInfo(mActivity, "");
        if (!StringUtils.isEmpty(jsonString)) {
            loadLocalData();
        }
    }
}
