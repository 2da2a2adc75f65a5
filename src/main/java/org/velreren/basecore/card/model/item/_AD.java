/*
 * Serializable holder of one ad item of a card, with no behavior: the ids of its slot and partner,
 * how it opens (open_type, trd_link, ad_link, call_app), its text and images, app package fields,
 * and a nested Data. Since card is not transient, serializing an _AD also serializes the Card it
 * points to.
 */
package org.velreren.basecore.card.model.item;

import java.io.Serializable;

import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.statistics.ItemStatistics;

/**
 * An ad item of a card.
 */
public class _AD implements Serializable {
    public Card card;
    public int slot_id;
    public int partner_id;
    public int web_effective;
    public String pack_version;
    public int type;
    public int open_type;
    public String trd_link;
    public int id;
    public String ad_link;
    public int call_app;
    /**
     * The raw text and the data object sit side by side; nothing here keeps the two in step.
     */
    public String ad_json;
    public Data data;
    public String ad_name;
    public String list_logo;
    public String ad_desc;
    public String banner_pic;
    public String app_dp;
    public String pack_name;
    public String app_details;
    /**
     * Image width and height are strings, not numbers.
     */
    public String adimg_w;
    public String adimg_h;
    public ItemStatistics statistics;

    /**
     * The ad's own JSON (ad_json).
     */
    public static class Data implements Serializable {
        public int ntype;
        public String page_id;
        public int app_type;
        public String event_type;
        public String event_id;
        public String movie_id;
        public String score;
        public String now_price;
        public String movie_level;
        public String from_type;
        public String from_subtype;
        public String cinema_id;
        public String game_id;
        public String app_id;
        public String good_id;
        public String member_service_id;
        public String old_price;
        public String transform_price;
        public String fc;
        public String month;
        public String date;
        /** Icon shown when the ad is shared. */
        public String share_ico;
    }
}
