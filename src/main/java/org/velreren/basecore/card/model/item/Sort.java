/*
 * Serializable holder for one sort option: its number, text, statistics and a link back to its
 * card.
 */
package org.velreren.basecore.card.model.item;

import java.io.Serializable;

import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.statistics.ItemStatistics;

/**
 * One sort order a card offers.
 */
public class Sort implements Serializable {
    public Card card;
    public int sortNum;
    public String sortText;
    public ItemStatistics statistics;
}
