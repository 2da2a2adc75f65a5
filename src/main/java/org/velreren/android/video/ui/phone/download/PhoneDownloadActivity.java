/*
 * Phone download screen built on BaseUIPageActivity that shows a single download card page.
 * onCreate sets the layout and page container, registers the page class, reads intent extras,
 * opens the page, reports the entry, and posts DownloadLoadTask to the work handler. If no SD card
 * items are known yet, a StorageLoadTask is posted first. Resume and pause each send a boolean
 * message to DownloadManager, and onDestroy unbinds from it.
 */
package org.velreren.android.video.ui.phone.download;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.iqiyi.video.download.helper.DownloadDirHelper;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;
import com.iqiyi.video.download.controller.DownloadManager;

import org.velreren.android.corejar.deliver.download.DownloadDeliverHelper;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.utils.StorageCheckor;
import org.velreren.android.video.pagemgr.BaseUIPageActivity;

public class PhoneDownloadActivity extends BaseUIPageActivity {
    private int fromType = 0;
    private int downloadUi = 0;
    private Bundle extras;
    private boolean hasMore = true;
    private DownloadObject downloadObject;

    /**
     * Without extras, every field keeps its initial value, so hasMore stays true. With extras, a
     * missing hasMore reads as false, missing ints read as 0, and downloadObject may be null.
     */
    private void readIntentExtras() {
        extras = this.getIntent().getExtras();
        if (extras != null) {
            downloadUi = extras.getInt("downloadUI");
            fromType = extras.getInt("fromType", 0);
            hasMore = extras.getBoolean("hasMore");
            downloadObject = (DownloadObject) extras.getSerializable("DOWNLOADOBJECT_KEY");
            Logger.log(PhoneDownloadActivity.class.getSimpleName(), "hasMore = " + hasMore);
        }
    }

    /**
     * Only downloadUi 0 opens the card page, passing downloadObject to it; any other value leaves
     * the container empty.
     */
    private void showDefaultPage() {
        switch (downloadUi) {
            case 0:
                replaceUIPage(DownloadPageType.PHONE_DOWNLOAD_CARD_UI.ordinal(), true, downloadObject);
                break;
        }
    }

    /**
     * Only fromType 1 records the entry and sends the click event; other values are only logged.
     */
    private void reportDownloadEntry() {
        Logger.log(PhoneDownloadActivity.class.getSimpleName(), "fromType = " + fromType);
        if (fromType == 1) {
            DownloadDirHelper.recordEntry(this, 3);
            DownloadDeliverHelper.deliverDownloadEntranceEventForClick(this, 25, 22);
        }
    }

    @Override
    protected void onDestroy() {
        // The unbind runs before super.onDestroy, while the activity is still a valid context.
        DownloadManager.getInstance(this).unbind(this);
        super.onDestroy();
        Logger.log(PhoneDownloadActivity.class.getSimpleName(), "onDestroy");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log(PhoneDownloadActivity.class.getSimpleName(), "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log(PhoneDownloadActivity.class.getSimpleName(), "onResume");
        // Sends true on resume and false on pause, so the download manager gets one message for
        // each change in foreground state.
        DownloadManager.getInstance(this).sendMessage(DownloadMessageBuilder.buildBooleanMessageB(true));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log(PhoneDownloadActivity.class.getSimpleName(), "onPause");
        DownloadManager.getInstance(this).sendMessage(DownloadMessageBuilder.buildBooleanMessageB(false));
    }

    @Override
    protected void onStop() {
        Logger.log(PhoneDownloadActivity.class.getSimpleName(), "onStop");
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.log(PhoneDownloadActivity.class.getSimpleName(), "onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log(PhoneDownloadActivity.class.getSimpleName(), "onActivityResult");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_download_main);
        // Storage items are loaded on the work handler only when none have been found yet, which
        // keeps that work off the UI thread.
        if (StorageCheckor.sdCardItems.size() == 0) {
            getWorkHandler().post(new StorageLoadTask(this));
        }

        setMainContainer((ViewGroup) findViewById(R.id.ui_main_container));
        // Pages are registered before showDefaultPage looks one up by id, and the container is set
        // before any page is placed.
        registerPages();
        readIntentExtras();
        showDefaultPage();
        reportDownloadEntry();
        Logger.log(PhoneDownloadActivity.class.getSimpleName(), "onCreate");
        getWorkHandler().post(new DownloadLoadTask(this));
    }

    private void registerPages() {
        registerUIPage(DownloadPageType.PHONE_DOWNLOAD_CARD_UI.ordinal(), PhoneDownloadCardUI.class);
    }
}
