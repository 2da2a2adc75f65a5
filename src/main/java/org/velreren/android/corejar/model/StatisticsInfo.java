package org.velreren.android.corejar.model;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.deliver.MessageDelivery;

/**
 * A page display statistic: the channel and the block it was opened from. It is sent as soon as it
 * is made.
 */
public class StatisticsInfo {
    public String t = "21";
    public String cid;
    public String block;

    public StatisticsInfo(String cid, String block) {
        this.cid = cid;
        this.block = block;
        MessageDelivery.getInstance().deliver(QYVideoLib.s_globalContext, this);
    }
}
