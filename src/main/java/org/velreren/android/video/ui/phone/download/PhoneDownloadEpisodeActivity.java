/*
 * Episode download screen built on BaseUIPageActivity that shows a single episode page. onCreate
 * sets the layout and container, registers the page, reads intent extras, opens the page with the
 * full extras bundle, records the entry, and posts EpisodeLoadTask to the work handler. The static
 * flag DownloadConfig.isForeground is set true in onResume and false in onPause, and onDestroy
 * unbinds from DownloadManager.
 */
package org.velreren.android.video.ui.phone.download;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.iqiyi.video.download.config.DownloadConfig;
import com.iqiyi.video.download.helper.DownloadDirHelper;
import com.iqiyi.video.download.controller.DownloadManager;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.video.pagemgr.BaseUIPageActivity;

public class PhoneDownloadEpisodeActivity extends BaseUIPageActivity {
    private int fromType = 0;
    private int downloadUi = 0;
    private Bundle extras;
    private boolean hasMore = true;
    private DownloadObject downloadObject;

    /**
     * Without extras, the fields keep their initial values. A missing fromType or downloadUi reads
     * as 0 and a missing hasMore as false. downloadObject is read but not passed to the page.
     */
    private void readIntentExtras() {
        extras = this.getIntent().getExtras();
        if (extras != null) {
            downloadUi = extras.getInt("downloadUI");
            fromType = extras.getInt("fromType");
            hasMore = extras.getBoolean("hasMore");
            downloadObject = (DownloadObject) extras.getSerializable("DOWNLOADOBJECT_KEY");
            Logger.log(PhoneDownloadEpisodeActivity.class.getSimpleName(), "hasMore = " + hasMore);
        }
    }

    /**
     * downloadUi 0 and 1 both open the episode page with the whole extras bundle, which may be
     * null; any other value leaves the container empty.
     */
    private void showDefaultPage() {
        switch (downloadUi) {
            case 0:
            case 1:
                replaceUIPage(DownloadEpisodePageType.PHONE_DOWNLOAD_EPISDOE_UI.ordinal(), true, extras);
                break;
        }
    }

    /**
     * Only fromType 1 records the entry; unlike the card screen, no click event is sent.
     */
    private void reportDownloadEntry() {
        Logger.log(PhoneDownloadEpisodeActivity.class.getSimpleName(), "fromType = " + fromType);
        if (fromType == 1) {
            DownloadDirHelper.recordEntry(this, 3);
        }
    }

    @Override
    protected void onDestroy() {
        // The unbind runs before super.onDestroy, while the activity is still valid.
        DownloadManager.getInstance(this).unbind(this);
        super.onDestroy();
        Logger.log(PhoneDownloadEpisodeActivity.class.getSimpleName(), "onDestroy");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log(PhoneDownloadEpisodeActivity.class.getSimpleName(), "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log(PhoneDownloadEpisodeActivity.class.getSimpleName(), "onResume");
        // The flag is shared static state; it is cleared in onPause, so it is true only while this
        // screen is resumed.
        DownloadConfig.isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log(PhoneDownloadEpisodeActivity.class.getSimpleName(), "onPause");
        DownloadConfig.isForeground = false;
    }

    @Override
    protected void onStop() {
        Logger.log(PhoneDownloadEpisodeActivity.class.getSimpleName(), "onStop");
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.log(PhoneDownloadEpisodeActivity.class.getSimpleName(), "onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log(PhoneDownloadEpisodeActivity.class.getSimpleName(), "onActivityResult");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_download_main);
        // The container is set and pages are registered before showDefaultPage opens a page by id.
        // The episode load is posted to the work handler last.
        setMainContainer((ViewGroup) findViewById(R.id.ui_main_container));
        registerPages();
        readIntentExtras();
        showDefaultPage();
        reportDownloadEntry();
        Logger.log(PhoneDownloadEpisodeActivity.class.getSimpleName(), "onCreate");
        getWorkHandler().post(new EpisodeLoadTask(this));
    }

    private void registerPages() {
        registerUIPage(DownloadEpisodePageType.PHONE_DOWNLOAD_EPISDOE_UI.ordinal(), PhoneDownloadEpisodeUI.class);
    }
}
