package com.velreren.video.cardview.data;

import java.util.List;

import org.velreren.android.corejar.model.Card;

/**
 * The slice of a card that one card item shows: the card, the ids (or items) of the slice, and
 * where the slice stands.
 */
public class CardData {
    public Card card;
    public List<String> albumIds;
    public List<Object> items;
    /** Ids of comments shown by the item. */
    public List<String> idList;
    public CommentData commentData;
    /** Episode block shown by the item (episode cards). */
    public BlockInfo blockInfo;
    public int index;
    public int position;
    public int length;
}
