package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * A tag of a message: the user it names, its text and extra data.
 */
public class MessageTag implements Serializable {

    public String uid;

    public String desc;

    public String extra;
}
