package org.velreren.android.corejar.model.ppq;

import java.io.Serializable;

/**
 * One video in the user's cloud space: its file id, title, cover, length and whether it is
 * selected in the edit mode of the list.
 */
public class CloudVideoInfo implements Serializable {

    private String fileId;
    private String title;
    private String coverUrl;
    /** Length in seconds. */
    private long duration;
    private String uploadTime;
    private boolean selected;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
