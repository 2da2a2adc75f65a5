/*
 * Holds one message in private fields. advId, track, period and receivedTime have setters but no
 * plain getters, so they are read back only through getAdId and toString.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * A TV (casting service) message as the message centre lists it.
 */
public class TvMessage implements Serializable {

    private String advId;
    private String title;
    private String image;
    /**
     * Starts at -1 rather than 0, so an unset type is told apart from a type of 0.
     */
    private int type = -1;
    private String track;
    private long period;
    private String url;
    private long receivedTime;
    private String timeText;

    public void setAdvId(String advId) { this.advId = advId; }

    /** The ad id as a number; -1 when it is not one. */
    public int getAdId() {
        // Trims before parsing: " 42 " gives 42, while null, "4a", "" or a value outside int range
        // such as "3000000000" gives -1. An advId of "-1" also gives -1, the same as a failure.
        try {
            return advId == null ? -1 : Integer.parseInt(advId.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getImage() { return image; }

    public void setImage(String image) { this.image = image; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public void setTrack(String track) { this.track = track; }

    public void setPeriod(long period) { this.period = period; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public void setReceivedTime(long receivedTime) { this.receivedTime = receivedTime; }

    public String getTimeText() { return timeText; }

    public void setTimeText(String timeText) { this.timeText = timeText; }

    @Override
    public String toString() {
        // Leaves out image and timeText; track, period and receivedTime appear only here.
        return "TvMessage{advId=" + advId + ", title=" + title + ", type=" + type + ", url=" + url + ", period=" + period
                + ", receivedTime=" + receivedTime + ", track=" + track + "}";
    }
}
