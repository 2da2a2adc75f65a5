package org.velreren.android.corejar.deliver.bean;

/**
 * A QoS (timing) record: type and sub type, up to three measured times and a status or
 * session value.
 */
public class DeliverQosStatistics {

    public String t = "11";
    public String qosType;
    public String qosSubType;
    public String time1;
    public String time2;
    public String totalTime;
    public String status;

    /** For example ("4", "6", first request, second request, total, session id) for search. */
    public DeliverQosStatistics(String type, String subType, long time1, long time2, long totalTime, String status) {
        this.qosType = type;
        this.qosSubType = subType;
        this.time1 = String.valueOf(time1);
        this.time2 = String.valueOf(time2);
        this.totalTime = String.valueOf(totalTime);
        this.status = status;
    }

    /** The launch record: type, SDK time, saved welcome time and device information. */
    public DeliverQosStatistics(String type, long time1, long time2, Object info) {
        this.qosType = type;
        this.time1 = String.valueOf(time1);
        this.time2 = String.valueOf(time2);
        this.status = info == null ? null : String.valueOf(info);
    }
}
