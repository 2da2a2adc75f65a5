package com.velreren.video.cardview.data;

import hessian._A;
import hessian._T;

import java.util.List;

/**
 * What the player page is showing: the album, the video, its episodes and the nearby videos. The
 * card builder reads it to split episode cards into blocks.
 */
public class CurrentObject {
    /** Play state handed on to each episode block. */
    public Object playData;
    /** The selected episode block is open. */
    public boolean expanded;
    /** Episodes are shown with big pictures. */
    public boolean useBigPicture;
    /** Comments are shown even when the video turns them off. */
    public boolean commentForced;

    private _A album;
    private _T videoInfo;
    private List<Object> episodeList;
    private List<Object> nearbyList;

    public CurrentObject(_A album, _T videoInfo, List<Object> episodeList, List<Object> nearbyList) {
        this.album = album;
        this.videoInfo = videoInfo;
        this.episodeList = episodeList;
        this.nearbyList = nearbyList;
    }

    public _A getAlbum() {
        return album;
    }

    public _T getVideoInfo() {
        return videoInfo;
    }

    public List<Object> getEpisodeList() {
        return episodeList;
    }

    public List<Object> getNearbyList() {
        return nearbyList;
    }

    /**
     * Nothing to build from: no album or no video.
     */
    public boolean isDataEmpty() {
        return album == null || videoInfo == null;
    }

    public boolean isCommentForced() {
        return commentForced;
    }
}
