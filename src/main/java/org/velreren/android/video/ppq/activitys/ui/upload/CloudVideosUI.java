/*
 * Shows a user's cloud videos in a paged list together with their local upload tasks, and lets the
 * user select and delete either kind or start a new upload. Cloud pages come from
 * CloudVideoRequests into listCallback, while upload rows are read from the upload service and
 * redrawn as UploadDispatcher reports progress to this listener. Deletion runs through
 * deleteSelected, then either goes straight to local removal or passes through deleteCloudVideos
 * and requestDelete with a cached delete token, and every path ends in showDeleteResult. The flags
 * editMode and isLoading, plus pageIndex, are shared by these paths and decide which views,
 * gestures and requests are allowed.
 */
package org.velreren.android.video.ppq.activitys.ui.upload;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.android.iqiyi.sdk.common.toolbox.SerializeUtils;
import com.iqiyi.video.upload.ppq.UploadDispatcher;
import com.iqiyi.video.upload.ppq.UploadHandlerProvider;
import com.iqiyi.video.upload.ppq.UploadStatusListener;
import com.iqiyi.video.upload.ppq.request.CloudDeleteRequest;
import com.iqiyi.video.upload.ppq.service.UploadServiceUtils;
import com.velreren.video.cloud.api.CloudVideoListResult;
import com.velreren.video.cloud.api.CloudVideoRequests;
import com.velreren.video.cloud.api.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.ppq.CloudVideoInfo;
import org.velreren.android.corejar.model.ppq.UploadTask;
import org.velreren.android.corejar.utils.PPQDeleteTips;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.ppq.activitys.ui.BaseListUI;
import org.velreren.android.video.ppq.adapter.CloudVideosAdapter;
import org.velreren.android.video.ppq.adapter.UploadViewHolder;
import org.velreren.android.video.ppq.event.PPQEventCenter;
import org.velreren.android.video.ppq.fragment.dialog.ItemSelectDialogFragment;
import org.velreren.android.video.ppq.fragment.dialog.SingleItemSelectDialogFragment;
import org.velreren.android.video.view.CollectEditBar;
import org.velreren.android.video.view.PageDataView;
import org.velreren.android.video.view.TipsStateListener;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

/**
 * One instance takes three roles: it handles button clicks, receives upload status events from
 * UploadDispatcher, and receives the edit toolbar's tips callbacks.
 */
public class CloudVideosUI extends BaseListUI implements OnClickListener, UploadStatusListener, TipsStateListener {
    private static final String TAG = "PPQ_CloudVideosUI";

    private String userId = null;
    private String userCookie = null;
    /**
     * Token sent with every cloud delete request. It is prefetched in onViewCreated and fetched
     * again by deleteCloudVideos when it is empty or older than thirty minutes.
     */
    private String deleteToken;
    /**
     * Time in milliseconds when deleteToken was last obtained, not when a delete last ran. Because
     * it starts at zero, the age check in deleteCloudVideos stays true until a token has arrived.
     */
    private long lastDeleteTime;
    private PageDataView pageData = null;
    private TextView titleView;
    private View backButton;
    private CollectEditBar editToolbar;
    private TextView editButton;
    private ItemSelectDialogFragment itemSelectDialog;
    private SingleItemSelectDialogFragment singleItemSelectDialog;
    private View uploadButton;
    private View footerView;
    /**
     * True while the list is in selection mode. Pull-to-refresh and load-more stay disabled for as
     * long as it is set.
     */
    private boolean editMode = false;
    /**
     * Pixel height, converted from 45dp in onViewCreated, that the list reserves at its bottom for
     * the edit toolbar while in edit mode.
     */
    private int toolbarOffset;
    protected RequestCallback<CloudVideoListResult> listCallback = null;
    private UploadListener uploadListener = new UploadListener(this);
    /**
     * Zero-based page of the cloud list that getData requests. It is reset to 0 on every refresh
     * and incremented by loadMoreData.
     */
    private int pageIndex;

    /**
     * Finished-list task that checkPendingUpload disabled. clearPendingUpload hands it back to the
     * upload service if the user cancels the dialog.
     */
    private UploadTask pendingVideo;
    /**
     * Checked and cleared by onResume, which then reloads the cloud list.
     */
    private boolean needRefresh = false;

    public CloudVideosUI() {
        pageIndex = 0;
        lastDeleteTime = 0;
    }

    /**
     * Turns serialized task strings from the upload service into UploadTask objects and clears
     * their selection, so a reload never carries old selection state. A null input gives null. An
     * entry that fails to deserialize is printed and skipped, so the result can be shorter than
     * the input.
     */
    public List<UploadTask> deserializeList(List<String> itemRefs) {
        if (itemRefs == null) {
            return (null);
        }

        List<UploadTask> result = new ArrayList<UploadTask>();
        
        for (String itemRef : itemRefs) {
            try {
                UploadTask task = (UploadTask) SerializeUtils.getObjectFromSerString(itemRef);
                task.setSelected(false);
                result.add(task);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return (result);
    }

    /**
     * Sends the comma-joined file IDs with the current deleteToken. Success requires a JSON
     * response whose code field is "A00000"; only then are the local tasks removed and the cloud
     * list reloaded from page 0. A null body, any other code or a request failure all report
     * failure. Every path ends in showDeleteResult.
     */
    private void requestDelete(String fileIds, final List<UploadTask> itemList) {
        CloudDeleteRequest util = CloudDeleteRequest.getInstance(mActivity);
        util.deleteVideos(deleteToken, fileIds, new RequestCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                boolean success = false;

                if (object != null) {
                    if (object.optString("code").equals("A00000")) {
                        success = true;
                        deleteItems(itemList);
                        resetListData();
                    }
                }
                
                showDeleteResult(success);
            }

            @Override
            public void onFailed(Exception e) {
                showDeleteResult(false);
            }
        });
    }

    /**
     * Shared end point of every delete path. It closes the progress tip, leaves edit mode (which
     * also clears the selections) and shows a success or failure toast.
     */
    private void showDeleteResult(boolean isSuccess) {
        PPQDeleteTips.dismissDialog();
        exitEditMode();

        if (isSuccess) {
            Toast.makeText(mActivity, mActivity.getString(R.string.success_for_delete), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mActivity, mActivity.getString(R.string.fail_for_delete), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Matches file IDs without regard to case and skips null cloud entries. For example, a task
     * with ID abc matches a cloud entry with ABC. A null task never counts as published.
     */
    private boolean isLocalVideoPublished(UploadTask task, List<CloudVideoInfo> videoList) {
        if (task == null) {
            return (false);
        }

        for (CloudVideoInfo video : videoList) {
            if (video != null && video.getFileId().equalsIgnoreCase(task.getFileId())) {
                Logger.e(TAG, "isLocalVideoPublished # " + video.getFileId() + " == " + task.getFileId());
                return (true);
            }
        }

        return (false);
    }

    /**
     * Replaces the adapter's upload rows and then picks a view. If the adapter reports any rows,
     * the list is shown. With none, the empty view appears only when no cloud request is still
     * loading, so a pending fetch is not covered by an empty screen.
     */
    private void updateList(List<UploadTask> taskList) {
        ((CloudVideosAdapter) adapter).setUploadList(taskList);
        adapter.notifyDataSetChanged();

        if (adapter.getCount() > 0) {
            showListView();
        } else {
            if (!isLoading) {
                showEmptyView();
                Logger.log(TAG, "updateloadList called empty view");
            }
        }
    }

    /**
     * Reconciles finished upload tasks with the given cloud list. A task whose file ID already
     * appears in the cloud goes to retryTask and is left out of the shown rows; the remaining
     * tasks become the upload rows. If the service returns no tasks, the adapter is left
     * untouched.
     */
    void updateLocalVideo(List<CloudVideoInfo> videoList) {
        Logger.e(TAG, "updateLocalVideo");
        List<UploadTask> list = deserializeList(UploadServiceUtils.getFinishedTasks());
        if (list == null || list.size() == 0) {
            return;
        }

        List<UploadTask> uploadList = new ArrayList<UploadTask>();
        for (UploadTask task : list) {
            if (isLocalVideoPublished(task, videoList)) {
                UploadServiceUtils.retryTask(SerializeUtils.getSeriString(task));
            } else {
                uploadList.add(task);
            }
        }

        updateList(uploadList);
    }

    /**
     * Redraws only the on-screen row for this task instead of rebuilding the whole list. It walks
     * the list's current child views and, for each whose tag is an UploadViewHolder holding an
     * equal task, copies in the new state and refreshes that holder. A task whose row is scrolled
     * off screen is not touched.
     */
    private void refreshItemView(UploadTask task) {
        int count = listView.getContentView().getChildCount();
        for (int i = 0; i < count; i++) {
            if (listView.getContentView().getChildAt(i).getTag() instanceof UploadViewHolder) {
                UploadViewHolder holder = (UploadViewHolder) listView.getContentView().getChildAt(i).getTag();
                if (holder.task.equals(task)) {
                    holder.task.update(task);
                    ((CloudVideosAdapter) adapter).refreshHolder(holder);
                }
            }
        }
    }

    /**
     * Returns false for one device model; on that model initFooter adds no upload footer.
     */
    private boolean isSupportedDevice() {
        if ("HM NOTE 1TD".equals(Build.MODEL)) {
            return false;
        }
        return true;
    }

    /**
     * A second call does nothing. It swaps the edit entry for the cancel button, switches the
     * adapter to selection mode and reserves toolbarOffset at the bottom so the toolbar does not
     * cover the last rows. It then shows the toolbar with this class as its tips listener.
     */
    private void enterEditMode() {
        if (!editMode) {
            editMode = true;

            editButton.setVisibility(View.VISIBLE);
            enterEditView.setVisibility(View.GONE);
            ((CloudVideosAdapter) adapter).setEditMode(true);
            listView.setBottomOffset(toolbarOffset);
            adapter.notifyDataSetChanged();

            editToolbar.show(contentView, this);
            listView.setPullRefreshEnable(false);
            listView.setPullLoadEnable(false);
        }
    }

    /**
     * Reverses enterEditMode step by step and also clears every selection, so the next edit
     * session starts with nothing selected.
     */
    private void exitEditMode() {
        if (editMode) {
            editMode = false;

            editButton.setVisibility(View.GONE);
            enterEditView.setVisibility(View.VISIBLE);
            ((CloudVideosAdapter) adapter).setEditMode(false);
            listView.setBottomOffset(0);
            adapter.notifyDataSetChanged();

            editToolbar.hide();
            listView.setPullRefreshEnable(true);
            listView.setPullLoadEnable(true);

            ((CloudVideosAdapter) adapter).clearSelection();
        }
    }

    /**
     * Asks about the task held in pendingVideo. Cancel re-adds it through clearPendingUpload.
     * Confirm only dismisses the dialog, so the task stays disabled.
     */
    private void showUploadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(mActivity.getString(R.string.pending_upload_title));
        builder.setMessage(mActivity.getString(R.string.pending_upload_tip));
        builder.setNegativeButton(mActivity.getString(R.string.phone_loading_data_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                clearPendingUpload();
            }
        });
        builder.setPositiveButton(mActivity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Dismisses the dialog only when it is visible, and only then drops the reference; a dialog
     * that exists but is hidden keeps its reference.
     */
    private void dismissItemSelectDialog() {
        if (itemSelectDialog != null && itemSelectDialog.isVisible()) {
            itemSelectDialog.dismiss();
            itemSelectDialog = null;
        }
    }

    private void dismissSingleItemDialog() {
        if (singleItemSelectDialog != null && singleItemSelectDialog.isVisible()) {
            singleItemSelectDialog.dismiss();
            singleItemSelectDialog = null;
        }
    }

    /**
     * Returns true only on a 2G or 3G connection while the stored setting equals "-1", which is
     * also the default passed in when nothing is stored. On Wi-Fi or any other network status it
     * returns false.
     */
    private boolean canAutoUpload() {
        if (NetworkStatus.WIFI.equals(NetWorkTypeUtils.getNetworkStatus(mActivity))) {
            return (false);
        }

        if (NetworkStatus.MOBILE_2G.equals(NetWorkTypeUtils.getNetworkStatus(mActivity))
                || NetworkStatus.MOBILE_3G.equals(NetWorkTypeUtils.getNetworkStatus(mActivity))) {
            if ("-1".equals(SharedPreferencesFactory.getSettingAllow(mActivity, "-1"))) {
                return (true);
            }
        }
        
        return (false);
    }

    /**
     * Runs on every resume. When canAutoUpload allows it, each finished-list task with status 1 is
     * disabled in the upload service, and the dialog is shown once. If several tasks match,
     * pendingVideo ends up holding the last one.
     */
    private void checkPendingUpload() {
        if (!canAutoUpload()) {
            return;
        }

        List<UploadTask> list = deserializeList(UploadServiceUtils.getFinishedTasks());
        if (list == null || list.isEmpty()) {
            return;
        }

        boolean needShowDialog = false;
        for (UploadTask task : list) {
            if (task.getStatus() == 1) {
                UploadServiceUtils.setTaskEnabled(SerializeUtils.getSeriString(task), false);
                pendingVideo = task;
                needShowDialog = true;
            }
        }

        if (needShowDialog) {
            showUploadDialog();
        }
    }

    /**
     * Splits the selection into work that needs the server and work that does not. Every selected
     * upload task is removed locally, but only those with status 5 add their file ID to the server
     * list; every selected cloud entry adds its ID. Example: a single selected task with status 2
     * gives an empty ID list, so it is removed at once with no token or request. Adding one
     * selected cloud entry sends both through deleteCloudVideos.
     */
    private void deleteSelected() {
        Logger.log(TAG, "deleteData");
        // Checked first, so that without a network no selection is read and no tip is shown.
        if (NetWorkTypeUtils.getAvailableNetWorkInfo(mActivity) == null) {
            Toast.makeText(mActivity, mActivity.getString(R.string.no_net_tips), Toast.LENGTH_SHORT).show();
            return;
        }

        if (adapter == null || adapter.getItems() == null) {
            return;
        }

        // Get data to be deleted
        List<UploadTask> videosForDelete = new ArrayList<UploadTask>();
        List<String> delIds = new ArrayList<String>();
        for (UploadTask task : ((CloudVideosAdapter) adapter).getUploadList()) {
            if (task.isSelected()) {
                videosForDelete.add(task);
                if (task.getStatus() == 5) {
                    delIds.add(task.getFileId());
                }
            }
        }

        List<CloudVideoInfo> cloudInfos = new ArrayList<CloudVideoInfo>();
        for (CloudVideoInfo cloudInfo : ((CloudVideosAdapter) adapter).getCloudList()) {
            if (cloudInfo.isSelected()) {
                cloudInfos.add(cloudInfo);
                delIds.add(cloudInfo.getFileId());
            }
        }

        // Nothing is selected in either list, so the user is prompted and edit mode stays on.
        if (videosForDelete.isEmpty() && cloudInfos.isEmpty()) {
            Toast.makeText(mActivity, mActivity.getString(R.string.select_file), Toast.LENGTH_SHORT).show();
            return;
        }

        if (delIds.isEmpty()) {
            deleteItems(videosForDelete);

            // Update list at once
            showDeleteResult(true);
            resetListData();
        } else {
            showDeleteTips();
            deleteCloudVideos(delIds, videosForDelete);
        }
    }

    private void showDeleteTips() {
        PPQDeleteTips.showDialog(mActivity);
    }

    /**
     * Joins the IDs with commas, so [a, b, c] becomes "a,b,c". It then deletes with the cached
     * token, or first fetches a new token. Returns true once a request path has started. With no
     * activity or no IDs, it closes the progress tip and returns false.
     */
    public boolean deleteCloudVideos(List<String> fileIdList, final List<UploadTask> itemList) {
        if (mActivity == null) {
            PPQDeleteTips.dismissDialog();
            return (false);
        }

        if (fileIdList != null && fileIdList.size() > 0) {
            String fileIds = fileIdList.get(0);
            for (int i = 1; i < fileIdList.size(); i++) {
                fileIds += "," + fileIdList.get(i);
            }
            // Final copy of the joined IDs, so the anonymous token callback can use it.
            final String ids = fileIds;
            
            Logger.log(TAG, "deleteCloudVideoList # fileIds=" + fileIds);
            // Check last delete token
            long time = System.currentTimeMillis();
            // The token is reused for up to 1000*60*30 = 1,800,000 ms (30 minutes) after it was
            // obtained. At 31 minutes, or when there is no token yet, a fresh one is requested and
            // the delete runs from its success callback.
            if (StringUtils.isEmpty(deleteToken) || (time - lastDeleteTime > 1000 * 60 * 30)) {
                CloudVideoRequests.requestDeleteToken(mActivity, userId, new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String token) {
                        deleteToken = token;
                        lastDeleteTime = System.currentTimeMillis();
                        requestDelete(ids, itemList);
                    }

                    @Override
                    public void onFailed(Exception e) {
                        showDeleteResult(false);
                    }
                });
            } else {
                requestDelete(fileIds, itemList);
            }

            return (true);
        } else {
            PPQDeleteTips.dismissDialog();
            return (false);
        }
    }

    /**
     * Reloads from page 0. If a request is already in flight, it starts none and only ends the
     * pull-refresh indicator, so overlapping refreshes collapse into the running one.
     */
    @Override
    public void resetListData() {
        Logger.log(TAG, "******** resetListData ********");
        if (isLoading && listView != null) {
            listView.onRefreshComplete();
            return;
        }

        isLoading = true;
        isRefresh = true;
        pageIndex = 0;
        getData();
    }

    @Override
    public void onUploadingProgress(UploadTask task) {
        Logger.log(TAG, "onUploadingProgress");
        refreshItemView(task);
    }

    /**
     * Requests one page of 20 at pageIndex, passing userId for both user parameters. The response
     * arrives in listCallback, which onViewCreated builds. The args are not used.
     */
    @Override
    protected void getData(String... args) {
        Logger.log(TAG, "******** getData ********");
        isLoading = true;
        CloudVideoRequests.requestVideoList(mActivity, pageIndex, 20, userId, userId, listCallback);
    }

    /**
     * Does nothing while loading. Otherwise it moves to the next page before fetching, for example
     * from page 0 to page 1.
     */
    @Override
    protected void loadMoreData() {
        Logger.log(TAG, "******** getMoreData ********");
        if (isLoading) {
            listView.onRefreshComplete();
            return;
        }

        isLoading = true;
        isRefresh = false;
        pageIndex++;
        getData();
    }

    @Override
    public void onStartUpload(UploadTask task) {
        Logger.log(TAG, "onStartUpload");
        refreshItemView(task);
    }

    /**
     * Removes each task through deleteUploadItem. Returns false and does nothing when there is no
     * activity or the list is null or empty.
     */
    public boolean deleteItems(List<UploadTask> itemList) {
        if (mActivity == null || itemList == null || itemList.size() <= 0) {
            return (false);
        }

        for (UploadTask task : itemList) {
            deleteUploadItem(task);
        }

        return (true);
    }

    /**
     * Adds the upload footer at most once, guarded by footerView, and not at all on the excluded
     * device model. Clicks on the footer go to onClick.
     */
    @Override
    protected void initFooter() {
        super.initFooter();
        if (footerView == null && isSupportedDevice()) {
            footerView = UIUtils.inflateView(mActivity, R.layout.layout_upload_footer, null);
            listView.addFooterView(footerView);
            footerView.setOnClickListener(this);
        }
    }

    @Override
    public void onPrepareUpload(UploadTask task) {
        Logger.log(TAG, "onPrepareUpload");
        refreshItemView(task);
    }

    @Override
    protected void createAdapter() {
        adapter = new CloudVideosAdapter(mActivity);
    }

    @Override
    public void onPauseUpload(UploadTask task) {
        Logger.log(TAG, "onPauseUpload");
        refreshItemView(task);
    }

    /**
     * Also hides the edit entry, since there is nothing to select, and disables both pull
     * gestures.
     */
    @Override
    protected void showEmptyView() {
        enterEditView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
    }

    @Override
    public void onDeleteUpload(UploadTask task) {
        Logger.log(TAG, "onDeleteUpload");
    }

    /**
     * The edit entry and the pull gestures follow editMode, so a reload during editing does not
     * re-enable refresh.
     */
    @Override
    protected void showListView() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        if (!editMode) {
            enterEditView.setVisibility(View.VISIBLE);
            listView.setPullRefreshEnable(true);
            listView.setPullLoadEnable(true);
        } else {
            enterEditView.setVisibility(View.GONE);
            listView.setPullRefreshEnable(false);
            listView.setPullLoadEnable(false);
        }
    }

    /**
     * Rebuilds the upload rows against the cloud rows currently in the adapter, whatever
     * isPublished returns.
     */
    @Override
    public void onFinishUpload(UploadTask task) {
        Logger.log(TAG, "onFinishUpload");
        if (task.isPublished()) {
            updateLocalVideo(((CloudVideosAdapter) adapter).getCloudList());
        } else {
            updateLocalVideo(((CloudVideosAdapter) adapter).getCloudList());
        }
    }

    @Override
    protected void showErrorView() {
        enterEditView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    /**
     * Both checks run, so a task that meets both conditions shows two toasts.
     */
    @Override
    public void onErrorUpload(UploadTask task) {
        Logger.log(TAG, "onErrorUpload");
        refreshItemView(task);
        if (task.isNoSpaceError()) {
            Toast.makeText(mActivity, mActivity.getString(R.string.no_space_error), Toast.LENGTH_SHORT).show();
        }
        if (task.isUploadFailed()) {
            Toast.makeText(mActivity, mActivity.getString(R.string.upload_failure), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void showLoadingView() {
        enterEditView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    /**
     * A task with status 5 is deleted from the upload service; any other status is only paused. In
     * either case the upload rows are then rebuilt from the service's finished-task list. As a
     * result, deleteItems redraws the list once for each task.
     */
    public boolean deleteUploadItem(UploadTask task) {
        if (mActivity == null || task == null) {
            return false;
        }

        String itemRef = SerializeUtils.getSeriString(task);
        if (5 == task.getStatus()) {
            Logger.log(TAG, "deleteUploadItem # FINISHED -> " + task.toString());
            UploadServiceUtils.deleteTask(itemRef);
        } else {
            Logger.log(TAG, "deleteUploadItem # " + task.toString());
            UploadServiceUtils.pauseTask(itemRef);
        }

        List<UploadTask> itemList = deserializeList(UploadServiceUtils.getFinishedTasks());
        updateList(itemList);

        return (true);
    }

    /**
     * Starts the cloud fetch for page 0 and wires the adapter to the upload listener and the
     * activity. It then fills the upload rows directly from the service, so local tasks can appear
     * before the cloud response. The list is shown early only when such tasks exist.
     */
    @Override
    protected void onRefreshData() {
        isLoading = true;
        isRefresh = true;
        pageIndex = 0;
        getData();
        if (adapter != null) {
            ((CloudVideosAdapter) adapter).setUploadListener(uploadListener);
            ((CloudVideosAdapter) adapter).setActivity(mActivity);
        }

        List<UploadTask> taskList = deserializeList(UploadServiceUtils.getFinishedTasks());
        ((CloudVideosAdapter) adapter).setUploadList(taskList);

        if (taskList != null && taskList.size() > 0) {
            showListView();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hands pendingVideo back to the upload service as a new task. Returns false in every case.
     */
    public boolean clearPendingUpload() {
        if (pendingVideo != null) {
            UploadServiceUtils.addTask(SerializeUtils.getSeriString(pendingVideo));
        }

        return (false);
    }

    /**
     * Both the shown and the hidden callback from the edit toolbar run the same deletion of the
     * current selection.
     */
    @Override
    public void onTipsShown() {
        deleteSelected();
    }

    @Override
    public void onTipsHidden() {
        deleteSelected();
    }

    /**
     * Selects every row in the adapter; onTipsClosed clears them all.
     */
    @Override
    public void onTipsClicked() {
        ((CloudVideosAdapter) adapter).selectAll(true);
    }

    @Override
    public void onTipsClosed() {
        ((CloudVideosAdapter) adapter).selectAll(false);
    }

    /**
     * Request code 4214 together with RESULT_OK finishes the host activity and passes RESULT_OK on
     * to its caller. Any other result leaves the screen open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4214) {
            if (resultCode == mActivity.RESULT_OK) {
                mActivity.setResult(mActivity.RESULT_OK);
                mActivity.finish();
            }
        }
    }

    /**
     * The footer and the center upload button start the upload flow unless the adapter is in edit
     * mode. The flow requests camera permission through CameraPermissionCallback and sends a click
     * pingback when a controller exists. The switch then handles the retry, back, edit and cancel
     * views by ID.
     */
    @Override
    public void onClick(View v) {
        if (v == footerView || v.getId() == R.id.layout_upload_center_button) {
            if (((CloudVideosAdapter) adapter).isEditMode()) {
                return;
            }

            mActivity.checkPermission(Manifest.permission.CAMERA, 1, new CameraPermissionCallback(this));
            // tongji
            if (ControllerManager.sPingbackController != null) {
                ControllerManager.sPingbackController.sendClickPingback(mActivity, "sc_upload", "", "", "shangchuan");
            }
        }

        switch (v.getId()) {
        // Retry from the network error layout reloads the list from page 0.
        case R.id.layout_net_problem_relativeLayout:
            showErrorView();
            resetListData();
            break;
        case R.id.loadingbar_imageView_back:
            // Back leaves edit mode first; only when edit mode is off does it finish the activity.
            if (editMode) {
                exitEditMode();
            } else {
                mActivity.finish();
            }
            break;
        case R.id.loadingbar_textView_edit:
            enterEditMode();
            break;
        case R.id.loadingbar_textView_cancel:
            exitEditMode();
            break;
        default:
            break;
        }
    }

    @Override
    public void onCommand(int action, Object... args) {
        super.onCommand(action, args);
    }

    /**
     * Unregisters from the upload dispatcher and the event center, both registered in
     * onViewCreated, and clears uploadListener.
     */
    @Override
    public void onDestroy() {
        ControllerManager.sPingbackController.sendClickPingback(getActivity(), "WD_upload_back", "", "", "");
        super.onDestroy();
        Logger.log(TAG, "onDestroy");
        UploadDispatcher.getInstance().removeListener(this);
        PPQEventCenter.getInstance().unregister(this);
        uploadListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log(TAG, "onDestroyView");
        dismissItemSelectDialog();
        dismissSingleItemDialog();
    }

    /**
     * Back leaves edit mode and consumes the key. Otherwise it returns false so the host handles
     * the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editMode) {
                exitEditMode();
                return (true);
            }
        }
        return (false);
    }

    /**
     * Stops upload callbacks while the screen is paused. onResume adds the listener again and
     * rebuilds the rows to catch anything that changed in the meantime.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.log(TAG, "onPause");
        UploadDispatcher.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(TAG, "onResume");

        // Re-points the dispatcher at the provider's handler before re-adding the listener, the
        // same order onViewCreated uses.
        Handler uiHandler = UploadHandlerProvider.getInstance(mActivity).getHandler();
        UploadDispatcher.getInstance().setHandler(uiHandler);

        UploadDispatcher.getInstance().addListener(this);
        updateList(deserializeList(UploadServiceUtils.getFinishedTasks()));
        checkPendingUpload();

        if (needRefresh) {
            resetListData();
            needRefresh = false;
        }
    }

    /**
     * userId and listCallback are set before super.onViewCreated runs. The method wires the title
     * bar and upload clicks, computes the toolbar offset and registers for upload events on the
     * provider's handler. It also prefetches a delete token so the first delete can skip the token
     * request. A failed prefetch is ignored, and deleteCloudVideos then fetches a token itself.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        userId = QYVideoLib.loginUid;
        userCookie = QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry;
        listCallback = new CloudListCallback(this, null);
        super.onViewCreated(view, savedInstanceState);

        Logger.log(TAG, "onViewCreated");

        view.findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
        backButton = view.findViewById(R.id.loadingbar_imageView_back);
        backButton.setOnClickListener(this);

        titleView = (TextView) view.findViewById(R.id.loadingbar_textView_title);
        titleView.setText(mActivity.getString(R.string.upload_title));

        enterEditView.setOnClickListener(this);

        editButton = (TextView) view.findViewById(R.id.loadingbar_textView_cancel);
        editButton.setOnClickListener(this);

        editToolbar = new CollectEditBar(mActivity);
        toolbarOffset = UIUtils.dip2px(mActivity, 45);

        loadingView.setOnClickListener(this);

        uploadButton = view.findViewById(R.id.layout_upload_center_button);
        uploadButton.setOnClickListener(this);

        Handler uiHandler = UploadHandlerProvider.getInstance(mActivity).getHandler();
        UploadDispatcher.getInstance().setHandler(uiHandler);
        UploadDispatcher.getInstance().addListener(this);
        PPQEventCenter.getInstance().register(this);

        setBaiduDeliver(false);
        // Get token
        CloudVideoRequests.requestDeleteToken(mActivity, userId, new RequestCallback<String>() {
            @Override
            public void onSuccess(String token) {
                deleteToken = token;
                lastDeleteTime = System.currentTimeMillis();
            }

            @Override
            public void onFailed(Exception e) {

            }
        });
        
        if (ControllerManager.sPingbackController != null) {
            ControllerManager.sPingbackController.sendPagePingback(mActivity, "shangchuan");
        }
    }
}
