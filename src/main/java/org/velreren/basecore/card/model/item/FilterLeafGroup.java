package org.velreren.basecore.card.model.item;

import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.unit.FilterLeaf;

/**
 * A group of filter leaves (show_type 104/2); its id and name are the group's.
 */
public class FilterLeafGroup extends FilterLeaf {
    public Card card;
    public String subId;
    public String subName;
}
