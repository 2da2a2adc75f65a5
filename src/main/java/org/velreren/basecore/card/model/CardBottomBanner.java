/*
 * Serializable holder with no behavior: an effective flag, a link to its card and its _B items.
 */
package org.velreren.basecore.card.model;

import java.io.Serializable;
import java.util.List;

import org.velreren.basecore.card.model.item._B;

/**
 * Bar under a card.
 */
public class CardBottomBanner implements Serializable {
    public boolean effective;
    public Card card;
    public List<_B> item_list;
}
