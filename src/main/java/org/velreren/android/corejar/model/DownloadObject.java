package org.velreren.android.corejar.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.velreren.android.corejar.utils.StorageCheckor;

/**
 * One video download: which video (album and episode ids), where its file goes, how far it
 * got and in which state it is. DOWNLOAD_KEY ("albumId_tvId") identifies it.
 */
public class DownloadObject extends XTaskBean implements Serializable {

    /** How the download list shows the album of a download. */
    public enum DisplayType {
        SINGLE_EPISODE,
        TV_TYPE,
        VARIETY_TYPE
    }

    /** Where the download was asked for. */
    public enum DownloadSource {
        DOWNLOAD_DEFAULT,
        DOWNLOAD_CLOUD_PUSH,
        DOWNLOAD_AUTO
    }

    /** Space that must stay free on the volume while downloading. */
    private static final long MIN_FREE_SPACE = 15L * 1024 * 1024;

    /** Row id in the download table. */
    public int _id;
    /** "albumId_tvId". */
    public String DOWNLOAD_KEY;
    public String albumId;
    public String tvId;
    public String vid;
    /** Title of the album. */
    public String text;
    /** Title of the episode. */
    public String subTitle;
    public String _a_t;
    public String year;
    /** The download table takes no null here, nor in the two request urls. */
    public String imgUrl = "";
    public String clm;
    public int cid;
    public int episode;
    public int res_type;
    /** Pay code of the video; above 0 for a VIP video. */
    public int _pc;

    public String fileName;
    public String downloadFileDir;
    public long fileSize;
    public long completeSize;
    /** Percent done. */
    public int progress;
    /** Bytes per second. */
    public long speed;
    public DownloadStatus status = DownloadStatus.DEFAULT;
    public DisplayType displayType = DisplayType.SINGLE_EPISODE;
    public DownloadSource downloadSource = DownloadSource.DOWNLOAD_DEFAULT;
    /** The engine that downloads it. */
    public int downloadWay;
    public String downloadRequestUrl = "";
    public String fDownloadRequestUrl = "";
    public String f4vJsonUrl;
    /** The segments of an f4v download (stored as a blob). */
    public Object f4vSections;
    public String errorCode;
    public long downloadTime;
    public long videoDuration;
    /** Play position in the downloaded file. */
    public long playRc;
    public int clicked;
    public boolean isDownloadPlay;
    public int mNeedDel;
    /** 1 for a download started by the automatic download. */
    public int auto;
    /** Server address and segment number of the last segment request. */
    public String svrip;
    public String segidx;

    public DownloadObject() {
    }

    public DownloadObject(String albumId, String tvId, String text) {
        this.albumId = albumId;
        this.tvId = tvId;
        this.text = text;
        this.DOWNLOAD_KEY = albumId + "_" + tvId;
    }

    @Override
    public String getId() {
        return DOWNLOAD_KEY;
    }

    @Override
    public String getSaveDir() {
        return downloadFileDir;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getTVId() {
        return tvId;
    }

    /** The album title. */
    public String getName() {
        return text;
    }

    /** The album title and, where there is one, the episode title. */
    public String getFullName() {
        if (subTitle == null || subTitle.length() == 0) {
            return text;
        }
        return text + " " + subTitle;
    }

    public long getCompleteSize() {
        return completeSize;
    }

    public void setCompleteSize(long completeSize) {
        this.completeSize = completeSize;
    }

    /** The state as its ordinal in DownloadStatus. */
    public int getStatus() {
        return status == null ? DownloadStatus.DEFAULT.ordinal() : status.ordinal();
    }

    /** Sets the state by its ordinal in DownloadStatus; an unknown value leaves it unchanged. */
    public void setStatus(int value) {
        DownloadStatus[] all = DownloadStatus.values();
        if (value >= 0 && value < all.length) {
            status = all[value];
        }
    }

    public boolean isVip() {
        return _pc > 0;
    }

    /** Whether the volume of the download has less than the needed free space. */
    public boolean isSDFull() {
        return !StorageCheckor.checkSpaceEnough(downloadFileDir, MIN_FREE_SPACE);
    }

    public File getPlayFile() {
        if (downloadFileDir == null || fileName == null) {
            return null;
        }
        return new File(downloadFileDir, fileName);
    }

    public boolean isPlayFileExist() {
        File file = getPlayFile();
        return file != null && file.exists() && file.length() > 0;
    }

    /** A finished download, or one that may be played while downloading and has its file. */
    public boolean canPlay() {
        return status == DownloadStatus.FINISHED || (isDownloadPlay && isPlayFileExist());
    }

    /** Takes the progress and state of another copy of the same download. */
    public void update(DownloadObject other) {
        if (other == null) {
            return;
        }
        status = other.status;
        progress = other.progress;
        completeSize = other.completeSize;
        speed = other.speed;
        if (other.fileSize > 0) {
            fileSize = other.fileSize;
        }
        errorCode = other.errorCode;
        downloadTime = other.downloadTime;
        clicked = other.clicked;
        playRc = other.playRc;
        if (other.f4vSections != null) {
            f4vSections = other.f4vSections;
        }
    }

    /** The f4v segments as stored in the download table, or null. */
    public Object bytes2F4vSectionsObj(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
    }

    /** The f4v segments for the download table, or null. */
    public byte[] f4vSectionsObj2Bytes() {
        if (!(f4vSections instanceof Serializable)) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(f4vSections);
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "DownloadObject{" + DOWNLOAD_KEY + ", " + getFullName() + ", status=" + status + ", progress=" + progress
                + ", fileName=" + fileName + "}";
    }
}
