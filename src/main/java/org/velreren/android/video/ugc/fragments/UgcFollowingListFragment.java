/*
 * Shows a paged list of users for the logged-in user, fetched with the shared friendship-info task
 * using request type 2. onCreate reads the user id, onViewCreated wires the list and sends the
 * page-0 request when a network is available, and the result comes back through a callback built
 * around this fragment into handleData. pageIndex links request and response: the request sends
 * it, and handleData advances it only after a page that contains users. onRetry resets it to 0
 * before reloading, while onRefresh reloads with the current value.
 */
package org.velreren.android.video.ugc.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velreren.video.R;
import com.velreren.video.cardview.adapter.CardListAdapter;

import hessian.ViewObject;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.FriendsRequest;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.basecore.utils.NetWorkTypeUtils;

public class UgcFollowingListFragment extends UgcBaseFragment {
    private ListView followingList;

    private String userId;
    private CardListAdapter followingAdapter = null;
    /**
     * Zero-based page number sent with each request; it drives replace versus append in handleData
     * and goes up by one per non-empty page.
     */
    private int pageIndex = 0;

    /**
     * Attaches a scroll listener bound to this fragment to the inherited list, turns on the
     * refreshing indicator and sets the screen title.
     */
    private void bindViews(final View contentView) {
        followingList = getListView();
        followingList.setOnScrollListener(new FollowingScrollListener(this));
        setListRefreshing(true);
        setRefreshListener();
        setTitle(getActivity().getString(R.string.common_activeFollow_view_title));
    }

    // Fills the list with the loaded page, or shows the empty / no more hint.
    void handleData(ViewObject obj) {
        // A result with neither albumIdList nor albumArray goes to updateView and does not touch
        // the list or pageIndex.
        if (obj.albumIdList == null && obj.albumArray == null) {
            updateView();
        } else {
            isOffline = true;
            if (obj != null && obj.activiteUserInfoArray != null && obj.activiteUserInfoArray.size() > 0) {
                setContentVisible(false);
                if (followingAdapter != null) {
                    // Page 0 replaces the adapter contents and later pages are appended; for
                    // example, after two non-empty loads pageIndex is 2, so the next response is
                    // appended.
                    if (pageIndex == 0) {
                        followingAdapter.setData(obj);
                    } else {
                        followingAdapter.appendData(obj);
                    }
                    followingAdapter.notifyDataSetChanged();
                }
                if (listView != null) {
                    if (pageIndex == 0) {
                        listView.showResultMessage(getActivity().getString(R.string.common_pull_refresh_text), 500L);
                    } else {
                        listView.finishLoading();
                    }
                }
                // Only non-empty pages reach this increment, so after an empty response the next
                // request asks for the same page again.
                pageIndex++;
                return;
            }
            // Empty result: on the first page the empty content and the encouragement tip are
            // shown; on later pages a no-more message is shown for 1500 ms.
            if (pageIndex == 0) {
                setContentVisible(true);
                showTip("多传视频，多发评论就会有更多人订阅你啦", true);
                if (listView != null) {
                    listView.finishLoading();
                }
            } else if (listView != null) {
                listView.showResultMessage("没有更多了", 1500L);
            }
        }
    }

    /**
     * Builds a type-2 FriendsRequest for the current user and page, then starts the shared
     * friendship-info task with a callback bound to this fragment.
     */
    void bindClickListeners() {
        FriendsRequest reqParams = new FriendsRequest();
        reqParams.userId = userId;
        reqParams.type = 2;
        reqParams.page = pageIndex + "";

        // Loads started through reload set isRefreshing, so they skip the tip layout; clearing the
        // flag afterwards lets a later direct call show it again.
        if (!isRefreshing) {
            showTipLayout();
        }

        isRefreshing = false;

        IfaceDataTaskFactory.mIfaceGetFriendshipInfo.todo(getActivity(), null, new FriendshipCallback(this), reqParams);
    }

    /**
     * The adapter is created only once, so repeated calls keep the loaded data; a cache color hint
     * of 0 makes the hint transparent.
     */
    private void setupAdapter() {
        if (followingAdapter == null) {
            followingAdapter = new CardListAdapter(new FollowingAdapterCallback(this));
        }

        if (followingList != null) {
            followingList.setAdapter(followingAdapter);
            followingList.setCacheColorHint(0);
        }
    }

    /**
     * Marks the load as a refresh before sending the request, so bindClickListeners skips the tip
     * layout.
     */
    private void reload() {
        isRefreshing = true;
        bindClickListeners();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Retry starts again from the first page, so the response replaces the list instead of
        // being appended.
        pageIndex = 0;
        reload();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        reload();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user id is read from the current login response here, before onViewCreated builds
        // the first request with it.
        userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = super.onCreateView(inflater, container, savedInstanceState);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The task is a static field of IfaceDataTaskFactory and is shared beyond this fragment,
        // so its callback is reset when the fragment is destroyed.
        IfaceDataTaskFactory.mIfaceGetFriendshipInfo.resetCallback();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // With no available network, only the content state is shown and no request is sent;
        // otherwise page 0 is requested.
        if (NetWorkTypeUtils.getAvailableNetWorkInfo(getActivity()) == null) {
            setContentVisible(true);
        } else {
            bindClickListeners();
        }
    }
}
