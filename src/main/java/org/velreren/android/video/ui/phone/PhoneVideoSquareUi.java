/*
 * Runs the video square page. onCreate finds the views and starts two independent requests: an
 * HTTP card page from the square API (PageRequest) and a recommended-albums request answered
 * through RecommendAlbumsCallback. showCards fills the list from the album ViewObject through
 * VideoSquareAdapter; when that adapter yields no rows, showCardPage falls back to the parsed card
 * page in a CardAdapter2. Clips play inline in a CardVideoView that attachVideoView creates and
 * detachVideoView stops, while the lifecycle callbacks pause, resume or detach it and toggle the
 * shared DownloadManager paused flag. onResume registers a network callback and two broadcast
 * receivers that release2 unregisters.
 */
package org.velreren.android.video.ui.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iqiyi.video.download.controller.DownloadManager;
import com.iqiyi.video.card.CardAdapter2;
import com.velreren.card.PageParser;
import com.velreren.card.SimpleBuilderFactory;
import com.velreren.video.cardview.builder.CardBuilder2;

import hessian.ViewObject;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.teldetix.video.playcontrol.VideoPlayer;
import org.teldetix.video.view.CardVideoView;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.Card;
import org.velreren.android.corejar.thread.impl.DataTask;
import org.velreren.android.corejar.utils.StringSecurity;
import org.velreren.android.gps.GpsLocByBaiduSDK;
import org.velreren.android.share.SharePopupController;
import org.velreren.android.video.adapter.phone.VideoSquareAdapter;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.utils.UrlBuilder;
import org.velreren.android.video.page.BasePage;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.tool.CardListParser;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkChangeReceiver;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.ResourcesTool;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

/**
 * Card视频广场页
 */
public class PhoneVideoSquareUi extends BasePage implements View.OnClickListener {
    /**
     * Used as the log tag, as the key the network callback is registered and unregistered under,
     * and as the tag passed with each album request.
     */
    private final String className = this.getClass().getSimpleName();
    /**
     * Built once, from the first non-null album result, then passed to every CardVideoView created
     * afterwards.
     */
    private String cardInfo;

    private View rootView;
    protected View noNetworkView;
    private TextView emptyText;

    private NetworkChangeReceiver networkReceiver;
    private NetworkStatus networkStatus = null;
    /**
     * Re-read on create and on each activity resume; it blocks list-started playback and delayed
     * refreshes after scrolling past one screen when false.
     */
    boolean isWifi;
    private boolean isFirstLoad;

    ListView listView;
    private ImageView backButton = null;
    /**
     * Handed to each CardVideoView so the player can post back to this page.
     */
    private Handler handler = new VideoSquareHandler(this);

    private SharePopupController shareHelper;

    private DataTask mDataTask;
    /**
     * Cards from the last non-empty square page, kept so that showCardPage(null) can show them
     * again later.
     */
    private List<CardModelHolder> pageCards;

    public PhoneVideoSquareUi() {
        this.muted = false;
        this.selectedIndex = 0;
    }

    /**
     * Uses only the first card built from the ViewObject and returns null when that card is null.
     * Empty _pos or card_id become empty segments, so pos "3", no id and show_type 5 give "3,,5".
     */
    private String buildCardInfo(ViewObject vo) {
        Card card = (Card) CardBuilder2.buildCardMapFull(vo).get(0);
        String cardInfo = null;
        if (card != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringUtils.isEmpty(card._pos) ? "" : card._pos).append(",").
                    append(StringUtils.isEmpty(card.card_id) ? "" : card.card_id).
                    append(",").append(card.show_type);
            cardInfo = sb.toString();
        }
        Logger.log(className, "CardInfoStr: " + cardInfo);
        return cardInfo;
    }

    /**
     * The adapter is created on first use and then reused; setting it on the list each time
     * replaces any card-page adapter that showCardPage installed.
     */
    void showCards(ViewObject vo, boolean append) {
        if (vo == null) {
            return;
        }

        if (StringUtils.isEmpty(cardInfo)) {
            cardInfo = buildCardInfo(vo);
        }

        if (adapter == null) {
            adapter = new VideoSquareAdapter(activity, null, createClickListener());
        }

        listView.setAdapter(adapter);
        adapter.setData(new Object[]{vo});

        // No album rows: show the empty or no-network tips, then try the card-page fallback with
        // whatever cards were kept.
        boolean showTips = adapter.getCount() == 0;
        showLoadingState(showTips);
        if (showTips) {
            showCardPage(null);
        }

        // A new scroll listener replaces the previous one on every call.
        OnScrollListener scrollListener = createScrollListener();

        listView.setOnScrollListener(scrollListener);
    }

    /**
     * The square api's own card page (loadCardPage): its cards show while the recommended albums
     * give no rows; a tap on a clip plays it in its row (SquareClipListener). A null page shows the
     * cards kept from the last one.
     */
    void showCardPage(Page page) {
        // Only a non-empty page replaces pageCards; a null or empty page keeps the earlier cards.
        if (page != null && page.cards != null && !page.cards.isEmpty()) {
            pageCards = CardListParser.parse(page, SimpleBuilderFactory.INSTANCE);
        }
        // Nothing changes when there are no cards, the views are not found yet, or the album
        // adapter already has rows, so the album list wins over the card page.
        if (StringUtils.isEmptyList(pageCards) || listView == null || (adapter != null && adapter.getCount() > 0)) {
            return;
        }
        CardAdapter2 pageAdapter = new CardAdapter2(activity, new SquareClipListener(this));
        pageAdapter.setCardData(pageCards, false);
        listView.setAdapter(pageAdapter);
        showLoadingState(false);
    }

    private OnScrollListener createScrollListener() {
        return new VideoSquareScrollListener(this);
    }

    /**
     * Each call makes a new RefreshHandler bound to isRetry. A retry posts at once. Otherwise
     * nothing is posted when the list has scrolled past one screen off wifi, and every other case
     * posts after 500 ms.
     */
    void scheduleRefresh(boolean isRetry, boolean isScrolledOverOneScreen) {
        Handler handler = new RefreshHandler(this, isRetry);

        if (isRetry) {
            handler.sendEmptyMessage(0);
            return;
        }

        if (isScrolledOverOneScreen && !isWifi) {
            return;
        }

        handler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * True hides the list and shows the tip container with its progress bar. The text is the
     * no-network one when no APN type is reported and the empty-data one otherwise; false reverses
     * the visibility.
     */
    private void showLoadingState(boolean isEmpty) {
        if (isEmpty) {
            if (null == NetWorkTypeUtils.getNetWorkApnType(activity)) {
                emptyText.setText(activity.getString(R.string.phone_empty_no_net));
            } else {
                emptyText.setText(activity.getString(R.string.phone_empty_data));
            }

            noNetworkView.setVisibility(View.VISIBLE);
            noNetworkView.findViewById(R.id.progBar).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            noNetworkView.setVisibility(View.GONE);
            noNetworkView.findViewById(R.id.progBar).setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void requestAlbums(final int pageNo) {
        activity.showLoadingBar(activity.getString(R.string.phone_loading_data));

        Hashtable header = StringSecurity.getSignedHeader(activity, QYVideoLib.param_mkey_phone);
        IfaceDataTaskFactory.mIfaceGetAlbumsForVideoSquare.setRequestHeader(header);
        // Same request as requestRecommendAlbums, but the answer goes to RetryAlbumsCallback.
        IfaceDataTaskFactory.mIfaceGetAlbumsForVideoSquare.todo(activity, className, new RetryAlbumsCallback(this), "rec_s", 50, -1);
    }

    private View.OnClickListener createClickListener() {
        return new CardClickListener(this);
    }

    /**
     * True only while a player exists and is not detached, so detachVideoView never detaches the
     * same player twice.
     */
    private boolean isPlayerActive() {
        return playerView != null && !playerView.isDetached();
    }

    private int lastPosition;
    private String pageTitle;
    private boolean isPlaying = false;
    private boolean autoPlay = true;
    private boolean showAds = true;

    @Override
    public View createView() {
        // Inflated once and cached, so findViews always searches the same view tree.
        if (rootView == null) {
            rootView = UIUtils.inflateView(activity, 2130903546, null);
        }
        return rootView;
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Shows the loading bar, signs the request and sends it; RecommendAlbumsCallback gets the
     * result. It always returns false.
     */
    public boolean requestRecommendAlbums(Object... moreParams) {
        activity.showLoadingBar(activity.getString(R.string.phone_loading_data));
        Hashtable header = StringSecurity.getSignedHeader(activity, QYVideoLib.param_mkey_phone);
        IfaceDataTaskFactory.mIfaceGetAlbumsForVideoSquare.setRequestHeader(header);
        IfaceDataTaskFactory.mIfaceGetAlbumsForVideoSquare.todo(activity, className, new RecommendAlbumsCallback(this), "rec_s", 50, -1);
        return false;
    }

    @Override
    public void onDestroyView() {
    }

    private boolean isResumed;

    @Override
    public void onActivityResume() {
        // The network may have changed while paused, so the wifi flag is read again.
        isWifi = NetWorkTypeUtils.getNetworkStatus(activity) == NetworkStatus.WIFI;
        Logger.log("PhoneVideoSquareUINew", "onActivityResume:");
        if (null != playerView) {
            playerView.onActivityResume();
        }

        // The paused flag set in onActivityPause is read before it is cleared below; if it is set,
        // the old player is detached ahead of an immediate retry refresh.
        if (DownloadManager.getInstance(QYVideoLib.s_globalContext).isPaused()) {
            detachVideoView();
        }
        scheduleRefresh(true, false);
        DownloadManager.getInstance(QYVideoLib.s_globalContext).setPaused(false);
    }

    @Override
    public void onActivityPause() {
        // Posts command 0 through a new CommandHandler before the shared download paused flag is
        // set.
        sendMessage(0);
        DownloadManager.getInstance(QYVideoLib.s_globalContext).setPaused(true);
        Logger.log("PhoneVideoSquareUINew", "onActivityPause:");
        if (null != playerView) {
            playerView.onActivityPause();
        }
    }

    @Override
    public void onResume() {
        Logger.log("PhoneVideoSquareUINew", "onResume:");
        // Any leftover player is detached before the receivers are registered; release2 undoes
        // these registrations.
        detachVideoView();
        isResumed = true;
        networkReceiver = NetworkChangeReceiver.getNetworkChangeReceiver(activity);
        NetworkChangeCallback changeReceiver = new NetworkChangeCallback(this);
        networkReceiver.registReceiver(className, changeReceiver);
        activity.registerReceiver(screenOffReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));
        activity.registerReceiver(closeDialogReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onCreate() {
        Logger.log(className, "onCreate");

        // findViews needs the rootView from createView, and both loads below rely on the listView
        // and noNetworkView found here.
        setPageState(false);
        isWifi = NetWorkTypeUtils.getNetworkStatus(activity) == NetworkStatus.WIFI;
        isResumed = true;
        isFirstLoad = true;
        isPlaying = false;

        findViews();

        // Extra data, when present, must be a String; a non-empty one becomes the top title.
        if (null != activity.getExtraData()) {
            pageTitle = (String) activity.getExtraData();
            if (!StringUtils.isEmpty(pageTitle)) {
                TextView titleText = (TextView) rootView.findViewById(R.id.phoneTopTitleTextView);
                titleText.setText(pageTitle);
            }
        }

        // The two loads finish independently; showCards and showCardPage decide which content the
        // list shows.
        loadCardPage(activity);
        requestRecommendAlbums();
        rootView.setTag(this);
    }

    /**
     * With a null rootView the view fields stay null. It always returns false.
     */
    public boolean findViews() {
        if (rootView != null) {
            noNetworkView = rootView.findViewById(R.id.no_wifi_container);
            noNetworkView.setOnClickListener(this);
            emptyText = (TextView) noNetworkView.findViewById(2131428961);
            listView = (ListView) rootView.findViewById(2131429549);
            backButton = (ImageView) rootView.findViewById(R.id.phone_download_title_back_btn);
            backButton.setOnClickListener(this);
        }
        return false;
    }

    /**
     * Uses the square API host as both the URL source and the cache key, with a cache timeout of
     * 300, one retry and a 1000 timeout; PageRequest delivers the parsed Page.
     */
    protected void loadCardPage(Context mContext) {
        String access = ApiHost.getVideoSquareApi();
        String url = UrlBuilder.buildHomeUrl(mContext, new Object[]{access});
        HttpManager.Request request = new PageRequest(this, mContext, url, new PageParser(), Page.class);
        String cacheTimeKey = access;
        request.setCacheTimeout(true, 300, cacheTimeKey);
        request.setMaxRetriesAndTimeout(1, 1000);

        HttpManager hm = HttpManager.getInstance();
        hm.httpGet(request);

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_download_title_back_btn:
                activity.onBackPressed();
                break;
            case R.id.no_wifi_container://刷新或再试一次按钮
                // A retry happens only when a network type is reported: the progress bar is hidden
                // and the albums are requested again.
                if (null != NetWorkTypeUtils.getNetWorkApnType(activity)) {
                    if (null != noNetworkView) {
                        noNetworkView.findViewById(R.id.progBar).setVisibility(View.GONE);

                    }
                    requestAlbums(1);
                }
                break;
        }
    }

    private int selectedIndex;
    private boolean muted;

    /**
     * On 2G a toast is shown and nothing plays. Otherwise the current player is detached first, so
     * at most one plays; list-started playback off wifi, or any call while isPlaying is set, stops
     * there.
     */
    protected void attachVideoView(String playUrl, View mRootView, boolean isFromList, int index, boolean autoPlay) {

        Logger.log(className, "attatchVideoView start");
        if (NetWorkTypeUtils.getNetworkStatus(this.activity) == NetworkStatus.MOBILE_2G) {
            UIUtils.toast(this.activity, ResourcesTool.getResourceIdForString("dialog_2g_nosupport"));
            return;
        }
        detachVideoView();

        if (isFromList && !isWifi || isPlaying) {
            return;
        }

        if (null != this.adapter) {
            this.selectedIndex = index;
            this.adapter.setSelectedIndex(this.selectedIndex);
        }

        // The autoPlay parameter only feeds the pingback; the fields this.autoPlay and showAds
        // decide the last constructor argument below, and both start true.
        String wifiPlayPingbackParams =
                ControllerManager.sPingbackController.buildSquareClickPingback(index, adapter == null ? null : adapter.getCardPingbackInfo(), autoPlay);
        this.playerView = new CardVideoView(
                this.activity, playUrl, "0", mRootView,
                this.handler, wifiPlayPingbackParams, cardInfo, (this.autoPlay || this.showAds) ? true : false);
        this.playerView.setMuted(this.muted);

        // The current location string is posted to the player singleton as the message object.
        String mGpsLoc = GpsLocByBaiduSDK.getInstance(QYVideoLib.s_globalContext).getGPSLocationStr();
        Message msg = new Message();
        msg.obj = mGpsLoc;
        VideoPlayer.getInstance().postMessage(msg);

        Logger.log(className, "attatchVideoView end");
    }

    protected void detachVideoView() {
        if (isPlayerActive()) {
            Logger.log(className, "detachVideoView");
            playerView.detach();
        }
    }

    @Override
    public void release2() {
        if (null != networkReceiver) {
            networkReceiver.unRegistReceiver(this.className);
        }
        activity.unregisterReceiver(screenOffReceiver);
        activity.unregisterReceiver(closeDialogReceiver);

        detachVideoView();
        Logger.log(this.className, "release()");

        // When adapter is null the call throws inside the try, so shownCardIds is not cleared and
        // the exception is only printed.
        try {
            adapter.release();
            adapter = null;
            shownCardIds.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The player singleton is released after the page's own player is detached.
        VideoPlayer.getInstance().release();
    }

    @Override
    public void onDestroy() {
    }

    protected BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
    protected BroadcastReceiver closeDialogReceiver = new CloseSystemDialogsReceiver(this);

    VideoSquareAdapter adapter;
    private CardVideoView playerView;
    private boolean playFlag = false;
    private Set<String> shownCardIds = new HashSet<String>();

    /**
     * Each call makes a new CommandHandler; the meaning of type is decided there.
     */
    public void sendMessage(int type) {
        Handler mainHandler = new CommandHandler(this);
        mainHandler.sendEmptyMessage(type);
    }
}
