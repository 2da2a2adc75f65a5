package org.velreren.android.corejar.deliver.bean;

/**
 * A click pingback: page (rpage), block and seat (rseat). t is the pingback type, 20 for a
 * click. Download counters are sent as one extra parameter (setDownloadVideoNumberValue).
 */
public class ClickPingbackStatistics {

    public String t = "20";
    public String rpage;
    public String block;
    public String rseat;
    public String bstp = "0";
    /** Name of a download counter, and its value (setDownloadVideoNumberValue). */
    public String numKey;
    public String numValue;

    public ClickPingbackStatistics() {
    }

    public ClickPingbackStatistics(String rseat) {
        this.rseat = rseat;
    }

    public void setDownloadVideoNumberValue(String key, String value) {
        this.numKey = key;
        this.numValue = value;
    }
}
