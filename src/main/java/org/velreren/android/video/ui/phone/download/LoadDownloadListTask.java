/*
 * Runnable that reads the download manager's full download list on a worker thread and posts a
 * copy to the card page's handler.
 */
package org.velreren.android.video.ui.phone.download;

import com.iqiyi.video.download.controller.DownloadManager;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.DownloadObject;

/**
 * Takes a long download list off the UI thread and hands it to the page (message 1005).
 */
class LoadDownloadListTask implements Runnable {

    private final PhoneDownloadCardUI page;

    LoadDownloadListTask(PhoneDownloadCardUI page, Object extra) {
        this.page = page;
    }

    @Override
    public void run() {
        List<DownloadObject> list = DownloadManager.getInstance(QYVideoLib.s_globalContext).getDownloadList();
        // The copy keeps later changes to the manager's list away from the page, and a null list
        // becomes an empty one, so the page never receives null.
        List<DownloadObject> copy = list == null ? new ArrayList<DownloadObject>() : new ArrayList<DownloadObject>(list);
        // This posts message 1005 with the list as obj, to be handled on the handler's thread.
        page.handler.obtainMessage(1005, copy).sendToTarget();
    }
}
