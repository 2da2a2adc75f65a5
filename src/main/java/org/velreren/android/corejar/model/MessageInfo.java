package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.List;

/**
 * A message of the message centre, with its contents and tags.
 */
public class MessageInfo implements Serializable {

    public String category;
    public List<Object> contents;
    public String msgId;
    public String payId;
    public String qpid;
    public int readStatus;
    public String source;
    public List<Object> strings;
    public String subType;
    public List<Object> tags;
    public String time;
    public int type;
    public String url;

    /** Type 1: a new version of the app. */
    public boolean isUpgradeInfo() {
        return type == 1;
    }

    /** Type 2: a suggested video. */
    public boolean isSuggest() {
        return type == 2;
    }

    /** Types 3 to 7: about the user (comment, favourite, follow, VIP, a friend's video). */
    public boolean isRelatedInfo() {
        return type >= 3 && type <= 7 && !isVipNews();
    }

    /** Type 5: someone follows the user. */
    public boolean isFollowMessage() {
        return type == 5;
    }

    /** Category "12": VIP news. */
    public boolean isVipNews() {
        return "12".equals(category);
    }
}
