package org.velreren.android.corejar.bridge;

import android.content.Context;
import android.os.SystemClock;

import org.velreren.android.corejar.deliver.MessageDelivery;


/**
 * The play statistics of one playback: which video, on which terms, and how long it played.
 * sendStart reports the start, sendUpdate the time so far, onEnd the whole time; each report
 * is a pingback through MessageDelivery.
 */
public class PlayRequest {

    /** Pingback types of the start, the updates and the end of a playback. */
    public static final String T_START = "15";
    public static final String T_UPDATE = "2";
    public static final String T_END = "13";

    private final Context context;
    private final String key;
    private final String name;
    private final Object playInfo;

    private String albumId;
    private String tvId;
    private int ppsFlag;
    private boolean free = true;
    private int channelId = -1;
    private String uploaderId;
    private int status;
    private int bitrate;
    private String playUrl;
    private String videoUrl;
    private boolean loggedIn;
    private int loginType = -1;
    /** The location where it plays, as the location service gives it. */
    private String gpsInfo;

    /** Play time so far, in ms, and the moment the current stretch started (0 while paused). */
    private long playedTime;
    private long playStart;
    private boolean started;

    /** The parameters of one report. */
    public static class Report {
        public String t;
        public String key;
        public String name;
        public String aid;
        public String tvid;
        public String pps;
        public String free;
        public String cid;
        public String uploader;
        public String status;
        public String bitrate;
        public String url;
        public String login;
        public String logintype;
        public String tm;
        public String gps;
    }

    /**
     * @param key the app key
     * @param name the name of the player build
     * @param playInfo the play record's information, kept for the caller
     */
    public PlayRequest(Context context, String key, String name, Object playInfo) {
        this.context = context;
        this.key = key;
        this.name = name;
        this.playInfo = playInfo;
    }

    public Object getPlayInfo() {
        return playInfo;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public void setPpsFlag(int ppsFlag) {
        this.ppsFlag = ppsFlag;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setUploaderId(String uploaderId) {
        this.uploaderId = uploaderId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setPlayUrl(Object playUrl) {
        this.playUrl = playUrl == null ? null : String.valueOf(playUrl);
    }

    public void setVideoUrl(Object videoUrl) {
        this.videoUrl = videoUrl == null ? null : String.valueOf(videoUrl);
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setGpsInfo(String gpsInfo) {
        this.gpsInfo = gpsInfo;
    }

    /** Clears the terms of the playback for a new one. */
    public void reset() {
        status = 0;
        bitrate = 0;
        playUrl = null;
        videoUrl = null;
        started = false;
    }

    public void resetTime() {
        playedTime = 0;
        playStart = 0;
    }

    /** Forgets the album of an earlier video before a new video is set. */
    public void resetAlbumRequest() {
        albumId = null;
        tvId = null;
        ppsFlag = 0;
        channelId = -1;
        uploaderId = null;
    }

    /** Forgets the episode of an earlier video before a new one of a video source is set. */
    public void resetVideoRequest() {
        tvId = null;
        albumId = null;
    }

    /** Gets ready for a playback: no time counted yet. */
    public void prepare() {
        resetTime();
        started = false;
    }

    /** The playback began: time counts from now. */
    public void start() {
        started = true;
        onPlay();
    }

    public void onPlay() {
        if (playStart == 0) {
            playStart = SystemClock.elapsedRealtime();
        }
    }

    public void onPause() {
        if (playStart != 0) {
            playedTime += SystemClock.elapsedRealtime() - playStart;
            playStart = 0;
        }
    }

    /** Play time so far in ms. */
    public long getPlayedTime() {
        long now = playStart == 0 ? 0 : SystemClock.elapsedRealtime() - playStart;
        return playedTime + now;
    }

    public void sendStart() {
        send(T_START);
    }

    public void sendUpdate() {
        send(T_UPDATE);
    }

    /** The playback ended: reports the whole time and stops counting. */
    public void onEnd() {
        onPause();
        if (started) {
            send(T_END);
        }
        started = false;
    }

    private void send(String t) {
        Report r = new Report();
        r.t = t;
        r.key = key;
        r.name = name;
        r.aid = albumId;
        r.tvid = tvId;
        r.pps = String.valueOf(ppsFlag);
        r.free = free ? "1" : "0";
        r.cid = String.valueOf(channelId);
        r.uploader = uploaderId;
        r.status = String.valueOf(status);
        r.bitrate = String.valueOf(bitrate);
        r.url = videoUrl != null ? videoUrl : playUrl;
        r.login = loggedIn ? "1" : "0";
        r.logintype = String.valueOf(loginType);
        r.tm = String.valueOf(getPlayedTime() / 1000);
        r.gps = gpsInfo;
        MessageDelivery.getInstance().deliver(context, r);
    }
}
