/*
 * Runs the offline-download page: a list of download cards under a header view, an edit mode with
 * a bottom popup for selecting and deleting cards, a storage usage line, and a debug panel that
 * collects, zips and uploads logs. onViewCreated reads the launch extras, binds the views and
 * creates the adapter. Each onResume reloads the download list, directly when it has fewer than
 * 100 entries and on DownloadExecutor otherwise, and onDownloadListLoaded then binds the list and
 * registers the main-looper handler with DownloadManager until onPause removes it. Clicks and
 * checkbox changes all go through onClick and onCheckedChanged, and click and show events are
 * posted to the handler with their values packed into arg1 and arg2.
 */
package org.velreren.android.video.ui.phone.download;

import android.Manifest;
import android.content.Intent;
import android.debug.DebugLogManager;
import android.debug.LogUploadManager;
import android.debug.UploadCallback;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.video.download.config.DownloadCfgManager;
import com.iqiyi.video.download.controller.DownloadManager;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;
import com.iqiyi.video.download.thread.DownloadExecutor;
import com.iqiyi.video.download.util.DownloadHelper;
import com.iqiyi.video.search.PhoneSearchActivity;
import com.velreren.video.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.MessageDelivery;
import org.velreren.android.corejar.deliver.bean.ClickPingbackStatistics;
import org.velreren.android.corejar.deliver.download.DownloadDeliverHelper;
import org.velreren.android.corejar.deliver.utils.SharedPreferencesHelper;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.DownloadStatus;
import org.velreren.android.corejar.model.SysLang;
import org.velreren.android.corejar.model.autodownload.DownloadMessage;
import org.velreren.android.corejar.storage.DownloadPathUtils;
import org.velreren.android.corejar.utils.QYTips;
import org.velreren.android.corejar.utils.StorageCheckor;
import org.velreren.android.corejar.utils.StorageItem;
import org.velreren.android.plugin.common.PluginCallback;
import org.velreren.android.plugin.common.PluginDeliverData;
import org.velreren.android.plugin.router.RouterListData;
import org.velreren.android.plugin.router.RouterPluginAction;
import org.velreren.android.plugin.videotransfer.VideoTransferUtils;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.pagemgr.BaseUIPage;
import org.velreren.android.video.ui.phone.download.adapter.CardViewHolder;
import org.velreren.android.video.ui.phone.download.adapter.DownloadCardAdapter;
import org.velreren.android.video.ui.phone.download.helper.DownloadActionHelper;
import org.velreren.android.video.ui.phone.download.helper.TransferAssistantManager;
import org.velreren.android.video.ui.phone.download.model.CardItem;
import org.velreren.android.video.ui.phone.download.model.DownloadCard;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

/**
 * The fragment is the click listener for the header, title and popup views, and the checked-change
 * listener for card and issue checkboxes. It also serves as the plugin callback for router queries
 * and as the upload callback that drives the debug progress bar.
 */
public class PhoneDownloadCardUI extends BaseUIPage implements
        OnClickListener, OnCheckedChangeListener, PluginCallback, UploadCallback {
    private DownloadCardAdapter downloadCardAdapter;
    /**
     * These three labels are the values that can end up in selectedIssue, and the collect-log
     * branch of onClick compares against them by index to choose the mode passed to
     * DebugLogManager.
     */
    String[] issueOptions = {"下载错误问题", "sd卡显示问题", "视频存储问题"};
    /**
     * Holds the label of the issue checkbox that is currently checked, or an empty string once
     * that box is unchecked. Log collection refuses to start while it is empty.
     */
    private String selectedIssue;
    ListView listView;
    /**
     * Tracks whether every card is selected. onCheckedChanged recomputes it from the adapter
     * counts, and the select-all click flips it.
     */
    private boolean allSelected = false;
    /**
     * Mirrors the last value passed to setEditMode. refreshListItemView reads it to force a full
     * row update during editing; other code asks the adapter's editMode instead.
     */
    private boolean editing;
    private TextView storageText;
    private ProgressBar storageProgress;

    private View headerActionView;
    private View editEntryView;
    private View cancelEntryView;

    private View searchButton;
    private TextView backToMainView;
    private View selectBarView;

    private View transferView;
    Button collectButton;
    private Button stopButton;
    private Button exportLogButton;
    private ProgressBar progressBar;

    private RecyclerView uploadRecyclerView;
    private EditText inputEdit;
    private Button clearCacheButton;
    private PopupWindow popupWindow;
    private PopupWindow selectPopupWindow;

    private View listHeaderView;
    private View routerEntryView;

    private View rootView;
    /**
     * Set in onCreate so that onResume can log how long the page took to reach its first resume.
     */
    private long createdTime = 0;

    /**
     * Bound to the main looper, so every message posted here, including the click and show events,
     * is handled on the UI thread. DownloadManager gets this same handler while the page is
     * resumed.
     */
    Handler handler = new DownloadUiHandler(this, Looper.getMainLooper());

    /**
     * Set by onPause and cleared by onResume, so the loading bar is shown only on a resume that
     * does not follow a pause, such as the first one.
     */
    private boolean wasPaused = false;
    /**
     * Read from the launch extras; the value 1 makes registerDownloadHandler post message 6 after
     * registering.
     */
    private int fromType = 0;

    /**
     * 用于记下是否已经显示了传输助手提示
     */
    private boolean transferTipShown = false;

    /**
     * Starts true, but readTransformData overwrites it whenever the intent has extras, and a
     * missing key then reads as false.
     */
    private boolean hasMore = true;

    /**
     * Set from the activity's transform data and consumed by checkIsNeedJumpToSecondPage, which
     * clears it only after it has found a card to open.
     */
    private DownloadObject pendingDownloadObject;
    /**
     * Static, so its value is shared by every instance of the page and survives recreation.
     * refreshTransferEntrance sets it before the header view is built.
     */
    public static boolean shouldShowTransferEntrance = true;

    /**
     * The issue checkbox that was checked last. Keeping it lets a new choice uncheck the previous
     * box, so the issue boxes act as a single-choice group.
     */
    private CheckBox selectedCheckBox;

    /**
     * Walks only the currently visible children of the list, from index 0 through last minus first
     * visible position. It returns the first row whose holder's card key equals DOWNLOADING_KEY,
     * or null when that card is scrolled out of view.
     */
    private View findItemViewByKey(String key) {
        // Example: with positions 3 to 7 visible the difference is 4, and the loop's <= bound
        // checks the five child views 0 to 4.
        int visibleChildCount = listView.getLastVisiblePosition()
                - listView.getFirstVisiblePosition();
        for (int i = 0; i <= visibleChildCount; i++) {
            View itemView = listView.getChildAt(i);
            if (itemView != null && itemView.getTag() != null) {
                CardViewHolder holder = (CardViewHolder) itemView.getTag();
                String classKey = holder.card.key;
                if (DownloadCardAdapter.DOWNLOADING_KEY.equals(classKey)) {
                    return itemView;
                }
            }
        }

        return null;
    }

    /**
     * msg.obj must hold a DownloadObject and arg1 a change type. A finished download can change
     * which cards exist, so the whole list and header are refreshed; any other status updates only
     * the single downloading row.
     */
    void handleRefreshMessage(Message msg) {
        DownloadObject downloadObject = (DownloadObject) msg.obj;
        Logger.log("PhoneDownloadCardUI", "refreshSingleView:" + downloadObject);
        if (downloadObject.status == DownloadStatus.FINISHED) {
            if (headerActionView != null) {
                headerActionView
                        .setVisibility(downloadCardAdapter
                                .isDataEmpty(DownloadManager.getInstance(QYVideoLib.s_globalContext)
                                        .getDownloadList()) ? View.GONE : View.VISIBLE);
                // The cancel entry is shown only when both the header actions and the edit entry
                // are hidden, which is the same rule used in toggleSelectBar and refreshAllView.
                cancelEntryView
                        .setVisibility((headerActionView.getVisibility() == View.VISIBLE || editEntryView
                                .getVisibility() == View.VISIBLE) ? View.GONE
                                : View.VISIBLE);
            }
            downloadCardAdapter.notifyDataSetChanged();
            // A finish can remove the card the user was selecting, so edit mode is left without
            // animation rather than kept on stale cards.
            if (downloadCardAdapter.editMode) {
                setEditMode(false, false);
            }
        } else {
            refreshListItemView(downloadObject, msg.arg1);
        }

        // Runs for both branches, because finished or growing downloads change the free space that
        // the storage bar shows.
        adjustStorageUI();
    }

    /**
     * The clicked row's tag must be a CardViewHolder. If the adapter consumes the click, for
     * example to toggle a selection, nothing is opened. Otherwise a card with episodes opens the
     * episode page and a single video plays.
     */
    private void onCardClicked(View clickItem) {
        CardViewHolder holder = (CardViewHolder) clickItem.getTag();
        if (downloadCardAdapter.handleEditClick(holder)) {
            return;
        }
        if (downloadCardAdapter.cards.size() <= 0) {
            return;
        }

        DownloadObject download = holder.card.mainItem.getDownloadObject();

        int position = holder.position;
        DownloadCard card = null;
        // The holder position is checked against the card list before get, so a row that outlives
        // a shrinking list only logs an overflow.
        if (position < downloadCardAdapter.cards.size()) {
            try {
                card = (DownloadCard) downloadCardAdapter.cards
                        .get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (card == null) {
                Logger.log("PhoneDownloadCardUI", "card==null");
                return;
            }

            if (card.hasEpisodes()) {
                boolean isSorted = true;
                boolean cardHasMore = hasMore;
                // The downloading card is passed unsorted, while every other card asks the episode
                // page to sort its items.
                if (card.key.equals(DownloadCardAdapter.DOWNLOADING_KEY)) {
                    // Only this episode page gets hasMore false. The field keeps the value read
                    // by readTransformData.
                    cardHasMore = false;
                    isSorted = false;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSorted", isSorted);
                bundle.putSerializable("card", card);
                bundle.putString("title", card.title);
                bundle.putBoolean("hasMore", cardHasMore);
                Intent intent = new Intent();
                intent.setClass(mActivity,
                        PhoneDownloadEpisodeActivity.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            } else {
                openDownloadObject(download);
            }
        } else {
            Logger.log("PhoneDownloadCardUI", "position overflow");
        }
    }

    /**
     * Scans the whole list once, remembering the first entry still in DEFAULT status and noting
     * whether any entry is DOWNLOADING. If one is running, nothing is restarted.
     */
    private void startLastDownloadingTask(List<DownloadObject> downloadObjectList) {
        Logger.log("PhoneDownloadCardUI", "startLastDownloadingTask");
        boolean hasRunningTask = false;
        DownloadObject lastShutdownObj = null;

        if (downloadObjectList == null || downloadObjectList.size() == 0) {
            Logger.log("PhoneDownloadCardUI", "card>>mDownloadObjectList==null");
            return;
        }

        for (int i = 0; i < downloadObjectList.size(); i++) {
            DownloadObject download = downloadObjectList.get(i);
            // Only the first DEFAULT entry is kept, since the lastShutdownObj == null check stops
            // later matches from replacing it.
            if (download.status == DownloadStatus.DEFAULT
                    && lastShutdownObj == null) {
                lastShutdownObj = download;
                Logger.log("PhoneDownloadCardUI", "card>>name = " + download.text
                        + "找到上次暂停的任务");
            }
            if (download.status == DownloadStatus.DOWNLOADING) {
                hasRunningTask = true;
                Logger.log("PhoneDownloadCardUI", "card>>name = " + download.text
                        + "正在下载中");
            }
        }

        if (hasRunningTask) {
            Logger.log("PhoneDownloadCardUI",
                    "card>>有任务正在执行中,不启动上次暂停的任务");
            return;
        } else {
            // The setting is read before the network check, but it is compared only in the
            // non-WiFi branch.
            String mobileDownloadAllow = SharedPreferencesFactory
                    .getSettingAllow(mActivity, "");
            // Only on WiFi is a start message for the remembered entry sent to DownloadManager. On
            // any other network, both when the setting equals "1" and when it does not, the method
            // ends without sending anything.
            if (NetWorkTypeUtils.getNetworkStatus(mActivity) == NetworkStatus.WIFI) {
                DownloadManager.getInstance(QYVideoLib.s_globalContext).sendMessage(
                        DownloadMessageBuilder.buildVideoObjectMessage(lastShutdownObj));
            } else if ("1".equals(mobileDownloadAllow)) {
                return;
            }
        }
    }

    private void openDownloadObject(DownloadObject video) {
        DownloadActionHelper.play(mActivity, video);
    }

    /**
     * Creates the bottom popup on demand without attaching click listeners; setEditMode attaches
     * them on its next run through either branch. The label becomes unselect-all when everything
     * is selected and select-all otherwise.
     */
    private void updateSelectText(boolean allSelected) {
        if (selectPopupWindow == null) {
            selectPopupWindow = new PopupWindow(
                    UIUtils.inflateView(mActivity, R.layout.phone_download_bottom_popup,
                            null), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView selectAll = (TextView) selectPopupWindow.getContentView()
                .findViewById(R.id.select_all_text);
        if (allSelected) {
            selectAll.setText(mActivity.getString(R.string.unselect_all));
        } else {
            selectAll.setText(mActivity.getString(R.string.select_all));
        }
    }

    /**
     * Entering edit mode with zero cards only shows a toast and leaves the page unchanged.
     * Otherwise the adapter is switched first, then the popup is created or reused and its
     * select-all label reset, and finally toggleSelectBar shows or hides the bar.
     */
    private void setEditMode(boolean edit, boolean animate) {
        if (edit && downloadCardAdapter.getCount() == 0) {
            UIUtils.toast(mActivity,
                    R.string.phone_download_edit_mode_has_no_task,
                    Toast.LENGTH_SHORT);
            return;
        }

        downloadCardAdapter.setEditMode(edit, animate);
        editing = edit;

        // The first call inflates the popup and wires both the delete label and the select-all
        // label to onClick. Later calls only rewire select-all and reset its text, because the
        // popup may have been created earlier by updateSelectText.
        if (selectPopupWindow == null) {
            View bottomPopupView = UIUtils.inflateView(mActivity,
                    R.layout.phone_download_bottom_popup, null);
            selectPopupWindow = new PopupWindow(
                    bottomPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomPopupView.findViewById(R.id.delete_tips_text).setOnClickListener(this);
            TextView selectAll = (TextView) selectPopupWindow.getContentView()
                    .findViewById(R.id.select_all_text);
            selectAll.setOnClickListener(this);
            selectAll.setText(mActivity.getString(R.string.phone_download_no_selected));
        } else {
            TextView selectAll = (TextView) selectPopupWindow.getContentView()
                    .findViewById(R.id.select_all_text);
            selectAll.setOnClickListener(this);
            selectAll.setText(mActivity.getString(R.string.phone_download_no_selected));
        }

        toggleSelectBar(edit);
    }

    /**
     * Hides the router entry for a size of 0 and shows it for any other value, including the 0 or
     * 1 that loadRouterList puts in arg1.
     */
    void setRouterEntryVisible(int size) {
        if (size == 0) {
            routerEntryView.setVisibility(View.GONE);
        } else {
            routerEntryView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Packs the event type into arg1 and the event code into arg2 under what 1003.
     * handleClickEvent reads the two back in the same order.
     */
    private void sendDownloadEvent(int type, int code) {
        Message msg = new Message();
        msg.what = 1003;
        msg.arg1 = type;
        msg.arg2 = code;
        handler.sendMessage(msg);
    }

    /**
     * Takes the code from arg1, which is where sendShowEvent places it, and delivers it as a show
     * event.
     */
    void handleShowEvent(Message msg) {
        int code = msg.arg1;
        DownloadDeliverHelper.deliverDownloadManagerEventForShow(
                mActivity, code);

    }

    /**
     * Must run on the UI thread because it sets the adapter and touches views. The handler is
     * registered only after the list view is bound, and the jump to the episode page comes after
     * the adapter has cards to search.
     */
    void onDownloadListLoaded(List<DownloadObject> downloadList) {
        long start = System.currentTimeMillis();
        DownloadManager.getInstance(mActivity).sendMessage(
                new DownloadMessage(1073741878));
        // 获取下载列表后，将dot显示状态置为false
        SharedPreferencesHelper.getInstance(mActivity).putBooleanValue("showDownloadRedDot",
                false);
        // Rebinds the adapter and recomputes the header and cancel entry from the list just
        // loaded.
        refreshListView(downloadList);
        registerDownloadHandler();

        // Reads and clears the scan flag that a tap on the transfer assistant entry sets.
        scanDownloadConfig(downloadList);

        // 获取下载列表后，重新启动上次暂停的任务
        startLastDownloadingTask(downloadList);
        checkIsNeedJumpToSecondPage();
        sendShowEvent(4);
        Logger.log("PhoneDownloadCardUI",
                "doOnResume cost = " + (System.currentTimeMillis() - start));
        // Closes the loading bar that onResume may have shown, whichever of the two loading paths
        // brought the list here.
        mActivity.dismissLoadingBar();
    }

    /**
     * Posts the show event under what 1002 with the code in arg1, so the delivery happens later on
     * the handler's looper rather than inside the caller.
     */
    private void sendShowEvent(int code) {
        Message msg = new Message();
        msg.what = 1002;
        msg.arg1 = code;
        handler.sendMessage(msg);
    }

    /**
     * Unpacks the type from arg1 and the code from arg2, matching how sendDownloadEvent filled the
     * message.
     */
    void handleClickEvent(Message msg) {
        int type = msg.arg1;
        int code = msg.arg2;
        DownloadDeliverHelper.deliverDownloadManagerEventForClick(
                mActivity, type, code);

    }

    /**
     * Assumes selectPopupWindow already exists; setEditMode creates it before calling here, and
     * hideSelectPopup calls only when it is showing.
     */
    private void toggleSelectBar(boolean isShow) {
        if (isShow) {
            // Showing: the popup is anchored to the bottom of rootView and the delete label is
            // reset to its grey no-selection text. The edit entry appears, while the cancel, back,
            // transfer and search entries are hidden.
            selectBarView.setVisibility(View.VISIBLE);
            selectPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            TextView deleteTips = (TextView) selectPopupWindow.getContentView()
                    .findViewById(R.id.delete_tips_text);
            deleteTips.setTextColor(Color.parseColor("#cccccc"));
            deleteTips.setText(R.string.phone_download_select_delete_offlineVideos);
            editEntryView.setVisibility(View.VISIBLE);
            cancelEntryView.setVisibility(View.GONE);
            backToMainView.setVisibility(View.GONE);
            // The transfer row is changed only while the static flag allows the entrance, so the
            // row stays hidden when the assistant is not installed.
            if (shouldShowTransferEntrance) {
                listHeaderView.findViewById(R.id.transfer_assistant_layout).setVisibility(View.GONE);
            }
            listHeaderView.findViewById(R.id.download_search_entry_layout).setVisibility(View.GONE);
        } else {
            selectBarView.setVisibility(View.GONE);
            selectPopupWindow.dismiss();
            editEntryView.setVisibility(View.GONE);
            backToMainView.setVisibility(View.VISIBLE);
            // Leaving edit mode recomputes the header from the live download list, so an empty
            // list hides the header actions again.
            if (headerActionView != null) {
                headerActionView
                        .setVisibility(downloadCardAdapter
                                .isDataEmpty(DownloadManager.getInstance(mActivity)
                                        .getDownloadList()) ? View.GONE : View.VISIBLE);
                cancelEntryView
                        .setVisibility((headerActionView.getVisibility() == View.VISIBLE || editEntryView
                                .getVisibility() == View.VISIBLE) ? View.GONE
                                : View.VISIBLE);
            }
            if (shouldShowTransferEntrance) {
                listHeaderView.findViewById(R.id.transfer_assistant_layout).setVisibility(View.VISIBLE);
            }
            listHeaderView.findViewById(R.id.download_search_entry_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws every row through notifyDataSetChanged instead of a single row. The header actions
     * follow whether DownloadManager's current list is empty.
     */
    void refreshAllView() {
        Logger.log("PhoneDownloadCardUI", "refreshAllView");
        if (headerActionView != null) {
            headerActionView
                    .setVisibility(downloadCardAdapter
                            .isDataEmpty(DownloadManager.getInstance(QYVideoLib.s_globalContext)
                                    .getDownloadList()) ? View.GONE : View.VISIBLE);
            // The nested ternary gives the same result as in handleRefreshMessage: cancel is
            // visible only when neither the header actions nor the edit entry are visible.
            cancelEntryView
                    .setVisibility(headerActionView.getVisibility() == View.VISIBLE ? View.GONE
                            : (editEntryView.getVisibility() == View.VISIBLE ? View.GONE
                                    : View.VISIBLE));
        }
        downloadCardAdapter.notifyDataSetChanged();

        adjustStorageUI();
    }

    /**
     * A null list still shows the header actions, while an empty one hides them. The cancel entry
     * here depends only on the header, because edit mode is not active while a list is loading.
     */
    private void refreshListView(List<DownloadObject> downloadList) {
        if (headerActionView != null) {
            if (downloadList == null) {
                headerActionView.setVisibility(View.VISIBLE);
            } else {
                headerActionView
                        .setVisibility(downloadCardAdapter
                                .isDataEmpty(downloadList) ? View.GONE : View.VISIBLE);
            }
            cancelEntryView
                    .setVisibility(headerActionView.getVisibility() == View.VISIBLE ? View.GONE
                            : View.VISIBLE);
        }
        listView.setAdapter(downloadCardAdapter);
    }

    /**
     * Pairs with deleteOfflineVideos: it closes the loading dialog that method opened, leaves edit
     * mode, then refreshes storage and rows so that freed space and removed cards appear.
     */
    void onDeleteSuccess() {
        Logger.log("PhoneDownloadCardUI", "删除成功，loading消失");
        QYTips.dismissDialog();
        setEditMode(false, false);
        adjustStorageUI();
        downloadCardAdapter.notifyDataSetChanged();
    }

    /**
     * Runs only when the preference flag is set, and clears the flag first so the next list load
     * does not scan again. It joins the download directory of every non-empty SD card path with
     * ';' and hands the string to DownloadCfgManager with a listener for this page and list.
     */
    private void scanDownloadConfig(List<DownloadObject> downloadList) {
        Logger.log("PhoneDownloadCardUI", "scanDownloadConfig");
        // 获取下载列表后，触发cfg扫描
        boolean needScan = SharedPreferencesFactory
                .getNeedScanCfgFile(mActivity);
        if (needScan) {
            SharedPreferencesFactory.setNeedScanCfgFile(mActivity, false);
            StringBuilder sb = new StringBuilder();
            // A copy of StorageCheckor.sdCards is iterated, so a change to the shared list during
            // the loop cannot disturb this iteration.
            for (String card : new ArrayList<String>(StorageCheckor.sdCards)) {
                if (TextUtils.isEmpty(card)) {
                    continue;
                }
                String downloadDir = DownloadPathUtils
                        .getDownloadDir(mActivity, card, "");
                sb.append(downloadDir).append(";");
            }
            String rootPath = sb.toString();
            // Example: cards "/a", "" and "/b" build "dirA;dirB;", and removing the last character
            // leaves "dirA;dirB". With no usable card the string stays empty.
            if (rootPath != null && rootPath.length() > 0) {
                rootPath = rootPath.substring(0, rootPath.length() - 1);
            }
            Logger.log("PhoneDownloadCardUI", "rootPath:" + rootPath);
            DownloadCfgManager.getInstance().scanCfgFiles(rootPath,
                    new WebViewEventListener(this, downloadList));
        }
    }

    /**
     * 检查是否能找到安装传输助手APK
     */
    private void refreshTransferEntrance() {
        // Only writes the static flag. createListHeaderView reads it afterwards to choose the
        // transfer row's initial visibility, which is why onViewCreated calls this before
        // findViews.
        if (DownloadActionHelper.isTransferAssistantInstalled()) {
            shouldShowTransferEntrance = true;
            return;
        }
        shouldShowTransferEntrance = false;
    }

    /**
     * Reads the launch extras and the activity's transform data. Bundle.getBoolean and getInt
     * return false and 0 for missing keys, so any extras bundle resets hasMore unless it carries
     * the key.
     */
    private void readTransformData() {
        Logger.log("PhoneDownloadCardUI", "getTransformData");

        Bundle bundle = mActivity.getIntent().getExtras();
        if (bundle != null) {
            hasMore = bundle.getBoolean("hasMore");
            fromType = bundle.getInt("fromType");
            Logger.log("PhoneDownloadCardUI", "hasMore = " + hasMore);
            Logger.log("PhoneDownloadCardUI", "fromType = " + fromType);
        }

        Object data = mActivity.getTransformData();
        // Only a DownloadObject is kept as a pending jump target, and the matching intent extra is
        // removed once it has been read.
        if (data instanceof DownloadObject) {
            pendingDownloadObject = (DownloadObject) data;
            // 将从全局变量里取到的值清空
            mActivity
                    .getIntent()
                    .removeExtra(
                            "DOWNLOADOBJECT_KEY");
        }
    }

    /**
     * rootView must already be set. The header view is added to the ListView here, before initData
     * attaches the adapter. The collect button text reflects whether DebugLogManager is already
     * running when the page opens.
     */
    private void findViews() {
        Logger.log("PhoneDownloadCardUI", "findViews");
        listView = (ListView) rootView.findViewById(R.id.download_expand_card);
        listView.setOnScrollListener(new ListScrollListener(this));
        listView.addHeaderView(createListHeaderView());

        storageText = (TextView) rootView
                .findViewById(R.id.phone_download_storage_text);
        storageProgress = (ProgressBar) rootView
                .findViewById(R.id.phone_download_storage_progress);
        headerActionView = rootView.findViewById(R.id.download_action_layout);

        editEntryView = rootView.findViewById(R.id.download_edit_entry_layout);
        editEntryView.setOnClickListener(this);
        cancelEntryView = rootView
                .findViewById(R.id.download_cancel_entry_layout);
        cancelEntryView.setOnClickListener(this);

        searchButton = rootView.findViewById(R.id.phone_top_act_item_search);
        // The top search button is kept invisible but still wired to onClick; search from the list
        // header is handled separately.
        searchButton.setVisibility(View.INVISIBLE);
        searchButton.setOnClickListener(this);

        transferView = rootView.findViewById(R.id.download_plugin_entry_layout);

        stopButton = (Button) rootView.findViewById(R.id.phone_download_plugin_stop_able);
        stopButton.setOnClickListener(this);

        exportLogButton = (Button) rootView.findViewById(R.id.phone_download_export_log);
        exportLogButton.setOnClickListener(this);

        progressBar = (ProgressBar) rootView.findViewById(R.id.phone_download_progress);

        collectButton = (Button) rootView.findViewById(R.id.phone_download_collect_log);
        collectButton.setOnClickListener(this);

        if (!DebugLogManager.getInstance().isRunning()) {
            collectButton.setText("开始收集");
        } else {
            collectButton.setText("收集中");
            collectButton.setTextColor(getResources().getColor(R.color.comment_style1));
        }

        inputEdit = (EditText) rootView.findViewById(R.id.phone_download_input);
        rootView.findViewById(R.id.phone_download_add_input).setOnClickListener(this);
        clearCacheButton = (Button) rootView.findViewById(R.id.phone_download_clear_cache);
        clearCacheButton.setOnClickListener(this);

        uploadRecyclerView = (RecyclerView) rootView.findViewById(R.id.phone_download_upload);
        // The upload program list is laid out in two columns.
        uploadRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        uploadRecyclerView.setAdapter(new UploadProgramAdapter(this));

        rootView.findViewById(R.id.phoneTitleLayout).setOnClickListener(new ViewClickListener(this));

        backToMainView = (TextView) rootView
                .findViewById(R.id.phone_back_to_main);
        backToMainView.setOnClickListener(this);

        selectBarView = rootView
                .findViewById(R.id.phone_download_select_layout);

        rootView.setOnTouchListener(new RootTouchListener(this));
    }

    /**
     * Needs listView from findViews. The adapter is built with this page as both its click and
     * checked-change listener, and the first list fill happens later in onResume.
     */
    private void initData() {
        Logger.log("PhoneDownloadCardUI", "initData");
        downloadCardAdapter = new DownloadCardAdapter(mActivity, this, this);
        listView.setAdapter(downloadCardAdapter);
        DownloadActionHelper.init(mActivity);
        sendInitMessage();
    }

    /**
     * Lists below 100 entries are handed straight to onDownloadListLoaded on the calling thread; a
     * list of exactly 100 or more is given to a LoadDownloadListTask on the download executor
     * instead.
     */
    private void loadDownloadList() {
        int downloadListSize = DownloadManager.getInstance(mActivity).getDownloadListSize();
        Logger.log("PhoneDownloadCardUI", "downloadListSize = " + downloadListSize);

        if (downloadListSize < 100) {
            Logger.log("PhoneDownloadCardUI", "不到100个任务，直接处理");
            List<DownloadObject> downloadList = DownloadManager.getInstance(mActivity)
                    .getDownloadList();

            onDownloadListLoaded(downloadList);
            return;
        }
        Logger.log("PhoneDownloadCardUI", "超过100个任务，线程处理");
        // large lists are processed off the UI thread
        DownloadExecutor.executor.submit(new LoadDownloadListTask(this, null));
    }

    /**
     * 检查是否需要跳转到二级页
     */
    private void checkIsNeedJumpToSecondPage() {
        // Runs after every list load, but only acts while a pending object from readTransformData
        // exists and the adapter has been created.
        if (pendingDownloadObject != null && downloadCardAdapter != null) {
            boolean isSorted = false;
            List<DownloadCard> downloadCards = downloadCardAdapter.cards;
            if (downloadCards == null) {
                Logger.log("PhoneDownloadCardUI", "checkIsNeedJumpToSecondPage ->downloadCards is null!");
                return;
            }
            DownloadCard card = null;
            // A status of 1 picks the card keyed DOWNLOADING_KEY and leaves it unsorted. Any other
            // status asks the adapter to find the card holding that object and marks the page as
            // sorted.
            if (pendingDownloadObject.getStatus() == 1) {

                for (DownloadCard tmpCard : downloadCards) {
                    if (tmpCard != null && !TextUtils.isEmpty(tmpCard.key) && tmpCard.key
                            .equals(DownloadCardAdapter.DOWNLOADING_KEY)) {
                        card = tmpCard;
                        Logger.log("PhoneDownloadCardUI", "checkIsNeedJumpToSecondPage ->card is downloading");
                        break;
                    }
                }
            } else {
                card = downloadCardAdapter.findCard(pendingDownloadObject, downloadCards, false);
                Logger.log("PhoneDownloadCardUI", "checkIsNeedJumpToSecondPage ->card is not downloading");
                isSorted = true;
            }
            // If no card matches, pendingDownloadObject is kept, so a later list load can try the
            // jump again.
            if (card != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSorted", isSorted);
                bundle.putSerializable("card", card);
                bundle.putString("title", card.title);
                bundle.putBoolean("hasMore", hasMore);
                // Unlike a jump from onCardClicked, this one also sends isFinish true and passes
                // the hasMore field unchanged.
                bundle.putBoolean("isFinish", true);
                Intent intent = new Intent();
                intent.setClass(mActivity,
                        PhoneDownloadEpisodeActivity.class);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                pendingDownloadObject = null;
            }
        } else {
            Logger.log("PhoneDownloadCardUI", "checkIsNeedJumpToSecondPage ->videoObj is null "
                    + "or adapter is null!");
        }
    }

    /**
     * With zero selected cards nothing happens and no dialog opens. Otherwise every item of every
     * selected card is collected into one list and sent as a single delete message, and
     * onDeleteSuccess later closes the loading dialog.
     */
    private void deleteOfflineVideos() {
        int selectedCount = downloadCardAdapter.getSelectedCount();
        if (selectedCount > 0) {
            Logger.log("PhoneDownloadCardUI", "删除离线视频");
            QYTips.showLoadingDialog(mActivity, mActivity.getResources()
                    .getString(R.string.delete_tips_loading_message));
            List<DownloadCard> cards = downloadCardAdapter.getSelectedCards();
            List<DownloadObject> videos = new ArrayList<>();
            for (DownloadCard card : cards) {
                if (card.items != null && card.items.size() > 0) {
                    for (int i = 0; i < card.items.size(); i++) {
                        videos.add(((CardItem) card.items.get(i)).downloadObject);
                        Logger.log("PhoneDownloadCardUI", "del video = "
                                + ((CardItem) card.items.get(i)).downloadObject.text);
                    }
                }
            }
            DownloadManager.getInstance(mActivity).sendMessage(
                    DownloadMessageBuilder.buildDeleteMessage(videos));
        }
    }

    /**
     * Does nothing until the popup exists. With zero selected it restores the grey hint text;
     * otherwise it shows the count in red inside a rounded background.
     */
    private void updateSelectedCount() {
        if (selectPopupWindow == null) {
            return;
        }

        TextView deleteTips = (TextView) selectPopupWindow.getContentView()
                .findViewById(R.id.delete_tips_text);
        int size = downloadCardAdapter.getSelectedCount();
        if (size == 0) {
            deleteTips.setTextColor(Color.parseColor("#cccccc"));
            deleteTips.setText(R.string.phone_download_select_delete_offlineVideos);
        } else {
            deleteTips.setTextColor(Color.parseColor("#ff3b30"));
            // measure(0, 0) measures with unspecified specs, so getMeasuredWidth returns the
            // label's natural width, which is then used as its maximum width.
            deleteTips.measure(0, 0); // 通知view重新测量尺寸
            deleteTips.setMaxWidth(deleteTips.getMeasuredWidth());
            deleteTips.setBackgroundResource(R.drawable.background_gray_rounded_rectangle);
            deleteTips.setText(mActivity.getString(R.string.delete_offline_tips_entry,
                    String.valueOf(size)));
        }
    }

    /**
     * Looks up the storage item for the configured offline directory. The label and bar are filled
     * only when both a total size and a free size string were produced.
     */
    private void adjustStorageUI() {
        Logger.log("PhoneDownloadCardUI", "adjustStorageUI");
        if (storageText != null) {
            String path = SharedPreferencesFactory.getOfflineDownloadDir(
                    mActivity, "");
            StorageItem item = StorageCheckor.getStorageItemByPath(path);
            String[] storage = null;
            String storageName = "";
            if (item != null) {
                storageName = StorageCheckor.getStorageItemNameByPath(mActivity, item.path);

                storage = new String[] {
                        StringUtils.byte2XB(item.getTotalSize()),
                        StringUtils.byte2XB(item.getAvailSize()) };
            }

            if (!StringUtils.isEmptyArray(storage, 2)) {
                storageText.setText(mActivity.getString(R.string.cardui_download_storage_info,
                        storageName, storage[0], storage[1]));
                if (storageProgress != null) {
                    storageProgress.setMax(100);
                    // The bar shows the used share as a whole percent in long arithmetic. Example:
                    // 64 GB total and 16 GB free gives (64 - 16) * 100 / 64 = 75. A zero total
                    // gives 0 instead of dividing by zero.
                    long availableSize = item.getAvailSize();
                    long totalSize = item.getTotalSize();
                    long active;
                    if (totalSize != 0) {
                        active = (totalSize - availableSize) * 100 / totalSize;
                    } else {
                        active = 0;
                    }

                    storageProgress.setProgress((int) active);
                }
            }
            storageText.invalidate();
            storageProgress.invalidate();
        }
    }

    /**
     * Closes only popupWindow. The selection popup is handled by hideSelectPopup and
     * toggleSelectBar.
     */
    void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Builds the header once and returns the same view on later calls. The router entry starts
     * hidden, and loadRouterList runs only on that first build.
     */
    private View createListHeaderView() {
        if (listHeaderView == null) {
            listHeaderView = UIUtils.inflateView(mActivity,
                    R.layout.phone_download_list_header, null);
            listHeaderView.findViewById(R.id.download_search_entry_layout)
                    .setOnClickListener(this);

            listHeaderView.findViewById(R.id.transfer_assistant_layout)
                    .setOnClickListener(this);
            if (shouldShowTransferEntrance) {
                listHeaderView.findViewById(R.id.transfer_assistant_layout).setVisibility(View.VISIBLE);
            } else {
                listHeaderView.findViewById(R.id.transfer_assistant_layout).setVisibility(View.GONE);
            }

            routerEntryView = listHeaderView
                    .findViewById(R.id.download_router_entry_layout);
            routerEntryView.setOnClickListener(this);
            routerEntryView.setVisibility(View.GONE);

            loadRouterList();
        }

        return listHeaderView;
    }

    /**
     * Starts the search activity without the storage permission check used by the header search
     * entry.
     */
    private void openSearch() {
        Intent intent = new Intent();
        intent.setClass(mActivity, PhoneSearchActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * Hides the selection popup through toggleSelectBar only while it is showing, so the bar,
     * entry views and header rows are restored together.
     */
    private void hideSelectPopup() {
        if (selectPopupWindow != null) {
            if (selectPopupWindow.isShowing()) {
                toggleSelectBar(false);
            }
        }
    }

    /**
     * Makes DownloadManager report to this page's handler. onPause removes it, and
     * onDownloadListLoaded calls this again on each resume.
     */
    private void registerDownloadHandler() {
        Logger.log("PhoneDownloadCardUI", "registerDownloadHandler");
        DownloadManager.getInstance(mActivity).setHandler(
                handler);
        if (fromType == 1) {
            handler.sendEmptyMessage(6);
        }
    }

    private void unregisterDownloadHandler() {
        DownloadManager.getInstance(mActivity).setHandler(null);
    }

    /**
     * 发送初始化消息
     */
    private void sendInitMessage() {
        // The handler is created at construction, so this check only guards against the field
        // being cleared.
        if (handler != null) {
            handler.sendEmptyMessage(1000);
        }
    }

    /**
     * 显示传输助手提示
     */
    void showTransferAssistantTip() {
        // The preference flag makes the tip appear only once: it is set before the tip is shown,
        // so a later page never shows it again, even if this one is closed early.
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(mActivity);
        boolean shown = helper.getBooleanValue("showTransferAssistantEntrance");
        if (!shown) {
            Logger.log("PhoneDownloadCardUI", "first time to show transfer assistant entrance");
            if (listHeaderView == null) {
                Logger.log("PhoneDownloadCardUI", "listHeaderView==null");
                return;
            }
            transferTipShown = true;
            helper.putBooleanValue("showTransferAssistantEntrance", true);
            // The unread marker is hidden before the tip is anchored to the transfer text.
            TextView anchor = (TextView) listHeaderView.findViewById(R.id.transfer_assistant_text);
            listHeaderView.findViewById(R.id.transfer_assistant_unread).setVisibility(View.INVISIBLE);
            TransferAssistantManager.getInstance().showTip(mActivity, anchor,
                    new TransferTipCallback(this));
            // Message 1001 is posted five seconds later, and cancelTransferTip removes it if the
            // view is destroyed first.
            handler.sendEmptyMessageDelayed(1001, 5000);
        } else {
            Logger.log("PhoneDownloadCardUI", "not the first time to show transfer assistant entrance");
        }

    }

    void hideTransferAssistantTip() {
        TransferAssistantManager.getInstance().hideTip();
    }

    /**
     * 去掉传输助手的提示
     */
    void cancelTransferTip() {
        // Acts only if this instance showed the tip, so destroying a page that never showed it
        // leaves the tip manager untouched.
        if (!transferTipShown) {
            return;
        }
        handler.removeMessages(1001);
        TransferAssistantManager.getInstance().hideTip();
    }

    /**
     * A logged-out user queries with an empty uid and cookie. The router list returned directly is
     * reduced to arg1 0 for null or empty and 1 otherwise, and posted under what 1004.
     */
    private void loadRouterList() {
        String uid = "";
        String authCookie = "";
        if (UserInfoController.isLogin(null)) {
            uid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
            authCookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        }

        RouterListCallback callback = new RouterListCallback(this);

        // This page is passed as the plugin callback, so callbackFromPlugin can answer the plugin
        // with parsed online routers.
        ArrayList list = RouterPluginAction.getInstance().getRouterList(
                QYVideoLib.s_globalContext, uid, authCookie, this, callback);

        Message msg = new Message();
        if (list == null || list.size() == 0) {
            msg.arg1 = 0;
            msg.what = 1004;
            handler.sendMessage(msg);
        } else {
            msg.arg1 = 1;
            msg.what = 1004;
            handler.sendMessage(msg);
        }
    }

    /**
     * If an upload or zip is still running when the page opens, the debug panel is shown and this
     * page re-registers as the upload callback so progress keeps reaching the bar.
     */
    private void refreshPluginEntry() {
        if (LogUploadManager.getInstance(mActivity).isUploading() || LogUploadManager.getInstance(mActivity).isZipping()) {
            transferView.setVisibility(View.VISIBLE);
            LogUploadManager.getInstance(mActivity).setCallback(this);
            Logger.setEnabled(true);
        }
    }

    @Override
    public void onUploadSuccess() {
        // Hides both the whole debug panel and the progress bar once the upload finishes.
        transferView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onProgress(int progress) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
    }

    /**
     * The bar's maximum becomes the file count and its value the current index. Example: count 5
     * and index 2 show two fifths.
     */
    @Override
    public void onStart(int count, int index) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(count);
        progressBar.setProgress(index);
    }

    /**
     * 通过DownloadKey找到对应的view
     */
    public void refreshListItemView(DownloadObject downloadObject, int changeType) {
        // Copies the incoming object's state into the visible downloading row's object, then
        // redraws that row unless the change is progress only.
        Logger.log("PhoneDownloadCardUI", "refreshListItemView");
        View v = findItemViewByKey(downloadObject.DOWNLOAD_KEY);

        if (v != null) {
            CardViewHolder holder = (CardViewHolder) v.getTag();
            DownloadCard card = holder.card;
            if (card != null && card.mainItem != null && card.mainItem.downloadObject != null) {
                card.mainItem.downloadObject.update(downloadObject);
            }
        }

        Logger.log("PhoneDownloadCardUI", "changedType = " + changeType);
        // changeType 1，代表仅更新进度，则不更新整个view
        if (v != null && (changeType != 1 || editing)) {
            downloadCardAdapter.updateItemView(changeType, v);
        }
    }

    @Override
    public void onZipDone() {
        // Hides the bar once zipping completes and changes the export button label.
        progressBar.setVisibility(View.GONE);
        exportLogButton.setText("压缩完成");
    }

    @Override
    public void callbackFromPlugin(PluginDeliverData data) {
        // Starts as an empty list, so the plugin callback still receives an empty list when the
        // data holds nothing. When data or its callback is null, the plugin is not answered at
        // all.
        ArrayList list = new ArrayList();
        if (data != null && data.getPlayerCallback() != null) {
            if (data.getData() != null) {
                list = (new RouterListData()).parseData(data.getData())
                        .getOnlineRouters();
            }
            data.getPlayerCallback().callback(list);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.phone_download_card_fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        switch (id) {
            // Only a real change with the popup present updates the card and the adapter's count.
            // The select-all state below is recomputed in every case. Example: 3 cards with 3
            // selected makes allSelected true and the label becomes unselect-all.
            case R.id.cb:
                CardViewHolder holder = (CardViewHolder) buttonView.getTag();
                DownloadCard selectedPair = holder.card;

                boolean selected = selectedPair.isSelected();
                if (selected != isChecked && selectPopupWindow != null) {
                    selectedPair.setSelected(isChecked);
                    downloadCardAdapter.onItemChecked(isChecked);
                    TextView deleteTips = (TextView) selectPopupWindow.getContentView()
                            .findViewById(R.id.delete_tips_text);
                    int size = downloadCardAdapter.getSelectedCount();
                    if (size == 0) {
                        deleteTips.setTextColor(Color.parseColor("#cccccc"));
                        deleteTips.setText(R.string.phone_download_select_delete_offlineVideos);
                    } else {
                        deleteTips.measure(0, 0); // 通知view重新测量尺寸
                        deleteTips.setMaxWidth(deleteTips.getMeasuredWidth());
                        deleteTips.setBackgroundResource(R.drawable.background_gray_rounded_rectangle);
                        deleteTips.setTextColor(Color.parseColor("#ff0000"));
                        deleteTips.setText(mActivity.getString(
                                R.string.delete_offline_tips_entry, String.valueOf(size)));
                    }
                }
                if (downloadCardAdapter.getCount() == downloadCardAdapter.getSelectedCount()) {
                    allSelected = true;
                } else {
                    allSelected = false;
                }
                updateSelectText(allSelected);
                break;
            // The tag of each issue checkbox is its label string. A check of a different issue
            // unchecks the previous box first; if that box reports back here, the nested call
            // clears selectedIssue before the assignments below, so the new issue wins.
            case R.id.consult_problem_button:
                if (isChecked) {
                    String issue = (String) buttonView.getTag();

                    if ((selectedCheckBox != null) && (!issue.equals(selectedIssue))) {
                        selectedCheckBox.setChecked(false);
                    }

                    selectedCheckBox = (CheckBox) buttonView;
                    selectedIssue = issue;
                } else {
                    // Unchecking the current box clears the issue, which blocks log collection
                    // until another is chosen.
                    selectedIssue = "";
                }
                break;
            default:
                break;
        }
    }

    public void onClick(View viewId) {
        // Any click first closes popupWindow, so no branch below has to do it.
        dismissPopup();
        int id = viewId.getId();
        switch (id) {
            case R.id.phone_top_act_item_search:
                openSearch();
                break;
            case R.id.download_search_entry_layout: // 搜索按钮
                // The search page opens only through PlayerStateListener after the storage
                // permission check; the event is sent whether or not permission is granted.
                mActivity
                        .checkPermission(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                3,
                                new PlayerStateListener(this));
                sendDownloadEvent(4, 7);
                break;
            case R.id.download_router_entry_layout: // 路由器
                Intent intent = new Intent();
                intent.putExtra("routeroffline",
                        "routeroffline");
                RouterPluginAction.getInstance().startRouterPlugin(QYVideoLib.s_globalContext, intent,
                        null);
                break;
            // This entry is visible only in edit mode and leaves it, while the cancel entry below
            // enters it.
            case R.id.download_edit_entry_layout:
                setEditMode(false, true);
                break;
            case R.id.download_cancel_entry_layout:
                setEditMode(true, true);

                sendDownloadEvent(4, 9);
                break;
            case R.id.select_all_text:
                // Flips the select-all state, sends the matching event code (11 to clear, 10 to
                // select), then updates the adapter, the delete label and the toggle text in that
                // order.
                if (allSelected) {
                    allSelected = false;
                    sendDownloadEvent(4, 11);
                } else {
                    allSelected = true;
                    sendDownloadEvent(4, 10);
                }
                downloadCardAdapter.selectAll(allSelected);
                updateSelectedCount();
                updateSelectText(allSelected);
                break;
            // The event is sent even when nothing was selected and deleteOfflineVideos did
            // nothing.
            case R.id.delete_tips_text:
                deleteOfflineVideos();
                sendDownloadEvent(4, 12);
                break;
            case R.id.item_layout:
                onCardClicked(viewId);
                break;
            case R.id.phone_back_to_main:
                Logger.log("PhoneDownloadCardUI", "DownloadHelper" +
                        ".isMainActivityExisit = "
                        + DownloadHelper.isMainActivityExisit);
                // When no main activity exists, one is started in a new task on its first tab
                // before this activity finishes, so leaving does not close the app.
                if (!DownloadHelper.isMainActivityExisit) {
                    Intent inTent = new Intent()
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .setClass(mActivity,
                                    MainActivity.class)
                            .putExtra("openIndex", 0);
                    mActivity.startActivity(inTent);
                }
                mActivity.finish();
                sendDownloadEvent(4, 13);
                break;

            case R.id.phone_download_plugin_stop_able:
                LogUploadManager.getInstance(mActivity).upload(PhoneDownloadCardUI.this);
                break;
            case R.id.phone_download_export_log:
                // Collection is stopped before zipping, so the logs are not still being written
                // while the directory under the app's external files is packed.
                if (DebugLogManager.getInstance().isRunning()) {
                    DebugLogManager.getInstance().setRunning(false);
                }
                LogUploadManager.getInstance(mActivity).zipAndUpload(PhoneDownloadCardUI.this,
                        mActivity.getExternalFilesDir(null) + "/" + "Android_LOG");
                break;
            case R.id.phone_download_collect_log:
                // Starting needs a chosen issue; each label sets its own mode before the start
                // task runs on the UI thread. If collection is already running, the same button
                // finishes it instead.
                if (!DebugLogManager.getInstance().isRunning()) {
                    if (StringUtils.isEmpty(selectedIssue)) {
                        Toast.makeText(mActivity, "请选中问题!", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (selectedIssue.equals(issueOptions[0])) {
                        DebugLogManager.getInstance().setMode("0002");
                    }
                    if (selectedIssue.equals(issueOptions[1])) {
                        DebugLogManager.getInstance().setMode("0001");
                    }
                    if (selectedIssue.equals(issueOptions[2])) {
                        DebugLogManager.getInstance().setMode("0003");
                    }

                    mActivity.runOnUiThread(new AdVisibilityListener(this));
                } else {
                    DebugLogManager.getInstance().finishCollect();
                    mActivity.runOnUiThread(new DelayedPopupTask(this));
                }
                break;
            case R.id.phone_download_add_input:
                String ps = inputEdit.getText().toString();
                // Any non-empty text is registered as an extra file for upload, and the toast
                // echoes it.
                if (!StringUtils.isEmpty(ps)) {
                    LogUploadManager.getInstance(mActivity).addFile(ps);
                    Toast.makeText(mActivity, "添加成功" + ps, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.phone_download_clear_cache:
                File file = new File("/sdcard/iqiyi_hcdn_log");
                File logDirFile = new File(DebugLogManager.logDir);
                // Collection is stopped before either log location is deleted.
                if (DebugLogManager.getInstance().isRunning()) {
                    DebugLogManager.getInstance().setRunning(false);
                }
                if (file.exists() || logDirFile.exists()) {
                    // Both locations are deleted. The success toast shows if either delete
                    // returned true.
                    boolean deleted = file.delete();
                    deleted = logDirFile.delete() || deleted;
                    if (!deleted) {
                        Toast.makeText(mActivity, "删除缓存失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, "删除缓存成功", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.transfer_assistant_layout:
                VideoTransferUtils.invokePluginForVideoTransfer(mActivity, 0);
                // Sets the flag that makes the next list load rescan config files, after the
                // transfer plugin is launched.
                SharedPreferencesFactory
                        .setNeedScanCfgFile(mActivity, true);
                ClickPingbackStatistics cps = new ClickPingbackStatistics();
                cps.rseat = "509141_1";
                MessageDelivery.getInstance().deliver(mActivity, cps);
                sendDownloadEvent(4, 8);
                break;
            default:
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("PhoneDownloadCardUI", "***********onCreate**************");
        createdTime = System.currentTimeMillis();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        Logger.log("PhoneDownloadCardUI", "onCreateView");

        // The inflated view is kept in rootView and reused if the view is created again.
        if (rootView == null) {
            rootView = UIUtils.inflateView(mActivity, R.layout.phone_download_card_fragment,
                    null);
        }
        SysLang language = QYVideoLib.getSysLang();
        // Any language other than CN gets the alternate banner image.
        if (SysLang.CN != language) {
            if (rootView != null) {
                ImageView imageView = (ImageView) rootView
                        .findViewById(R.id.phone_banner_text);
                imageView.setImageResource(R.drawable.phone_banner_text_bg_en);
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tip, the selection popup and the other popup are removed before the view goes, then
        // the current download count is stored as a string.
        cancelTransferTip();
        hideSelectPopup();
        dismissPopup();
        SharedPreferencesFactory.setDownloadCount(mActivity,
                String.valueOf(DownloadManager
                        .getInstance(mActivity).getDownloadCount()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in edit mode only leaves edit mode and consumes the key. Otherwise it may start the
        // main activity and returns false so the default back handling still runs.
        if (downloadCardAdapter.editMode) {
            setEditMode(false, true);
            return true;
        }
        if (!DownloadHelper.isMainActivityExisit) {
            Intent intent = new Intent()
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setClass(mActivity, MainActivity.class)
                    .putExtra("openIndex", 0);
            mActivity.startActivity(intent);
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting wasPaused stops the next onResume from showing the loading bar; message 1006 is
        // posted before DownloadManager stops reporting here.
        wasPaused = true;
        handler.sendEmptyMessage(1006);
        unregisterDownloadHandler();
    }

    @Override
    public void onResume() {
        Logger.log("PhoneDownloadCardUI", "onResume");
        super.onResume();

        Logger.log("PhoneDownloadCardUI", "onResume cost time = " + (System.currentTimeMillis() - createdTime));
        // Storage is refreshed before the list loads, so the bar is correct even while loading is
        // in progress.
        adjustStorageUI();
        if (!wasPaused) {
            Logger.log("PhoneDownloadCardUI", "显示loading");
            mActivity.showLoadingBar(mActivity.getString(R.string.loading_data));
        }
        // Cleared right after use, so only a resume that directly follows a pause skips the
        // loading bar.
        wasPaused = false;
        loadDownloadList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.log("PhoneDownloadCardUI", "onViewCreated");
        setBaiduDeliverLabel(mActivity
                .getString(R.string.phone_my_main_tab_download));
        // Order matters: rootView must be set for findViews, the transfer flag must be known
        // before the header is built, views must exist before initData attaches the adapter, and
        // transferView must be bound before refreshPluginEntry.
        rootView = view;
        refreshTransferEntrance();
        readTransformData();
        findViews();
        initData();
        refreshPluginEntry();
    }

}
