/*
 * Serializable holder of a card's statistics, public fields only: where the card came from (the
 * from_card_* and from_page_* fields), its block, source, bucket and search figures.
 */
package org.velreren.basecore.card.model.statistics;

import java.io.Serializable;

/**
 * Statistics of a card, with where the card stands (page, order, type).
 */
public class CardStatistics implements Serializable {
    public String from_type;
    public String from_subtype;
    public String event;
    public int cardrctp;
    public String card_block;
    public String source;
    public String bucket;
    public String eventId;
    public int docs;
    public int search_time;
    public String log;
    public String from_card_id;
    public int from_card_show_order;
    /**
     * An int, while show_type below is kept as a String.
     */
    public int from_card_show_type;
    public String from_card_name;
    public String from_page_id;
    public String from_page_block;
    public String from_page_name;
    public String from_category_id;
    public String spid;
    public String show_type;
    public String show_usract;
}
