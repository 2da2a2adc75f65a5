/*
 * Shows the current user's fans as a paged card list on tab 2 of the profile screen. onCreate
 * sends the first type-2 FriendsTask request before the view exists, onViewCreated builds the
 * shared header through setupTab(2), and onActivityCreated attaches the adapter. handleData
 * receives each page, and pageIndex, advanced only on non-empty pages, chooses between replacing
 * and appending. refresh restarts at page 0, while loadMore asks for the next page.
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

public class UgcMyFansTabFragment extends UgcMyBaseFragment {
    private int pageIndex = 0;
    /**
     * Holds the most recent request; each loadData replaces it, and its callback is reset in
     * onDestroyView.
     */
    FriendsTask dataTask;

    void handleData(ViewObject obj) {
        // A response without album lists is reported through onLoadFailed, which may switch to
        // RETRY.
        if (obj.albumIdList == null
                && obj.albumArray == null) {
            onLoadFailed();
        } else {
            if (pageIndex == 0) {
                bindHeader((UserProfile) null);
            }
            if (obj != null
                    && obj.activiteUserInfoArray != null
                    && obj.activiteUserInfoArray.size() > 0) {
                setListLoading(true);
                if (adapter != null) {
                    if (pageIndex == 0) {
                        // Both branches set LOADING: the first page shows the pull-refresh text
                        // and replaces the data, and later pages stop the spinner with 0 and
                        // append.
                        showMessage(R.string.common_pull_refresh_text);
                        adapter.setData(obj);
                    } else {
                        showMessage(0);
                        adapter.appendData(obj);
                    }
                    adapter.notifyDataSetChanged();
                }
                pageIndex++;
            } else {
                // An empty first page shows the empty-fans result, which takes effect in the
                // REFRESH state that loadData sets; an empty later page only stops the spinner.
                if (pageIndex == 0) {
                    showLoadResult(R.string.common_ugc_empty_fans,
                            0);
                } else {
                    showMessage(0);
                }
            }
        }
    }

    /**
     * The profile seeds the header, and the pingback controller is read from ControllerManager
     * when the instance is created.
     */
    public static final UgcMyFansTabFragment newInstance(UserProfile userSummary) {
        UgcMyFansTabFragment f = new UgcMyFansTabFragment();
        f.userSummary = userSummary;
        f.pingbackController = ControllerManager.sPingbackController;
        return f;
    }

    /**
     * Sets REFRESH and sends a new task per call, with the page as a string, for example "0" for
     * the first page.
     */
    private void loadData() {
        setStateRefresh();
        FriendsRequest reqParams = new FriendsRequest();
        reqParams.userId = userId;
        reqParams.type = 2;
        reqParams.page = pageIndex + "";
        dataTask = new FriendsTask();
        dataTask.todo(getActivity(),
                null,
                new FansDataCallback(this),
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
        setupTab(2);
    }
}
