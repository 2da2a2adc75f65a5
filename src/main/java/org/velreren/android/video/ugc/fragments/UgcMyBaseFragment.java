/*
 * Provides the shared base for the user's own profile tab screens, each of which shows a card list
 * below a profile header. onCreateView inflates the tab layout, and subclasses then call setupTab
 * from onViewCreated. setupTab finds the views, installs the refresh listener and adds a header
 * with counts, cover, avatar, badge and tab buttons. Subclasses implement refresh and loadMore and
 * report results through showMessage, showLoadResult and onLoadFailed, which move loadState
 * between REFRESH, RETRY, LOADING and END. onResume reapplies that state to the tab list view and
 * starts a refresh when a login appears while the screen is away.
 */
package org.velreren.android.video.ugc.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velreren.android.ptr.internal.OnRefreshListener;
import com.velreren.video.R;
import com.velreren.video.cardview.adapter.CardListAdapter;
import com.velreren.video.cardview.event.CardEvent;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.model.UgcUserInfo;
import org.velreren.android.corejar.model.UserProfile;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.video.cardclick.CardListenerCommon;
import org.velreren.android.video.controllerlayer.CardPingbackSender;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.ugc.LoadState;
import org.velreren.android.video.ugc.UgcTabListView;
import org.velreren.android.video.ugc.activitys.UgcMyTabActivity;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.ScreenTool;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public abstract class UgcMyBaseFragment extends Fragment implements OnClickListener {

    protected RelativeLayout headerLayout;
    private TextView subtitleView;
    protected TextView titleView;
    private View emptyView;

    protected View rootView;
    private View headerView;
    protected UserProfile userSummary;

    protected ListView contentList;
    protected UgcTabListView tabListView;
    /**
     * Tab kind passed to setupTab: the follow tab uses 1 and the fans tab uses 2. It picks the
     * selected header button, gates updateHint and chooses the END hint in onResume.
     */
    private int tabType;
    /**
     * When true, results are shown as pull-to-refresh messages on the list; when false, empty or
     * failed results act only in REFRESH or RETRY state.
     */
    protected boolean refreshing = false;

    protected String userId;
    /**
     * Current loading phase shared with subclasses; null until one of the setState methods runs,
     * and pushed to tabListView on every onResume.
     */
    protected LoadState loadState;
    protected CardListAdapter adapter;
    protected CardPingbackSender pingbackController;
    protected OnRefreshListener refreshListener = new PullRefreshListener(this);
    /**
     * When true, resetTabBadge hides the badge on the parent tab activity once and then clears
     * this flag.
     */
    private boolean pendingHide;
    Handler handler = new UiHandler(this);

    private void initLogin(Bundle savedInstanceState) {
        loadUserId();
    }

    /**
     * Types 2 and 3 share one verified badge, and type 5 uses the authentication badge at 22 dp
     * square when the view has layout params; any other type, or showIcon false, hides the icon.
     */
    private void setTypeIcon(ImageView iconView, final boolean showIcon, final int type) {
        if (showIcon) {
            iconView.setVisibility(View.VISIBLE);
            switch (type) {
                case 2:
                case 3:
                    iconView.setImageResource(R.drawable.ugc_dynamiccard_daren_v);
                    break;
                case 5:
                    if (iconView.getLayoutParams() != null) {
                        iconView.getLayoutParams().width = UIUtils.dip2px(getActivity(), 22.0F);
                        iconView.getLayoutParams().height = UIUtils.dip2px(getActivity(), 22.0F);
                        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    iconView.setImageResource(R.drawable.ugc_authentication_v);
                    break;
                default:
                    iconView.setVisibility(View.GONE);
                    break;
            }
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * event.extras is dereferenced without a check, so a non-null event must carry extras. The
     * pingback sends the card id, user id, block, a code chosen by Utility.isQiyiPackage ("33" or
     * "2033") and the event code as a string.
     */
    private void sendStatistics(final CardEvent event, String block) {
        if (event != null) {
            int ce = event.code;
            int ct = event.extras.getCardType();
            int cs = event.extras.getSubType();
            String cid = event.extras.getCardId();

            // pingback only for card type 6, except sub types 1, 4 and 5
            if (ct == 6
                    && cs != 4
                    && cs != 5
                    && cs != 1) {
                pingbackController.sendUgcPingback(2, new String[]{
                        cid,
                        userId,
                        block,
                        Utility.isQiyiPackage(QYVideoLib.s_globalContext) ? "33" : "2033",
                        ce + ""});
            }
        }
    }

    /**
     * Sets userId at most once and only while logged in; this method never replaces an id that is
     * already set.
     */
    private void loadUserId() {
        if (userId == null
                && UserInfoController.isLogin(null)) {
            userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
        }
    }

    private void initHeader() {
        // The header is added only when the list has exactly one existing header view, so calling
        // setupTab again on the same list does not add a second copy.
        if (contentList.getHeaderViewsCount() == 1) {
            headerView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.ugc_my_center_tab_layout_header, null);

            int width = ScreenTool.getWidth(getActivity());
            // Cover height is three quarters of the screen width; for example, 1080 px wide gives
            // 810 px. The resize is skipped when the width is not positive.
            int height = width * 3 / 4;
            if (width > 0) {
                // The check reads the header's own params, but both branches resize cover_layout:
                // the first changes its height, and the second gives it new params of full width
                // by that height.
                if (headerView.getLayoutParams() != null) {
                    headerView.findViewById(R.id.cover_layout).getLayoutParams().height = height;
                } else {
                    headerView.findViewById(R.id.cover_layout).setLayoutParams(new LayoutParams(width,
                            height));
                }
            }

            // The header is added as non-selectable, so it does not act as a list item; only its
            // own buttons respond, through onClick.
            contentList.addHeaderView(headerView, null, false);

            final View statusBt = headerView.findViewById(R.id.headtab_status);
            final View fansBt = headerView.findViewById(R.id.headtab_fans);
            final View followBt = headerView.findViewById(R.id.headtab_follow);
            // 封面
            final View cornerCover = headerView.findViewById(R.id.cover);
            final View cornerSet = headerView.findViewById(R.id.settings);
            cornerCover.setOnClickListener(this);
            statusBt.setOnClickListener(this);
            fansBt.setOnClickListener(this);
            followBt.setOnClickListener(this);
            cornerSet.setOnClickListener(this);

            // 进入页面跳到对应的tab
            if (tabType == 1) {
                // onClick ignores selected views, so the button marked here does nothing when
                // tapped again.
                statusBt.setSelected(true);
                fansBt.setSelected(false);
            } else if (tabType == 2) {
                statusBt.setSelected(false);
                fansBt.setSelected(true);
            }
        }
        // Runs even when the header was not added this time, and redraws it from the stored
        // profile or the login response.
        bindHeader((UserProfile) null);
    }

    /**
     * Acts only on tab 1 with a header, and only when the adapter is absent or has items. It shows
     * the empty-follow hint when the status count is 0, using userSummary first and the login
     * response's UGC info as a fallback; with neither, the hint is left unchanged.
     */
    protected void updateHint() {
        if (headerView != null
                && tabType == 1
                && (adapter == null || !adapter.isEmpty())) {
            TextView hintText = (TextView) headerView.findViewById(R.id.hint_send);
            if (userSummary != null) {
                if (userSummary.statusCount == 0) {
                    hintText.setVisibility(View.VISIBLE);
                    hintText.setText(R.string.common_ugc_empty_follow);
                } else {
                    hintText.setVisibility(View.GONE);
                }
            } else {
                UgcUserInfo ugcUserInfo = QYVideoLib.getUserInfo().getLoginResponse().mUgcInfo;
                if (ugcUserInfo != null) {
                    if (ugcUserInfo.statusCount == 0) {
                        hintText.setVisibility(View.VISIBLE);
                        hintText.setText(R.string.common_ugc_empty_follow);
                    } else {
                        hintText.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Requires rootView from onCreateView. Load-more stays off until setListLoading(true) is
     * called, and contentList must be resolved before initHeader, which reads and extends it. The
     * userId known at this moment is passed to the tab list view.
     */
    protected void setupTab(int type) {
        tabType = type;
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.look_tab_layout);
        subtitleView = (TextView) headerLayout.findViewById(R.id.my_nickname);
        titleView = (TextView) rootView.findViewById(R.id.title);
        emptyView = rootView.findViewById(R.id.layout_empty_result);
        tabListView = (UgcTabListView) rootView.findViewById(R.id.phoneTabVideoList);
        tabListView.setUserId(userId);
        tabListView.setLoadMoreEnabled(false);

        contentList = getListView();
        setupRefreshListener();
        initHeader();
    }

    /**
     * During a pull refresh, stops the spinner with strId, replacing 0 with the loaded-full text;
     * with no tab list and no network it shows a toast instead. Outside a refresh it acts only in
     * REFRESH or RETRY state, showing the empty result and moving to END. For example, an empty
     * first fans page shows common_ugc_empty_fans.
     */
    protected void showLoadResult(int strId, int actionText) {
        if (refreshing) {
            if (tabListView != null) {
                if (strId == 0) {
                    strId = R.string.common_pull_refresh_load_full_text;
                }
                tabListView.stopLoading(strId);
            } else {
                if (NetWorkTypeUtils
                        .getAvailableNetWorkInfo(getActivity()) == null) {
                    UIUtils.toastCustomView(getActivity(), 0);
                    return;
                }
            }
        } else if (getLoadState() == LoadState.REFRESH
                || getLoadState() == LoadState.RETRY) {
            if (tabListView != null) {
                tabListView.showEmptyResult(strId, actionText);
                setStateEnd();
            }
        }
    }

    /**
     * A non-null profile replaces userSummary, and null keeps the previous one, so
     * bindHeader(null) redraws from the last known profile or, when there is none, from the login
     * response's UGC info.
     */
    public void bindHeader(UserProfile userProfile) {
        if (headerView != null) {
            if (userProfile != null) {
                this.userSummary = userProfile;
            }
            TextView statusCount = (TextView) headerView.findViewById(R.id.status_count);
            TextView fansCount = (TextView) headerView.findViewById(R.id.fans_count);
            TextView followCount = (TextView) headerView.findViewById(R.id.follow_count);
            final ImageView iconType = (ImageView) headerView.findViewById(R.id.icon_type);
            final ImageView avatar = (ImageView) headerView.findViewById(R.id.icon_avatar);
            final TextView fallCount = (TextView) headerView.findViewById(R.id.fell_count);
            final ImageView gender = (ImageView) headerView.findViewById(R.id.gender);
            final ImageView cover = (ImageView) headerView.findViewById(R.id.cover);
            if (userSummary != null) {
                statusCount.setText(userSummary.statusCount + "");
                fansCount.setText(userSummary.fansCount + "");
                followCount.setText(userSummary.followCount + "");
                fallCount.setText(userSummary.fellCount + "");

                org.velreren.basecore.imageloader.ImageLoader loader =
                        new org.velreren.basecore.imageloader.ImageLoader(getActivity());
                //封面
                if (!StringUtils.isEmpty(userSummary.coverUrl)) {
                    cover.setTag(userSummary.coverUrl);
                    loader.loadImage(cover, 0, null);
                }

                // 头像
                final String largeIcon = QYVideoLib.getUserInfo().getLoginResponse().icon;
                if (!TextUtils.isEmpty(largeIcon)) {
                    avatar.setTag(largeIcon);
                    loader.loadImage(avatar, 0, null);
                } else {
                    if (!StringUtils.isEmpty(userSummary.iconUrl)) {
                        avatar.setTag(userSummary.iconUrl);
                        loader.loadImage(avatar, 0, null);
                    }
                }

                setTypeIcon(iconType, userSummary.verified, userSummary.verifyType);

                if (userSummary.gender == 0) {
                    gender.setVisibility(View.VISIBLE);
                    gender.setImageResource(R.drawable.lights_zt_nan_icon);
                } else if (userSummary.gender == 1) {
                    gender.setVisibility(View.VISIBLE);
                    gender.setImageResource(R.drawable.lights_zt_nv_icon);
                } else {
                    gender.setVisibility(View.GONE);
                }
            } else {
                // The fallback path sets only the counts, avatar and badge; gender, cover and fell
                // count stay as they were. Here verified is an int, and 1 means the badge is
                // shown.
                UgcUserInfo ugcUserInfo = QYVideoLib.getUserInfo().getLoginResponse().mUgcInfo;
                if (ugcUserInfo != null) {
                    statusCount.setText(ugcUserInfo.statusCount + "");
                    fansCount.setText(ugcUserInfo.fansCount + "");
                    followCount.setText(ugcUserInfo.followCount + "");

                    org.velreren.basecore.imageloader.ImageLoader loader =
                            new org.velreren.basecore.imageloader.ImageLoader(getActivity());
                    // 头像
                    if (!StringUtils.isEmpty(ugcUserInfo.iconUrl)) {
                        avatar.setTag(ugcUserInfo.iconUrl);
                        loader.loadImage(avatar, 0, null);
                    }

                    boolean showIcon = (ugcUserInfo.verified == 1);
                    setTypeIcon(iconType, showIcon, ugcUserInfo.verifyType);
                }
            }
        }
    }

    /**
     * One flag switches both load-more and pull-refresh; subclasses pass true once a page with
     * items arrives.
     */
    protected void setListLoading(boolean isLoading) {
        if (tabListView != null) {
            tabListView.setLoadMoreEnabled(isLoading);
            tabListView.setRefreshEnabled(isLoading);
        }
    }

    protected void setupRefreshListener() {
        tabListView.setOnRefreshListener(refreshListener);
    }

    /**
     * Moving to LOADING means later empty or failed results no longer count as a first load in
     * showLoadResult and onLoadFailed.
     */
    public void showMessage(int stringMsg) {
        setStateLoading();
        if (tabListView != null) {
            tabListView.stopLoading(stringMsg);
        }
    }

    protected abstract void refresh();
    protected abstract void loadMore();

    protected ListView getListView() {
        // tabListView is set by setupTab; calling this before setupTab, or after onDestroyView,
        // throws NullPointerException.
        return tabListView.getListView();
    }

    public void setupLoadMoreListener() {
        // 设置加载更多的监听器
        tabListView.setOnLoadMoreListener(
                new LoadMoreListener(this));
    }

    /**
     * Unlike showLoadResult, the state check runs after the refresh branch as well. A failed load
     * in REFRESH or RETRY state therefore shows the 700 ms message during a refresh and also
     * installs a retry listener and switches to RETRY.
     */
    protected void onLoadFailed() {
        if (refreshing) {
            if (tabListView != null) {
                tabListView.showResultMessage("加载失败，请稍后重试", 700L);
            } else {
                if (NetWorkTypeUtils
                        .getAvailableNetWorkInfo(getActivity()) == null) {
                    UIUtils.toastCustomView(getActivity(), 0);
                }
            }
        }
        if (getLoadState() == LoadState.REFRESH
                || getLoadState() == LoadState.RETRY) {
            if (tabListView != null) {
                tabListView.setOnRetryListener(new RetryListener(this));
                setStateRetry();
            }
        }
    }

    protected void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    protected void setStateRetry() {
        loadState = LoadState.RETRY;
    }

    protected void setStateEnd() {
        loadState = LoadState.END;
    }

    protected void setStateLoading() {
        loadState = LoadState.LOADING;
    }

    protected void setStateRefresh() {
        loadState = LoadState.REFRESH;
    }

    protected LoadState getLoadState() {
        return loadState;
    }

    /**
     * The exact class is compared, so a subclass of UgcMyTabActivity does not get its badge
     * hidden, though the flag is still cleared.
     */
    protected void resetTabBadge() {
        if (pendingHide) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity.getClass() == UgcMyTabActivity.class) {
                ((UgcMyTabActivity) activity).showTabBadge(false);
            }
            pendingHide = false;
        }
    }

    /**
     * The host must be a UgcMyTabActivity, or the cast throws ClassCastException. Selected views
     * return early, before the cast.
     */
    @Override
    public void onClick(View v) {
        if (v.isSelected()) {
            return;
        }
        UgcMyTabActivity ugcTabParentActivity = (UgcMyTabActivity) getActivity();
        int id = v.getId();
        switch (id) {
            case R.id.settings:
                ugcTabParentActivity.openSettings();
                break;
            case R.id.cover:
                ugcTabParentActivity.changeCover();
                break;
            case R.id.headtab_status:
                ugcTabParentActivity.showFollowTab();
                break;
            case R.id.headtab_fans:
                ugcTabParentActivity.showFansTab();
                break;
            case R.id.headtab_follow:
                ugcTabParentActivity.openFollowList();
                break;
            default:
                break;
        }
    }

    protected CardListenerCommon createCardCallback() {
        return new CardCallback(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLogin(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept for setupTab's lookups; inflating with attach false leaves adding the
        // view to the fragment manager.
        rootView = inflater.inflate(R.layout.ugc_my_tab, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView already releases tabListView and sets it to null, so this release runs
        // only if the view was never torn down.
        if (tabListView != null) {
            tabListView.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tabListView != null) {
            tabListView.release();
            tabListView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BaiduStatisticsController.onPause(this);
        // Assumes tabListView is still set, which holds between onViewCreated and onDestroyView.
        tabListView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateHint();
        BaiduStatisticsController.onResume(this);
        // If the user logged in while the screen was away, the id is loaded now and the first page
        // is refreshed.
        if (userId == null) {
            loadUserId();
            if (userId != null) {
                refresh();
            }
        }
        // END on the fans tab shows the empty-fans hint and does not reinstall the load-more
        // listener; every other state or tab reapplies the state and reinstalls load-more.
        if (getLoadState() == LoadState.END) {
            if (tabType == 2) {
                tabListView.setLoadStateWithHint(getLoadState(), R.string.common_ugc_empty_fans);
            } else {
                tabListView.setLoadState(getLoadState());
                setupLoadMoreListener();
            }
        } else {
            tabListView.setLoadState(getLoadState());
            setupLoadMoreListener();
        }
    }

    public AbsListView.OnScrollListener createScrollListener() {
        return new PagingScrollListener(this);
    }
}
