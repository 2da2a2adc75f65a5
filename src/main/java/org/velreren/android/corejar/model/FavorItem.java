/*
 * A serializable record with only public fields and no methods, so whatever fills it writes the
 * fields directly and anything left unset reads as null, 0 or false.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * One favourite (collected or subscribed album or video) of the user.
 */
public class FavorItem implements Serializable {

    public long addTime;
    public String albumId;
    public String albumImageUrl;
    public String albumName;
    public int allSet;
    public int channelId;
    public int charge;
    public String collectId;
    public String collectType;
    /**
     * hasReminder is its own field and does not follow from whether reminder is null.
     */
    public boolean hasReminder;
    public String img;
    public String img220x124;
    public int isSeries;
    public int purchaseType;
    public String qipuId;
    public Reminder reminder;
    public int status;
    public String subKey;
    public int subType;
    /**
     * subkey and subKey at 28 are separate fields that differ only in case, so setting one leaves
     * the other as it was.
     */
    public String subkey;
    public String tvFocus;
    public String tvId;
    public int ugc;
    public String uploader;
    public String videoDuration;
    public String videoImageUrl;
    public String videoName;
    public int videoOrder;
    public long videoPlayTime;
    public String vv;

}
