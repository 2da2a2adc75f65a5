package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of the message centre: the server time, the counts per category and the messages
 * (messages and messageList are the same list).
 */
public class MessageTimes implements Serializable {

    /** Server time of the answer, in seconds. */
    public String currentTime;

    public int totalCount;

    public int feedbackTotal;

    public int feedbackUnread;

    public int remindTotal;

    public int remindUnread;

    public int vipTotal;

    public int vipUnread;

    public List<Object> messages = new ArrayList<Object>();

    public List<Object> messageList = messages;
}
