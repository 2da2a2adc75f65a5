/*
 * Runs the phone search screen. It inflates one layout, binds its views and listeners, and
 * switches the screen between three areas: the local panel (history and hot words), the suggestion
 * list, and the pull-to-refresh card result list. Typed, voiced or submitted queries go through
 * searchWithKeyword, which builds a URL with SearchUrlBuilder and sends an HTTP GET; results
 * arrive in showSearchResult, which fills the card adapter and refreshes the two list headers. Tab
 * and filter clicks change the static searchTabType and the three filter indexes, then re-run
 * requestSearchResults. getRootView must run before setupPage, and setupPage before onResume,
 * because each step reads views the previous one created.
 */
package com.iqiyi.video.search.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.video.card.CardAdapter2;
import com.iqiyi.video.download.controller.DownloadManager;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;
import com.iqiyi.video.search.PhoneSearchActivity;
import com.iqiyi.video.search.R;
import com.iqiyi.video.search.adapter.FilterNameAdapter;
import com.iqiyi.video.search.adapter.HotWordAdapter;
import com.iqiyi.video.search.adapter.SearchSuggestAdapter;
import com.iqiyi.video.search.callback.CardEventHandler;
import com.iqiyi.video.search.callback.SearchResultCallback;
import com.iqiyi.video.search.searchutil.PingbackSender;
import com.iqiyi.video.search.searchutil.SearchUrlBuilder;
import com.iqiyi.video.search.view.SearchHorizontalListView;
import com.velreren.android.ptr.internal.OnRefreshListener;
import com.velreren.android.ptr.widget.PtrSimpleListView;
import com.velreren.card.PageParser;
import com.velreren.card.SimpleBuilderFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.common.SharedPreferencesConstants;
import org.velreren.android.corejar.database.DataBaseFactory;
import org.velreren.android.corejar.deliver.MessageDelivery;
import org.velreren.android.corejar.deliver.bean.DeliverQosStatistics;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.deliver.utils.SharedPreferencesHelper;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.CachedItem;
import org.velreren.android.corejar.model.SearchChannelInfo;
import org.velreren.android.corejar.model.SearchFilter;
import org.velreren.android.corejar.model.SearchSuggestion;
import org.velreren.android.corejar.model.SysLang;
import org.velreren.android.corejar.syncRequest.SyncRequestManager;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.pingback.util.CardPingbackHelper;
import org.velreren.android.video.controllerlayer.request.HotWordsRequest;
import org.velreren.android.video.controllerlayer.request.SearchHistoryRequest;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.adapter.ListViewCardAdapter;
import org.velreren.basecore.card.event.CardListEventListener;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.tool.CardListParser;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

/**
 * One instance acts as the click, touch, filter-item and voice-result listener for every view it
 * binds, so each handler dispatches on the view or adapter id.
 */
public class PhoneSearchView implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, SearchResultCallback {
    /**
     * Holds the result tab to request: 1, 4 or 11, set by the tab clicks and put back to 1 when
     * the tab row is shown again. Being static, it survives across instances and is read by
     * requestSearchResults.
     */
    public static int searchTabType = 1;
    /**
     * Set in setupPage to 30.5 dp converted to pixels for the current screen.
     */
    private static int headerHeight;

    /**
     * The owning activity, used for resources, the loading dialog, permission requests, transfer
     * data and finishing the screen.
     */
    final PhoneSearchActivity activity;
    /**
     * When true, the clear button hides the local panel instead of showing it, onResume skips the
     * initial history and hot-word load, and updateBackgroundColor may use the highlight color.
     */
    public boolean localSuggestShown;
    public boolean resultShown;
    public boolean isInitialized;

    /**
     * Captured once at construction and compared with HONEYCOMB to decide whether the voice button
     * can appear.
     */
    private int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * A non-empty value is set as the input hint directly; when it is empty, the default words are
     * requested instead.
     */
    public String searchHint;

    /**
     * Cleared before each search and passed as the second query argument to the URL builder and
     * the search pingbacks.
     */
    public String queryText;
    /**
     * A UiHandler bound to this view; onDestroy removes its pending messages with what 1.
     */
    protected Handler uiHandler;

    private TextView clearSearchButton;
    GridView hotWordsGrid;
    private RelativeLayout historyPanel;
    private GridView defaultWordsGrid;
    public ListView resultListView;

    EditText searchInput;
    private TextView cancelButton;
    private RelativeLayout actionLayout;

    private ListView historyListView;

    private ImageView clearIcon;

    private TextView selectedTab;
    private View selectedIndicator;

    private TextView firstTab;
    private TextView secondTab;
    private TextView thirdTab;

    private View firstTabIndicator;
    private View thirdTabIndicator;
    private View selectedIndicatorHolder;

    TextView filterToggle;
    View filterPanel;

    private List<String> firstFilterNames;
    private List<String> secondFilterNames;
    private List<String> thirdFilterNames;

    private SearchHorizontalListView firstFilterList;
    private SearchHorizontalListView secondFilterList;
    private SearchHorizontalListView thirdFilterList;

    private FilterNameAdapter firstFilterAdapter;
    private FilterNameAdapter secondFilterAdapter;
    private FilterNameAdapter thirdFilterAdapter;

    /**
     * Filter values sent in the search URL. 0 is the default, onItemClick maps list positions to
     * these values, and resetFilterState puts all three back to 0.
     */
    int firstFilterIndex;
    int secondFilterIndex;
    int thirdFilterIndex;

    private RelativeLayout suggestLayout;

    private View hotWordsHeader;
    private View historyHeader;

    private View clearActionView;
    private TextView clearHintText;
    private TextView clearActionText;

    /**
     * Set only through setSuggestState. 0 hides the tip header, 2 selects the alternate action
     * text, and other non-zero values use the normal action text.
     */
    private int suggestType;
    /**
     * When it is 1, updateHistoryHeader shows the correction header and replaces the input text
     * with suggestValue.
     */
    private int suggestFlag;
    String suggestKeyword;
    private String suggestValue;

    private RelativeLayout localHistoryLayout;
    private RelativeLayout searchResultLayout;
    private RelativeLayout historyLayout;

    /**
     * True while the action button is in its cancel state. A tap on the action layout then
     * finishes the activity instead of searching.
     */
    private boolean isBackMode;
    String pendingQuery;
    /**
     * Detached during setInputText so that text set from code does not reach the watcher as if the
     * user had typed it.
     */
    private TextWatcher inputWatcher;
    private View tabContainer;
    PtrSimpleListView pullRefreshList;
    LinearLayout resultContainer;
    ListViewCardAdapter cardAdapter;

    CardListEventListener cardEventListener;
    CardEventHandler searchController;
    CardListEventListener searchCardListener;

    View voiceButton;

    /**
     * The last query sent. Tab and filter changes re-request with it, and it goes into their
     * pingbacks.
     */
    String currentQuery;
    /**
     * Set by updateSearchMode: 5 for page types 4 and 1, otherwise 1.
     */
    int searchMode;
    boolean isSpecialMode;
    /**
     * Chooses which pingback block is sent when the cancel button closes the screen. The clear
     * button resets it.
     */
    boolean isSearchResultPage;
    /**
     * A fresh filter until onResume replaces it with the activity's transfer data, when that data
     * is a SearchFilter. Its pageType drives tab visibility, search mode, and the history and
     * hot-word requests.
     */
    SearchFilter searchParams;
    /**
     * Set by releaseCallbacks so that the next onResume returns at once, without reloading data;
     * that onResume clears it again.
     */
    private boolean isCallbacksReset;
    /**
     * Starts as a single space. It becomes the "no hot words" string once the placeholder has been
     * shown, so that loadHotWordsOrRequest knows to request again.
     */
    private String emptyHistoryLabel;
    SearchSuggestAdapter suggestAdapter;
    private SearchSuggestAdapter suggestListAdapter;
    private HotWordAdapter hotWordAdapter;
    /**
     * The hint from the layout, captured in bindViews. submitSearch will not use the hint as a
     * query while it still equals this value.
     */
    private String defaultHint;
    private SearchChannelInfo channelInfo;
    ArrayList<SearchSuggestion> suggestItems;
    private ArrayList<SearchSuggestion> placeholderItems;
    ArrayList<CachedItem> hotWordItems;
    private String pingbackPrefix;
    private String lastQueryText;
    private boolean fromSuggestion;
    private String cachedLogoUrl;
    /**
     * Request timing. startTime is stamped when a search is sent, showSearchResult computes
     * totalSearchTime as now minus startTime, and the two qos times are forwarded with it in the
     * QoS report.
     */
    long startTime;
    long qosFirstTime;
    long qosSecondTime;
    private long totalSearchTime;
    String sessionId;
    boolean isFromVoice;
    public String defaultWordsPriority;

    private View rootView;
    private View inputBarDivider;

    /**
     * Only sets defaults and keeps the activity and controller references. Every view field stays
     * null until bindViews, so view methods need setupPage to have run first.
     */
    public PhoneSearchView(PhoneSearchActivity activity, CardEventHandler searchController) {
        this.localSuggestShown = false;
        this.pendingQuery = null;
        this.suggestType = 0;
        this.suggestFlag = 0;
        this.suggestKeyword = null;
        this.suggestValue = null;
        this.isFromVoice = false;
        this.suggestLayout = null;
        this.emptyHistoryLabel = " ";
        this.resultShown = false;
        this.defaultWordsPriority = "0";
        this.isInitialized = false;
        this.queryText = "";
        this.isBackMode = true;
        this.rootView = null;
        this.inputBarDivider = null;
        this.sessionId = "";
        this.firstFilterIndex = 0;
        this.secondFilterIndex = 0;
        this.thirdFilterIndex = 0;
        this.pingbackPrefix = "";
        this.lastQueryText = "";
        this.cachedLogoUrl = "";
        // Created here, so the handler exists before any view is bound.
        this.uiHandler = new UiHandler(this);
        this.searchHint = "";
        this.searchMode = 1;
        this.isSpecialMode = false;
        this.isSearchResultPage = false;
        // A default filter, so pageType can be read even before onResume has supplied real
        // parameters.
        this.searchParams = new SearchFilter();
        this.isCallbacksReset = false;
        this.activity = activity;
        this.searchController = searchController;
    }

    /**
     * Inflates the layout on first call and returns the same view after that, until onDestroy
     * nulls it; bindViews does nothing without this view.
     */
    public View getRootView() {
        if (this.rootView == null) {
            this.rootView = UIUtils.inflateView(this.activity, R.layout.phone_search_main, null);
        }
        return this.rootView;
    }

    @Override
    public void onResult(String result) {
        BaiduStatisticsController.onEvent(this.activity, "m_SearchUI", "");
        if (StringUtils.isEmpty(result)) {
            return;
        }

        boolean networkAvailable = NetWorkTypeUtils.getAvailableNetWorkInfo(this.activity) != null;
        if (!networkAvailable) {
            UIUtils.toast(this.activity, this.activity.getResources().getString(R.string.network_unavailable));
            return;
        }
        // Cleared so that the search carries no query text left over from an earlier one.
        queryText = "";
        search(result, queryText);
    }

    /**
     * Called after every result display, so both headers follow the latest suggest state and input
     * text.
     */
    private void refreshHeaders() {
        updateResultHeader();
        updateHistoryHeader();
    }

    /**
     * Adds the tip header and then the correction header to the result list once each. The null
     * checks stop a second bindViews from adding duplicate headers, and passing false makes the
     * headers unselectable.
     */
    private void addHeaderViews() {
        if (hotWordsHeader == null) {
            hotWordsHeader = UIUtils.inflateView(this.activity, R.layout.search_tip_header, null);
            pullRefreshList.getContentView().addHeaderView(hotWordsHeader, null, false);
        }

        if (historyHeader == null) {
            historyHeader = UIUtils.inflateView(this.activity, R.layout.search_correction_header, null);
            pullRefreshList.getContentView().addHeaderView(historyHeader, null, false);
        }
    }

    /**
     * Shows the correction row only when suggestFlag is 1. The format string receives suggestValue
     * and then suggestKeyword, and the spans are placed by where the keyword appears in the
     * formatted text.
     */
    private void updateHistoryHeader() {
        View correctionLayout = historyHeader.findViewById(R.id.search_correction_layout);

        if (suggestFlag == 1) {
            // The input switches to the value the results were actually searched for; setInputText
            // does this without firing the text watcher.
            setInputText(this.suggestValue);
            TextView textView = (TextView) correctionLayout.findViewById(R.id.search_correction_text);
            String text = String.format(activity.getResources().getString(R.string.search_correction_format),
                    this.suggestValue, this.suggestKeyword);
            SpannableString ss = new SpannableString(text);
            // The span runs from the first occurrence of suggestKeyword to the end of the text.
            ss.setSpan(new ColorDivider(this), text.indexOf(this.suggestKeyword), text.length(), 0);

            // Lets clickable spans in this text receive taps, since a TextView does not route
            // touches to spans otherwise.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // This span starts one character before the keyword, so it also covers the character
            // just before it.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("")), text.indexOf(this.suggestKeyword) - 1,
                    text.length(), 0);
            textView.setText(ss);
            correctionLayout.setOnClickListener(new AdVisibilityListener(this));
            correctionLayout.setVisibility(View.VISIBLE);
        } else {
            correctionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A new listener for each call; bindViews calls it once, for the result list.
     */
    private OnRefreshListener createRefreshListener() {
        return new RefreshListener(this);
    }

    /**
     * Used by onResume while the local panel is not shown. It requests history and hot words, then
     * either applies the stored hint or asks for the default words.
     */
    private void loadInitialData() {
        requestLocalHistory();
        loadHotWordsOrRequest();
        if (!StringUtils.isEmptyStr(this.searchHint))
            searchInput.setHint(this.searchHint);
        else
            requestDefaultWords();
    }

    /**
     * Hides the tip row when suggestType is 0. Otherwise it fills the tip from the input text cut
     * to 8 characters: "abcdefghij" becomes "abcdefgh...". Page types 4 and 1 use the special tip
     * and action text; all others pick the action text by suggestType.
     */
    private void updateResultHeader() {
        if (this.suggestType == 0) {
            hotWordsHeader.findViewById(R.id.search_tip_layout).setVisibility(View.GONE);
            return;
        }
        hotWordsHeader.findViewById(R.id.search_tip_layout).setVisibility(View.VISIBLE);
        clearHintText = (TextView) hotWordsHeader.findViewById(R.id.search_tip_text);
        clearActionText = (TextView) hotWordsHeader.findViewById(R.id.search_tip_action);
        clearActionView = hotWordsHeader.findViewById(R.id.search_tip_action_layout);

        // vivo and unbranded devices hide the action unless album ids are present
        if (!"vivo".equals(Build.BRAND) && !"".equals(Build.BRAND)
                || channelInfo != null && channelInfo.albumInfo != null
                && channelInfo.albumInfo.albumIdList != null
                && channelInfo.albumInfo.albumIdList.size() > 0) {
            clearActionView.setVisibility(View.VISIBLE);
        } else {
            clearActionView.setVisibility(View.GONE);
        }

        if (this.searchParams.pageType != 4 && this.searchParams.pageType != 1) {
            String tipText = this.activity.getResources().getString(R.string.search_tip_format);
            String selectedText = searchInput.getText().toString();
            if (selectedText.length() > 8)
                selectedText = selectedText.substring(0, 8) + "...";
            tipText = String.format(tipText, selectedText);
            clearHintText.setText(tipText);

            if (suggestType == 2) {
                clearActionText.setText(R.string.search_tip_action_alt);
            } else {
                clearActionText.setText(R.string.search_tip_action);
            }
            return;
        }

        String tipText = this.activity.getResources().getString(R.string.search_tip_format_special);
        String selectedText = searchInput.getText().toString();
        if (selectedText.length() > 8)
            selectedText = selectedText.substring(0, 8) + "...";
        tipText = String.format(tipText, selectedText);
        clearHintText.setText(tipText);
        clearActionText.setText(R.string.search_tip_action_special);
    }

    /**
     * The highlight color is used only when localSuggestShown is set and the caller passes true;
     * every other combination gives the normal background.
     */
    final void updateBackgroundColor(boolean showingSuggestions) {
        if (localSuggestShown) {
            if (showingSuggestions) {
                rootView.setBackgroundColor(activity.getResources()
                        .getColor(R.color.search_background_highlight));
            } else {
                rootView.setBackgroundColor(activity.getResources()
                        .getColor(R.color.search_background));
            }
        } else {
            rootView.setBackgroundColor(activity.getResources()
                    .getColor(R.color.search_background));
        }
    }

    /**
     * The tag stores the string resource id, which onClick compares to tell search mode from
     * cancel mode. In cancel mode the voice button is shown, then hidden again below HONEYCOMB or
     * when Utility.isQiyiPackage returns false.
     */
    final void updateCancelButton(boolean showingText) {
        if (showingText) {
            isBackMode = false;
            cancelButton.setText(R.string.search_action_search);
            cancelButton.setTag(R.string.search_action_search);
            clearIcon.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.GONE);
        } else {
            isBackMode = true;
            cancelButton.setText(R.string.search_action_cancel);
            cancelButton.setTag(R.string.search_action_cancel);
            clearIcon.setVisibility(View.GONE);
            voiceButton.setVisibility(View.VISIBLE);
            if (this.sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
                if (voiceButton != null) {
                    voiceButton.setVisibility(View.GONE);
                }
            }
            if (!Utility.isQiyiPackage(activity)) {
                if (voiceButton != null) {
                    voiceButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sends the default-words task with one retry and the priority in defaultWordsPriority. Any
     * exception is only printed, so the hint simply stays unchanged.
     */
    private void requestDefaultWords() {
        try {
            IfaceDataTaskFactory.mIfaceSearchDefaultWordsTask.setMaxRetriesAndTimeout(1, 1);
            IfaceDataTaskFactory.mIfaceSearchDefaultWordsTask.todo(this.activity, "IfaceSearchDefaultWordsTask", new DefaultWordsTaskCallback(this), this.defaultWordsPriority);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-runs the current query for tab and filter changes, using the static searchTabType and the
     * three filter indexes. Unlike searchWithKeyword, it caches the response for 300 seconds keyed
     * by URL.
     */
    private void requestSearchResults() {
        this.activity.showLoading(this.activity.getString(R.string.search_loading));

        this.sessionId = "";
        // Clearing queryText here means tab and filter requests never carry leftover query text.
        this.queryText = "";
        startTime = System.currentTimeMillis();
        updateSearchMode();
        String url = SearchUrlBuilder.buildSearchUrl(this.activity, ApiHost.getHost(), false, this.currentQuery, this.queryText, this.searchMode, isSpecialMode, searchTabType, this.firstFilterIndex, this.secondFilterIndex, this.thirdFilterIndex, this.isFromVoice);

        HttpManager.Request request = new SearchRequest(this, this.activity, url, new PageParser(), Page.class);
        request.setCacheTimeout(true, 300L, url);
        request.setMaxRetriesAndTimeout(1, 1000);
        HttpManager.getInstance().httpGet(request);
    }

    /**
     * Page type 4 gives mode 5, not special; page type 1 gives mode 5, special. Any other page
     * type gives mode 1 and leaves isSpecialMode unchanged.
     */
    final void updateSearchMode() {
        if (this.searchParams.pageType == 4) {
            this.searchMode = 5;
            isSpecialMode = false;
        } else if (this.searchParams.pageType == 1) {
            this.searchMode = 5;
            isSpecialMode = true;
        } else {
            this.searchMode = 1;
        }
    }

    /**
     * Asks for 10 hot words for the current search parameters. The refresh flag is handed to the
     * callback.
     */
    final void requestHotWords(boolean refresh) {
        try {
            IfaceDataTaskFactory.mIfaceSearchHotWordsTask.setMaxRetriesAndTimeout(1, 1);
            IfaceDataTaskFactory.mIfaceSearchHotWordsTask.todo(this.activity,
                    "IfaceSearchHotWordsTask",
                    new HotWordsCallback(this, refresh), 10, this.searchParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the adapters created in bindViews. It sets all three filter values back to 0 and
     * clears each adapter's highlighted position.
     */
    private void resetFilterState() {
        this.firstFilterIndex = 0;
        this.secondFilterIndex = 0;
        this.thirdFilterIndex = 0;
        this.firstFilterAdapter.resetSelection();
        this.secondFilterAdapter.resetSelection();
        this.thirdFilterAdapter.resetSelection();
    }

    private void onLicenseAccepted(int copyright) {
        if (1 == copyright) {
            QYVideoLib.mPassCopyright = 1;
            SharedPreferencesFactory.setQIYICOM(activity, System.currentTimeMillis());
            Logger.log("", "");

            DownloadManager.getInstance(activity).sendMessage(
                    DownloadMessageBuilder
                            .buildQiyiComMessage(true));
            try {
                SharedPreferencesHelper.getInstance(activity)
                        .putBooleanValue("",
                                true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the card adapter and its event listeners only once. A later call just re-attaches the
     * same adapter, so it needs pullRefreshList from bindViews.
     */
    private void initCardAdapter() {
        if (cardAdapter == null) {
            if (cardEventListener == null) {
                cardEventListener = new SearchCardEventListener(this, this.activity);
            }

            if (searchCardListener == null && searchController != null) {
                searchCardListener = searchController.getCardListener(this.activity);
            }

            cardAdapter = new CardAdapter2(activity, new WebViewCallbackImpl(this), 121);
            cardAdapter.setCustomListenerFactory(new DelayedPopupTask(this));
        }
        pullRefreshList.setAdapter(cardAdapter);
    }

    private void bindEditorAction() {
        searchInput.setOnEditorActionListener(new EditorActionListener(this));
    }

    /**
     * Dispatches on the id of the clicked view. Each branch returns, so at most one action runs
     * per click.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.search_history_clear == viewId) {
            onClearHistory();
            return;
        }
        if (R.id.search_voice == viewId) {
            Log.d("PhoneSearchUI", "voice button clicked");
            BaiduStatisticsController.onEvent(this.activity, "", "");
            this.activity.requestPermission("android.permission.RECORD_AUDIO", 4, new VoicePermissionCallback(this));
            return;
        }
        if (R.id.search_action_text == viewId) {
            // A null tag or the cancel tag means the button is in cancel mode: the matching
            // pingback is sent and the screen closes. Any other tag, or a view that is not a
            // TextView, falls through to submitSearch.
            if ((v instanceof TextView)) {
                TextView textView = (TextView) v;
                if ((textView.getTag() == null)
                        || (textView.getTag().equals(R.string.search_action_cancel))) {

                    if (this.isSearchResultPage) {
                        PingbackSender.sendActPingback(this.activity, 1, "", "search_rst");
                    } else {
                        PingbackSender.sendActPingback(this.activity, 1, "", "phone.search");
                    }
                    this.activity.finish();
                    return;
                }
            }
            this.submitSearch();
            return;
        }

        // The wider action area follows isBackMode, which updateCancelButton keeps in step with
        // the button's tag.
        if (R.id.search_action_layout == viewId) {
            if (this.isBackMode) {
                this.activity.finish();
            } else {
                this.submitSearch();
            }
            return;
        }

        // Empties the input without firing the watcher. It then toggles the local panel according
        // to localSuggestShown, resets the button to cancel mode and hides the results.
        if (R.id.search_clear == viewId) {
            this.isSearchResultPage = false;
            if (searchInput != null) {
                setInputText("");
                if (this.localSuggestShown) {
                    showLocalSuggest(false);
                } else {
                    showLocalSuggest(true);
                }
                updateBackgroundColor(true);
                updateCancelButton(false);
                setResultContainerVisible(false);
            }
            return;
        }

        // Opening the filter panel resets all filters, but no new request is sent until a filter
        // item is tapped.
        if (R.id.search_filter_button == viewId) {
            BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "m_SearchResultUI", "");
            if (filterToggle.isSelected()) {
                filterToggle.setSelected(false);
                filterPanel.setVisibility(View.GONE);
            } else {
                filterToggle.setSelected(true);
                filterPanel.setVisibility(View.VISIBLE);
                resetFilterState();
            }
            return;
        }
        // searchTabType is set before the selection check, so tapping the already selected tab
        // still sets it, but sends no request. A new tab moves the selection and its indicator,
        // resets filters and re-requests.
        if (R.id.search_tab_first == viewId) {
            searchTabType = 1;
            if (!this.firstTab.isSelected()) {
                BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "m_SearchResultUI", "");
                if (this.selectedTab != null) {
                    this.selectedTab.setSelected(false);
                    this.selectedIndicator.setSelected(false);
                }
                this.selectedTab = this.firstTab;
                this.selectedTab.setSelected(true);
                this.selectedIndicator = this.firstTabIndicator;
                this.selectedIndicator.setSelected(true);
                resetFilterState();
                requestSearchResults();

                String pingbackParameter = new StringBuffer(this.pingbackPrefix).append("ptype=").append("15-12").toString();
                PingbackSender.sendSearchPingback(activity, "15-12", this.currentQuery, this.queryText);
            }
            return;
        }

        if (R.id.search_tab_second == viewId) {
            searchTabType = 4;
            if (!this.secondTab.isSelected()) {
                BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "m_SearchResultUI", "");
                if (this.selectedTab != null) {
                    this.selectedTab.setSelected(false);
                    this.selectedIndicator.setSelected(false);
                }
                this.selectedTab = this.secondTab;
                this.selectedTab.setSelected(true);
                // The second tab pairs with the view stored in thirdTabIndicator, which is looked
                // up from the second tab's line id in bindViews.
                this.selectedIndicator = this.thirdTabIndicator;
                this.selectedIndicator.setSelected(true);
                resetFilterState();
                requestSearchResults();
                String pingbackParameter = new StringBuffer(this.pingbackPrefix).append("ptype=").append("15-10").toString();
                PingbackSender.sendSearchPingback(activity, "15-10", this.currentQuery, this.queryText);
            }
            return;
        }

        if (R.id.search_tab_third == viewId) {
            // The third tab requests tab type 11 and uses the indicator stored in
            // selectedIndicatorHolder.
            searchTabType = 11;
            if (!this.thirdTab.isSelected()) {
                BaiduStatisticsController.onEvent(QYVideoLib.s_globalContext, "m_SearchResultUI", "");
                if (this.selectedTab != null) {
                    this.selectedTab.setSelected(false);
                    this.selectedIndicator.setSelected(false);
                }
                this.selectedTab = this.thirdTab;
                this.selectedTab.setSelected(true);
                this.selectedIndicator = this.selectedIndicatorHolder;
                this.selectedIndicator.setSelected(true);
                resetFilterState();
                requestSearchResults();
                String pingbackParameter = new StringBuffer(this.pingbackPrefix).append("ptype=").append("15-11").toString();
                PingbackSender.sendSearchPingback(activity, "15-11", this.currentQuery, this.queryText);
            }
        }
    }

    /**
     * Requests hot words when the list is empty or holds only the "no hot words" placeholder.
     * Otherwise it redraws the cached list through showDefaultWords.
     */
    private void loadHotWordsOrRequest() {
        if (StringUtils.isEmptyArray(hotWordItems) || (!StringUtils.isEmptyArray(hotWordItems) &&
                emptyHistoryLabel.equals(this.activity.getString(R.string.search_no_hot_words)))) {
            ControllerManager.getRequestController().addRequest(new HotWordsRequest(new DefaultWordsCallback(this), this.searchParams.pageType));
        } else {
            showDefaultWords(new Object[0]);
        }
    }

    /**
     * The plain search path; it marks the query as not coming from a suggestion.
     */
    public void search(String query, String queryText) {
        searchWithKeyword(query, queryText, false);
    }

    /**
     * Rejects a null or empty query with a toast. Otherwise it lets the controller handle the
     * query as a deep link, puts the query into the input, and sends an uncached request with tab
     * type 1.
     */
    public void searchWithKeyword(String query, String queryText, boolean isKeyword) {
        UIUtils.hideSoftkeyboard(this.activity, true);
        // Page types 4 and 1 hide the tabs. Other page types show them, which also re-selects the
        // first tab and resets the filters, matching the fixed tab 1 in the URL.
        if (this.searchParams.pageType == 4 || this.searchParams.pageType == 1) {
            setTabContainerVisible(false);
        } else {
            setTabContainerVisible(true);
        }
        this.fromSuggestion = isKeyword;
        if (query == null || StringUtils.isEmptyStr(query)) {
            UIUtils.toast(this.activity, this.activity.getResources().getString(R.string.search_empty_query));
            return;
        }

        this.searchController.handleDeepLink(this.activity, query);
        this.currentQuery = query;
        setInputText(this.currentQuery);

        this.activity.showLoading(this.activity.getString(R.string.search_loading));
        this.sessionId = "";
        startTime = System.currentTimeMillis();
        updateSearchMode();
        String url = SearchUrlBuilder.buildSearchUrl(this.activity, ApiHost.getHost(),
                false, this.currentQuery, this.queryText,
                this.searchMode, isSpecialMode, 1, this.firstFilterIndex, this.secondFilterIndex, this.thirdFilterIndex, isFromVoice);
        HttpManager.Request request = new KeywordSearchRequest(this, this.activity, url, new PageParser(), Page.class);

        request.setMaxRetriesAndTimeout(1, 1000);
        HttpManager.getInstance().httpGet(request);
    }

    /**
     * Records timing and sends the QoS report before anything else, so the report goes out even
     * when the views are not bound yet.
     */
    public void showSearchResult(List<CardModelHolder> list, String query, boolean isLoadMore) {
        this.currentQuery = query;
        this.sessionId = "";
        this.totalSearchTime = System.currentTimeMillis() - this.startTime;
        Logger.log("PhoneSearchUI", "totalTime = " + this.totalSearchTime);
        sendQosStatistics(this.qosFirstTime, this.qosSecondTime, this.totalSearchTime, this.sessionId);
        if (pullRefreshList == null) {
            return;
        }
        searchInput.clearFocus();
        setResultContainerVisible(true);
        // With cards, load-more is enabled: a fresh result replaces the data and scrolls to the
        // top, while a load-more result is appended. With a null or empty list, load-more is
        // disabled and the adapter is reset.
        if (list != null && list.size() != 0) {
            pullRefreshList.setPullLoadEnable(true);
            if (!isLoadMore) {
                cardAdapter.reset();
                cardAdapter.setCardData(list, true);
                pullRefreshList.getContentView().setSelection(0);
            } else {
                cardAdapter.addCardData(list, true);
                pullRefreshList.onLoadMoreComplete();
            }
        } else {
            pullRefreshList.setPullLoadEnable(false);
            cardAdapter.reset();
            cardAdapter.setCardData(list, false);
        }
        refreshHeaders();
        UIUtils.hideSoftkeyboard(this.activity, true);
    }

    /**
     * Sends statistics and a pingback, then queues a history request whose callback handles the
     * clear for the current page type.
     */
    private void onClearHistory() {
        BaiduStatisticsController.onEvent(
                this.activity, "m_SearchUI",
                this.activity.getString(R.string.search_clear_history));
        PingbackSender.sendActPingback(this.activity, 1,
                "507014_clean", "phone.search");
        Logger.log(
                "BaiduStatis search",
                "m_SearchUI  " +
                        "phone_baidu_search_clear_onclick  清空按钮");

        ControllerManager.getRequestController().addRequest(new SearchHistoryRequest(new ClearHistoryCallback(this), this.searchParams.pageType));
    }

    /**
     * Returns false on both paths. It is skipped when the database object or the history layout is
     * not there yet.
     */
    private boolean requestLocalHistory() {
        if (DataBaseFactory.mObjectOp == null || historyLayout == null) {
            return false;
        }
        ControllerManager.getRequestController().addRequest(new SearchHistoryRequest(new LocalHistoryCallback(this), this.searchParams.pageType));
        return false;
    }

    /**
     * Does nothing before bindViews, when the layout is still null.
     */
    private void setLocalHistoryVisible(boolean visible) {
        if (localHistoryLayout != null) {
            if (!visible) {
                localHistoryLayout.setVisibility(View.GONE);
                return;
            }
            localHistoryLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Showing the tab row always returns it to its first state: first tab selected, filter panel
     * closed, filters reset. bindViews calls this with false before the tabs exist, and that call
     * only hides the row.
     */
    private void setTabContainerVisible(boolean visible) {
        if (tabContainer != null) {
            if (!visible) {
                tabContainer.setVisibility(View.GONE);
                return;
            }
            tabContainer.setVisibility(View.VISIBLE);

            if (this.selectedTab != null) {
                searchTabType = 1;
                this.selectedTab.setSelected(false);
                this.selectedTab = null;
                this.selectedTab = this.firstTab;
                this.selectedTab.setSelected(true);

                if (this.selectedIndicator != null) {
                    this.selectedIndicator.setSelected(false);
                    this.selectedIndicator = null;
                    this.selectedIndicator = this.firstTabIndicator;
                    this.selectedIndicator.setSelected(true);
                }
            }
            if (this.filterToggle != null && this.filterToggle.isSelected()) {
                this.filterToggle.setSelected(false);
            }

            if (this.filterPanel != null) {
                this.filterPanel.setVisibility(View.GONE);
                resetFilterState();
            }

            this.tabContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles the local history layout together with the hot-word panel.
     */
    private void setHotWordsVisible(boolean visible) {
        setLocalHistoryVisible(visible);
        if (historyPanel != null) {
            historyPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns null when the page has no cards; otherwise the cards are built with the shared
     * simple builder factory.
     */
    private List<CardModelHolder> parseCardModels(Page page) {
        if (StringUtils.isEmptyList(page.cards))
            return null;
        return CardListParser.parse(page, SimpleBuilderFactory.INSTANCE);
    }

    private void sendQosStatistics(long firstReqTime, long secondReqTime, long totalTime, String sessionId) {
        DeliverQosStatistics qosInfo = new DeliverQosStatistics("4", "6", firstReqTime, secondReqTime, totalTime, sessionId);
        MessageDelivery.getInstance().deliver(activity, qosInfo);
    }

    /**
     * Needs a network connection. An empty input falls back to the hint, unless the hint is still
     * the layout's default. The controller receives the raw input text, not the hint, and the one
     * reserved debug word never starts a search.
     */
    public void submitSearch() {
        boolean networkAvailable = NetWorkTypeUtils.getAvailableNetWorkInfo(this.activity) != null;
        if (!networkAvailable) {
            UIUtils.toast(this.activity, this.activity.getResources().getString(R.string.network_unavailable));
            return;
        }

        String query = null;
        if (searchInput != null) {
            query = searchInput.getText().toString();
        }

        if (StringUtils.isEmpty(query)) {
            if ((searchInput.getHint() != null)
                    && (!searchInput.getHint().toString().equals(this.defaultHint))) {
                query = searchInput.getHint().toString();
            }
        }
        if (StringUtils.isEmptyStr(query)) {
            UIUtils.toast(this.activity, this.activity.getResources().getString(R.string.search_empty_query));
            return;
        }

        this.searchController.handleUrl(this.activity, searchInput.getText().toString());
        this.queryText = "";
        if (!"".equals(query) && !"qiyi.download.debug".equals(query)) {
            search(query, this.queryText);
        }
    }

    /**
     * Showing the results hides the suggest layout. The nested call passes false, so the two
     * setters never loop.
     */
    public void setResultContainerVisible(boolean visible) {
        if (this.resultContainer != null) {
            this.resultContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if (visible) {
            setSuggestLayoutVisible(false);
        }
    }

    /**
     * The mirror of setResultContainerVisible: at most one of the two areas is visible after
     * either call.
     */
    public void setSuggestLayoutVisible(boolean visible) {
        if (suggestLayout != null) {
            suggestLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if (visible) {
            setResultContainerVisible(false);
        }
    }

    /**
     * Sends pingbacks for the cards the adapter reports for this list; nothing is sent without an
     * adapter.
     */
    private void sendPingback(ListView listView, ListViewCardAdapter adapter) {
        if (adapter == null)
            return;

        CardPingbackHelper.sendPingback(this.activity, adapter.getPingbackList(listView), null);
    }

    /**
     * Order matters here. bindViews needs the root view from getRootView, initCardAdapter needs
     * the list bound there, and listeners come last. The root is tagged with this view, and the
     * sync manager is told that the search UI is done.
     */
    public void setupPage() {
        headerHeight = UIUtils.dip2px(this.activity, 30.5f);
        this.isInitialized = true;
        bindViews();
        initCardAdapter();
        bindClickListeners();
        this.rootView.setTag(this);
        QYVideoLib.mSyncRequestManager.notifyRequestStatusChanged(
                "PhoneSearchUI", SyncRequestManager.R_STATUS.DONE);
        if (searchInput != null) {
            searchInput.requestFocus();
        }
    }

    public View getRootContainer() {
        return this.rootView;
    }

    /**
     * Returns "" for a null or empty list, and the only element for a list of one. Otherwise the
     * index is drawn from 0 to size minus 2: with three words, only index 0 or 1 can come back.
     */
    private String pickRandomWord(ArrayList<String> cachedHotWords) {
        if (cachedHotWords == null || cachedHotWords.size() <= 0)
            return "";
        return (cachedHotWords.size() != 1 ? cachedHotWords.get(
                new Random()
                        .nextInt(cachedHotWords.size() - 1)) : cachedHotWords
                .get(0));
    }

    /**
     * Empties and drops the suggestion, hot-word and placeholder lists. Because hotWordItems
     * becomes null, the next loadHotWordsOrRequest sends a new request.
     */
    public void clearData() {
        if (this.suggestItems != null) {
            this.suggestItems.clear();
            this.suggestItems = null;
        }

        if (this.hotWordItems != null) {
            this.hotWordItems.clear();
            this.hotWordItems = null;
        }

        if (this.placeholderItems != null) {
            this.placeholderItems.clear();
            this.placeholderItems = null;
        }

        if (this.historyListView != null) {
            this.historyListView = null;
        }
    }

    /**
     * Right after releaseCallbacks it only clears the flag and returns. Otherwise it takes new
     * search parameters from the activity, then either does the full initial load or, while the
     * local panel is shown, only restores the hint.
     */
    public void onResume() {
        if (!this.isCallbacksReset) {
            final Object data = this.activity.getTransferData();
            if (data instanceof SearchFilter) {
                this.searchParams = (SearchFilter) data;
            }
        } else {
            this.isCallbacksReset = false;
            return;
        }
        if (!this.localSuggestShown) {
            loadInitialData();
            return;
        }
        if (!StringUtils.isEmptyStr(this.searchHint)) {
            searchInput.setHint(this.searchHint);
            return;
        }
        requestDefaultWords();
    }

    /**
     * Clears data, hides the keyboard, drops the root view so a later getRootView inflates a fresh
     * one, and removes pending handler messages with what 1.
     */
    public void onDestroy() {
        clearData();
        UIUtils.hideSoftkeyboard(this.activity, true);
        this.rootView = null;
        this.uiHandler.removeMessages(1);
    }

    /**
     * Static forwarder to the private parseCardModels.
     */
    static List relayParseCardModels(final PhoneSearchView searchView, final Page page) {
        return searchView.parseCardModels(page);
    }

    /**
     * Static forwarder to the private onLicenseAccepted.
     */
    static void access$8200(final PhoneSearchView searchView, final int copyright) {
        searchView.onLicenseAccepted(copyright);
    }

    /**
     * Static forwarder that stores the four suggest values through setSuggestState.
     */
    static void relaySuggestState(final PhoneSearchView searchView, final int type, final int flag, final String keyword, final String value) {
        searchView.setSuggestState(type, flag, keyword, value);
    }

    /**
     * Static forwarder to the private sendPingback.
     */
    static void relayPingback(final PhoneSearchView searchView, final ListView listView, final ListViewCardAdapter adapter) {
        searchView.sendPingback(listView, adapter);
    }

    /**
     * Static forwarder to the private pickRandomWord.
     */
    static String relayRandomWord(final PhoneSearchView searchView, final ArrayList list) {
        return searchView.pickRandomWord(list);
    }

    /**
     * Only stores the values. The headers change on the next refreshHeaders, which runs when a
     * result is shown.
     */
    private void setSuggestState(int type, int flag, String keyword, String value) {
        this.suggestType = type;
        this.suggestFlag = flag;
        this.suggestKeyword = keyword;
        this.suggestValue = value;
    }

    /**
     * Always returns false and does nothing without a root view. The touch listeners on the
     * history and hot-word areas make a touch there hide the keyboard.
     */
    public boolean bindViews() {
        if (rootView != null) {
            inputBarDivider = rootView.findViewById(R.id.search_top_line);
            historyLayout = (RelativeLayout) rootView.findViewById(R.id.search_history_layout);
            historyLayout.setOnTouchListener(this);

            clearSearchButton = (TextView) rootView
                    .findViewById(R.id.search_history_clear);

            hotWordsGrid = (GridView) rootView
                    .findViewById(R.id.search_history_grid);
            hotWordsGrid.setOnTouchListener(this);

            historyPanel = (RelativeLayout) rootView
                    .findViewById(R.id.search_hot_layout);
            historyPanel.setOnTouchListener(this);

            defaultWordsGrid = (GridView) rootView
                    .findViewById(R.id.search_hot_grid);

            resultListView = (ListView) rootView
                    .findViewById(R.id.search_suggest_list);

            suggestLayout = (RelativeLayout) rootView
                    .findViewById(R.id.search_suggest_layout);

            tabContainer = rootView.findViewById(R.id.search_tab_layout);
            // The tab row starts hidden; searchWithKeyword decides per page type whether to show
            // it.
            setTabContainerVisible(false);

            firstTab = (TextView) rootView.findViewById(R.id.search_tab_first);
            secondTab = (TextView) rootView.findViewById(R.id.search_tab_second);
            thirdTab = (TextView) rootView.findViewById(R.id.search_tab_third);

            firstTabIndicator = rootView.findViewById(R.id.search_tab_first_line);
            thirdTabIndicator = rootView.findViewById(R.id.search_tab_second_line);
            selectedIndicatorHolder = rootView.findViewById(R.id.search_tab_third_line);
            // The first tab and its indicator start selected, so later tab clicks always have a
            // previous selection to clear.
            this.selectedTab = this.firstTab;
            this.selectedTab.setSelected(true);
            this.selectedIndicator = this.firstTabIndicator;
            this.selectedIndicator.setSelected(true);
            filterToggle = (TextView) rootView.findViewById(R.id.search_filter_button);
            filterToggle.setSelected(false);
            filterPanel = rootView.findViewById(R.id.search_filter_panel);
            filterPanel.setVisibility(View.GONE);
            firstFilterList = (SearchHorizontalListView) rootView.findViewById(R.id.search_filter_first);
            secondFilterList = (SearchHorizontalListView) rootView.findViewById(R.id.search_filter_second);
            thirdFilterList = (SearchHorizontalListView) rootView.findViewById(R.id.search_filter_third);

            // Filter names come from string arrays. The adapters and the position mapping in
            // onItemClick have to match these arrays.
            this.firstFilterNames = Arrays.asList(this.activity.getResources().getStringArray(R.array.search_filter_first));
            this.secondFilterNames = Arrays.asList(this.activity.getResources().getStringArray(R.array.search_filter_second));
            this.thirdFilterNames = Arrays.asList(this.activity.getResources().getStringArray(R.array.search_filter_third));

            this.firstFilterAdapter = new FilterNameAdapter(this.firstFilterNames);
            this.secondFilterAdapter = new FilterNameAdapter(this.secondFilterNames);
            this.thirdFilterAdapter = new FilterNameAdapter(this.thirdFilterNames);

            firstFilterList.setFilterAdapter(this.firstFilterAdapter);
            secondFilterList.setFilterAdapter(this.secondFilterAdapter);
            thirdFilterList.setFilterAdapter(this.thirdFilterAdapter);

            firstFilterList.setOnItemClickListener(this);
            secondFilterList.setOnItemClickListener(this);
            thirdFilterList.setOnItemClickListener(this);

            pullRefreshList = (PtrSimpleListView) rootView.findViewById(R.id.search_result_list);
            // Pull-to-refresh is off, so the refresh listener only serves load-more at the bottom
            // of the list.
            pullRefreshList.setPullRefreshEnable(false);
            pullRefreshList.setOnRefreshListener(createRefreshListener());
            pullRefreshList.setOnScrollListener(new WebViewEventListener(this));
            resultContainer = (LinearLayout) rootView.findViewById(R.id.search_result_layout);

            searchResultLayout = (RelativeLayout) rootView.findViewById(R.id.search_content_layout);

            voiceButton = rootView.findViewById(R.id.search_voice);
            // The voice button is hidden from M upward, below HONEYCOMB, and when
            // Utility.isQiyiPackage returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                voiceButton.setVisibility(View.GONE);
            }
            if (!Utility.isQiyiPackage(activity)) {
                if (voiceButton != null) {
                    voiceButton.setVisibility(View.GONE);
                }
            }
            if (this.sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
                if (voiceButton != null) {
                    voiceButton.setVisibility(View.GONE);
                }
            }
            searchInput = (EditText) rootView.findViewById(R.id.search_input);
            clearIcon = (ImageView) rootView.findViewById(R.id.search_clear);
            cancelButton = (TextView) rootView.findViewById(R.id.search_action_text);
            actionLayout = (RelativeLayout) rootView.findViewById(R.id.search_action_layout);

            localHistoryLayout = (RelativeLayout) rootView.findViewById(R.id.search_local_layout);
            localHistoryLayout.setOnTouchListener(this);

            // Records the layout's own hint before any stored or default word replaces it, for the
            // comparison in submitSearch.
            this.defaultHint = searchInput.getHint().toString();

            searchInput.setOnFocusChangeListener(new SearchFocusListener(this));

            updateBackgroundColor(true);

            // Runs after pullRefreshList is assigned, because the headers are added to its content
            // list.
            addHeaderViews();
        }
        return false;
    }

    /**
     * Always returns false and ignores its arguments. It loads the logo, closes the loading dialog
     * and shows the hot-word panel. With real hot words it binds them with a click listener;
     * otherwise it shows one placeholder of type -20, whose label tells later calls to request
     * again.
     */
    public boolean showDefaultWords(Object... datas) {
        loadSearchLogo();
        this.activity.dismissLoading();
        if (historyPanel == null) {
            return false;
        }

        setSuggestVisibility(true);
        if (!StringUtils.isEmptyArray(hotWordItems) && !emptyHistoryLabel.equals(this.activity.getString(R.string.search_no_hot_words))) {
            hotWordAdapter = new HotWordAdapter(this.activity, hotWordItems);
            defaultWordsGrid.setAdapter(hotWordAdapter);
            defaultWordsGrid.setOnItemClickListener(new DefaultWordClickListener(this));
            return false;
        }

        hotWordItems = new ArrayList<>();
        CachedItem cachedItem = new CachedItem();
        cachedItem.setType(-20);
        cachedItem.setName(this.activity.getString(R.string.search_no_hot_words));
        emptyHistoryLabel = this.activity.getString(R.string.search_no_hot_words);
        hotWordItems.add(cachedItem);
        hotWordAdapter = new HotWordAdapter(this.activity, hotWordItems);
        defaultWordsGrid.setAdapter(hotWordAdapter);
        return false;
    }

    /**
     * Shows or hides the suggest layout together with the hot-word panel.
     */
    private void setSuggestVisibility(boolean visible) {
        setSuggestLayoutVisible(visible);
        setHotWordsVisible(visible);
        // the suggestion list ends up hidden either way
        boolean showList = visible;
        if (visible) {
            showList = !visible;
        }
        setListVisible(showList);
    }

    /**
     * Replaces the suggestion list with one item of type -10 carrying the given message, then
     * still sends the QoS report with the current timing values.
     */
    public void showSuggestError(int messageId) {
        placeholderItems = new ArrayList<>();
        SearchSuggestion suggestItem = new SearchSuggestion();
        suggestItem.setType(-10);
        suggestItem.setName(this.activity.getString(messageId));
        placeholderItems.add(suggestItem);
        this.suggestListAdapter = new SearchSuggestAdapter(this.activity, placeholderItems);
        if (this.resultListView != null) {
            this.resultListView.setAdapter(this.suggestListAdapter);
            setSearchVisible(true);
        }
        DeliverQosStatistics qosInfo = new DeliverQosStatistics("4", "6", qosFirstTime, qosSecondTime, totalSearchTime, sessionId);
        MessageDelivery.getInstance().deliver(activity, qosInfo);
    }

    /**
     * Always returns false. An empty list shows one "no suggestion" item of type -10. Otherwise
     * the existing adapter gets the new data, or a new adapter is made, and the click listener is
     * attached again.
     */
    public boolean showSuggestions(ArrayList<SearchSuggestion> suggestions) {
        setSearchVisible(true);
        if (resultListView == null) {
            resultListView = (ListView) rootView
                    .findViewById(R.id.search_suggest_list);
        }
        if (StringUtils.isEmptyArray(suggestions)) {
            placeholderItems = new ArrayList<SearchSuggestion>();
            SearchSuggestion suggestItem = new SearchSuggestion();
            suggestItem.setType(-10);
            suggestItem.setName(this.activity.getString(R.string.search_no_suggestion));
            placeholderItems.add(suggestItem);
            this.suggestListAdapter = new SearchSuggestAdapter(this.activity, placeholderItems);
            this.resultListView.setAdapter(this.suggestListAdapter);
            return false;
        }

        // The adapter left behind by the placeholder branch is reused here, so its data is
        // replaced rather than a new adapter being built.
        if (this.suggestListAdapter != null) {
            this.suggestListAdapter.setData(new Object[]{suggestions});
            this.suggestListAdapter.notifyDataSetChanged();
        } else {
            this.suggestListAdapter = new SearchSuggestAdapter(this.activity, suggestions);
        }
        this.resultListView.setOnItemClickListener(new SuggestItemClickListener(this));
        this.resultListView.setAdapter(this.suggestListAdapter);
        return false;
    }

    /**
     * Showing the search area shows the suggest layout and the list.
     */
    public void setSearchVisible(boolean visible) {
        setSuggestLayoutVisible(visible);
        setListVisible(visible);
        // hot words and history stay hidden either way
        boolean showHotWords = visible;
        if (visible) {
            showHotWords = !visible;
        }
        setHotWordsVisible(showHotWords);
        boolean showHistory = visible;
        if (visible) {
            showHistory = !visible;
        }
        setHistoryLayoutVisible(showHistory);
    }

    /**
     * Does nothing before bindViews.
     */
    public void setHistoryLayoutVisible(boolean visible) {
        if (this.historyLayout != null) {
            this.historyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setListVisible(boolean visible) {
        if (this.resultListView != null) {
            this.resultListView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs the focus task after 200 ms, on a Handler tied to the calling thread's looper.
     */
    public void focusInput(EditText editText) {
        new Handler().postDelayed(new FocusInputRunnable(this, editText), 200L);
    }

    /**
     * Ignores null text. The watcher is detached while the text is set, the cursor moves to the
     * end, and any non-empty text hides the keyboard.
     */
    public void setInputText(String text) {
        if (this.searchInput != null && text != null) {
            this.searchInput.removeTextChangedListener(this.inputWatcher);
            this.searchInput.setText(text);
            this.searchInput.setSelection(text.length());
            this.searchInput.addTextChangedListener(this.inputWatcher);
            if (!StringUtils.isEmptyStr(text)) {
                UIUtils.hideSoftkeyboard(this.activity, true);
            }
        }
    }

    /**
     * Showing the local panel also sends a new history request, so the history is fresh each time
     * the panel opens.
     */
    public void showLocalSuggest(boolean visible) {
        Logger.log("phonesearch", "showLocalSuggestLayout: " + visible);
        setSuggestLayoutVisible(visible);
        setHistoryLayoutVisible(visible);
        setHotWordsVisible(visible);
        // the suggestion list ends up hidden either way
        boolean showList = visible;
        if (visible) {
            showList = !visible;
        }
        setListVisible(showList);
        if (visible) {
            requestLocalHistory();
        }
    }

    /**
     * Works only when a view has focus, since the window token is taken from that view.
     */
    public void hideKeyboard() {
        if (this.activity != null && this.activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.activity.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Uses the logo URL from preferences, caching it after the first read. Without a URL, the
     * built-in logo is set only when the system language is not CN. Any exception is printed and
     * the logo is left as it is.
     */
    private void loadSearchLogo() {
        try {
            if (StringUtils.isEmpty(this.cachedLogoUrl)) {
                this.cachedLogoUrl = SharedPreferencesFactory.get(this.activity, SharedPreferencesConstants.SEARCH_LOGO_URL, "");
            }
            if (!StringUtils.isEmpty(this.cachedLogoUrl)) {
                ImageView imageView = (ImageView) this.rootView
                        .findViewById(R.id.search_logo);
                // Measuring with 0, 0 (unspecified) gives the view's wanted size, which is then
                // written into its layout params.
                imageView.measure(0, 0);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = imageView.getMeasuredWidth();

                    layoutParams.height = imageView.getMeasuredHeight();
                }
                if (imageView != null) {
                    imageView.setTag(this.cachedLogoUrl);
                    ImageLoader.loadImageWithPNG(imageView);
                }
                return;
            }

            if (QYVideoLib.getSysLang() == SysLang.CN)
                return;
            ImageView imageView = (ImageView) this.rootView
                    .findViewById(R.id.search_logo);
            imageView.setImageResource(R.drawable.search_logo_default);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns false and skips any view that is missing. The text watcher is created here,
     * so setInputText has nothing to detach or re-attach before this runs.
     */
    public boolean bindClickListeners() {
        if (clearSearchButton != null) {
            clearSearchButton.setOnClickListener(this);
        }
        if (clearIcon != null) {
            clearIcon.setOnClickListener(this);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
        if (actionLayout != null) {
            actionLayout.setOnClickListener(this);
        }
        if (voiceButton != null) {
            voiceButton.setOnClickListener(this);
        }
        if (filterToggle != null) {
            filterToggle.setOnClickListener(this);
        }

        if (firstTab != null) {
            firstTab.setOnClickListener(this);
        }

        if (secondTab != null) {
            secondTab.setOnClickListener(this);
        }

        if (thirdTab != null) {
            thirdTab.setOnClickListener(this);
        }

        bindEditorAction();
        this.inputWatcher = new SearchTextWatcher(this);
        if (searchInput != null) {
            searchInput.addTextChangedListener(this.inputWatcher);
        }
        return false;
    }

    /**
     * Clears the callbacks of the four shared search tasks, so late replies do not reach this
     * view. It also sets the flag that makes the next onResume skip reloading.
     */
    public void releaseCallbacks() {
        this.isCallbacksReset = true;
        IfaceDataTaskFactory.mIfaceSearchTask.resetCallback();
        IfaceDataTaskFactory.mIfaceSearchSuggestTask.resetCallback();
        IfaceDataTaskFactory.mIfaceSearchHotWordsTask.resetCallback();
        IfaceDataTaskFactory.mIfaceSearchDefaultWordsTask.resetCallback();
    }

    /**
     * Position 0 is ignored, and tapping the already selected position does nothing. Otherwise the
     * position is highlighted, mapped to a filter value, and the results are re-requested. In the
     * first row, position 1 gives 0 and positions 2 to 5 keep their number, so value 1 is never
     * sent; in the other rows the value is the position minus 1.
     */
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        if (position == 0) {
            return;
        }
        if (adapterView.getId() == R.id.search_filter_first) {
            if (position != this.firstFilterAdapter.getSelectedPosition()) {
                this.firstFilterAdapter.setSelectedPosition(position);
                if (position == 1) {
                    this.firstFilterIndex = 0;
                } else if (position == 2) {
                    this.firstFilterIndex = 2;
                } else if (position == 3) {
                    this.firstFilterIndex = 3;
                } else if (position == 4) {
                    this.firstFilterIndex = 4;
                } else if (position == 5) {
                    this.firstFilterIndex = 5;
                }
                this.requestSearchResults();
                final String string = new StringBuffer(this.pingbackPrefix).append("ptype=").append("15-1").toString();

                PingbackSender.sendSearchPingback(this.activity, "15-1", this.currentQuery, this.queryText);
            }
        } else if (adapterView.getId() == R.id.search_filter_second) {
            if (position != this.secondFilterAdapter.getSelectedPosition()) {
                this.secondFilterAdapter.setSelectedPosition(position);
                if (position == 1) {
                    this.secondFilterIndex = 0;
                } else if (position == 2) {
                    this.secondFilterIndex = 1;
                } else if (position == 3) {
                    this.secondFilterIndex = 2;
                } else if (position == 4) {
                    this.secondFilterIndex = 3;
                }
                this.requestSearchResults();
                final String string2 = new StringBuffer(this.pingbackPrefix).append("ptype=").append("15-2").toString();

                PingbackSender.sendSearchPingback(this.activity, "15-2", this.currentQuery, this.queryText);
            }
        } else if (adapterView.getId() == R.id.search_filter_third && position != this.thirdFilterAdapter.getSelectedPosition()) {
            this.thirdFilterAdapter.setSelectedPosition(position);
            if (position == 1) {
                this.thirdFilterIndex = 0;
            } else if (position == 2) {
                this.thirdFilterIndex = 1;
            } else if (position == 3) {
                this.thirdFilterIndex = 2;
            } else if (position == 4) {
                this.thirdFilterIndex = 3;
            } else if (position == 5) {
                this.thirdFilterIndex = 4;
            }
            this.requestSearchResults();
            final String string3 = new StringBuffer(this.pingbackPrefix).append("ptype=").append("15-4").toString();

            PingbackSender.sendSearchPingback(this.activity, "15-4", this.currentQuery, this.queryText);
        }
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            this.hideKeyboard();
        }
        return false;
    }
}
