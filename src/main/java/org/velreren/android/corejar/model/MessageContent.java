package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * The content (video) of a message of the message centre.
 */
public class MessageContent implements Serializable {

    public String aid;
    public String albumId;
    public String cid;
    public String ctype;
    public String extra;
    public int pc;
    public String time;
    public String tvId;

}
