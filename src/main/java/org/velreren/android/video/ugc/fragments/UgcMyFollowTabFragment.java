/*
 * Shows the current user's follow list as a paged card list on tab 1 of the profile screen. It
 * mirrors the fans tab: onCreate sends the first type-1 FriendsTask request, onViewCreated calls
 * setupTab(1), and onActivityCreated attaches the adapter. handleData uses pageIndex to replace or
 * append and advances it only on non-empty pages. This tab also refreshes the status hint after a
 * first page, and it reports an empty later page with the loaded-full text.
 */
package org.velreren.android.video.ugc.fragments;

import android.os.Bundle;
import android.view.View;

import com.velreren.video.R;
import com.velreren.video.cardview.adapter.CardListAdapter;

import hessian.ViewObject;

import org.velreren.android.corejar.model.FriendsRequest;
import org.velreren.android.corejar.model.UserProfile;
import org.velreren.android.corejar.thread.impl.FriendsTask;
import org.velreren.android.video.controllerlayer.ControllerManager;

public class UgcMyFollowTabFragment extends UgcMyBaseFragment {
    /**
     * Holds the most recent request; each loadData replaces it, and its callback is reset in
     * onDestroyView.
     */
    FriendsTask dataTask;
    private int pageIndex = 0;

    void handleData(ViewObject obj) {
        if (obj.albumIdList == null
                && obj.albumArray == null) {
            // A response without album lists is reported through onLoadFailed, which may switch to
            // RETRY.
            onLoadFailed();
        } else {
            if (pageIndex == 0) {
                bindHeader((UserProfile) null);
            }
            if (obj != null
                    && obj.activiteUserInfoArray != null
                    && obj.activiteUserInfoArray.size() > 0) {
                // a single first-page item whose subshow_type is not 5 refreshes the hint
                if (pageIndex == 0
                        && obj.albumIdList != null
                        && obj.albumIdList.size() == 1
                        && obj.albumIdList.get(0).get("subshow_type") != null
                        && obj.albumIdList.get(0).get("subshow_type") instanceof Integer
                        && 5 != ((Integer) obj.albumIdList.get(0).get("subshow_type")).intValue()) {
                    if (contentList != null) {
                        updateHint();
                    }
                }
                setListLoading(true);
                if (adapter != null) {
                    // Every non-empty page stops the spinner with the pull-refresh text and sets
                    // LOADING. Only the first page replaces the data and refreshes the hint,
                    // because updateHint depends on whether the adapter is empty.
                    showMessage(R.string.common_pull_refresh_text);
                    if (pageIndex == 0) {
                        adapter.setData(obj);
                        updateHint();
                    } else {
                        adapter.appendData(obj);
                    }
                    adapter.notifyDataSetChanged();
                }
                pageIndex++;
            } else {
                // An empty first page shows the empty-follow result in the REFRESH state set by
                // loadData; an empty later page shows the loaded-full text.
                if (pageIndex == 0) {
                    showLoadResult(R.string.common_ugc_empty_follow, 0);
                } else {
                    showMessage(R.string.common_pull_refresh_load_full_text);
                }
            }
        }
    }

    /**
     * The profile seeds the header, and the pingback controller is read from ControllerManager
     * when the instance is created.
     */
    public static final UgcMyFollowTabFragment newInstance(UserProfile userSummary) {
        UgcMyFollowTabFragment f = new UgcMyFollowTabFragment();
        f.userSummary = userSummary;
        f.pingbackController = ControllerManager.sPingbackController;
        return f;
    }

    /**
     * Sets REFRESH and sends a new type-1 task per call, with the page as a string, for example
     * "2" after two non-empty pages.
     */
    private void loadData() {
        setStateRefresh();
        FriendsRequest reqParams = new FriendsRequest();
        reqParams.userId = userId;
        reqParams.type = 1;
        reqParams.page = pageIndex + "";
        dataTask = new FriendsTask();
        dataTask.todo(getActivity(),
                null,
                new FollowDataCallback(this),
                reqParams);

    }

    private void setupAdapter() {
        if (adapter == null) {
            adapter = new CardListAdapter(createCardCallback());
            // The loading indicator is shown only when the adapter is first created, not when an
            // existing adapter is reattached.
            tabListView.showLoading();
        }
        contentList.setAdapter(adapter);
        contentList.setOnScrollListener(createScrollListener());
    }

    @Override
    protected void refresh() {
        pageIndex = 0;
        resetTabBadge();
        loadData();
    }

    @Override
    protected void loadMore() {
        setStateRefresh();
        loadData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupAdapter();
        createCardCallback();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already tried to load userId, so a logged-in user's id is in the
        // first request.
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dataTask != null) {
            dataTask.resetCallback();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tab 1 selects the status button in the header and enables the status-count hint in
        // updateHint.
        setupTab(
                1);
    }
}
