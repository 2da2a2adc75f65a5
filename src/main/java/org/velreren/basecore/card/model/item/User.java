package org.velreren.basecore.card.model.item;

import java.io.Serializable;
import java.util.List;

import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.statistics.ItemStatistics;
import org.velreren.basecore.card.model.unit.EVENT;
import org.velreren.basecore.card.model.unit.TEXT;

/**
 * A user shown as an item of a card (show_type 101).
 */
public class User implements Serializable {
    public Card card;
    public String id;
    public String name;
    public String avatar;
    public int userType;
    public int iconType;
    public String videoCount;
    public String followerCount;
    public int verified;
    public int verifiedType;
    public int type;
    public List<TEXT> metas;
    public EVENT click_event;
    public ItemStatistics statistics;
    /** A follow request for this user is running. */
    public boolean requesting;
    public String rseat_head;
    public String rseat_sub;
}
