package org.velreren.basecore.card.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.velreren.basecore.card.AbsPageDataMgr;
import org.velreren.basecore.card.model.statistics.PageStatistics;

/**
 * A page of cards as the card servers answer it.
 */
public class Page implements Serializable {
    public String name;
    public String page_name;
    public String page_t;
    public String page_st;
    public String page_v;
    public String page_banner;
    public String page_desc;
    public int pg_size;
    public String block;
    public String from_category_id;
    public String spid;
    public boolean has_next;
    public String next_url;
    /** Seconds the page may be cached. */
    public int exp_time;
    public PageStatistics statistics;
    public Kvpairs kvpairs;
    public List<Card> cards;

    private long cacheTimestamp;
    private transient AbsPageDataMgr pageMgr;

    public void setPageMgr(AbsPageDataMgr pageMgr) {
        this.pageMgr = pageMgr;
    }

    public AbsPageDataMgr getPageMgr() {
        return pageMgr;
    }

    /**
     * Time (ms) the page was read from the server or the cache.
     */
    public long getCacheTimestamp() {
        return cacheTimestamp;
    }

    public void setCacheTimestamp(long cacheTimestamp) {
        this.cacheTimestamp = cacheTimestamp;
    }

    public void addCard(Card card) {
        if (card == null) {
            return;
        }
        if (cards == null) {
            cards = Collections.synchronizedList(new ArrayList<Card>());
        }
        card.page = this;
        cards.add(card);
    }

    public void removeCard(Card card) {
        if (cards != null) {
            cards.remove(card);
        }
    }

    /**
     * Appends the cards of the next page and takes over its paging state.
     */
    public void mergePage(Page next) {
        if (next == null) {
            return;
        }
        if (next.cards != null) {
            for (Card c : new ArrayList<Card>(next.cards)) {
                addCard(c);
            }
        }
        has_next = next.has_next;
        next_url = next.next_url;
    }
}
