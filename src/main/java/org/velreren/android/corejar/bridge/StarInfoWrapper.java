package org.velreren.android.corejar.bridge;

import android.util.Pair;

/**
 * What the player's star and comment cards hand to the player when a star, actor or commenter
 * is tapped: the data behind the entry and how to show it.
 */
public class StarInfoWrapper {

    /** The star, ad or user behind the entry. */
    public Object data;
    public StarTypes type;
    public int showType;
    /** The card the tap came from. */
    public String source;
    /** The user id of a commenter. */
    public String uid;
    /** Title (first) and request path (second) of the "more" page. */
    public Pair<String, String> titleAndPath;
}
