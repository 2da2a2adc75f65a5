package org.velreren.android.video.ppq.activitys.ui.upload;

import com.velreren.video.cloud.api.CloudVideoListResult;
import com.velreren.video.cloud.api.RequestCallback;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.video.ppq.adapter.CloudVideosAdapter;
import org.velreren.android.video.view.PageDataView;

/**
 * A page of cloud videos: a reload replaces the list, a further page is added to it; local tasks
 * already published are then dropped from the local list. A failure shows the error view when
 * nothing is shown yet.
 */
class CloudListCallback implements RequestCallback<CloudVideoListResult> {
    private final CloudVideosUI page;
    private final PageDataView pageData;

    CloudListCallback(CloudVideosUI page, PageDataView pageData) {
        this.page = page;
        this.pageData = pageData;
    }

    @Override
    public void onSuccess(CloudVideoListResult result) {
        page.isLoading = false;
        if (page.getActivity() == null || page.adapter == null) {
            return;
        }
        CloudVideosAdapter adapter = (CloudVideosAdapter) page.adapter;
        if (page.isRefresh) {
            adapter.setCloudList(result.videos);
        } else {
            adapter.addCloudList(result.videos);
        }
        page.listView.onRefreshComplete();
        page.updateLocalVideo(adapter.getCloudList());
        adapter.notifyDataSetChanged();
        if (adapter.getCount() > 0) {
            page.showListView();
        } else {
            page.showEmptyView();
        }
        // after showListView, which enables loading more: only while the server has further pages
        if (!result.hasMore) {
            page.listView.setPullLoadEnable(false);
        }
        Logger.log("PPQ_CloudVideosUI", "cloud list page " + result.page + ", " + result.videos.size() + " videos");
    }

    @Override
    public void onFailed(Exception e) {
        page.isLoading = false;
        if (page.getActivity() == null || page.adapter == null) {
            return;
        }
        page.listView.onRefreshComplete();
        if (page.adapter.getCount() > 0) {
            page.showListView();
        } else {
            page.showErrorView();
        }
    }
}
