/*
 * Copies a message's id, its numeric type as text, and its source into a click pingback record
 * with t "20". A null message leaves all three fields null.
 */
package org.velreren.android.corejar.deliver.bean;

import org.velreren.android.corejar.model.MessageInfo;

/**
 * A message-click pingback: the message's id, type and source.
 */
public class DeliverMsgClickStatistics {

    public String t = "20";

    public String msgid;

    public String msgtype;

    public String source;

    public DeliverMsgClickStatistics(MessageInfo info) {
        if (info != null) {
            msgid = info.msgId;
            msgtype = String.valueOf(info.type);
            source = info.source;
        }
    }
}
