/*
 * Turns a ShareBean into a ShareQos record with t "12" and hands it to MessageDelivery.deliver. A
 * null bean sends nothing.
 */
package org.velreren.android.corejar.deliver.share;

import android.content.Context;

import org.velreren.android.corejar.deliver.MessageDelivery;

import java.io.Serializable;

/**
 * The share QoS statistics: one pingback for each share, with its target, type, place and
 * the shared video.
 */
public class ShareDeliver {

    /** The parameters of one share pingback. */
    public static class ShareQos implements Serializable {
        /**
         * Pingback type of a share record, unlike the "20" used by click records.
         */
        public String t = "12";
        public String shrtgt;
        public String shrtp;
        public String rseat;
        public String loc;
        public String platform;
        public String ctype;
        public String r;
        public String tvid;
        public String url;
    }

    public static void shareQosDeliver(Context context, ShareBean bean) {
        if (bean == null) {
            return;
        }
        ShareQos qos = new ShareQos();
        // Fields are copied at this moment, so later changes to the bean do not reach the record.
        qos.shrtgt = bean.getShrtgt();
        qos.shrtp = bean.getShrtp();
        qos.rseat = bean.getRseat();
        // A non-null shareLocation wins. If both places are null, loc stays null.
        qos.loc = bean.getShareLocation() != null ? bean.getShareLocation() : bean.getLoacation();
        qos.platform = bean.getPlatform();
        qos.ctype = bean.getCtype();
        qos.r = bean.getR();
        qos.tvid = bean.getTvid();
        qos.url = bean.getUrl();
        MessageDelivery.getInstance().deliver(context, qos);
    }
}
