/*
 * Serializable data of one page card: its layout types, its banners, its item lists by kind and
 * its statistics. The data manager link is transient and is left out of serialization. The card
 * list code matches cards by id, reads has_top_bg of the first card for the top divider, and
 * treats a card as rotating only when card_shownum is above 0 and total_num exceeds it.
 */
package org.velreren.basecore.card.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.velreren.basecore.card.AbsCardDataMgr;
import org.velreren.basecore.card.model.block.Index;
import org.velreren.basecore.card.model.item.CommentInfo;
import org.velreren.basecore.card.model.item.FilterLeafGroup;
import org.velreren.basecore.card.model.item.Sort;
import org.velreren.basecore.card.model.item.User;
import org.velreren.basecore.card.model.item._AD;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.statistics.CardStatistics;

/**
 * One card of a page: its layout (show_type/subshow_type) and its items.
 */
public class Card implements Serializable {
    public Page page;
    public String id;
    public String name;
    /** Name of the card on the play page (see CardInternalNameEnum). */
    public String internal_name;
    public int order;
    public int show_order;
    public int show_type;
    public int subshow_type;
    public int meta_num;
    public int meta_num_banner;
    public boolean has_banner;
    /**
     * Read from the first card in the list to decide whether the list starts with a top
     * background.
     */
    public boolean has_top_bg;
    public boolean has_bottom_bg;
    /**
     * card_shownum is the number of items per shown group and total_num is the overall count. For
     * example, 3 and 9 make the card switchable, while 3 and 3 do not.
     */
    public int card_shownum;
    public int total_num;
    public String ad_str;
    public String next_path;
    public String tab_id;
    public int defaultSort;
    public int float_type;
    public CardTopBanner top_banner;
    public CardBottomBanner bottom_banner;
    public CardStatistics statistics;
    public Kvpairs kvpairs;
    public Index index;
    public Index float_index;
    public List<_B> bItems;
    public List<_B> extra_bItems;
    public List<_AD> adItems;
    public List<User> userItems;
    public List<FilterLeafGroup> filterItems;
    public List<Sort> sortItems;
    public List<CommentInfo> commentItems;
    public List<String> dl_resList;
    /** Items of the card by id. */
    public Map<String, _B> data;

    /**
     * Being transient, this link is null after the card is deserialized until setCardDataMgr is
     * called again.
     */
    private transient AbsCardDataMgr cardDataMgr;

    public void setCardDataMgr(AbsCardDataMgr cardDataMgr) {
        this.cardDataMgr = cardDataMgr;
    }

    public AbsCardDataMgr getCardDataMgr() {
        return cardDataMgr;
    }
}
