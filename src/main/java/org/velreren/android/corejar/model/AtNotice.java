package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * A "join the action" notice of a push message: a tip shown inside the app on some pages
 * during a time window. pos lists the pages by code ("1" home, "2" category, "3" lists,
 * "4"/"5" player portrait/landscape); each code is taken out of the show flags once the tip
 * has shown there.
 */
public class AtNotice implements Serializable {

    private String messageId;
    private String title;
    private String content;
    /** Page codes where the tip shows. */
    private String pos = "";
    /** Page codes where the tip has still to show. */
    private String showFlags = "";
    /** 1 to show the tip before the page's own tips. */
    private int priority;
    /** How long the tip stays, in seconds. */
    private int dtm;
    private long startTime;
    private long endTime;
    /** How many seconds before the start the tip may show. */
    private int tipStartTime;

    public String getId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPos(String pos) {
        this.pos = pos == null ? "" : pos;
        this.showFlags = this.pos;
    }

    /** The page codes where the tip shows. */
    public String getShowPages() {
        return pos;
    }

    /** The same as getShowPages. */
    public String getPages() {
        return pos;
    }

    /** The same as getShowPages. */
    public String getPageTypes() {
        return pos;
    }

    public String getShowFlags() {
        return showFlags;
    }

    public void setShowFlags(String showFlags) {
        this.showFlags = showFlags == null ? "" : showFlags;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getShowOrder() {
        return priority;
    }

    public void setDtm(int dtm) {
        this.dtm = dtm;
    }

    public int getDurationSeconds() {
        return dtm;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setTipStartTime(int tipStartTime) {
        this.tipStartTime = tipStartTime;
    }

    public int getAdvanceSeconds() {
        return tipStartTime;
    }
}
