/*
 * Serializable holder of a click action and its nested Data, with no behavior. Data gathers the
 * target fields of every kind of event (ids, url, page fields, search keyword, tabs, vote, ad,
 * user), and nothing here checks which ones type requires, so readers must treat any of them as
 * possibly null.
 */
package org.velreren.basecore.card.model.unit;

import java.io.Serializable;

import org.velreren.basecore.card.model.item._AD;
import org.velreren.basecore.card.model.statistics.EventStatistics;

/**
 * What happens when an item is clicked: type says what, data gives the target.
 */
public class EVENT implements Serializable {
    public String txt;
    public int type;
    public String icon;
    /**
     * A String here, while _B.show_order is an int.
     */
    public String show_order;
    public Data data;
    public EventStatistics eventStatistics;

    public static class Data implements Serializable {
        public String id;
        public String album_id;
        public int open_type;
        public String skip_note;
        public String tv_id;
        public String play_tv_id;
        public String url;
        /** The site of a web page the event opens. */
        public String site;
        public String load_img;
        public String page_t;
        public String page_st;
        public String page_v;
        public String title;
        public String page_sort;
        public String page_tags;
        public String page_name;
        public String keyword;
        public String page_type;
        public String channel;
        public String zone_id;
        public String ad;
        public int no_category_lib;
        /**
         * Embeds a whole _AD item, so an event can carry an ad with it.
         */
        public _AD mAd;
        public String source;
        public String from_type;
        public String from_subtype;
        public String vote_id;
        public String oid;
        public String star_name;
        public String qipu_id;
        public String tab_id;
        public String tab_key;
        public String tab_entity_id;
        /** The user a user-page event opens. */
        public String user_id;
    }
}
