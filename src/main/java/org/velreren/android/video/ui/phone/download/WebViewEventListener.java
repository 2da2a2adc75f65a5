/*
 * Scan callback run when the cfg scan finishes. It compares each cfg file's parent directory with
 * the absolute downloadFileDir of every listed download, then logs how many files matched none.
 * The page's handler gets message 6 whatever the count.
 */
package org.velreren.android.video.ui.phone.download;

import com.iqiyi.video.download.config.DownloadCfgManager;

import java.io.File;
import java.util.List;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;

/**
 * Result of the cfg scan after the transfer assistant ran: counts cfg files that belong to no
 * listed download and asks the page to refresh its cards (message 6).
 */
class WebViewEventListener implements DownloadCfgManager.ScanCallback {

    private final PhoneDownloadCardUI page;
    private final List<DownloadObject> downloadList;

    WebViewEventListener(PhoneDownloadCardUI page, List<DownloadObject> downloadList) {
        this.page = page;
        this.downloadList = downloadList;
    }

    @Override
    public void onScanDone(List<File> cfgFiles) {
        int unknown = 0;
        for (File cfg : cfgFiles) {
            // A cfg file with no parent compares as "", which no absolute path equals, so it
            // counts as not listed.
            String dir = cfg.getParentFile() == null ? "" : cfg.getParentFile().getAbsolutePath();
            boolean known = false;
            // With a null download list, every cfg file counts as not listed.
            if (downloadList != null) {
                for (DownloadObject object : downloadList) {
                    // Both sides are absolute paths, so a downloadFileDir stored in relative form
                    // still matches; downloads without a directory are skipped.
                    if (object.downloadFileDir != null && new File(object.downloadFileDir).getAbsolutePath().equals(dir)) {
                        known = true;
                        break;
                    }
                }
            }
            if (!known) {
                unknown++;
            }
        }
        Logger.log("PhoneDownloadCardUI", "cfg scan: " + cfgFiles.size() + " files, " + unknown + " not listed");
        page.handler.sendEmptyMessage(6);
    }
}
