/*
 * Serializable holder of a card's title bar, with no behavior: an effective flag, a link back to
 * its card, names, icon fields and _B items.
 */
package org.velreren.basecore.card.model;

import java.io.Serializable;
import java.util.List;

import org.velreren.basecore.card.model.item._B;

/**
 * Title bar on top of a card.
 */
public class CardTopBanner implements Serializable {
    public boolean effective;
    public Card card;
    public String card_name;
    public String subname;
    public String icon;
    public String icon_type;
    public List<_B> item_list;
}
