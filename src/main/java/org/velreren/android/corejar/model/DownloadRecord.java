package org.velreren.android.corejar.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import hessian.Qimo;
import hessian._A;
import hessian._T;

/**
 * What the player plays: the album and episode (online play) or the download (offline play),
 * the next episode, where to start, and the values that go with the play statistics.
 */
public class DownloadRecord extends PlayData implements Serializable {

    private _A album;
    /** The episode that plays; "episode" and "video" name the same one. */
    private _T video;
    private _T nextVideo;
    private DownloadObject downloadObject;
    private DownloadObject nextDownloadObject;

    private String playAddress;
    private String playPath;
    private String nextPlayPath;
    private String nextVideoAddress;
    private long playPosition;
    private long playTime;
    private long startTime;

    /** Extra play arguments of the caller (args[0] the play type). */
    private Object[] args;
    private Object[] extras;
    /** Values of the play statistics (source, block, position...). */
    private Object[] statParams;

    /** Play type (attributes[0]) and play list id (attributes[1]) of the caller. */
    private Object[] attributes;
    /** Where the play came from (sourceParams[0] the source type) and that source's video id. */
    private Object[] sourceParams;
    private String sourceVideoId;
    private String from;
    private String source;
    private String fc;
    /** The casting target, when the video plays on a TV. */
    private Qimo qimo;
    private List<_T> episodeList = new ArrayList<_T>();
    private boolean trailer;
    private boolean seriesEnabled = true;

    private boolean autoPlayNext = true;
    private boolean continuousPlay = true;
    private boolean codeRateFixed;
    private boolean collection;
    private boolean livePlay;

    /** For the player, the download is the video's source. */
    @Override
    public DownloadObject getVideoSource() {
        return getDownloadObject();
    }

    /** For the player, the local file when there is one, else the address. */
    @Override
    public String getPlayUrl() {
        if ((playPath == null || playPath.length() == 0) && isOffline()) {
            return downloadObject.getPlayFile().getAbsolutePath();
        }
        return playPath != null && playPath.length() > 0 ? playPath : (playAddress == null ? "" : playAddress);
    }

    public _A getAlbum() {
        return album;
    }

    public void setAlbum(_A album) {
        this.album = album;
    }

    public _T getVideo() {
        return video;
    }

    public void setVideo(_T video) {
        this.video = video;
    }

    public _T getEpisode() {
        return video;
    }

    public void setEpisode(_T episode) {
        this.video = episode;
    }

    public _T getNextVideo() {
        return nextVideo;
    }

    public void setNextVideo(_T nextVideo) {
        this.nextVideo = nextVideo;
    }

    public DownloadObject getDownloadObject() {
        return downloadObject;
    }

    public void setDownloadObject(DownloadObject downloadObject) {
        this.downloadObject = downloadObject;
    }

    public DownloadObject getNextDownloadObject() {
        return nextDownloadObject;
    }

    public void setNextDownloadObject(DownloadObject nextDownloadObject) {
        this.nextDownloadObject = nextDownloadObject;
    }

    /** The download of an offline play, which carries the episode's ids. */
    public DownloadObject getTvInfo() {
        return downloadObject;
    }

    /** What plays: the download, else the episode; null when neither is set. */
    public Object getPlayObject() {
        return downloadObject != null ? downloadObject : video;
    }

    /** The play's information for the play statistics: album, episode and download. */
    public Object[] getPlayInfo() {
        return new Object[] { album, video, downloadObject };
    }

    public String getAlbumId() {
        if (downloadObject != null && downloadObject.albumId != null) {
            return downloadObject.albumId;
        }
        return album == null ? null : album._id;
    }

    public String getTvId() {
        if (downloadObject != null && downloadObject.tvId != null) {
            return downloadObject.tvId;
        }
        return video == null ? null : video._id;
    }

    /** "albumId_tvId", the key of the download of this video. */
    public String getDownloadKey() {
        if (downloadObject != null && downloadObject.DOWNLOAD_KEY != null) {
            return downloadObject.DOWNLOAD_KEY;
        }
        String aid = getAlbumId();
        String tvid = getTvId();
        if (aid == null && tvid == null) {
            return null;
        }
        return aid + "_" + tvid;
    }

    /** Offline play: a download whose file is there. */
    public boolean isOffline() {
        if (downloadObject == null || downloadObject.downloadFileDir == null || downloadObject.fileName == null) {
            return false;
        }
        return new File(downloadObject.downloadFileDir, downloadObject.fileName).exists();
    }

    public boolean isOnlinePlay() {
        return !isOffline();
    }

    public boolean isOnlineVideo() {
        return isOnlinePlay();
    }

    /** Neither an album, an episode nor a download to play. */
    public boolean isInvalid() {
        return album == null && video == null && downloadObject == null;
    }

    /** Nothing to play, not even a file path. */
    public boolean isEmpty() {
        return isInvalid() && (playPath == null || playPath.length() == 0);
    }

    /** Played without an album of the app: a local file given by its path, or a download alone. */
    public boolean isLocal() {
        return album == null && (downloadObject != null || (playPath != null && playPath.length() > 0));
    }

    public boolean isLivePlay() {
        return livePlay;
    }

    public void setLivePlay(boolean livePlay) {
        this.livePlay = livePlay;
    }

    public boolean isAutoPlayNext() {
        return autoPlayNext;
    }

    public void setAutoPlayNext(boolean autoPlayNext) {
        this.autoPlayNext = autoPlayNext;
    }

    public boolean isContinuousPlay() {
        return continuousPlay;
    }

    public void setContinuousPlay(boolean continuousPlay) {
        this.continuousPlay = continuousPlay;
    }

    public boolean isCodeRateFixed() {
        return codeRateFixed;
    }

    public void setCodeRateFixed(boolean codeRateFixed) {
        this.codeRateFixed = codeRateFixed;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public String getPlayAddress() {
        return playAddress;
    }

    public void setPlayAddress(String playAddress) {
        this.playAddress = playAddress;
    }

    public String getPlayPath() {
        return playPath;
    }

    public void setPlayPath(String playPath) {
        this.playPath = playPath;
    }

    public String getNextPlayPath() {
        return nextPlayPath;
    }

    public void setNextPlayPath(String nextPlayPath) {
        this.nextPlayPath = nextPlayPath;
    }

    public String getNextVideoAddress() {
        return nextVideoAddress;
    }

    public void setNextVideoAddress(String nextVideoAddress) {
        this.nextVideoAddress = nextVideoAddress;
    }

    public long getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(long playPosition) {
        this.playPosition = playPosition;
    }

    /** Where to start, in ms. */
    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public Object[] getArgs() {
        return args;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }

    public Object[] getExtras() {
        return extras;
    }

    public void setExtras(Object[] extras) {
        this.extras = extras;
    }

    public Object[] getStatParams() {
        return statParams;
    }

    public void setStatParams(Object[] statParams) {
        this.statParams = statParams;
    }

    /** The same values as getStatParams. */
    public Object[] getStatisticsParams() {
        return statParams;
    }

    public void setStatisticsParams(Object[] statParams) {
        this.statParams = statParams;
    }

    public void setStatistics(Object[] statParams) {
        this.statParams = statParams;
    }

    public Object[] getAttributes() {
        return attributes;
    }

    public void setAttributes(Object[] attributes) {
        this.attributes = attributes;
    }

    public Object[] getSourceParams() {
        return sourceParams;
    }

    public void setSourceParams(Object[] sourceParams) {
        this.sourceParams = sourceParams;
    }

    public String getSourceVideoId() {
        return sourceVideoId;
    }

    public void setSourceVideoId(String sourceVideoId) {
        this.sourceVideoId = sourceVideoId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getFc() {
        return fc;
    }

    public void setFc(String fc) {
        this.fc = fc;
    }

    public Qimo getQimo() {
        return qimo;
    }

    public void setQimo(Qimo qimo) {
        this.qimo = qimo;
    }

    /** The album's episodes, in order; empty when unknown. */
    public List<_T> getEpisodeList() {
        return episodeList;
    }

    public void setEpisodeList(List<_T> episodeList) {
        this.episodeList = episodeList == null ? new ArrayList<_T>() : episodeList;
    }

    public boolean isTrailer() {
        return trailer;
    }

    public void setTrailer(boolean trailer) {
        this.trailer = trailer;
    }

    /** Whether the other episodes of the album may be offered. */
    public boolean isSeriesEnabled() {
        return seriesEnabled;
    }

    public void setSeriesEnabled(boolean seriesEnabled) {
        this.seriesEnabled = seriesEnabled;
    }
    /** The episode's place in the album's episode list. */
    private int videoIndex;
    /** Play online only: no downloaded episode is taken as the next one. */
    private boolean onlineOnly;
    /** Downloaded albums, each with the episode (mT) that is on the device. */
    private List<_A> downloadedAlbums;

    public int getVideoIndex() {
        return videoIndex;
    }

    public void setVideoIndex(int videoIndex) {
        this.videoIndex = videoIndex;
    }

    public boolean isOnlineOnly() {
        return onlineOnly;
    }

    public void setOnlineOnly(boolean onlineOnly) {
        this.onlineOnly = onlineOnly;
    }

    public List<_A> getDownloadedAlbums() {
        return downloadedAlbums;
    }

    public void setDownloadedAlbums(List<_A> downloadedAlbums) {
        this.downloadedAlbums = downloadedAlbums;
    }
    /** A preview play (a trailer or the free part of a paid video). */
    private boolean preview;

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }
}
