package org.velreren.android.video.ui.phone.download;

/**
 * Marks this card's finished videos as seen, off the UI thread.
 */
class ClearFinishedTask implements Runnable {

    private final PhoneDownloadEpisodeUI page;

    ClearFinishedTask(PhoneDownloadEpisodeUI page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.clearFinishedList();
    }
}
