package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * One play record ("RC"): the video watched, how far, when, and the album it belongs to.
 * The local records live in the "rc_tbl" table (PlayRecordAdapter); the server sends the same
 * fields. A record is kept under its key: the album id, or the episode id for a video without
 * album.
 */
public class BaseItem implements Serializable {

    public int id;
    public String tvId;
    public String videoId;
    public String videoName;
    /** Where the user stopped, in seconds. */
    public long videoPlayTime;
    public long videoDuration;
    public String albumId;
    public String albumName;
    /** When the record was made (table column). */
    public long addtime;
    /** When the record was made (server reply). */
    public long addTime;
    public long updateTime;
    public int terminalId;
    public int channelId;
    public String nextVideoUrl;
    public int allSet;
    /** Next episode (table column and server reply). */
    public String nextTvid;
    public String nextTvId;
    public String userId;
    public String imgUrl;
    public String imageUrl;
    /** Checked in the edit mode of the play record list (not saved). */
    private transient boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    public String videoImageUrl;
    public String img220124;
    public String score;
    public String focus;
    public int keyType;
    public int pc;
    public int tPc;
    public String sourceName;
    public String tvYear;
    public String videoOrder;
    public int isSeries;
    public int episodeCount;
    /** 1 for a video record, 2 for a PPS record (ppsUri). */
    public int type = 1;
    public String ppsUri;
    /** Play position in seconds, and in a downloaded file. */
    public long playTime;
    public long playRc;
    public long duration;

    /** The key the record is kept under: the album id, else the episode id. */
    public String getRecordKey() {
        if (albumId != null && albumId.length() > 0 && !"0".equals(albumId)) {
            return albumId;
        }
        return tvId;
    }

    public String getKey() {
        return getRecordKey();
    }

    @Override
    public String toString() {
        return "BaseItem{" + albumId + "/" + tvId + " " + videoName + " at " + videoPlayTime + "}";
    }
}
