package org.velreren.android.corejar.deliver.bean;

/**
 * A message-show pingback: block, message id, seat, message count and position.
 */
public class DeliverMsgShowStatistics {

    public String block;
    public String msgid;
    public String rseat;
    public String mssgnumb;
    public String pos;
}
