package org.velreren.android.corejar.model;

/**
 * The arguments of a friends list or follow request.
 */
public class FriendsRequest extends FriendsActionInfo {

    public String action;
    public String addFlag;
    public String fType;
    public String friendId;
    public String page;
    public int pageSize;
    public String removeFlag;
    public String size;
    public String statExtra;
    public String statPage;
    public String statPosition;
    public int type;
    public String userId;

    /** Puts the list fields the callers set (userId, type, pageSize) into the ones the request reads; gives this. */
    public FriendsRequest fill() {
        if (myUid == null) myUid = userId;
        if (fType == null && type != 0) fType = String.valueOf(type);
        if (size == null && pageSize > 0) size = String.valueOf(pageSize);
        // A follow request (FriendsHandleTask) reads the friend, the action and the add's statistics under these names.
        uids = friendId;
        op = action;
        p = statPage;
        t = statPosition;
        st = statExtra;
        return this;
    }
}
