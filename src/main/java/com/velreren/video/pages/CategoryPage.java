/*
 * Shows a category's cards in a pull-to-refresh pinned-section list, filled either from cards the
 * page config has stored or from network loads, with later pages appended as they arrive.
 * onCreateView inflates the content once, binds the list listeners, attaches an adapter and calls
 * refreshData. refreshData either rebuilds the list from stored cards, with a header card, a logo
 * footer and the saved scroll position, or calls loadData. loadData records each url in
 * queryDataUrls and asks the config to fetch it, and setViewData either appends a loaded page or
 * replaces the list with it. Visibility and resume attach this page as the config's callback,
 * while pause and hiding detach it.
 */
package com.velreren.video.pages;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velreren.android.ptr.internal.PullToRefreshListener;
import com.velreren.android.ptr.internal.RefreshListener;
import com.velreren.android.ptr.widget.PtrPinnedSectionListView;
import com.velreren.card.viewmodel.FocusGroupCardModel;
import com.velreren.card.viewmodel.special.LogoFootCardModel;
import com.velreren.card.viewmodel.special.PinnedSearchCardModel;
import com.velreren.video.base.BaseActivity;
import com.velreren.video.base.BasePage;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.log.PerformanceLogger;
import org.velreren.android.corejar.log.TimeRecorder;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.controllerlayer.WebViewCallbackImpl;
import org.velreren.android.video.controllerlayer.pingback.card.CardPingbackSender;
import org.velreren.android.video.cardclick.PageCardEventListener;
import org.velreren.android.video.navconfig.NaviConfigManager;
import org.velreren.basecore.debug.DebugLog;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.adapter.ListViewCardAdapter;
import org.velreren.basecore.card.event.CardListEventListener;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkChangeReceiver;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

/**
 * Click handling serves only the no-data view, and the WebViewCallbackImpl role is what gets
 * handed to the page config while the page is visible.
 */
public class CategoryPage extends BasePage implements View.OnClickListener, WebViewCallbackImpl {
    private static final String TAG = CategoryPage.class.getSimpleName();
    private TextView titleView;
    protected PtrPinnedSectionListView listView;
    protected View contentView;
    protected View noDataView;
    private View progressLayout;
    /**
     * While this is non-null, refreshData adds no logo footer to a list rebuilt from stored cards.
     */
    protected Runnable pendingTask;
    protected ListViewCardAdapter cardAdapter;
    /**
     * Urls already requested through loadData; a url found here is not requested again until this
     * set is cleared by a full list replacement, by loadPendingUrls or by onDestroy.
     */
    Set<String> queryDataUrls = new HashSet();
    private Set<String> pageDataUrls = new HashSet();
    CardListEventListener cardListener;
    /**
     * Reset to -1 whenever bindListView runs.
     */
    protected int scrollPosition = -1;
    /**
     * Counts onResume calls so that only the first one turns off the search word flag.
     */
    private int resumeCount = 0;
    /**
     * Set in the pull-up branch of onPullRefresh; it only gates the load of the next url there.
     */
    private boolean hasNextPage = false;

    public CategoryPage() {
    }

    /**
     * Needs contentView and activity to be set first, as onCreateView does. The title view is
     * looked up in the activity rather than in contentView, so it can be null, which applyPage
     * checks for.
     */
    private void initViews() {
    	progressLayout = this.contentView.findViewById(resourceTool.getResourceIdForID("progress_layout"));
        noDataView = this.contentView.findViewById(resourceTool.getResourceIdForID("content_rl_no_data_exception"));
        listView = (PtrPinnedSectionListView)this.contentView.findViewById(resourceTool.getResourceIdForID("content_listview_data"));
        this.titleView = (TextView)this.activity.findViewById(resourceTool.getResourceIdForID("phoneTitle"));
        this.bindListView();
        this.reportPageView();
    }

    /**
     * Pull-down refresh is always on, while pull-up loading follows the page config; taps on the
     * no-data view reach onClick.
     */
    private void bindListView() {
        this.listView.setPullRefreshEnable(true);
        this.listView.setPullLoadEnable(this.getPageConfig().isPullLoadEnabled());
        this.listView.setOnScrollListener(this.createScrollListener());
        this.listView.setPullToRefreshListener(this.createPullToRefreshListener());
        this.noDataView.setOnClickListener(this);
        this.listView.setRefreshListener(this.createRefreshListener());
        this.scrollPosition = -1;
    }

    private RefreshListener createRefreshListener() {
        return new PageRefreshListener(this);
    }

    private PullToRefreshListener createPullToRefreshListener() {
        return new PagePullToRefreshListener(this);
    }

    /**
     * A null page does nothing, not even updatePage. The title is set only while the current url
     * is empty, and storing page_name as the current url makes later calls skip it, so the first
     * page name stays as the title.
     */
    private void applyPage(Page page) {
        if(page == null) {
            return;
        }

        if(TextUtils.isEmpty(this.getCurrentUrl())) {
            if(this.titleView != null) {
                this.titleView.setText(page.page_name);
            }

            this.activity.setTitle(page.page_name);
            this.setCurrentUrl(page.page_name);
        }

        this.updatePage(page);
    }

    /**
     * Moves each url into the config's loaded set and then empties the given set. Called with
     * queryDataUrls, this also drops the guard that stops loadData from repeating a request. A
     * null or empty set is left alone.
     */
    private void loadPendingUrls(Set<String> urlList) {
        if(urlList != null && urlList.size() != 0) {
            Iterator iterator = urlList.iterator();

            while(iterator.hasNext()) {
                String url = (String)iterator.next();
                this.addLoadedUrl(url);
            }

            urlList.clear();
        }

    }

    /**
     * Only FocusGroupCardModel items are touched. Their scrolling is turned on only when it is
     * requested and the page is user-visible, so resuming a hidden page leaves them still. Nothing
     * happens before the list or the adapter exists.
     */
    void setFocusCardScroll(boolean scroll) {
        DebugLog.log("devuser", "CaregoryPage setFocusCardScroll scroll = " + scroll);
        if(this.getListView() != null && this.cardAdapter != null) {
            for(AbstractCardModel model : this.cardAdapter.getModelList()) {
                if(model instanceof FocusGroupCardModel) {
                    ((FocusGroupCardModel)model).setScroll(scroll && this.userVisible);
                }
            }
        }
    }

    public void showProgress() {
    	
        // Because && binds before ||, the spinner shows whenever displayedUrl is null, or when the
        // adapter is empty and displayedUrl is the page url; the list is hidden meanwhile.
        if(this.displayedUrl == null || this.cardAdapter.isEmpty() && this.displayedUrl.equals(this.getPageUrl())) {
            this.progressLayout.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        }

    }

    /**
     * Acts only for an empty adapter on the displayed page. When the adapter is empty,
     * displayedUrl must be non-null, because equals is called on it; hideNoDataView and
     * showNoDataView share this guard.
     */
    public void clearProgressView() {
        Logger.log(TAG, "life  clearProgressView " + this.getCurrentUrl() + "  " + this.contentView + "  content.getParent() " + this.contentView.getParent());
        if(this.cardAdapter.isEmpty() && this.displayedUrl.equals(this.getPageUrl())) {
            this.progressLayout.setVisibility(View.GONE);
        }

    }

    public void hideNoDataView() {
        if(this.cardAdapter.isEmpty() && this.displayedUrl.equals(this.getPageUrl())) {
            this.noDataView.setVisibility(View.GONE);
        }

    }

    /**
     * Event 0 is the pull from the top; every other value takes the pull-from-end path named in
     * its log. Online, the top pull sets the force-refresh flag and reloads the page url, which
     * loadData still skips if that url is already in queryDataUrls. Offline, it shows a toast and
     * posts OfflineRefreshTask to the list 500 ms later.
     */
    void onPullRefresh(int pullEvent) {
    	int nonUsedDefaultRefresh = 0;
        switch(pullEvent) {
            case 0:
                if(NetWorkTypeUtils.getAvailableNetWorkInfo(this.activity) != null) {
                    if(this.activity instanceof MainActivity) {
                        ((MainActivity)this.activity).refreshDefaultWord();
                    }

                    this.getPageConfig().setForceRefresh(true);
                    this.loadData(this.getPageUrl());
                    return;
                }

                UIUtils.toastCustomView(this.activity, nonUsedDefaultRefresh);
                if(this.listView != null) {
                    this.listView.postDelayed(new OfflineRefreshTask(this), 500L);
                    return;
                }
                break;
            default:
            	Logger.log(TAG, "onRefresh:  PULL_FROM_END");
                // Runs only when the inner list has more than one child laid out. For example,
                // with cards shown and a stored next url, that url is loaded. With an empty next
                // url, or an empty adapter, which leaves nextPath as "", the refresh stops with
                // the no-more text after 500 ms.
                if(this.cardAdapter != null && this.getListView().getChildCount() > 1) {
                    String nextPath = "";
                    if(!this.cardAdapter.isEmpty()) {
                        nextPath = this.getNextUrl();
                        this.hasNextPage = true;
                        Logger.log(TAG, "hasNext = true      nextPath " + nextPath);
                    }

                    if(!StringUtils.isEmpty(nextPath) && this.hasNextPage) {
                        this.loadData(nextPath);
                        return;
                    }

                    this.hasNextPage = false;
                    this.listView.stopRefresh(this.activity.getString(resourceTool.getResourceIdForString("pulltorefresh_no_more")), 500L);
                }
                break;
        }

    }

    protected AbstractCardModel createHeaderCard() {
    	return this.createPinnedSearchCard();
    }

    /**
     * The card id is built from the page url's hash code, so pages with different urls get
     * different pinned card ids; the page url must be non-null.
     */
    protected AbstractCardModel createPinnedSearchCard() {
        return new PinnedSearchCardModel(this.getPageConfig().searchData, null, "Pinned_" + this.getPageUrl().hashCode());
    }

    protected CardListEventListener createCardListener() {
        return new PageCardEventListener(this.activity, new CardEventCallback(this));
    }

    /**
     * refreshData and getPage both read the config's stored cards through this method.
     */
    public List<CardModelHolder> getCardModelHolders() {
        return this.getPageConfig().loadCards();
    }

    public int getSavedPosition() {
        return this.getPageConfig().savedPosition;
    }

    public int getSavedPositionTop() {
        return this.getPageConfig().savedPositionTop;
    }

    /**
     * Returns null when there is no config; setDataUrl writes the same value.
     */
    public String getNextUrl() {
        return this.getPageConfig() == null?null:this.getPageConfig().getNextUrl();
    }

    /**
     * Returns the plain ListView inside the pull-to-refresh widget, and null before initViews has
     * run.
     */
    public ListView getListView() {
        return this.listView != null?this.listView.getContentView():null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the debug log uses this string.
        String currentPageUrl = this.getPageConfig() == null?"":this.getCurrentUrl() + "life onCreateView " + this;
        Logger.log(TAG, currentPageUrl);
        // Clearing displayedUrl makes showProgress show the spinner and makes refreshData judge
        // the page again.
        this.displayedUrl = null;
        // The content is inflated only on the first call. Later calls reuse it and first detach it
        // from its old parent, because Android will not add a View that already has a parent.
        if(this.contentView == null) {
            this.contentView = inflater.inflate(resourceTool.getResourceIdForLayout("page_content_layout"), (ViewGroup)null);
            this.activity = (BaseActivity)inflater.getContext();
            this.initViews();
        } else if(this.contentView.getParent() != null) {
            ViewGroup parent = (ViewGroup)this.contentView.getParent();
            parent.removeView(this.contentView);
        }

        this.initAdapter();
        this.refreshData();
        return this.contentView;
    }

    public void setSavedPosition(int position) {
        this.getPageConfig().savedPosition = position;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Sends pingbacks for the visible cards only while the page is user-visible and the inner list
     * exists.
     */
    protected void reportPingback(ListView listView, ListViewCardAdapter cardAdapter) {
        if(cardAdapter != null && this.getListView() != null && this.userVisible) {
            CardPingbackSender.send(this.activity, cardAdapter.getPingbackList(listView), null);
        }

    }

    protected AbsListView.OnScrollListener createScrollListener() {
        return new PageScrollListener(this);
    }

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added, so
     * the card adapter is unwrapped first. A new PageCardAdapter is made only when the list has no
     * adapter, which keeps the same adapter across recreated views; cardListener is made once,
     * before that adapter.
     */
    protected ListViewCardAdapter initAdapter() {
        if(this.getListView().getAdapter() != null && this.getListView().getAdapter() instanceof HeaderViewListAdapter) {
            this.cardAdapter = (ListViewCardAdapter)((HeaderViewListAdapter)this.getListView().getAdapter()).getWrappedAdapter();
        } else {
            this.cardAdapter = (ListViewCardAdapter)this.getListView().getAdapter();
        }

        if(this.cardAdapter == null) {
            if(this.cardListener == null) {
                this.cardListener = this.createCardListener();
            }

            this.cardAdapter = new PageCardAdapter(this.activity, new CardAdapterCallback(this));
            this.listView.setAdapter(this.cardAdapter);
        }

        return this.cardAdapter;
    }

    /**
     * Does nothing without a page config. If the config reports displayedUrl as cached, the list
     * is rebuilt from stored cards; otherwise a network load may be started.
     */
    protected void refreshData() {
        if(this.getPageConfig() != null) {
            if(this.isCached(this.displayedUrl)) {
                // Requests still recorded are moved into the config's loaded set, and the adapter
                // is reset and attached again, so the rebuild starts from an empty list.
                this.loadedPageUrls.clear();
                this.loadPendingUrls(this.queryDataUrls);
                if(this.cardAdapter != null) {
                    this.cardAdapter.reset();
                    this.listView.setAdapter(this.cardAdapter);
                }

                // displayedUrl must equal the page url before the view helpers run, since
                // hideNoDataView and clearProgressView act only then.
                this.displayedUrl = this.getPageUrl();
                NetworkChangeReceiver.getNetworkChangeReceiver(this.activity).registReceiver(this);
                String currentPageUrl = this.getCurrentUrl();
                // Whether to fetch is decided from the config before the stored cards are shown.
                boolean isUpdateNeeded = this.isUpdateNeeded2(this.displayedUrl);
                List cardModelHolders = this.getCardModelHolders();
                if(!StringUtils.isEmptyList(cardModelHolders)) {
                    this.hideNoDataView();
                    this.clearProgressView();
                    this.listView.setVisibility(View.VISIBLE);
                    this.cardAdapter.setCardData(cardModelHolders, false);
                    if(!StringUtils.isEmptyList(cardModelHolders)) {
                        if(this.shouldShowHeader()) {
                            this.cardAdapter.addItem(0, this.createHeaderCard(), false);
                        }

                        // The logo footer marks the end of the list, so it is added only when no
                        // next url is stored, no pending task exists and the config enables the
                        // footer.
                        if(this.getNextUrl() == null && this.pendingTask == null && this.isLoadMoreEnabled()) {
                            this.cardAdapter.addItem(this.cardAdapter.getCount(), this.createLogoFootCard(), false);
                        }
                    }

                    int positionTop1 = this.getSavedPosition();
                    int positionTop2 = this.getSavedPositionTop();
                    Logger.log(TAG, currentPageUrl + " getCurrentListviewPos() " + this.getSavedPosition() + "getCurrentListViewPosTop " + this.getSavedPositionTop());
                    // With a header shown and a saved position of 0 and 0, scrollToFirstItem is
                    // used, which also resets the saved values. Otherwise the saved row and offset
                    // are restored; for example, 12 and -40 shows row 12 with its top 40 px above
                    // the list top.
                    if(this.shouldShowHeader() && positionTop1 == 0 && positionTop2 == 0) {
                        this.scrollToFirstItem(false);
                    } else {
                        this.getListView().setSelectionFromTop(positionTop1, positionTop2);
                    }

                    this.cardAdapter.notifyDataSetChanged();
                    (new Handler()).post(new RestoreListStateTask(this));
                    // Stale stored cards are kept on screen while the page url is reloaded.
                    // Otherwise the url is marked as loaded and the list is saved back to the
                    // config.
                    if(isUpdateNeeded) {
                        this.loadData(this.getPageUrl());
                    } else {
                    	this.loadedPageUrls.add(this.getPageUrl());
                        this.saveCardList(this.cardAdapter.getCardList());
                    }

                    this.applyPage(this.getPage());
                } else {
                    this.loadData(this.getPageUrl());
                }
            } else {
                Logger.log(TAG, this.getCurrentUrl() + " isUpdateNeeded(getPageUrl()) " + this.isUpdateNeeded2(this.getPageUrl()) + "getCurrentListViewPosTop " + this.loadedPageUrls.contains(this.getPageUrl()));
                // Fetches only when the config asks for it, and only if nothing is shown yet or a
                // network is available. The page url is dropped from the loaded set first.
                if(this.isUpdateNeeded2(this.getPageUrl()) && (this.cardAdapter.isEmpty() || NetWorkTypeUtils.getAvailableNetWorkInfo(this.activity) != null)) {
                	this.loadedPageUrls.remove(this.getPageUrl());
                    this.loadData(this.getPageUrl());
                }
            }

        }
    }

    private boolean isCached(String pageUrl) {
        return this.getPageConfig().isCached(pageUrl);
    }

    public void reportPageView() {
        if(this.activity instanceof MainActivity && !StringUtils.isEmpty(this.getPageUrl())) {
            // The key is the decimal string of the page url's hash code, the same key
            // reportPageHide removes with; both run only inside MainActivity and for a non-empty
            // page url.
            NaviConfigManager.getInstance().addPageView(this.getPageUrl().hashCode() + "", this.contentView);
        }

    }

    public void reportPageHide() {
        if(this.activity instanceof MainActivity && !StringUtils.isEmpty(this.getPageUrl())) {
            NaviConfigManager.getInstance().removePageView(this.getPageUrl().hashCode() + "");
        }

    }

    @Override
    public void loadData(String url) {
        Logger.log(TAG, this.getCurrentUrl() + "loadData       " + url + " !querydataUrlList.contains(url)  " + !this.queryDataUrls.contains(url) + "  !pageDataUrlList.contains(url)" + !this.loadedPageUrls.contains(url));
        // The spinner and no-data state are reset on every call, even when the url is then
        // skipped.
        this.resetViews();
        if(!this.queryDataUrls.contains(url) && !StringUtils.isEmpty(url)) {
            Logger.log(TAG, this.getCurrentUrl() + "loadPageData       !querydataUrlList.contains(url)  " + !this.queryDataUrls.contains(url) + "  !pageDataUrlList.contains(url)" + !this.loadedPageUrls.contains(url));
            this.queryDataUrls.add(url);
            // The callback gets both the page url and the requested url, so a result can be
            // matched against the page being shown.
            this.getPageConfig().loadPage(this.activity, url, new PageDataCallback(this, this.getPageUrl(), url));
        }
    }

    // True when the list is empty, scrolled to its end, or shows the top of the given url.
    protected boolean isAtTop(String dataUrl) {
        // A last visible position of -1, meaning no rows are laid out, also counts as the end. The
        // top case needs first visible position 0 and dataUrl equal to displayedUrl. For example,
        // with 20 cards and row 19 visible, this returns true.
        return !(!this.cardAdapter.isEmpty() && (this.getListView() == null || this.getListView().getLastVisiblePosition() != -1 && this.getListView().getLastVisiblePosition() != this.cardAdapter.getCount() - 1) && (this.getListView().getFirstVisiblePosition() != 0 || !dataUrl.equals(this.displayedUrl)));
    }

    protected boolean needsRefresh(Page page) {
        // Returns true when there is no config.
        return this.getPageConfig() != null?this.getPageConfig().needsRefresh(page):true;
    }

    /**
     * Asks the config whether pageUrl should be fetched from the network.
     */
    protected boolean isUpdateNeeded2(String pageUrl) {
        return this.getPageConfig().shouldFetchFromNet(pageUrl);
    }

    public void setPage(String pageUrl, Page page) {
        this.getPageConfig().saveCacheTime(pageUrl, page);
    }

    /**
     * Results are ignored unless the displayed url is the page url. A null page only re-reports
     * the page view.
     */
    protected void setViewData(String dataUrl, Page page, List<CardModelHolder> cardModelHolders) {
        if(this.displayedUrl.equals(this.getPageUrl())) {
            if(page != null) {
                this.listView.setVisibility(View.VISIBLE);
                // Append case: cards are already shown and the result is for the stored next url
                // not yet loaded, such as page 2 arriving while page 1 is shown. A logo footer
                // follows when the page reports no further page.
                if(!this.cardAdapter.isEmpty() && !this.loadedPageUrls.contains(dataUrl) && dataUrl.equals(this.getNextUrl())) {
                    Logger.log(TAG, "!cardAdpter.isEmpty() && pageDataUrlList.contains(dataUrl) && !pageDataUrlList.contains(url) " + dataUrl);
                    this.cardAdapter.addCardData(cardModelHolders, false);
                    if(!StringUtils.isEmptyList(cardModelHolders)) {
                        if(!page.has_next && this.isLoadMoreEnabled()) {
                            this.cardAdapter.addItem(this.cardAdapter.getCount(), this.createLogoFootCard(), false);
                        }
                    }

                    this.loadedPageUrls.add(dataUrl);
                    Logger.log("CardBuilder", this.getCurrentUrl() + " setViewData add cardExts.size()   " + cardModelHolders.size());
                } else {
                    Logger.log(TAG, "!dataUrl.equals(url)   " + !this.displayedUrl.equals(dataUrl) + "   " + dataUrl);
                    // Any other result must be for displayedUrl itself; anything else is dropped
                    // as stale before the notify, the next-page handling and the save.
                    if(!this.displayedUrl.equals(dataUrl)) {
                        return;
                    }

                    this.hideNoDataView();
                    this.clearProgressView();
                    if(!StringUtils.isEmptyList(cardModelHolders)) {
                        Logger.log(TAG, "!dataUrl.equals(url)   " + !this.displayedUrl.equals(dataUrl) + "  !StringUtils.isEmptyList(cardExts)   " + !StringUtils.isEmptyList(cardModelHolders) + "  " + dataUrl);
                        // Both url sets are cleared, so this page and its following pages can be
                        // requested again.
                        this.cardAdapter.reset();
                        this.loadedPageUrls.clear();
                        this.queryDataUrls.clear();
                        this.cardAdapter.setCardData(cardModelHolders, false);
                        
                        if(this.shouldShowHeader()) {
                            this.cardAdapter.addItem(0, this.createHeaderCard(), false);
                        }

                        if(!page.has_next && this.isLoadMoreEnabled()) {
                            this.cardAdapter.addItem(this.cardAdapter.getCount(), this.createLogoFootCard(), false);
                        }

                        int positionTop1 = this.getSavedPosition();
                        int positionTop2 = this.getSavedPositionTop();
                        // Scrolls to the top when the config says the page needs a refresh and
                        // either the page has no cache timestamp (0) or the saved position is 0
                        // and 0; otherwise the saved row and offset are restored.
                        if(this.needsRefresh(page) && (page.getCacheTimestamp() == 0L || positionTop1 == 0 && positionTop2 == 0)) {
                            this.scrollToFirstItem(false);
                        } else {
                            this.getListView().setSelectionFromTop(positionTop1, positionTop2);
                        }

                        this.loadedPageUrls.add(dataUrl);
                        Logger.log("CardBuilder", this.getCurrentUrl() + " setViewData set  cardExts.size()   " + cardModelHolders.size());
                        this.applyPage(page);
                    } else {
                        this.showNoDataView(page);
                    }

                }

                if(page != null && page.statistics != null) {
                    this.reportRpage(page.statistics.rpage);
                }

                this.cardAdapter.notifyDataSetChanged();
                // Runs after the adapter is notified, so the next load starts with this page
                // already on screen.
                this.handleNextPage(page);
                (new Handler()).post(new LoadFinishedTask(this));
                this.saveCardList(this.cardAdapter.getCardList());
            }

            this.reportPageView();
        }

    }

    public void saveCardList(List<CardModelHolder> list) {
        this.getPageConfig().saveCards(list);
    }

    /**
     * When has_next is set, next_url is stored and loaded at once, so each page that has a next
     * page starts loading it. Otherwise the stored next url is cleared, which lets refreshData add
     * the logo footer on the next rebuild.
     */
    private void handleNextPage(Page page) {
        if(page.has_next) {
            this.setDataUrl(page.next_url);
            this.loadData(this.getNextUrl());
        } else {
        	this.setDataUrl((String)null);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(this.getCurrentUrl() != null) {
            String pageUrl = this.getCurrentUrl();
            Logger.log(TAG, pageUrl + "life setUserVisibleHint " + isVisibleToUser);
        }

        if(isVisibleToUser) {
            this.getPageConfig().setCallback((WebViewCallbackImpl)this);
            if(this.getPageConfig() != null && this.getPageUrl().equals(this.displayedUrl) && this.isUpdateNeeded2(this.getPageUrl()) && !this.queryDataUrls.contains(this.getPageUrl())) {
                this.displayedUrl = null;
                this.refreshData();
            }

            this.reportPingback(this.getListView(), this.cardAdapter);
        } else {
            this.getPageConfig().setCallback((WebViewCallbackImpl)null);
        }

    }

    public void setSavedPositionTop(int position) {
        this.getPageConfig().savedPositionTop = position;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(this.getCurrentUrl() != null) {
            String pageUrl = this.getCurrentUrl();
            Logger.log(TAG, pageUrl + "life onPause " + this);
        }

        this.setFocusCardScroll(false);
        this.getPageConfig().onPause();
        this.getPageConfig().setCallback((WebViewCallbackImpl)null);
    }

    public void setCurrentUrl(String currentUrl) {
        this.getPageConfig().currentUrl = currentUrl;
    }

    /**
     * Resets the saved position and offset to 0 even when the adapter holds 2 or fewer items and
     * no scrolling happens.
     */
    public void scrollToFirstItem(boolean smoothScroll) {
        Logger.e(TAG, "scrollToFirstItem");
        ListView listView = this.getListView();
        if(this.cardAdapter != null && this.cardAdapter.getCount() > 2) {
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                if(smoothScroll) {
                    // Jumping to row 4 first keeps the animation short. From row 30, for example,
                    // it animates only 4 rows.
                    if(listView.getFirstVisiblePosition() > 4) {
                        listView.setSelection(4);
                    }

                    listView.smoothScrollToPosition(0);
                } else {
                    listView.setSelection(0);
                    listView.onWindowFocusChanged(false);
                }
            } else {
                // On KitKat and older, the scroll is posted to the list as a ScrollToTopTask.
                listView.post(new ScrollToTopTask(this, smoothScroll, listView, 0));
            }
        }

        this.setSavedPositionTop(0);
        this.setSavedPosition(0);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stores the url of the next page to load, the value getNextUrl returns.
     */
    public void setDataUrl(String dataUrl) {
        this.getPageConfig().setNextUrl(dataUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(this.getCurrentUrl() != null) {
            String pageUrl = this.getCurrentUrl();
            Logger.log(TAG, pageUrl + "life onDestroy ");
        }
        
        this.loadPendingUrls(this.queryDataUrls);
        this.reportPageHide();
        this.queryDataUrls.clear();
        this.loadedPageUrls.clear();
        this.displayedUrl = "";
        NetworkChangeReceiver.getNetworkChangeReceiver(this.activity).unRegistReceiver(this);
        this.pageDataUrls.clear();
    }

    public void reportRpage(String rpage) {
        this.getPageConfig().setRpage(rpage);
    }

    /**
     * Uses the same empty-adapter and displayed-page guard as hideNoDataView, and hides the list
     * while the no-data view shows.
     */
    public void showNoDataView(Page page) {
        if(this.cardAdapter.isEmpty() && this.displayedUrl.equals(this.getPageUrl())) {
            this.noDataView.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        ++this.resumeCount;
        if(this.resumeCount <= 1) {
            SharedPreferencesFactory.setShowSearchWord(this.activity, false);
        }
        this.setFocusCardScroll(true);
        if(this.getCurrentUrl() != null) {
            String pageUrl = this.getCurrentUrl();
            Logger.log(TAG, pageUrl + "life onResume  " + this);
        }

        if(this.getPageConfig().isRefreshNeeded(1)) {
            this.refreshData();
        }

        if(this.userVisible) {
            this.getPageConfig().setCallback((WebViewCallbackImpl)this);
        } else {
            this.getPageConfig().setCallback((WebViewCallbackImpl)null);
        }

        this.listView.setPageName(this.getCurrentUrl());
        if(MainActivity.instance != null) {
            PerformanceLogger.getInstance(this.activity.getApplicationContext()).log(TAG + "_" + this.getCurrentUrl(), "onResume-total from Main: ", TimeRecorder.now() - MainActivity.instance.startTime);
        }

        PerformanceLogger.getInstance(this.activity.getApplicationContext()).log(TAG + "_" + this.getCurrentUrl(), "onResume-total from App : ", TimeRecorder.now() - com.velreren.video.AppInitializer.getInstance().startTime);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(this.getCurrentUrl() != null) {
            String pageUrl = this.getCurrentUrl();
            Logger.log(TAG, pageUrl + "life onStart " + this);
        }

    }

    @Override
    public void scrollToTop() {
        this.getListView().setSelection(0);
        this.getListView().onWindowFocusChanged(false);
        this.listView.autoRefresh();
    }

    /**
     * A tap on the no-data view reloads the page url when a network is available, and shows a
     * toast otherwise.
     */
    public void onClick(View v) {
    	int nouse = 0;
        if(v.getId() == resourceTool.getResourceIdForID("content_rl_no_data_exception")) {
            if(NetWorkTypeUtils.getAvailableNetWorkInfo(this.activity) != null) {
                this.loadData(this.getPageUrl());
                return;
            }

            UIUtils.toastCustomView(this.activity, nouse);
        }

    }

    @Override
    public void onNetWorkChange(boolean available) {
        super.onNetWorkChange(available);
        if(available && this.userVisible) {
            this.refreshData();
        }

    }

    @Override
    public void registerPresenter() {
        this.getPageConfig().setPresenter(this);
    }

    /**
     * Adds to the config's loaded set, which loadPendingUrls fills.
     */
    public void addLoadedUrl(String url) {
        this.getPageConfig().addLoadedUrl(url);
    }

    /**
     * The config's footer flag decides whether a logo footer may end the list.
     */
    protected boolean isLoadMoreEnabled() {
        return this.getPageConfig().footerEnabled;
    }

    protected AbstractCardModel createLogoFootCard() {
        return new LogoFootCardModel(null);
    }

    /**
     * A header card is shown only on the main page, and never without a config.
     */
    protected boolean shouldShowHeader() {
        return this.getPageConfig() != null?this.getPageConfig().isMainPage(this.activity):false;
    }

    /**
     * Runs at the start of every loadData call.
     */
    protected void resetViews() {
        this.showProgress();
        this.hideNoDataView();
    }

	@Override
	protected Page getPage(){
		List<CardModelHolder> list = getCardModelHolders();
		if (list == null && cardAdapter != null) {
			list = cardAdapter.getCardList();
		}
		if (!StringUtils.isEmptyList(list, 1)) {
			CardModelHolder holder = list.get(0);
			if (holder.mCard != null) {
				Page page = holder.mCard.page;
				return page;
			}
		}
		return null;
	}

}
