package org.velreren.android.video.ui.phone.download.bean;

import java.io.Serializable;

import org.velreren.android.corejar.model.DownloadObject;

/**
 * One downloaded (or downloading) video inside a download card, with its selection in edit mode.
 */
public class CardItem implements Serializable {

    public DownloadObject downloadObject;
    private boolean selected;

    public CardItem() {
    }

    public CardItem(DownloadObject downloadObject) {
        this.downloadObject = downloadObject;
    }

    public DownloadObject getDownloadObject() {
        return downloadObject;
    }

    /**
     * The download key of the video, "" without one.
     */
    public String getKey() {
        if (downloadObject == null || downloadObject.DOWNLOAD_KEY == null) {
            return "";
        }
        return downloadObject.DOWNLOAD_KEY;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
