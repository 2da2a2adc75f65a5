/*
 * Screen that lists video files found on local storage, lets the user delete or play them, and
 * shows how full the download storage is. onCreate wires a VideoFileScanner, whose listener wraps
 * a ScanResultHandler, then starts LoadLocalVideosTask to fill the list. Edit mode shows a bottom
 * PopupWindow with delete and select-all buttons, and onClick routes every button by view id.
 * Deletion goes through DeleteVideosTask, either directly or through a confirm dialog. The list,
 * the adapter, the popup and the allSelected flag are shared state, and each change to the list is
 * written to a serialized file.
 */
package org.velreren.android.video.ui.phone.download;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.StorageCheckor;
import org.velreren.android.corejar.utils.StorageItem;
import org.velreren.android.video.download.scan.FileScanListener;
import org.velreren.android.video.download.scan.LocalVideo;
import org.velreren.android.video.download.scan.VideoFileScanner;
import org.velreren.android.video.pagemgr.BaseUIPageActivity;
import org.velreren.android.video.ui.phone.download.dialog.DialogHelper;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class LocalVideosActivity extends BaseUIPageActivity implements OnClickListener, OnCheckedChangeListener {
    Context activityContext;
    ListView videoListView;
    List<LocalVideo> localVideoList;
    /**
     * This class reads localVideoList and adapter but never assigns them, and the delete confirm
     * listener reads both directly.
     */
    LocalVideoAdapter adapter;
    private VideoFileScanner localVideoScanner;
    private FileScanListener<LocalVideo> scanListener;
    View emptyView;
    ImageView scanImage;
    ImageView editImage;
    private TextView cancelButton;
    final String logTag = this.getClass().getSimpleName();
    private TextView storageInfoText;
    private ProgressBar storageProgressBar;
    static String localTransferDir = "QiYiVideo_Local/QiYiVideo_transfer";
    /**
     * Tracks whether every row is checked; it picks the label on the select-all button and is
     * flipped by each select-all click.
     */
    private boolean allSelected = false;
    /**
     * Created lazily by updateSelectAllText or setAllChecked, so methods that use it without a
     * null check rely on edit mode having been entered first.
     */
    private PopupWindow editPopup;
    private View rootView, bottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = UIUtils.inflateView(this, R.layout.loc_videos_layout, null);
        setContentView(rootView);
        TextView textView = (TextView) findViewById(R.id.phoneTitleText);
        setTitle(textView.getText());
        Logger.log(logTag, "onCreate");
        activityContext = this;

        // The first argument and the relative directories set which folders the scanner searches;
        // the volumes to search are passed later by startScan.
        localVideoScanner = new VideoFileScanner("QIYIVideo",
                "Android/data/com.velreren.video", "Android/data/tv.pps.mobile", "DCIM/Camera");
        // Scan results reach this activity through the handler wrapped in the listener; onDestroy
        // removes this same listener instance.
        scanListener = new LocalScanCallback(createScanHandler());
        localVideoScanner.addListener(scanListener);
        videoListView = (ListView) this.findViewById(R.id.lv_local_videos);

        scanImage = (ImageView) findViewById(R.id.rescanIcon);
        scanImage.setOnClickListener(this);
        bottomBar = rootView.findViewById(R.id.bottom_bar);
        editImage = (ImageView) findViewById(R.id.cancel_edit_icon);
        editImage.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.loc_cancel_delete);
        cancelButton.setOnClickListener(this);
        emptyView = findViewById(R.id.emptyview);
        emptyView.setOnClickListener(this);

        TextView tv = (TextView) emptyView.findViewById(R.id.empty_txt1);
        tv.setText(getString(R.string.local_video_empty_prompt));
        this.findViewById(R.id.phoneTopBack).setOnClickListener(this);
        storageInfoText = (TextView) findViewById(R.id.storage_info);
        storageProgressBar = (ProgressBar) findViewById(R.id.storage_progressbar);
        // The delete and select-all ids are also used inside the edit popup, so clicks from either
        // place reach the same onClick cases.
        findViewById(R.id.delete_bt).setOnClickListener(this);
        findViewById(R.id.select_all).setOnClickListener(this);
        updateStorageInfo();
        // Storage info is shown before the list loads, and loading runs as an async task, so the
        // screen appears before the videos arrive.
        loadLocalVideos();
    }

    /**
     * Sets the select-all label to one of two strings based on selectAll. If the popup does not
     * exist yet, it is created here without attaching any click listeners.
     */
    private void updateSelectAllText(boolean selectAll) {
        if (editPopup == null) {
            View editPopupView = UIUtils.inflateView(this, R.layout.loc_video_edit_layout, null);
            editPopup = new PopupWindow(editPopupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        TextView selectTv = (TextView) editPopup.getContentView().findViewById(R.id.select_all);
        if (selectAll)
            selectTv.setText("取消全选");
        else
            selectTv.setText("全选");
    }

    /**
     * Enters edit mode when allChecked is true and leaves it when false, passing deleteBundle on
     * to the adapter. Entering with no adapter or no rows shows a "not found" toast and returns
     * before anything changes.
     */
    private void setAllChecked(boolean allChecked, boolean deleteBundle) {
        if (allChecked && (adapter == null || adapter.getCount() == 0)) {
            UIUtils.toast(LocalVideosActivity.this, R.string.local_video_not_found, Toast.LENGTH_SHORT);
            return;
        }
        adapter.setEditMode(allChecked, deleteBundle);
        // Each entry into or exit from edit mode starts with nothing marked as all-selected, which
        // matches the label reset below.
        allSelected = false;
        if (editPopup == null) {
            View editPopupView = UIUtils.inflateView(this, R.layout.loc_video_edit_layout, null);
            editPopup = new PopupWindow(editPopupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The delete listener is attached only when the popup is first created here; the
            // select-all listener is attached again on every call.
            editPopupView.findViewById(R.id.delete_bt).setOnClickListener(this);
            TextView selectTv = (TextView) editPopup.getContentView().findViewById(R.id.select_all);
            selectTv.setOnClickListener(this);
            selectTv.setText("全选");
        } else {
            TextView selectTv = (TextView) editPopup.getContentView().findViewById(R.id.select_all);
            selectTv.setOnClickListener(this);
            selectTv.setText("全选");
        }
        showEditBar(allChecked);
    }

    private void loadLocalVideos() {
        new LoadLocalVideosTask(this).execute();
    }

    /**
     * Writes the whole list with Java serialization to a file in the app's external files
     * directory, replacing the previous contents. A null list is only logged. Any exception,
     * including one from an element that cannot be serialized, is caught and logged, so callers
     * never see a failure.
     */
    void saveLocalVideos(List<LocalVideo> videos) {
        if (videos != null) {
            Logger.log(logTag, "saveLocalVideos-->start");
            try (FileOutputStream fileOutputStream = new FileOutputStream(new File(this.getExternalFilesDir(null), "localVideoListData.obj"));
                 ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {
                objectOutputStream.writeObject(videos);
                objectOutputStream.close();
                Logger.log(logTag, "saveLocalVideos-->success");
            } catch (Exception e) {
                Logger.log(logTag, "saveLocalVideos-->exceptioin");
                if (Logger.isDebug()) {
                    e.printStackTrace();
                }
            }
        } else {
            Logger.log(logTag, "saveLocalVideos-->localVideoList is null");
        }
    }

    /**
     * Toggles between edit mode and normal mode. In edit mode the bottom bar and popup are shown,
     * the delete label turns grey, and the cancel text replaces the edit and rescan icons. Normal
     * mode reverses each of these.
     */
    private void showEditBar(boolean show) {
        if (show) {
            bottomBar.setVisibility(View.VISIBLE);
            editPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            TextView deleteTv = (TextView) editPopup.getContentView().findViewById(R.id.delete_bt);
            deleteTv.setTextColor(Color.parseColor("#cccccc"));
            deleteTv.setText(R.string.local_video_delete);
            editImage.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            scanImage.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.GONE);
            editPopup.dismiss();
            editImage.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            scanImage.setVisibility(View.VISIBLE);
        }
    }

    private Handler createScanHandler() {
        return new ScanResultHandler(this);
    }

    /**
     * Drops the deleted videos from the shared list, refreshes the adapter, and sets the empty
     * view and edit icon from the new row count. The trimmed list is then saved. Removal uses
     * LocalVideo equality, so a video that is not in the list is ignored.
     */
    final void removeVideos(List<LocalVideo> videos) {
        if (adapter.getCheckedCount() > 0) {
            for (LocalVideo video : videos) {
                localVideoList.remove(video);
            }
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            editImage.setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
            saveLocalVideos(localVideoList);
        }
        // Edit mode is left whether or not anything was removed.
        setAllChecked(false, true);
    }

    /**
     * Returns the videos whose underDelete flag is set, in list order; for [A, B*, C*] it returns
     * [B, C]. An empty input gives an empty list.
     */
    final List<LocalVideo> filterChecked(List<LocalVideo> localVideos) {
        List<LocalVideo> checked = new ArrayList<LocalVideo>();
        for (int i = 0; i < localVideos.size(); i++) {
            if (localVideos.get(i).underDelete) {
                checked.add(localVideos.get(i));
            }
        }
        return checked;
    }

    /**
     * Redraws the popup's delete button after select-all: grey plain label at zero checked,
     * otherwise red with the checked count. It does nothing if the popup was never created.
     */
    private void updateDeleteButton() {
        if (editPopup == null)
            return;
        TextView deleteTv = (TextView) editPopup.getContentView().findViewById(R.id.delete_bt);
        if (adapter.getCheckedCount() == 0) {
            deleteTv.setTextColor(Color.parseColor("#cccccc"));
            deleteTv.setText(R.string.local_video_delete);
        } else {
            // measure(0, 0) measures with unspecified size, so getMeasuredWidth gives the width
            // the button's current text needs. That width becomes its max width.
            deleteTv.measure(0, 0);
            deleteTv.setTextColor(Color.parseColor("#ff3b30"));
            deleteTv.setMaxWidth(deleteTv.getMeasuredWidth());
            deleteTv.setBackgroundResource(R.drawable.local_video_delete_button_bg);
            deleteTv.setText(getString(R.string.local_video_delete_count, String.valueOf(adapter.getCheckedCount())));
        }
    }

    /**
     * Starts a rescan unless one is underway. Only scanner states 3 and 4 allow a new scan; any
     * other state shows a "scanning" toast and returns.
     */
    final void startScan() {

        if (localVideoScanner.getState() != 3
                && localVideoScanner.getState() != 4) {
            UIUtils.toast(this, R.string.local_video_scanning, Toast.LENGTH_LONG);
            return;
        }
        // The scanner gets its own copy of the SD card path list, so later changes to
        // StorageCheckor.sdCards do not affect a running scan.
        CopyOnWriteArrayList<String> searchPaths = new CopyOnWriteArrayList<String>(StorageCheckor.sdCards);
        localVideoScanner.start2(searchPaths);
    }

    /**
     * Shows the name, total size and free size of the volume holding the offline download
     * directory. The progress bar shows the used share as a percentage. If no volume matches the
     * saved path, text stays null and only the invalidate calls run.
     */
    private void updateStorageInfo() {
        if (storageInfoText != null) {
            String text[] = null;
            String offlineDownloadPath = SharedPreferencesFactory.getOfflineDownloadDir(this, "");
            StorageItem storageitem = StorageCheckor.getStorageItemByPath(offlineDownloadPath);

            String storageName = "";
            if (storageitem != null) {
                storageName = StorageCheckor.getStorageItemNameByPath(this, storageitem.path);
                text = new String[2];
                text[0] = StringUtils.byte2XB(storageitem.getTotalSize());
                text[1] = StringUtils.byte2XB(storageitem.getAvailSize());
            }
            if (!StringUtils.isEmptyArray(text, 2)) {
                storageInfoText.setText(getString(R.string.storage_info, storageName, text[0], text[1]));
                if (storageProgressBar != null) {
                    storageProgressBar.setMax(100);
                    long available = storageitem.getAvailSize();
                    long total = storageitem.getTotalSize();
                    // Used percent is (total - available) * 100 / total, using integer division.
                    // With total 64 and available 16 (any unit), that is 48 * 100 / 64 = 75. A
                    // zero total gives 0 instead of dividing by zero.
                    long percent = total == 0 ? 0 : ((total - available) * 100 / total);
                    storageProgressBar.setProgress((int) percent);
                }
            }
            storageInfoText.invalidate();
            storageProgressBar.invalidate();
        }
    }

    /**
     * Removes repeated entries in place and keeps the first occurrence of each. [A, B, A, C]
     * becomes [A, B, C]. Duplicates are found with LocalVideo's equals and hashCode, and
     * LinkedHashSet keeps the original order. A null or empty list is left alone.
     */
    public void removeDuplicates(List<LocalVideo> list) {
        if (list != null && list.size() != 0) {
            Logger.log(logTag, "delete before-->" + list.size());
            Set<LocalVideo> set = new LinkedHashSet<LocalVideo>();
            set.addAll(list);

            list.clear();
            list.addAll(set);
            Logger.log(logTag, "delete after-->" + list.size());
        }
    }

    /**
     * Handles a row's checkbox; the LocalVideo for the row is stored as the button's tag. The
     * video's flag and the adapter count change only when the new state differs from the current
     * one, so repeated callbacks with the same state are not counted twice. The popup is then
     * shown and its delete label redrawn, as in updateDeleteButton.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        LocalVideo video = (LocalVideo) buttonView.getTag();

        if (video.underDelete != checked) {
            video.underDelete = checked;
            adapter.onItemChecked(checked);
            editPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            TextView deleteTv = (TextView) editPopup.getContentView().findViewById(R.id.delete_bt);
            deleteTv.setText(R.string.local_video_delete);
            if (adapter.getCheckedCount() == 0) {
                deleteTv.setTextColor(Color.parseColor("#cccccc"));
                deleteTv.setText(R.string.local_video_delete);
            } else {
                deleteTv.measure(0, 0);
                deleteTv.setMaxWidth(deleteTv.getMeasuredWidth());
                deleteTv.setTextColor(Color.parseColor("#ff3b30"));
                deleteTv.setBackgroundResource(R.drawable.local_video_delete_button_bg);
                deleteTv.setText(getString(R.string.local_video_delete_count, String.valueOf(adapter.getCheckedCount())));
            }
        }
        // All rows count as selected when the checked count equals the row count. For example, 5
        // of 5 gives true and 4 of 5 gives false, and an empty list also gives true.
        if (adapter.getCount() == adapter.getCheckedCount())
            allSelected = true;
        else
            allSelected = false;
        updateSelectAllText(allSelected);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phoneTopBack:
                finish();
                break;
            case R.id.delete_bt:
                // The first delete shows a confirm dialog and clears the preference flag at once,
                // so cancelling still counts as the first time. Later deletes start
                // DeleteVideosTask right away, without asking.
                if (SharedPreferencesFactory.get(this, "LOCAL_VIDEO_IS_FIRST_DELETED", true)) {

                    DialogHelper.getInstance().showConfirmDialog(this, "删除列表文件的同时从本地存储中删除，确认删除吗？", "确认", "取消",
                            new DeleteConfirmClickListener(this), new DeleteCancelClickListener(this));
                    SharedPreferencesFactory.set(this, "LOCAL_VIDEO_IS_FIRST_DELETED", false);
                } else {
                    if (adapter.getCheckedCount() > 0) {
                        new DeleteVideosTask(this, filterChecked(localVideoList)).execute();
                    }

                }
                break;
            // Each click flips between checking every row and clearing them all. The delete button
            // and the select-all label are then redrawn to match.
            case R.id.select_all:
                if (allSelected)
                    allSelected = false;
                else
                    allSelected = true;
                adapter.selectAll(allSelected);
                updateDeleteButton();
                updateSelectAllText(allSelected);
                break;
            case R.id.loc_cancel_delete:
                setAllChecked(false, true);
                break;
            // Tapping the empty placeholder also rescans, and the placeholder is hidden before the
            // scan starts.
            case R.id.rescanIcon:
            case R.id.emptyview:
                emptyView.setVisibility(View.GONE);
                startScan();
                break;
            case R.id.cancel_edit_icon:
                setAllChecked(true, true);
                break;
            case R.id.video_image:
                // The adapter may consume the click first; in that case no playback starts.
                if (adapter.handleItemClick(v))
                    return;
                LocalVideo videoTag = ((VideoViewHolder) v.getTag()).video;
                if (videoTag == null || StringUtils.isEmpty(videoTag.getAbsPath()))
                    return;

                // A list entry can point to a file that was removed outside the app, so existence
                // is checked before playback and a play-error toast is shown if it is gone.
                if (!new File(videoTag.getAbsPath()).exists()) {
                    Toast.makeText(activityContext, R.string.playerror, Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    Intent _intent = new Intent();
                    _intent.setClass(this, PlayerActivity.class);
                    // The player receives the file path and display name as extras.
                    _intent.putExtra("downloadPlayVideo", videoTag.getAbsPath());
                    _intent.putExtra("outerPlayVideoName", videoTag.getName());
                    this.startActivity(_intent);
                } catch (ActivityNotFoundException actNot) {
                    if (Logger.isDebug()) {
                        actNot.printStackTrace();
                    }
                    Toast.makeText(this, R.string.can_not_support_format, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log(logTag, "onDestroy");
        // The listener is removed before the scanner is stopped, so results produced while
        // stopping are not delivered to this finishing activity.
        localVideoScanner.removeListener(scanListener);
        localVideoScanner.stop();
        // A showing PopupWindow is dismissed through showEditBar, which also resets the top bar
        // views.
        if (editPopup != null && editPopup.isShowing()) {
            showEditBar(false);
        }
        if (localVideoList != null) {
            localVideoList.clear();
        }
        if (adapter != null) {
            adapter.release();
        }
    }

}
