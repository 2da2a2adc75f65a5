/*
 * Tracks one upload from creation to publication. create fills the fields the user gave, and these
 * have no setters. The server-side state (file id, status, progress, finish time, error flags)
 * changes through setters. update copies that state from another instance of the same task, and
 * reset clears it for a retry. Identity is the random uploadId, so copies of one task are equal,
 * and a list lookup finds the stored task a fresh copy should update. The UI flags selected,
 * marked and visible are separate from the upload state.
 */
package org.velreren.android.corejar.model.ppq;

import java.io.Serializable;
import java.util.UUID;

/**
 * One video upload to the cloud: the file, what the user wrote about it, where to share it,
 * and how far the upload got. Status: 0 waiting, 1 preparing, 2 uploading, 3 paused,
 * 4 failed (may resume), 5 uploaded, 6 published.
 */
public class UploadTask implements Serializable {

    /**
     * These are plain int codes. setStatus does not check the range, so any int can be stored.
     */
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_PREPARING = 1;
    public static final int STATUS_UPLOADING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_FAILED = 4;
    public static final int STATUS_FINISHED = 5;
    public static final int STATUS_PUBLISHED = 6;

    /**
     * Every new instance, including one built by create, gets its own random id. Java
     * serialization keeps the field, so a deserialized copy still equals the original.
     */
    private String uploadId = UUID.randomUUID().toString();
    private String title;
    /** The original video, and the transcoded file that is uploaded. */
    private String videoPath;
    private String filePath;
    private Object resolution;
    private String coverPath;
    /** The social networks to share to, as a list. */
    private String snsList;
    private long duration;
    private String description;
    private String tags;
    private Object authState;
    private boolean isPrivate;

    private String fileId;
    private String userId;
    private String cookie;
    private String latitude;
    private String longitude;
    private Object shareExtra;
    private Object extra;
    private int status;
    /** Part done, 0 to 1. */
    private float progress;
    private long finishTime;
    private boolean hasSnsOption;
    private boolean autoPaused;
    private boolean networkError;
    private boolean serverError;
    private boolean noSpaceError;
    private boolean selected;
    private boolean marked;
    /**
     * Defaults to true, unlike the other flags.
     */
    private boolean visible = true;

    /**
     * @param filePath the transcoded file that is uploaded
     * @param duration the video length in seconds
     */
    public static UploadTask create(String title, String videoPath, String filePath, Object resolution, String coverPath,
            String snsList, long duration, String description, String tags, Object authState, boolean isPrivate) {
        // Only the user-given fields are set here. status starts at 0 (STATUS_WAITING), progress
        // at 0, and every error flag at false.
        UploadTask task = new UploadTask();
        task.title = title;
        task.videoPath = videoPath;
        task.filePath = filePath;
        task.resolution = resolution;
        task.coverPath = coverPath;
        task.snsList = snsList;
        task.duration = duration;
        task.description = description;
        task.tags = tags;
        task.authState = authState;
        task.isPrivate = isPrivate;
        return task;
    }

    public String getUploadId() {
        return uploadId;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public Object getResolution() {
        return resolution;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getSnsList() {
        return snsList;
    }

    public long getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    public String getTags() {
        return tags;
    }

    public Object getAuthState() {
        return authState;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Object getShareExtra() {
        return shareExtra;
    }

    public void setShareExtra(Object shareExtra) {
        this.shareExtra = shareExtra;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public boolean hasSnsOption() {
        return hasSnsOption;
    }

    public void setHasSnsOption(boolean hasSnsOption) {
        this.hasSnsOption = hasSnsOption;
    }

    public boolean isAutoPaused() {
        return autoPaused;
    }

    public void setAutoPaused(boolean autoPaused) {
        this.autoPaused = autoPaused;
    }

    public void setNetworkError(boolean networkError) {
        this.networkError = networkError;
    }

    public boolean isNetworkError() {
        return networkError;
    }

    public void setServerError(boolean serverError) {
        this.serverError = serverError;
    }

    public boolean isServerError() {
        return serverError;
    }

    public boolean isNoSpaceError() {
        return noSpaceError;
    }

    public void setNoSpaceError(boolean noSpaceError) {
        this.noSpaceError = noSpaceError;
    }

    /** Failed: status 4, or a network or server error. */
    public boolean isUploadFailed() {
        // The error flags count regardless of status. For example, status 2 (uploading) with
        // networkError true reports failed. noSpaceError does not make a task failed here.
        return status == STATUS_FAILED || networkError || serverError;
    }

    public boolean isPublished() {
        return status == STATUS_PUBLISHED;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Takes the upload state (status, progress, errors, file id) of another copy of this task. */
    public void update(UploadTask other) {
        // A null argument leaves this task unchanged.
        if (other == null) {
            return;
        }
        // Only upload state is copied. The title, paths, user fields, userId, cookie and the UI
        // flags selected, marked and visible keep this instance's values.
        status = other.status;
        progress = other.progress;
        fileId = other.fileId;
        finishTime = other.finishTime;
        networkError = other.networkError;
        serverError = other.serverError;
        noSpaceError = other.noSpaceError;
        autoPaused = other.autoPaused;
    }

    /** Back to the start: waiting, nothing done, no error. */
    public void reset() {
        // fileId and finishTime are kept, so a reset task still carries whatever id the server
        // gave it.
        status = STATUS_WAITING;
        progress = 0;
        networkError = false;
        serverError = false;
        noSpaceError = false;
        autoPaused = false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UploadTask)) {
            return false;
        }
        UploadTask other = (UploadTask) o;
        // Only uploadId is compared. Two tasks made from the same file with separate create calls
        // are not equal.
        return uploadId != null && uploadId.equals(other.uploadId);
    }

    @Override
    public int hashCode() {
        // This uses the same field as equals, so equal tasks share a hash and work as HashMap or
        // HashSet keys.
        return uploadId == null ? 0 : uploadId.hashCode();
    }

    @Override
    public String toString() {
        return "UploadTask{" + uploadId + ", " + title + ", status=" + status + ", progress=" + progress + "}";
    }
}
