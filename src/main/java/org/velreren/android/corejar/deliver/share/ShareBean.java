/*
 * Describes one share: its content, its target channel and the values for its statistics, as
 * private fields with getters and setters. Every setter simply replaces its field. The class is
 * Serializable, so the whole share description can be passed on as one object.
 * ShareDeliver.shareQosDeliver reads the statistics fields from it. For the pingback's place it
 * takes shareLocation, and falls back to loacation only when shareLocation is null.
 */
package org.velreren.android.corejar.deliver.share;

import java.io.Serializable;

/**
 * What is shared and where: the title, text, link and picture, the target channel, and the
 * values of the share statistics (ShareDeliver).
 */
public class ShareBean implements Serializable {

    private String title;
    private String des;
    /**
     * Link of the shared page, which is also sent as the url of the share pingback.
     */
    private String url;
    private String bitmapUrl;
    /** Album id. */
    private String r;
    /** Episode id. */
    private String tvid;
    /** Display name of the video. */
    private String dn;
    /** Channel of the share panel: 1 WeChat friends, 2 WeChat moments, 3 QQ, and so on. */
    private int channelType;
    private int shareType;
    private boolean landscape;
    /**
     * Sent unchanged as ctype of the share pingback.
     */
    private String ctype;
    /**
     * Place of the share, which the pingback uses only when shareLocation is null.
     */
    private String loacation;
    /**
     * Place of the share, which takes precedence over loacation in the pingback's loc.
     */
    private String shareLocation;
    /**
     * Sent unchanged as platform of the share pingback.
     */
    private String platform;
    /**
     * Sent unchanged as rseat of the share pingback.
     */
    private String rseat;
    /** Share target and share type of the statistics. */
    private String shrtgt;
    private String shrtp;
    /** Text of a Weibo share, and the picture resource shown when there is no picture url. */
    private String weiboText;
    private int dfPicId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBitmapUrl() {
        return bitmapUrl;
    }

    public void setBitmapUrl(String bitmapUrl) {
        this.bitmapUrl = bitmapUrl;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getTvid() {
        return tvid;
    }

    public void setTvid(String tvid) {
        this.tvid = tvid;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getLoacation() {
        return loacation;
    }

    public void setLoacation(String loacation) {
        this.loacation = loacation;
    }

    public String getShareLocation() {
        return shareLocation;
    }

    /**
     * Setting null here makes the pingback fall back to loacation for its place.
     */
    public void setShareLocation(String shareLocation) {
        this.shareLocation = shareLocation;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getRseat() {
        return rseat;
    }

    public void setRseat(String rseat) {
        this.rseat = rseat;
    }

    /**
     * Read by shareQosDeliver as the pingback's shrtgt; a null value stays null in the record.
     */
    public String getShrtgt() {
        return shrtgt;
    }

    public void setShrtgt(String shrtgt) {
        this.shrtgt = shrtgt;
    }

    public String getShrtp() {
        return shrtp;
    }

    public void setShrtp(String shrtp) {
        this.shrtp = shrtp;
    }

    public String getWeiboText() {
        return weiboText;
    }

    public void setWeiboText(String weiboText) {
        this.weiboText = weiboText;
    }

    public int getDfPicId() {
        return dfPicId;
    }

    public void setDfPicId(int dfPicId) {
        this.dfPicId = dfPicId;
    }
}
