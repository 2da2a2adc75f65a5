package org.velreren.basecore.card.model.block;

import java.io.Serializable;
import java.util.List;

import org.velreren.basecore.card.model.item._B;

/**
 * One block of a card's index: its name, the ids of its items and the items once loaded.
 */
public class Block implements Serializable {
    public String block;
    public List<String> ids;
    public List<_B> itemList;
    public int localFlag;
}
