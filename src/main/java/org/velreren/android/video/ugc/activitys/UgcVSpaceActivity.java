/*
 * Shows one user's personal space: a profile header, then a card list with five tabs: newest
 * videos, hottest videos, playlists, comments and home. Each tab has its own request url and
 * cached result. onCreate builds the views, the adapter and the five first-page urls in listUrls,
 * and onStart loads the home tab. Filter clicks go through switchTab, which shows the cached cards
 * or calls loadPage. processPageResponse fills the header once, records paging state and shows or
 * caches the parsed cards. currentTab, cardCache, hasMorePages and nextPageUrls are shared state,
 * indexed 0 to 4 by tab, and every load, switch and response reads or writes them.
 */
package org.velreren.android.video.ugc.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.video.card.CardAdapter2;
import com.velreren.android.ptr.widget.PtrPinnedSectionListView;
import com.velreren.card.PageParser;
import com.velreren.card.SimpleBuilderFactory;
import com.velreren.card.viewmodel.SimpleCommentCardModel;
import com.velreren.video.TouchEventHandler;
import com.velreren.video.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.common.ScreenStatus;
import org.velreren.android.corejar.config.PlayerConfig;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.deliver.controller.IResearchStatisticsController;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.android.corejar.deliver.share.ShareDeliver;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.FriendsHandleParams;
import org.velreren.android.corejar.thread.impl.FriendsHandleTask;
import org.velreren.android.corejar.utils.QYTips;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.share.SharePopupController;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.controllerlayer.card.helper.CardPingbackHelper;
import org.velreren.android.video.ugc.view.FilterAction;
import org.velreren.android.video.ugc.view.FilterClickListener;
import org.velreren.android.video.ugc.view.UgcVSpaceFilterView;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.adapter.ListViewCardAdapter;
import org.velreren.basecore.card.event.CardListEventListener;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Kvpairs;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.model.item.CommentInfo;
import org.velreren.basecore.card.tool.CardListParser;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.basecore.debug.DebugLog;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;

/**
 * The activity itself handles clicks for the title bar, header, share, back and send buttons, and
 * it listens to the list-header filter only; the top filter bar reports to the separate
 * filterListener.
 */
public class UgcVSpaceActivity extends BaseActivity implements View.OnClickListener, FilterClickListener
{
    private View commentLayout;
    EditText commentEdit;
    private View loadingView;
    PtrPinnedSectionListView pinnedListView;
    ListViewCardAdapter cardAdapter;
    /**
     * First-page url for each tab, filled by initListUrls: 0 newest videos, 1 hottest videos, 2
     * playlists, 3 comments, 4 home. The array size must match that tab count.
     */
    private String[] listUrls = new String[5];
    /**
     * Parsed cards kept per tab index, so switchTab can show a tab again without a request. First
     * pages replace the entry and load-more pages are appended to it.
     */
    private Map<Integer, List<CardModelHolder>> cardCache = new HashMap<>();

    /**
     * Parallel to nextPageUrls, per tab: true only when the last response for that tab reported
     * another page while a tab other than home was visible.
     */
    private boolean[] hasMorePages = new boolean[5];
    private String[] nextPageUrls = new String[5];
    
    UgcVSpaceFilterView topFilterView;
    UgcVSpaceFilterView listHeaderFilter;
    CardListEventListener cardEventListener;
    /**
     * Starts on the home tab (4), which is the only tab onStart loads.
     */
    int currentTab = 4;
    /**
     * Holds "newest" or "hotest", so a later VIDEO_CLICKED reopens tab 0 or tab 1 to match the
     * last sort chosen.
     */
    private String sortType = "newest";

    String userName;
    private String userId;
    private String avatarUrl;
    /**
     * Copied from the page kvpairs on first load. It decides both the button look in bindUserInfo
     * and whether subscribeUser sends "add" (0) or "del" (anything else).
     */
    int userType = 0;
    /**
     * Set in onCreate when the viewed id equals the logged-in user's id; bindUserInfo then hides
     * the header subscribe button.
     */
    boolean isSelf = false;
    /**
     * Lets bindUserInfo fill the header from the first response that carries kvpairs, and from no
     * later one.
     */
    private boolean isFirstLoad = true;
    private TouchEventHandler touchHandler;
    ImageView badgeView;
    TextView titleView;

    //user info
    private ImageView avatarView;
    private TextView nameView;
    private TextView recommendationView;
    private TextView followerView;
    private TextView introduceView;
    TextView headerSubscribeText;
    TextView subscribeText;
    private ImageView verifyIconView;
    View subscribeButton;
    View headerSubscribeButton;
    ProgressBar subscribeProgress;
    ProgressBar headerSubscribeProgress;

    //dialog
    CommentInfo selectedComment;
    /**
     * List position of the comment whose menu was opened; deleteComment removes the card at this
     * position when the comment has no id.
     */
    int selectedPosition;
    /**
     * Passed to the click pingback that publishComment sends.
     */
    EventData eventData;
    Dialog commentMenuDialog;
    private View commentMenuView;
    private String fromType;//跳转来源
    private String fromSubType;//跳转子来源

    /**
     * pop right_click callback
     */
    private View.OnClickListener menuClickListener = new CommentMenuClickListener(this);

    /**
     * Builds the common query for comment requests and returns it as a StringBuilder, so callers
     * can go on appending "&name=value" pairs. Logged out, authcookie is empty and openudid
     * carries the device id with sign set to the lower-cased md5 of that id plus a fixed suffix.
     * Logged in, authcookie carries the login cookie and openudid and sign stay empty. qypid is a
     * fixed prefix plus a twelve-character suffix picked by two flags; for example mode off with
     * the package check true gives the prefix followed by "010000000000".
     */
    private StringBuilder buildBaseUrl(String url)
    {
        String authCookie = "";
        String openUDID = "";
        String md5Sign = "";
        // The login response decides which identity goes in the query: the device id with its
        // sign, or the cookie. The two are never sent together.
        if (QYVideoLib.getUserInfo().getLoginResponse() == null)
        {
            openUDID = QYVideoLib.getOpenUDID();
            md5Sign = Utility.md5(openUDID + "SIGN_SALT_PLACEHOLDER").toLowerCase(Locale.getDefault());
        }
        else
        {
            authCookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        }
        String pid = "02022001";
        if (QYVideoLib.isTaiwanMode()) {
            if (Utility.isQiyiPackage(this)) {
                pid += "010010000000";
            } else {
                pid += "020010000000";
            }
        } else if (Utility.isQiyiPackage(this)) {
            pid += "010000000000";
        } else {
            pid += "020000000000";
        }
        return new StringBuilder(url)
                .append("?").append("authcookie").append("=").append(authCookie).append("&")
                .append("openudid").append("=").append(openUDID).append("&")
                .append("sign").append("=").append(md5Sign).append("&")
                .append("qypid").append("=").append(pid);
    }

    /**
     * Drops the query part, which carries the login cookie, before a url is logged.
     */
    private static String stripQuery(CharSequence url)
    {
        String text = url.toString();
        int queryStart = text.indexOf('?');
        return queryStart >= 0 ? text.substring(0, queryStart) : text;
    }

    /**
     * One parser instance is shared by the publish and delete requests.
     */
    private HttpManager.Parser<JSONObject> jsonParser = new CommentResultParser(this);

    /**
     * Returns null, not an empty list, when the page has no cards; processPageResponse treats null
     * and size 0 the same way.
     */
    private List<CardModelHolder> parseCards(Page page)
    {
        if (StringUtils.isEmptyList(page.cards))
        {
            return null;
        }
        return CardListParser.parse(page, SimpleBuilderFactory.INSTANCE);
    }

    /**
     * Starts a first-page or load-more request for the tab at index. The subscribe-click pingback
     * is sent first, so it goes out even when a check below ends the call early.
     */
    void loadPage(final int index, final boolean isLoadMore)
    {
        ControllerManager.sPingbackController.sendSubscribeClickPingback(this, "aipindao_userhome", "", "");
        if (this.pinnedListView == null)
        {
            return;
        }
        // With no usable network, the pull-to-refresh state is closed and a failure toast is
        // shown, and no request is made.
        if (NetWorkTypeUtils.getAvailableNetWorkInfo(this) == null)
        {
            if (this.pinnedListView != null) this.pinnedListView.stopRefresh();
            QYTips.showToast(this, R.drawable.ug_card_list_failed, R.string.phone_loading_data_fail);
            return;
        }
        // Only a first-page load shows the full-screen loading view; load-more does not.
        if (!isLoadMore)
        {
            showLoadingBar();
        }
        // A first page always uses the fixed url from listUrls. A load-more uses nextPageUrls only
        // while hasMorePages is set for that tab, so a tab that reported no next page ends up with
        // url null.
        String url = null;
        if (!isLoadMore)
        {
            url = this.listUrls[index];
        } else if (this.hasMorePages[index]){
            url = this.nextPageUrls[index];
        }
        // A null url stops the refresh with a "no more" tip shown for 1000 ms instead of sending a
        // request.
        if (url == null)
        {
            this.pinnedListView.stopRefreshWithTip(this.getString(R.string.phone_comment_no_more_loading), 1000L);
            return;
        }
        // The tab index and isLoadMore flag travel with the request, alongside this activity and
        // the url.
        HttpManager.Request<Page> request = new PageRequest(this, this, url, new PageParser(), Page.class, index,
                            isLoadMore);
        // The request is allowed one retry with a 1000 ms timeout.
        request.setMaxRetriesAndTimeout(1, 1000);
        HttpManager.getInstance().httpGet(request);
        // The url is logged through stripQuery so the login cookie in the query is not written to
        // the log.
        Logger.log("UgcVSpaceActivity", "request url is  " + stripQuery(url));
    }

    /**
     * Sends show pingbacks for what the adapter reports for the given list view, and does nothing
     * while either the adapter or the list view is null.
     */
    private void sendPingback(ListView listView, ListViewCardAdapter adapter)
    {
        if (adapter == null || this.pinnedListView == null)
        {
            return;
        }
        CardPingbackHelper.sendShowPingback(this, adapter.getPingbackList(listView), null);
    }

    /**
     * Posts a comment to this space: qitanid is the viewed user's id, the text is encoded, and a
     * reply adds reply_contentid for the comment being answered. The request is given isReply and
     * the content. The click pingback is sent right after the request is queued, whatever its
     * outcome.
     */
    private void publishComment(String content, boolean isReply, String commentId)
    {
        StringBuilder sb = buildBaseUrl("http://api.t.videoportal.example/qx_api/comment/publish")
                                   .append("&").append("qitanid").append("=").append(StringUtils.encoding(userId))
                                   .append("&").append("qitanid_res_type").append("=").append("1")
                                   .append("&").append("text").append("=").append(StringUtils.encoding(content))
                                   .append("&").append("business_type").append("=").append("2")
                                   .append("&").append("appid").append("=").append("YOUR_APP_ID");

        if (isReply)
        {
            sb.append("&").append("reply_contentid").append("=").append(StringUtils.encoding(commentId));
        }
        // Logged without its query because buildBaseUrl may have put the login cookie there.
        Log.e("UgcVSpaceActivity", "addRecomment url: " + stripQuery(sb));
        PublishCommentRequest callback = new PublishCommentRequest(this, this, sb.toString(),
                jsonParser, JSONObject.class, isReply, content);
        HttpManager.getInstance().httpGet(callback);
        Bundle bundle = new Bundle();
        bundle.putString("rseat", "1412042_comment_publish");
        CardPingbackHelper.sendClickPingback(this, eventData, 1, bundle);
    }

    /**
     * A new FriendsHandleTask is made for each call, and the same instance is handed both to its
     * callback and used to run the request.
     */
    private void requestSubscribe(FriendsHandleParams task)
    {
        FriendsHandleTask handleTask = new FriendsHandleTask();
        handleTask.todo(this, "IfaceHandleFriendsTask", new SubscribeCallback(this, handleTask), task);
    }

    /**
     * Fills the profile header and the filter sort labels. A null kv on the first load returns
     * without clearing isFirstLoad, so the next response can still fill the header. Once filled,
     * later pages never change it.
     */
    private void bindUserInfo(Kvpairs kv)
    {
        if (isFirstLoad)
        {
            if (kv == null) return;
            isFirstLoad = false;
            // No subscribe button is shown in the header of one's own space.
            if (isSelf)
            {
                headerSubscribeButton.setVisibility(View.GONE);
            }
            else
            {
                headerSubscribeButton.setVisibility(View.VISIBLE);
            }
            // Here userType 0 is drawn with updateSubscribeState(true); subscribeUser later reads
            // the same value to pick add or del.
            userType = kv.type;
            updateSubscribeState(userType == 0);
            avatarUrl = kv.avatar;
            // The avatar url is put in the view's tag before loadImage is called with that view
            // and avatarImageListener.
            avatarView.setTag(kv.avatar);
            ImageLoader.loadImage(avatarView, avatarImageListener, false);
            // Built from string resources and the server's preformatted count texts, for example
            // "<followers>: 12k    <plays>: 3M".
            followerView.setText(getString(R.string.followers) + ": " + kv.followerCount_txt + "    "
                                        + getString(R.string.music_play_count) + ": " + kv.playCount_txt);
            userName = kv.name;
            nameView.setText(userName);
            recommendationView.setText(kv.recommendation);

            // The introduce line is written only for non-empty text; otherwise the view keeps what
            // the layout gave it.
            if (kv.introduce != null && kv.introduce.length() > 0)
            {
                introduceView.setText(getString(R.string.ugc_vspace_introduce) + kv.introduce);
            }

            // iconTypeUrl is cleared and then looked up in the app's icon map, keyed by
            // kv.iconType as a decimal string. addCommentCard later reads it for the owner's
            // greeting comment.
            iconTypeUrl = null;
            String iconUrl = null;
            if (QYVideoLib.mInitApp.iconTypeUrlMap != null)
            {
                iconUrl = QYVideoLib.mInitApp.iconTypeUrlMap.get(Integer.toString(kv.iconType));
            }
            // With no map, no entry or an empty url, the verify icon is hidden and iconTypeUrl
            // stays null.
            if (!TextUtils.isEmpty(iconUrl))
            {
                iconTypeUrl = iconUrl;
                verifyIconView.setTag(iconUrl);
                ImageLoader.loadImage(verifyIconView);
            }
            else
            {
                verifyIconView.setVisibility(View.GONE);
            }

            // Both filter views get the same two sort types so the top bar and the list header
            // show the same choices.
            listHeaderFilter.setSortTypes(kv.sortType1, kv.sortType2);
            topFilterView.setSortTypes(kv.sortType1, kv.sortType2);
        }
    }
    ImageLoader.ImageListener avatarImageListener = new DelayedPopupTask(this);

    /**
     * Takes a page response with its load-more flag and tab index. A null page goes to
     * onLoadFinished. Otherwise the header is filled once, paging state is stored, and the parsed
     * cards are shown if the tab is still visible and always cached.
     */
    void processPageResponse(Page page, boolean isLoadMore, int page_type)
    {
        Logger.log("UgcVSpaceActivity", "processSuccessResp isLoadMore " + isLoadMore + " , index is  " + page_type);
        if (page != null)
        {
            Kvpairs kv = page.kvpairs;
            bindUserInfo(kv);
            // Paging is kept only when page.has_next is set and the visible tab is not home (4).
            // The check reads currentTab rather than page_type, so while home is visible every
            // response clears its tab's paging.
            if (page.has_next && this.currentTab != 4)
            {
                this.hasMorePages[page_type] = true;
                if (page.next_url != null)
                {
                    // The server's next url goes through buildPageUrl so it carries the same
                    // device, login and target parameters as the first page.
                    this.nextPageUrls[page_type] = this.buildPageUrl(page.next_url);
                }
                else
                {
                    // has_next with no next_url leaves hasMorePages true but the url null, so
                    // loadPage later shows the "no more" tip.
                    this.nextPageUrls[page_type] = null;
                }
            }
            else
            {
                this.hasMorePages[page_type] = false;
                this.nextPageUrls[page_type] = null;
            }
            // An empty result only stops the refresh. Nothing is cached, so returning to that tab
            // sends a new request.
            List<CardModelHolder> models = parseCards(page);
            if (models == null || models.size() <= 0)
            {
                if (this.pinnedListView != null) this.pinnedListView.stopRefresh();
                return;
            }

            // Cards are shown only if the response's tab is still the visible one. For example, if
            // tab 0 was requested and the user switched to tab 2 before the reply, the tab 0 cards
            // are only cached.
            if (page_type == this.currentTab)
            {
                setCards(models, isLoadMore);
            }
            // A load-more result is appended to the cached list when one exists. A first page, or
            // a load-more with no cached list, replaces the entry.
            if (isLoadMore && this.cardCache.get(page_type) != null)
            {
                this.cardCache.get(page_type).addAll(models);
            }
            else
            {
                this.cardCache.put(page_type, models);
            }
        }
        else
        {
            onLoadFinished(isLoadMore);
        }
    }

    /**
     * Keeps the title-bar button and the header button in the same look. true gives the follow
     * background, white text and a leading icon; false gives the unfollow background, the resource
     * text colour and no icon.
     */
    void updateSubscribeState(boolean isSubscribed)
    {
        if (isSubscribed)
        {
            subscribeButton.setBackgroundResource(R.drawable.ugc_vspace_follow_bg);
            subscribeText.setText(R.string.followers);
            subscribeText.setTextColor(0xffffffff);
            subscribeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ugc_vspace_isfollow_ic, 0, 0, 0);

            headerSubscribeButton.setBackgroundResource(R.drawable.ugc_vspace_follow_bg);
            headerSubscribeText.setText(R.string.followers);
            headerSubscribeText.setTextColor(0xffffffff);
            headerSubscribeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ugc_vspace_isfollow_ic, 0, 0, 0);
        }
        else
        {
            subscribeButton.setBackgroundResource(R.drawable.ugc_vspace_unfollow_bg);
            subscribeText.setText(R.string.subscribe_subscribe);
            subscribeText.setTextColor(getResources().getColor(R.color.ug_color_namecard_text));
            subscribeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            headerSubscribeButton.setBackgroundResource(R.drawable.ugc_vspace_unfollow_bg);
            headerSubscribeText.setText(R.string.subscribe_subscribe);
            headerSubscribeText.setTextColor(getResources().getColor(R.color.ug_color_namecard_text));
            headerSubscribeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Looks up the title-bar views, inflates the profile header, and adds it and the list-header
     * filter to the list, in that order, above the cards. Only the top filter gets init(). The
     * header's text and progress views share ids with the title-bar ones but are found inside
     * headerView, so they are separate views.
     */
    private void initViews()
    {
        commentLayout = findViewById(R.id.ll_comment);
        // The comment input bar stays hidden until the comment tab is chosen.
        commentLayout.setVisibility(View.GONE);
        commentEdit = (EditText) findViewById(R.id.comment_edit);
        loadingView = findViewById(R.id.phoneLoading);

        topFilterView = new UgcVSpaceFilterView(this);
        topFilterView.init();
        topFilterView.setFilterListener(this.filterListener);

        listHeaderFilter = new UgcVSpaceFilterView(this);
        listHeaderFilter.setFilterListener(this);

        ((ViewGroup)findViewById(R.id.rl_filter)).addView(topFilterView,new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        titleView = (TextView) findViewById(R.id.phoneTitle);
        subscribeButton = findViewById(R.id.ug_title_action);
        subscribeText = (TextView) findViewById(R.id.ug_title_action_text);
        subscribeProgress = (ProgressBar) findViewById(R.id.ug_title_action_progress);

        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup headerView = (ViewGroup) inflater.inflate(R.layout.ugc_vspace_head_layout_new, null);

        avatarView = (ImageView) headerView.findViewById(R.id.vspace_head_thumb);
        badgeView = (ImageView) headerView.findViewById(R.id.vspace_head_badge);
        nameView = (TextView) headerView.findViewById(R.id.vspace_head_name);
        recommendationView = (TextView) headerView.findViewById(R.id.vspace_head_recommend);
        verifyIconView = (ImageView) headerView.findViewById(R.id.ivIcontypeUrl);
        followerView = (TextView) headerView.findViewById(R.id.vspace_head_desc);
        introduceView = (TextView) headerView.findViewById(R.id.vspace_head_introduce);
        headerSubscribeButton = headerView.findViewById(R.id.ug_subscribe_btn);
        headerSubscribeText = (TextView) headerView.findViewById(R.id.ug_title_action_text);
        headerSubscribeProgress = (ProgressBar) headerView.findViewById(R.id.ug_title_action_progress);
        findViewById(R.id.phoneShareLayout).setOnClickListener(this);
        findViewById(R.id.phoneTopBack).setOnClickListener(this);
        findViewById(R.id.ug_send_btn).setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
        headerSubscribeButton.setOnClickListener(this);

        pinnedListView = (PtrPinnedSectionListView) findViewById(R.id.vspace_list);
        // Pull-to-refresh and scroll events go to helper listeners built around this activity.
        pinnedListView.setRefreshListener(new ListRefreshListener(this));
        pinnedListView.setScrollListener(new ListScrollListener(this));
        pinnedListView.addListHeader(headerView);
        pinnedListView.addListHeader(listHeaderFilter);
    }

    /**
     * filter listener
     */
    private FilterClickListener filterListener = new TopFilterListener(this);

    /**
     * currentTab is set first, so loadPage and any later response see the new tab. The adapter is
     * cleared, the loading view hidden and pulling re-enabled. Cached cards are shown at once;
     * otherwise a first-page request starts. notifyDataSetChanged runs in both cases, so the
     * cleared list is drawn while the request runs.
     */
    private void switchTab(int index)
    {
        this.currentTab = index;
        this.cardAdapter.reset();
        this.dismissLoadingBar();
        resetListState();
        List<CardModelHolder> cachedCards = this.cardCache.get(index);
        if (cachedCards != null)
        {
            ControllerManager.sPingbackController.sendSubscribeClickPingback(this, "aipindao_userhome", "", "");
            cardAdapter.setCardData(cachedCards, false);
            // The greeting card is added again on every switch to the comment tab because the
            // cache holds only server cards. addCommentCard drops any earlier "-2" item from the
            // first card.
            if(this.currentTab == 3)
                addLocalComment("-2", userName, avatarUrl, getString(R.string.hi_qitan, new Object[]{userName}));
        }
        else
        {
            this.loadPage(currentTab, false);
        }
        cardAdapter.notifyDataSetChanged();
    }

    private String iconTypeUrl;

    /**
     * Opens the report screen for the given comment id, passed as the "id" extra.
     */
    void openReport(String commentId)
    {
        Intent intent = new Intent(UgcVSpaceActivity.this, ReportCommentActivity.class);
        intent.putExtra("id", commentId);
        startActivity(intent);
    }

    /**
     * Builds a CommentInfo and puts a comment card at the top of the list. It returns only when
     * both uid and content are empty, or when there is no adapter yet.
     */
    private void addCommentCard(String uId, String userName, String userIcon, String repliedUid,
                                    String repliedUserName, String commentContent) {
        if (TextUtils.isEmpty(uId) && TextUtils.isEmpty(commentContent)) {
            return;
        }
        if (cardAdapter == null) {
            return;
        }
        CommentInfo commentInfo = new CommentInfo();
        // The special ids "-1" and "-2" get a fixed earlier time from the calendar, in seconds.
        // Any other id gets the current time in seconds, cast to int.
        if("-1".equals(uId)||"-2".equals(uId)){
            Calendar calendar = Calendar.getInstance();
            calendar.set(2016, 0, 1);
            long tdate=calendar.getTimeInMillis();
            commentInfo.addTime = (int) (tdate / 1000l);
        }else {
            commentInfo.addTime = (int) (System.currentTimeMillis() / 1000l);
        }
        commentInfo.content = commentContent;
        commentInfo.mUserInfo = new CommentInfo.userInfo();
        commentInfo.mUserInfo.uid = uId;
        commentInfo.mUserInfo.uname = userName;
        commentInfo.mUserInfo.icon = userIcon;

        // Reply details are attached only when a replied-to uid is given; addLocalComment passes
        // null, so plain comments have none.
        if (!TextUtils.isEmpty(repliedUid)) {
            commentInfo.replySourceComment = new CommentInfo();
            commentInfo.replySourceComment.mUserInfo = new CommentInfo.userInfo();
            commentInfo.replySourceComment.mUserInfo.uid = repliedUid;
            commentInfo.replySourceComment.mUserInfo.uname = repliedUserName;
        }
        // The verify icon is added only to the "-2" entry, and only after bindUserInfo has found
        // an icon url.
        if (!TextUtils.isEmpty(iconTypeUrl) && "-2".equals(uId)) {
            commentInfo.mUserInfo.verifyInfo = new CommentInfo.verifyInfo();
            commentInfo.mUserInfo.verifyInfo.iconUrl = iconTypeUrl;
        }

        List cards = cardAdapter.getModelList();
        CardModelHolder holder = null;
        Card card = null;
        // When the first adapter model wraps a card with show_type 117, the new comment is also
        // put at the front of that card's commentItems, and the list is created if it is missing.
        if (cards != null && cards.size() > 0) {
            AbstractCardModel model = (AbstractCardModel) cards.get(0);
            if (model != null) {
                holder = model.getCardModeHolder();
            }
            if (holder != null && holder.mCard != null) {
                card = holder.mCard;
                if (card.show_type == 117) {
                    if (card.commentItems == null) {
                        card.commentItems = new ArrayList<>();
                    }
                    commentInfo.card = card;
                    // The loop runs only for uid "-2" and walks backwards so a removal doesn't
                    // shift indices not yet visited. For example, items [a(-2), b, c(-2)] become
                    // [b], then [new, b] after the add below.
                    for (int i = card.commentItems.size() - 1; "-2".equals(uId) && i >= 0; i--) {
                        CommentInfo item = card.commentItems.get(i);
                        if (item != null && item.mUserInfo != null && "-2".equals(item.mUserInfo.uid)) {
                            card.commentItems.remove(i);
                        }
                    }
                    card.commentItems.add(0, commentInfo);
                }
            }
        }
        List<CommentInfo> commentInfos = new ArrayList<>();
        commentInfos.add(commentInfo);
        // The model takes the matched card's statistics, or null when no card matched. It is added
        // at position 0 either way.
        SimpleCommentCardModel model = new SimpleCommentCardModel(card !=null ? card.statistics : null, commentInfos, holder);
        cardAdapter.addItem(0, model, false);
        cardAdapter.notifyDataChanged();
    }

    /**
     * Handles a page request that brought no page.
     */
    private void onLoadFinished(boolean isLoadMore)
    {
        // A load-more with no page shows a tip for 500 ms. A first load with no page stops the
        // refresh and switches to the empty state, from which a tap on the filter retries.
        if (isLoadMore)
        {
            this.pinnedListView.stopRefreshWithTip(this.getResources().getString(2131232464), 500L);
        }
        else
        {
            if (this.pinnedListView != null) this.pinnedListView.stopRefresh();
            showEmptyState();
        }
    }

    /**
     * The adapter and its listeners are created only once, but the list view is attached to the
     * adapter on every call.
     */
    private void initAdapter()
    {
        if (cardAdapter == null)
        {
            cardAdapter = new CardAdapter2(this);
            if (cardEventListener == null)
            {
                cardEventListener = new PlayerStateListener(this, UgcVSpaceActivity.this);
            }
            cardAdapter.setCustomListenerFactory(new AdVisibilityListener(this));
        }
        pinnedListView.setCardAdapter(cardAdapter);
    }

    /**
     * A comment with a null or empty id gets no request: the card at selectedPosition is removed
     * at once. Otherwise a delete request is sent with the encoded id on top of buildBaseUrl's
     * query.
     */
    final void deleteComment(String commentId)
    {
        if (commentId == null || commentId.length() == 0)
        {
            removeCommentCard(selectedPosition);
            return;
        }
        StringBuilder sb = buildBaseUrl("http://api.t.videoportal.example/qx_api/comment/delete")
                                   .append("&").append("contentid").append("=").append(StringUtils.encoding(commentId))
                                   .append("&").append("business_type").append("=").append("0")
                                   .append("&").append("appid").append("=").append("YOUR_APP_ID");
        // Logged through stripQuery for the same cookie reason as publishComment.
        Log.e("UgcVSpaceActivity", "toDeleteComment url: " + stripQuery(sb));
        DeleteCommentRequest callback = new DeleteCommentRequest(this, this, sb.toString(),
                jsonParser, JSONObject.class);
        HttpManager.getInstance().httpGet(callback);
    }

    /**
     * Appends client, device, network, screen, ad, login and target parameters to a server url.
     * Login fields are empty strings when logged out, and targetUid is always the viewed user's
     * id.
     */
    private String buildPageUrl(String originalUrl)
    {
        StringBuilder pageUrl = new StringBuilder(originalUrl);
        String cupId = SharedPreferencesFactory.get(this, "CUP_ID", "");
        String cookie = "";
        if (QYVideoLib.getUserInfo().getLoginResponse() != null)
        {
            cookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        }
        if (originalUrl.contains("?"))
        {
            pageUrl.append("&");
        }
        else
        {
            pageUrl.append("?");
        }
        pageUrl.append("app_k").append("=").append(QYVideoLib.param_mkey_phone).append("&")
        .append("app_v").append("=").append(QYVideoLib.getClientVersion(this)).append("&")
        .append("dev_os").append("=").append(Utility.getOSVersionInfo()).append("&")
        .append("dev_ua").append("=").append(StringUtils.encoding(Utility.getMobileModel())).append("&")
        .append("dev_hw").append("=").append(Utility.getDevHdInfo()).append("&")
        .append("net_sts").append("=").append(NetWorkTypeUtils.getNetWorkType(this)).append("&")
        .append("net_ip").append("=")
        .append(SharedPreferencesFactory.getPpsIPMessage(QYVideoLib.s_globalContext, "")).append("&")
        .append("scrn_sts").append("=").append(ScreenStatus.SCREEN_DEFAULT.ordinal()).append("&")
        .append("scrn_res").append("=").append(Utility.getResolution(null).replace("*", ",")).append("&")
        .append("scrn_dpi").append("=").append(Utility.getScreenDensityDpi()).append("&")
        .append("qyid").append("=").append(QYVideoLib.getQiyiId()).append("&")
        .append("cupid_uid").append("=").append(cupId).append("&")
        .append("cupid_v").append("=").append(StringUtils.encoding(QYVideoLib.adVersion)).append("&")
        .append("psp_uid").append("=");
        // psp_uid is empty when logged out; psp_cki uses the cookie read at the top, which is also
        // empty then.
        pageUrl.append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId()).append("&")
        .append("psp_cki").append("=").append(cookie).append("&")
        .append("secure_v").append("=").append("1").append("&")
        .append("secure_p").append("=").append(Utility.getPlatFormType()).append("&")
        .append("req_sn").append("=").append("").append("&").append("dl_res").append("=");

        // dl_res is left empty when checkIsSystemCore is true.
        pageUrl.append(QYVideoLib.checkIsSystemCore() ? "" : QYVideoLib.getSupportedRates()).append("&")
                .append("api_v").append("=").append(QYVideoLib.getServerApi()).append("&")
                .append("targetUid").append("=").append(this.userId);

        // platform_id is 5 only when image ads are off and the app id is "tv.pps.mobile"; every
        // other case sends 10.
        if (!PlayerConfig.getInstance().isShowImageAd())
        {
            if (Utility.getAppId(QYVideoLib.s_globalContext).equals("tv.pps.mobile"))
            {
                pageUrl.append("&").append("platform_id").append("=").append("5");
            }
            else
            {
                pageUrl.append("&").append("platform_id").append("=").append("10");
            }
        }
        else
        {
            pageUrl.append("&").append("platform_id").append("=").append("10");
        }
        // from_type and subtype come from the launching intent and are added only when non-empty.
        if (!TextUtils.isEmpty(fromType)) {
            pageUrl.append("&").append("from_type").append("=").append(fromType);
        }
        if (!TextUtils.isEmpty(fromSubType)) {
            pageUrl.append("&").append("subtype").append("=").append(fromSubType);
        }

        return pageUrl.toString();
    }

    /**
     * All five first-page urls share one buildPageUrl result, so it must run after onCreate has
     * read userId, fromType and fromSubType. Each tab adds its own filter and sort, and the
     * comment (3) and home (4) tabs also add page_st.
     */
    private void initListUrls()
    {
        String baseUrl = this.buildPageUrl(ApiHost.getUgcVSpaceUrl());
        this.listUrls[0] =  new StringBuilder(baseUrl).append("&")
                                                                     .append("filter").append("=").append("video").append("&") 
                                                                     .append("sort_type").append("=").append("newest")
                                                                     .toString();
        this.listUrls[1] = new StringBuilder(baseUrl).append("&")
                                                                     .append("filter").append("=").append("video").append("&") 
                                                                     .append("sort_type").append("=").append("hotest")
                                                                     .toString();
        this.listUrls[2] = new StringBuilder(baseUrl).append("&")
                                                                     .append("filter").append("=").append("playlist")
                                                                     .toString();
        this.listUrls[3] = new StringBuilder(baseUrl).append("&")
                                                                     .append("page_st").append("=").append("comment").append("&")
                                                                     .append("sort_type").append("=").append("newest").append("&")
                                                                     .append("filter").append("=").append("comment")
                                                                     .toString();
        this.listUrls[4] = new StringBuffer(baseUrl).append("&")
                                                                     .append("page_st").append("=").append("home").append("&")
                                                                     .append("sort_type").append("=").append("newest").append("&")
                                                                     .append("filter").append("=").append("video").toString();
    }

    /**
     * Shares the viewed profile: the public url is built from userId and used for both the link
     * and the weibo text. Nothing happens when userId is empty.
     */
    void share()
    {
        if (!TextUtils.isEmpty(userId))
        {
            ControllerManager.sPingbackController.sendSubscribeClickPingback(this, "aipindao_userhome", "", "1412042_share");
            String url = "http://m.videoportal.example/u/" + userId;
            ShareBean bean = new ShareBean();
            bean.setShareType(1);
            bean.setUrl(url);
            bean.setWeiboText(this.getString(R.string.action_share_weibo, new Object[]{userName,url}));
            bean.setDfPicId(R.drawable.ugc_vspace_share_default);
            bean.setTitle(this.getString(R.string.share_to_desc, new Object[]{userName}));
            bean.setLoacation("7_1");
            bean.setShareLocation("8_1");
            bean.setRseat("1503231_shr");
            new SharePopupController().dispatchShare(this, bean);
            ShareDeliver.shareQosDeliver(this, bean);
        }
    }

    /**
     * Sends a follow or unfollow for the viewed user. Offline, it shows a toast and returns before
     * anything else changes.
     */
    private void subscribeUser()
    {
        if (NetWorkTypeUtils.getAvailableNetWorkInfo(this) == null)
        {
            Toast.makeText(this, this.getString(R.string.phone_loading_data_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        // Both subscribe buttons stop taking clicks before the request is sent.
        subscribeButton.setClickable(false);
        headerSubscribeButton.setClickable(false);
        // The display is flipped before the request: bindUserInfo drew
        // updateSubscribeState(userType == 0), and this draws the opposite.
        updateSubscribeState(userType != 0);

        DebugLog.logDebug("UgcVSpaceActivity", "subscribeUser:user id is " + userId);
        FriendsHandleParams task = new FriendsHandleParams();
        // A login response must exist here. onClick calls this only after a login check, and
        // onActivityResult only after the login screen answers 1000.
        task.callerUid = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
        task.targetUid = userId;
        // userType 0 sends "add" with the space source fields; any other value sends "del".
        switch (userType) {
            case 0:
                task.action = "add";
                task.addFlag = "1";
                task.source = "v_space";
                task.sourceCode = 100;
                task.sourceSubCode = 5;
                Logger.log("UgcVSpaceActivity", "subscribeUser: type = add ");
                ControllerManager.sPingbackController.sendSubscribeClickPingback(this, "phone.user_space-3.0", "phone.user_space", "1412042_button_sub");
                break;
            default:
                task.action = "del";
                task.delFlag = "1";
                Logger.log("UgcVSpaceActivity", "subscribeUser: type = del ");
                ControllerManager.sPingbackController.sendSubscribeClickPingback(this, "phone.user_space-3.0", "phone.user_space","1412042_button_unsub");
                break;
        }
        
        this.requestSubscribe(task);
    }

    /**
     * A plain comment, with no reply target.
     */
    protected void addLocalComment(String uId, String userName, String userIcon, String commentContent){
        addCommentCard(uId, userName, userIcon, null, null, commentContent);
    }

    protected void addLocalReply(String uId, String userName, String userIcon, String repliedUid, String repliedUserName, String commentContent) {
        addCommentCard(uId, userName, userIcon, repliedUid, repliedUserName, commentContent);
    }

    /**
     * Turns pull-to-refresh and pull-to-load back on, undoing showEmptyState.
     */
    private void resetListState()
    {
        pinnedListView.setPullRefreshEnable(true);
        pinnedListView.setPullLoadEnable(true);
    }

    /**
     * Puts the list-header filter in its EMPTY state and blocks both pulls; tapping the filter
     * then arrives as FilterAction.EMPTY and retries the load.
     */
    protected void showEmptyState()
    {
        if (listHeaderFilter != null)
        {
            listHeaderFilter.setFilterState(FilterAction.EMPTY);
        }
        if (pinnedListView != null)
        {
            pinnedListView.setPullRefreshEnable(false);
            pinnedListView.setPullLoadEnable(false);
        }
    }

    /**
     * Removes the item at pos only when pos is inside [0, count) and the adapter's first card has
     * show_type 117; otherwise nothing changes.
     */
    protected void removeCommentCard(int pos){
        if(cardAdapter != null && cardAdapter.getCount() > pos && pos >=0){
            List<CardModelHolder> cards = cardAdapter.getCardList();
            if(cards == null || cards.size() <= 0){
                return;
            }
            CardModelHolder holder = cards.get(0);
            if(holder == null || holder.mCard == null)
                return;
            if(holder.mCard.show_type == 117){
                cardAdapter.removeItem(pos);
                cardAdapter.notifyDataChanged();
            }
        }
    }
    
    /**
     * Any action other than EMPTY hides the comment bar and copies the choice onto the top filter,
     * so both filters agree. COMMENT_CLICKED then shows the bar again.
     */
    @Override
    public void onFilterClicked(FilterAction whichTab)
    {
        if (whichTab != FilterAction.EMPTY)
        {
            commentLayout.setVisibility(View.GONE);
            topFilterView.setFilterState(whichTab);
        }
        switch (whichTab)
        {
            case HOME_CLICKED:
                switchTab(4);
                break;

            case VIDEO_CLICKED:
                // Video reopens the tab of the last sort picked, "newest" for 0 and anything else
                // for 1.
                if(sortType.equals("newest")){
                    switchTab(0);
                }else {
                    switchTab(1);
                }
                break;
            case PLAYLIST_CLICKED:
                switchTab(2);
                break;

            case COMMENT_CLICKED:
                commentLayout.setVisibility(View.VISIBLE);
                switchTab(3);
                break;

            case NEWEST_CLICKED:
                sortType = "newest";
                switchTab(0);
                break;

            case HOTTEST_CLICKED:
                sortType = "hotest";
                switchTab(1);
                break;

            // EMPTY is the retry path from the empty state: offline only shows a toast; online
            // reloads the current tab's first page.
            case EMPTY:
                if (NetWorkTypeUtils.getAvailableNetWorkInfo(UgcVSpaceActivity.this) == null)
                {
                    Toast.makeText(UgcVSpaceActivity.this, getString(R.string.phone_loading_data_archive_failed), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    showLoadingBar();
                    loadPage(currentTab ,false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Null or empty models clear the list. A first page replaces the cards and, on the comment
     * tab, puts the greeting first. A load-more appends. The list is redrawn and the refresh
     * stopped in every case.
     */
    protected void setCards(List<CardModelHolder> models, boolean isLoadMore)
    {
        if (models == null || models.size() == 0)
        {
            cardAdapter.reset();
            cardAdapter.setCardData(models, false);
        }
        else
        {
            if (!isLoadMore)
            {
                cardAdapter.reset();
                cardAdapter.setCardData(models, false);
                if (currentTab == 3) {
                    addLocalComment("-2", userName, avatarUrl, getString(R.string.hi_qitan, new Object[]{userName}));
                }
            }
            else
            {
                cardAdapter.addCardData(models, false);
            }
        }
        cardAdapter.notifyDataSetChanged();
        if(pinnedListView != null)
            pinnedListView.stopRefresh();
    }

    /**
     * Stores the chosen comment and position for the menu handlers, then shows a bottom,
     * full-width dialog. The dialog is built once on first use and reused after that.
     */
    public void showCommentMenu(CommentInfo commentInfo, int position)
    {
        selectedComment = commentInfo;
        selectedPosition = position;
        if (commentMenuView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(this);
            commentMenuView = inflater.inflate(R.layout.phone_comment_menu_popup, null);
            commentMenuDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
            commentMenuDialog.setContentView(commentMenuView);
            WindowManager.LayoutParams params = commentMenuDialog.getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            commentMenuDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            commentMenuView.findViewById(R.id.phone_comment_menu_reply).
                                                        setOnClickListener(menuClickListener);
            commentMenuView.findViewById(R.id.phone_comment_menu_delete)
                                                        .setOnClickListener(menuClickListener);
            commentMenuView.findViewById(R.id.phone_comment_menu_share)
                                                        .setOnClickListener(menuClickListener);
            commentMenuView.findViewById(R.id.phone_comment_menu_report)
                                                        .setOnClickListener(menuClickListener);
            commentMenuView.findViewById(R.id.phone_comment_menu_copy)
                                                        .setOnClickListener(menuClickListener);
        }
        // Logged out, userCode is "", so any uid other than null, "-1" or "" is treated as someone
        // else's comment.
        String userCode = "";
        if (QYVideoLib.getUserInfo().getLoginResponse() != null)
        {
            userCode = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
        }
        // A null or "-1" uid leaves only share and copy. Another user's comment shows reply and
        // report. The user's own comment shows only delete.
        if (selectedComment.mUserInfo.uid == null || "-1".equals(selectedComment.mUserInfo.uid))
        {
            commentMenuView.findViewById(R.id.phone_comment_menu_delete).setVisibility(View.GONE);
            commentMenuView.findViewById(R.id.phone_comment_menu_reply).setVisibility(View.GONE);
            commentMenuView.findViewById(R.id.phone_comment_menu_report).setVisibility(View.GONE);
        }
        else if (!userCode.equals(selectedComment.mUserInfo.uid))
        {
            commentMenuView.findViewById(R.id.phone_comment_menu_delete).setVisibility(View.GONE);
            commentMenuView.findViewById(R.id.phone_comment_menu_reply).setVisibility(View.VISIBLE);
            commentMenuView.findViewById(R.id.phone_comment_menu_report).setVisibility(View.VISIBLE);
        }
        else
        {
            commentMenuView.findViewById(R.id.phone_comment_menu_delete).setVisibility(View.VISIBLE);
            commentMenuView.findViewById(R.id.phone_comment_menu_reply).setVisibility(View.GONE);
            commentMenuView.findViewById(R.id.phone_comment_menu_report).setVisibility(View.GONE);
        }
        commentMenuDialog.show();
    }

    @Override
    public void dismissLoadingBar()
    {
        if (loadingView != null)
        {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The touch handler sees each event first; an event it consumes never reaches the views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        if (this.touchHandler.handleTouchEvent(event)) return true;
        return super.dispatchTouchEvent(event);
    }

    /**
     * Result 1000/1000 comes back from the login screen that onClick opens and retries the
     * subscribe. 1001 with RESULT_OK reloads the avatar and name from the login response.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if ((requestCode == 1000) && (resultCode == 1000))
        {
            subscribeUser();
        }
        else if (requestCode == 1001 && resultCode == RESULT_OK)
        {
            avatarView.setTag(QYVideoLib.getUserInfo().getLoginResponse().icon);
            ImageLoader.loadImage(avatarView, avatarImageListener, false);
            userName = QYVideoLib.getUserInfo().getLoginResponse().uname;
            nameView.setText(userName);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.phoneShareLayout:
            {
                share();
                break;
            }
            case R.id.ug_title_action:
            case R.id.ug_subscribe_btn:
            {
                // Logged in, both buttons swap their text for a progress bar before the request.
                // Otherwise the account screen opens with request code 1000, which
                // onActivityResult handles.
                if (UserInfoController.isLogin(null))
                {
                    subscribeText.setVisibility(View.GONE);
                    subscribeProgress.setVisibility(View.VISIBLE);

                    headerSubscribeText.setVisibility(View.GONE);
                    headerSubscribeProgress.setVisibility(View.VISIBLE);

                    subscribeUser();
                }
                else
                {
                    Intent intent = new Intent();
                    intent.setClass(this, PhoneAccountActivity.class);
                    intent.putExtra("actionid", 1);
                    intent.putExtra("loginid", 0);
                    startActivityForResult(intent, 1000);
                }
                break;
            }

            case R.id.ug_send_btn:
            {
                // The input is trimmed and its newlines removed, so " hi\nthere " is sent as
                // "hithere"; an empty result sends nothing.
                String content = commentEdit.getText().toString().trim();
                if (content.contains("\n"))
                    content = content.replace("\n", "");
                if (TextUtils.isEmpty(content))
                    break;
                // A non-empty hint together with a selected comment makes this a reply to that
                // comment. The hint is cleared afterwards so the next send is a plain comment.
                if (commentEdit.getHint() != null && commentEdit.getHint().length() != 0 && selectedComment != null)
                {
                    publishComment(content, true, selectedComment.contentId);
                    commentEdit.setHint(null);
                }
                else
                {
                    publishComment(content, false, null);
                }
                commentEdit.setText("");
                // The keyboard is hidden only while the input is attached to a window.
                if (commentEdit != null && commentEdit.getWindowToken() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                }
            }
            break;

            case R.id.phoneTopBack:
            {
                finish();
                break;
            }
            default:
            {
                break;
            }
        }
    }

    /**
     * The order matters: userId and the launch sources are read before initListUrls builds urls
     * from them, and isSelf is fixed before any response reaches bindUserInfo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugc_vspace_layout);
        this.userId = this.getIntent().getStringExtra("v_space_uid");
        // isSelf stays false when logged out.
        if(QYVideoLib.getUserInfo().getLoginResponse() != null && this.userId.equals(QYVideoLib.getUserInfo().getLoginResponse().getUserId())) {
            isSelf = true;
        }
        this.touchHandler = new TouchEventHandler(this);
        if(getIntent() != null){
            fromType = getIntent().getStringExtra("from_type");
            fromSubType = getIntent().getStringExtra("from_sub_type");
        }
        initViews();
        initAdapter();
        initListUrls();
    }

    @Override
    protected void onDestroy()
    {
        // A menu dialog still showing is dismissed before the activity goes away, so its window is
        // not left attached.
        if (commentMenuDialog != null && commentMenuDialog.isShowing())
        {
            commentMenuDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Statistics page end here pairs with the page start in onResume.
        IResearchStatisticsController.onPause(this);
        BaiduStatisticsController.onPageEnd(this, getString(R.string.phone_ugc_vspace_bd_statics));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        IResearchStatisticsController.onResume(this);
        BaiduStatisticsController.onPageStart(this, getString(R.string.phone_ugc_vspace_bd_statics));
    }

    /**
     * Each start reloads the home tab's first page when userId is set and home is visible; other
     * tabs are left to their cache.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        if(!TextUtils.isEmpty(this.userId))
        {
            if(this.currentTab==4){
                this.loadPage(this.currentTab, false);
            }
        }
       
    }

    @Override
    public void showLoadingBar()
    {
        if (this.loadingView != null)
        {
            loadingView.setVisibility(View.VISIBLE);
        }
    }
}
