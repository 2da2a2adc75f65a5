/*
 * Turns a JSON page response into a tree of Page, Card and item model objects. parsePage is the
 * only public entry point: it checks the response code, fills page fields from "base", and then
 * hands "kvpairs" and the "cards" array to private helpers. Each card in turn sends its "items" to
 * one of several list parsers, chosen by its show type. Items in card lists point back to their
 * card, and each card points back to the page. Card statistics copy context from the page and the
 * card, so those fields must be read before the statistics that use them. Most fields are read
 * with has() and then an opt accessor, so an absent key leaves the model's default and a value of
 * the wrong type yields the accessor's fallback instead of an exception.
 */
package org.velreren.basecore.card.tool;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.CardBottomBanner;
import org.velreren.basecore.card.model.CardTopBanner;
import org.velreren.basecore.card.model.Kvpairs;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.model.block.Block;
import org.velreren.basecore.card.model.block.Index;
import org.velreren.basecore.card.model.item.FilterLeafGroup;
import org.velreren.basecore.card.model.item.Sort;
import org.velreren.basecore.card.model.item.User;
import org.velreren.basecore.card.model.item._AD;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.statistics.CardStatistics;
import org.velreren.basecore.card.model.statistics.EventStatistics;
import org.velreren.basecore.card.model.statistics.ItemStatistics;
import org.velreren.basecore.card.model.statistics.PageStatistics;
import org.velreren.basecore.card.model.unit.EVENT;
import org.velreren.basecore.card.model.unit.FilterLeaf;
import org.velreren.basecore.card.model.unit.TEXT;
import org.velreren.basecore.card.model.unit._MARK;
import org.velreren.basecore.utils.StringUtils;

/**
 * Has no fields, so each call builds its objects from scratch and separate calls share nothing
 * except the inputs passed in.
 */
@Deprecated
public class CardJsonParser {
    /**
     * Builds one ad item and links it to card, which is null when parseEvent calls this for an
     * embedded ad_data. Returns null only for a null object; any other object yields an _AD even
     * if it has none of the known keys.
     */
    private static _AD parseAD(JSONObject json, Card card) {
        if (json == null)
            return null;
        _AD item = new _AD();
        item.card = card;
        if (json.has("slot_id"))
            item.slot_id = json.optInt("slot_id");
        if (json.has("partner_id"))
            item.partner_id = json.optInt("partner_id");
        if (json.has("web_effective"))
            item.web_effective = json.optInt("web_effective");
        if (json.has("pack_version"))
            item.pack_version = json.optString("pack_version");
        if (json.has("type"))
            item.type = json.optInt("type");
        if (json.has("open_type"))
            item.open_type = json.optInt("open_type");
        if (json.has("trd_link"))
            item.trd_link = json.optString("trd_link");
        if (json.has("id"))
            item.id = json.optInt("id");
        if (json.has("ad_link"))
            item.ad_link = json.optString("ad_link");
        if (json.has("call_app"))
            item.call_app = json.optInt("call_app");
        // ad_json may carry the ad payload either as JSON text or as a nested object. Non-empty
        // text is parsed into a new JSONObject. Malformed text throws, the exception is printed,
        // and item.data stays unset while the raw text remains in ad_json. Otherwise the value is
        // tried as an object.
        if (json.has("ad_json")) {
            item.ad_json = json.optString("ad_json");
            if (!StringUtils.isEmptyStr(item.ad_json)) {
                try {
                    JSONObject data = new JSONObject(item.ad_json);
                    if (null != data)
                        item.data = parseAdJsonData(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                JSONObject data = json.optJSONObject("ad_json");
                if (null != data)
                    item.data = parseAdJsonData(data);
            }
        }
        if (json.has("ad_name"))
            item.ad_name = json.optString("ad_name");
        if (json.has("list_logo"))
            item.list_logo = json.optString("list_logo");
        if (json.has("ad_desc"))
            item.ad_desc = json.optString("ad_desc");
        if (json.has("banner_pic"))
            item.banner_pic = json.optString("banner_pic");
        if (json.has("app_dp"))
            item.app_dp = json.optString("app_dp");
        if (json.has("pack_name"))
            item.pack_name = json.optString("pack_name");
        if (json.has("app_details"))
            item.app_details = json.optString("app_details");
        if (json.has("adimg_w"))
            item.adimg_w = json.optString("adimg_w");
        if (json.has("adimg_h"))
            item.adimg_h = json.optString("adimg_h");
        // Only the log string of a nested statistics object is kept; without that key, statistics
        // stays null.
        item.statistics = parseItemStatistics(json);
        return item;
    }

    /**
     * Unlike the other list parsers, this returns an empty list rather than null for a null or
     * empty array, so adItems is non-null after it runs. Non-object elements are skipped, so the
     * list can be shorter than the array; for example, [obj, 5, obj] gives two ads.
     */
    private static List<_AD> parseADList(JSONArray array, Card card) {
        List<_AD> list = new ArrayList<_AD>();
        if (array == null || array.length() < 1)
            return list;
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null)
                continue;
            _AD item = parseAD(json, card);
            list.add(item);
        }
        return list;
    }

    /**
     * Reads the decoded ad_json payload; only ntype and app_type become ints, and every other
     * field stays a string. Returns null only for null input.
     */
    private static _AD.Data parseAdJsonData(JSONObject json) {
        if (json == null)
            return null;
        _AD.Data data = new _AD.Data();
        if (json.has("ntype")) {
            data.ntype = json.optInt("ntype");
        }
        if (json.has("page_id")) {
            data.page_id = json.optString("page_id");
        }
        if (json.has("app_type")) {
            // optString turns a number such as 3 into "3", so numeric and quoted values both reach
            // StringUtils.toInt as text, with 0 passed as the fallback.
            data.app_type = StringUtils.toInt(json.optString("app_type"), 0);
        }
        if (json.has("event_type")) {
            data.event_type = json.optString("event_type");
        }
        if (json.has("event_id")) {
            data.event_id = json.optString("event_id");
        }
        if (json.has("movie_id")) {
            data.movie_id = json.optString("movie_id");
        }
        if (json.has("score")) {
            data.score = json.optString("score");
        }
        if (json.has("now_price")) {
            data.now_price = json.optString("now_price");
        }
        if (json.has("movie_level")) {
            data.movie_level = json.optString("movie_level");
        }
        if (json.has("from_type")) {
            data.from_type = json.optString("from_type");
        }
        if (json.has("from_subtype")) {
            data.from_subtype = json.optString("from_subtype");
        }
        if (json.has("cinema_id")) {
            data.cinema_id = json.optString("cinema_id");
        }
        if (json.has("game_id")) {
            data.game_id = json.optString("game_id");
        }
        if (json.has("app_id")) {
            data.app_id = json.optString("app_id");
        }
        if (json.has("good_id")) {
            data.good_id = json.optString("good_id");
        }
        if (json.has("member_service_id")) {
            data.member_service_id = json.optString("member_service_id");
        }
        if (json.has("old_price")) {
            data.old_price = json.optString("old_price");
        }
        if (json.has("transform_price")) {
            data.transform_price = json.optString("transform_price");
        }
        if (json.has("fc")) {
            data.fc = json.optString("fc");
        }
        if (json.has("month")) {
            data.month = json.optString("month");
        }
        if (json.has("date")) {
            data.date = json.optString("date");
        }
        return data;
    }
    /**
     * Parses generic card items for card items, for both banners' item_list, and for index blocks.
     * Returns null for a null or empty array and skips non-object elements. Each item is linked to
     * card only when card is non-null.
     */
    private static List<_B> parseBList(JSONArray array, Card card) {
        if (array == null || array.length() < 1)
            return null;
        List<_B> list = new ArrayList<_B>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null)
                continue;
            _B item = new _B();
            if (card != null)
                item.card = card;
            if (json.has("_id")) {
                item._id = json.optString("_id");
            }
            if (json.has("stype")) {
                item.stype = json.optInt("stype");
            }
            if (json.has("ctype")) {
                item.ctype = json.optInt("ctype");
            }
            if (json.has("img")) {
                item.img = json.optString("img");
            }
            if (json.has("label")) {
                item.label = json.optInt("label");
            }
            // other is read twice. Here four known keys are copied into typed fields; further
            // down, the whole object is copied into a string map, so those four values also appear
            // in item.other.
            if (json.has("other")) {
                JSONObject other = json.optJSONObject("other");
                if (other != null) {
                    if (other.has("_pc")) {
                        item._pc = other.optString("_pc");
                    }
                    if (other.has("up")) {
                        item.up = other.optString("up");
                    }
                    if (other.has("play_status")) {
                        item.play_status = other.optString("play_status");
                    }
                    if (other.has("sub_ctype")) {
                        item.sub_ctype = other.optString("sub_ctype");

                    }
                }

            }
            if (json.has("show_order")) {
                item.show_order = json.optInt("show_order");
            }
            // A value that is not an object makes parseMarkMap return null, so item.marks ends up
            // null rather than empty.
            if (json.has("marks")) {
                JSONObject marks = json.optJSONObject("marks");
                item.marks = parseMarkMap(marks);
            }
            if (json.has("extra_events")) {
                JSONObject events = json.optJSONObject("extra_events");
                item.extra_events = parseExtraEevents(events);
            }
            if (json.has("meta")) {
                JSONArray metas = json.optJSONArray("meta");
                item.meta = parseMetaList(metas);
            }
            if (json.has("click_event")) {
                JSONObject event = json.optJSONObject("click_event");
                item.click_event = parseEvent(event);
            }
            // item.other is created whenever the key exists and stays empty if the value is not an
            // object. Each value is stored through optString with "" as the fallback, so a number
            // becomes its text; for example, {"n":5} stores "5" under n.
            if (json.has("other")) {
                JSONObject other = json.optJSONObject("other");
                item.other = new HashMap<String, String>();
                if (other != null)
                for (Iterator<String> it = other.keys(); it.hasNext(); ) {
                    String key = it.next();
                    String value = other.optString(key, "");
                    item.other.put(key, value);
                }
            }
            // Runs on the item object itself, so only a statistics key at this level counts.
            item.statistics = parseItemStatistics(json);
            list.add(item);
        }
        return list;
    }

    /**
     * Returns null only for a null object. effective becomes true only for the integer 1. Any
     * other value gives false, including a non-numeric one that optInt turns into 0. An absent key
     * leaves the default.
     */
    private static CardBottomBanner parseBottomBanner(JSONObject json, Card card) {
        if (json == null)
            return null;
        CardBottomBanner banner = new CardBottomBanner();
        if (json.has("effective")) {
            if (json.optInt("effective") == 1)
                banner.effective = true;
            else
                banner.effective = false;
        }
        // The banner and every item in its item_list point to the same card, which parseCards is
        // still filling in.
        banner.card = card;
        if (json.has("item_list")) {
            JSONArray itemList = json.optJSONArray("item_list");
            banner.item_list = parseBList(itemList, card);
        }
        return banner;
    }
    /**
     * Builds cards in array order, each pointing at page. The synchronized list is created before
     * the emptiness check, so a null or empty array still returns null. Non-object entries are
     * skipped.
     */
    private static List<Card> parseCards(JSONArray array, Page page) {
        List<Card> cards = Collections.synchronizedList(new ArrayList<Card>());
        if (array == null || array.length() < 1)
            return null;
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null)
                continue;
            // Fields are read in a fixed order. id, show_order and show_type must be set before
            // the statistics block copies them, and show_type and subshow_type must be set before
            // items are dispatched.
            Card item = new Card();
            item.page = page;
            if (json.has("id")) {
                item.id = json.optString("id");
            }
            if (json.has("name")) {
                item.name = json.optString("name");
            }
            if (json.has("internal_name")) {
                item.internal_name = json.optString("internal_name");
            }
            if (json.has("show_order")) {
                item.show_order = json.optInt("show_order");
            }
            if (json.has("show_type")) {
                item.show_type = json.optInt("show_type");
            }
            if (json.has("subshow_type")) {
                item.subshow_type = json.optInt("subshow_type");
            }
            if (json.has("meta_num")) {
                item.meta_num = json.optInt("meta_num");
            }
            if (json.has("meta_num_banner")) {
                item.meta_num_banner = json.optInt("meta_num_banner");

            }
            // Each has_ flag is true only for the integer 1. Any other value gives false, and an
            // absent key keeps the default.
            if (json.has("has_banner")) {
                if (json.optInt("has_banner") == 1)
                    item.has_banner = true;
                else
                    item.has_banner = false;

            }
            if (json.has("has_top_bg")) {
                if (json.optInt("has_top_bg") == 1)
                    item.has_top_bg = true;
                else
                    item.has_top_bg = false;
            }
            if (json.has("has_bottom_bg")) {
                if (json.optInt("has_bottom_bg") == 1)
                    item.has_bottom_bg = true;
                else
                    item.has_bottom_bg = false;
            }
            if (json.has("card_shownum")) {
                item.card_shownum = json.optInt("card_shownum");
            }
            if (json.has("total_num")) {
                item.total_num = json.optInt("total_num");
            }
            if (json.has("ad_str")) {
                item.ad_str = json.optString("ad_str");
            }
            // The top banner is parsed before statistics because from_card_name is taken from it
            // further down.
            if (json.has("top_banner")) {
                JSONObject banner = json.optJSONObject("top_banner");
                item.top_banner = parseTopBanner(banner, item);
            }
            if (json.has("statistics")) {
                JSONObject statistics = json.optJSONObject("statistics");
                item.statistics = parseStatistics(statistics);
            }
            // The copied context comes from fields already set: the card's id, show order and show
            // type, and the page's page_t, block, page_name, from_category_id and spid. parsePage
            // fills those page fields from base before it calls here. Nothing is copied when the
            // card has no statistics object.
            if (item.statistics != null) {
                item.statistics.from_card_id = item.id;
                item.statistics.from_card_show_order = item.show_order;
                item.statistics.from_card_show_type = item.show_type;
                if (page != null) {
                    item.statistics.from_page_id = page.page_t;
                    item.statistics.from_page_block = page.block;
                    item.statistics.from_page_name = page.page_name;
                    item.statistics.from_category_id = page.from_category_id;
                    item.statistics.spid = page.spid;
                }
                // from_card_name is set only when a top banner was present; the bottom banner is
                // parsed after this point and does not contribute.
                if (item.top_banner != null)
                    item.statistics.from_card_name = item.top_banner.card_name;
            }
            if (json.has("bottom_banner")) {
                JSONObject banner = json.optJSONObject("bottom_banner");
                item.bottom_banner = parseBottomBanner(banner, item);
            }
            // items goes to exactly one list, and the other item lists stay unset. show_type 105,
            // or 103 with subshow_type 2 or 3, gives ads; 101 gives users; 104 with subshow_type 2
            // gives filter groups. Anything else, such as 103 with subshow_type 1, gives generic
            // items.
            if (json.has("items")) {
                if (item.show_type == 105
                        || (item.show_type == 103 && item.subshow_type == 2)
                        || (item.show_type == 103 && item.subshow_type == 3)) {
                    JSONArray array_1 = json.optJSONArray("items");
                    item.adItems = parseADList(array_1, item);
                } else if (item.show_type == 101) {
                    JSONArray array_1 = json.optJSONArray("items");
                    item.userItems = parseUserList(array_1, item);

                } else if (item.show_type == 104 && item.subshow_type == 2) {
                    JSONArray array_1 = json.optJSONArray("items");
                    item.filterItems = parseFilterLeafGroupList(array_1, item);

                } else {
                    JSONArray array_1 = json.optJSONArray("items");
                    item.bItems = parseBList(array_1, item);

                }
            }
            if (json.has("defaultSort")) {
                item.defaultSort = json.optInt("defaultSort");
            }
            if (json.has("sort")) {
                JSONArray array_1 = json.optJSONArray("sort");
                item.sortItems = parseSortList(array_1, item);
            }
            if (json.has("float_type")) {
                item.float_type = json.optInt("float_type");
            }
            // Only the common child of index is used; an index without it leaves item.index unset.
            if (json.has("index")) {
                JSONObject commonIndex = json.optJSONObject("index");
                if (commonIndex != null && commonIndex.has("common"))
                    item.index = parseIndex(commonIndex.optJSONObject("common"), item);
            }
            // Cards keep array order; show_order is stored but not used to sort here.
            cards.add(item);
        }
        return cards;
    }

    /**
     * Builds a click event with optional data and statistics sub-objects. Returns null only for a
     * null object. A missing or non-object data or statistics value leaves that member unset.
     */
    private static EVENT parseEvent(JSONObject json) {
        if (json == null)
            return null;
        EVENT item = new EVENT();
        if (json.has("txt")) {
            item.txt = json.optString("txt");
        }
        if (json.has("type")) {
            item.type = json.optInt("type");
        }
        if (json.has("icon")) {
            item.icon = json.optString("icon");
        }
        if (json.has("show_order")) {
            item.show_order = json.optString("show_order");
        }
        if (json.has("data")) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                item.data = new EVENT.Data();
                if (data.has("id")) {
                    item.data.id = data.optString("id");
                }
                if (data.has("album_id")) {
                    item.data.album_id = data.optString("album_id");
                }
                if (data.has("open_type")) {
                    item.data.open_type = data.optInt("open_type");
                }
                if (data.has("skip_note")) {
                    item.data.skip_note = data.optString("skip_note");
                }
                if (data.has("tv_id")) {
                    item.data.tv_id = data.optString("tv_id");
                }
                if (data.has("play_tv_id")) {
                    item.data.play_tv_id = data.optString("play_tv_id");
                }
                if (data.has("url")) {
                    // url goes through StringUtils.maskNull. The other data strings are stored
                    // exactly as optString returns them.
                    item.data.url = StringUtils.maskNull(data.optString("url"));
                }
                if (data.has("load_img")) {
                    item.data.load_img = data.optString("load_img");
                }
                if (data.has("page_t")) {
                    item.data.page_t = data.optString("page_t");
                }
                if (data.has("page_st")) {
                    item.data.page_st = data.optString("page_st");
                }
                if (data.has("page_v")) {
                    item.data.page_v = data.optString("page_v");
                }
                if (data.has("title")) {
                    item.data.title = data.optString("title");
                }
                if (data.has("page_sort")) {
                    item.data.page_sort = data.optString("page_sort");
                }
                if (data.has("page_tags")) {
                    item.data.page_tags = data.optString("page_tags");
                }
                if (data.has("page_name")) {
                    item.data.page_name = data.optString("page_name");
                }
                if (data.has("keyword")) {
                    item.data.keyword = data.optString("keyword");
                }
                if (data.has("page_type")) {
                    item.data.page_type = data.optString("page_type");
                }
                if (data.has("channel")) {
                    item.data.channel = data.optString("channel");
                }
                if (data.has("zone_id")) {
                    item.data.zone_id = data.optString("zone_id");
                }
                if (data.has("ad")) {
                    item.data.ad = data.optString("ad");
                }
                if (data.has("no_category_lib")) {
                    item.data.no_category_lib = data.optInt("no_category_lib");

                }
                // parseAD assigns the card it is given, so an embedded ad always has a null card.
                if (data.has("ad_data")) {
                    JSONObject ad = data.optJSONObject("ad_data");
                    if (ad != null) {
                        item.data.mAd = parseAD(ad, null);
                    }
                }
                if (data.has("source")) item.data.source = data.optString("source");
                if (data.has("from_type")) item.data.from_type = data.optString("from_type");
                if (data.has("from_subtype"))
                    item.data.from_subtype = data.optString("from_subtype");
                if (data.has("vote_id")) item.data.vote_id = data.optString("vote_id");
                if (data.has("oid")) item.data.oid = data.optString("oid");
                if (data.has("star_name")) item.data.star_name = data.optString("star_name");
                if (data.has("qipu_id")) item.data.qipu_id = data.optString("qipu_id");

            }
        }
        // These event statistics are separate from item statistics: rtype and rclicktp are ints,
        // and the rest, including log, are strings.
        if (json.has("statistics")) {
            JSONObject statistics = json.optJSONObject("statistics");
            if (statistics != null) {
                item.eventStatistics = new EventStatistics();
                if (statistics.has("tcid")) {
                    item.eventStatistics.tcid = statistics.optString("tcid");
                }
                if (statistics.has("taid")) {
                    item.eventStatistics.taid = statistics.optString("taid");
                }
                if (statistics.has("rtype")) {
                    item.eventStatistics.rtype = statistics.optInt("rtype");
                }
                if (statistics.has("rclicktp")) {
                    item.eventStatistics.rclicktp = statistics.optInt("rclicktp");
                }
                if (statistics.has("m_type")) {
                    item.eventStatistics.m_type = statistics.optString("m_type");
                }
                if (statistics.has("is_vip")) {
                    item.eventStatistics.is_vip = statistics.optString("is_vip");
                }
                if (statistics.has("docId")) {
                    item.eventStatistics.docId = statistics.optString("docId");
                }
                if (statistics.has("theme_id")) {
                    item.eventStatistics.theme_id = statistics.optString("theme_id");
                }
                if (statistics.has("t_type")) {
                    item.eventStatistics.t_type = statistics.optString("t_type");
                }
                if (statistics.has("siteId")) {
                    item.eventStatistics.siteId = statistics.optString("siteId");
                }
                if (statistics.has("channelId")) {
                    item.eventStatistics.channelId = statistics.optString("channelId");
                }
                if (statistics.has("fc")) {
                    item.eventStatistics.fc = statistics.optString("fc");
                }
                if (statistics.has("log")) {
                    item.eventStatistics.log = statistics.optString("log");
                }
            }
        }
        return item;
    }

    /**
     * Only the button key is read, and other keys are ignored. Returns an empty map when button is
     * absent or not an object, and null only for null input.
     */
    private static Map<String, EVENT> parseExtraEevents(JSONObject json) {
        if (json == null)
            return null;
        Map<String, EVENT> items = new HashMap<String, EVENT>();
        if (json.has("button")) {
            JSONObject button = json.optJSONObject("button");
            EVENT event = parseEvent(button);
            if (event != null)
                items.put("button", event);
        }
        return items;
    }

    /**
     * Returns null for a null or empty array. subId and subName are copied into both the specific
     * fields and the generic id and name. The group itself is passed as the parent of its leaves,
     * which requires FilterLeafGroup to be a FilterLeaf.
     */
    private static List<FilterLeafGroup> parseFilterLeafGroupList(JSONArray array, Card card) {
        if (array != null) {
            int length = array.length();
            if (length > 0) {
                List<FilterLeafGroup> list = new ArrayList<FilterLeafGroup>();
                for (int i = 0; i < length; i++) {
                    JSONObject json = array.optJSONObject(i);
                    if (json != null) {
                        FilterLeafGroup group = new FilterLeafGroup();
                        group.card = card;
                        if (json.has("subId")) group.subId = group.id = json.optString("subId");
                        if (json.has("subName"))
                            group.subName = group.name = json.optString("subName");
                        if (json.has("items"))
                            group.items = parseFilterLeafList(group, json.optJSONArray("items"));
                        list.add(group);
                    }
                }
                return list;
            }
        }
        return null;
    }
    /**
     * Recursive: each leaf's own items are parsed with that leaf as parent, so depth follows the
     * JSON nesting; for example, group, then leaf, then leaf gives two levels under the group.
     * Recursion stops at a leaf with no items key or with an empty items array, which leaves items
     * null.
     */
    private static List<FilterLeaf> parseFilterLeafList(FilterLeaf parent, JSONArray array) {
        if (array != null) {
            int length = array.length();
            if (length > 0) {
                List<FilterLeaf> list = new ArrayList<FilterLeaf>();
                for (int i = 0; i < length; i++) {
                    JSONObject json = array.optJSONObject(i);
                    if (json != null) {
                        FilterLeaf leaf = new FilterLeaf();
                        leaf.parent = parent;
                        if (json.has("leafId")) leaf.id = json.optString("leafId");
                        if (json.has("leafName")) leaf.name = json.optString("leafName");
                        if (json.has("leafGroup")) leaf.leafGroup = json.optString("leafGroup");

                        if (json.has("isDefault"))
                            leaf.isDefault = json.optInt("isDefault");
                        if (json.has("items")) leaf.items = parseFilterLeafList(leaf, json.optJSONArray("items"));
                        list.add(leaf);
                    }
                }
                return list;
            }
        }
        return null;
    }

    /**
     * Reads paging state and the block list for a card index, and returns null only for null
     * input. Block entries that are not objects are skipped.
     */
    private static Index parseIndex(JSONObject json, Card card) {
        if (json == null)
            return null;
        Index index = new Index();
        if (json.has("block_size")) index.block_size = json.optInt("block_size");
        if (json.has("block_now")) index.block_now = json.optString("block_now");
        // Unlike the has_ flags elsewhere, which compare an int to 1, has_more is read with
        // optBoolean.
        if (json.has("has_more")) index.has_more = json.optBoolean("has_more");
        if (json.has("blocks")) {
            JSONArray blocks = json.optJSONArray("blocks");
            if (blocks != null && blocks.length() > 0) {
                int length = blocks.length();
                List<Block> list = new ArrayList<Block>();
                for (int i = 0; i < length; i++) {
                    JSONObject j = blocks.optJSONObject(i);
                    if (j == null)
                        continue;
                    Block b = new Block();
                    if (j.has("block")) b.block = j.optString("block");
                    if (j.has("ids")) {
                        JSONArray ids = j.optJSONArray("ids");
                        // b.ids stays unset when ids is missing, not an array, or empty. Empty
                        // strings are dropped, so ["a","","b"] gives [a, b].
                        if (ids != null && ids.length() > 0) {
                            int l = ids.length();
                            List<String> li = new ArrayList<String>();
                            for (int k = 0; k < l; k++) {
                                String id = ids.optString(k);
                                if (!TextUtils.isEmpty(id)) li.add(id);
                            }
                            b.ids = li;
                        }
                    }
                    // Block items are linked to the same card as the card's own items.
                    if (j.has("itemList")) b.itemList = parseBList(j.optJSONArray("itemList"), card);
                    list.add(b);
                }
                index.blocks = list;
            }
        }
        return index;
    }

    /**
     * Requires a non-null json, and every caller passes an object it has already checked. Returns
     * null when statistics is absent. Returns a statistics object without a log when the value is
     * not an object or has no log.
     */
    private static ItemStatistics parseItemStatistics(JSONObject json) {
        if (json.has("statistics")) {
            ItemStatistics statistics = new ItemStatistics();
            JSONObject sub = json.optJSONObject("statistics");
            if (sub != null && sub.has("log")) {
                statistics.log = sub.optString("log");
            }
            return statistics;
        } else
            return null;
    }

    /**
     * Precondition: json holds "kvpairs", and parsePage checks the key before calling. A value
     * that is not an object leaves page.kvpairs empty. page.kvpairs is always replaced, so any
     * earlier values are dropped.
     */
    private static void parseKvpairs(Page page, JSONObject json) {
        page.kvpairs = new Kvpairs();
        JSONObject kvpairs = json.optJSONObject("kvpairs");
        if (kvpairs == null)
            return;
        if (kvpairs.has("hasUserData")) {
            page.kvpairs.hasUserData = kvpairs.optBoolean("hasUserData");
        }
        if (kvpairs.has("updated")) {
            page.kvpairs.updated = kvpairs.optInt("updated");
        }
        if (kvpairs.has("subscribed")) {
            page.kvpairs.subscribed = kvpairs.optInt("subscribed");
        }
        if (kvpairs.has("avatar")) {
            page.kvpairs.avatar = kvpairs.optString("avatar");
        }
        if (kvpairs.has("background")) {
            page.kvpairs.background = kvpairs.optString("background");
        }
        // followerCount is stored twice. optInt gives the int, where a non-numeric string becomes
        // 0 and 12.7 becomes 12; optString gives the raw text, so a number 12000 yields both 12000
        // and "12000".
        if (kvpairs.has("followerCount")) {
            page.kvpairs.followerCount = kvpairs.optInt("followerCount");
            page.kvpairs.followerCount_txt = kvpairs.optString("followerCount");
        }
        if (kvpairs.has("iconType")) {
            page.kvpairs.iconType = kvpairs.optInt("iconType");
        }
        if (kvpairs.has("id")) {
            page.kvpairs.id = kvpairs.optInt("id");
        }
        if (kvpairs.has("introduce")) {
            page.kvpairs.introduce = kvpairs.optString("introduce");
        }
        if (kvpairs.has("name")) {
            page.kvpairs.name = kvpairs.optString("name");
        }
        // Same double reading as followerCount: an int with 0 as the fallback, plus the raw text.
        if (kvpairs.has("playCount")) {
            page.kvpairs.playCount = kvpairs.optInt("playCount");
            page.kvpairs.playCount_txt = kvpairs.optString("playCount");
        }
        if (kvpairs.has("playlistCount")) {
            page.kvpairs.playlistCount = kvpairs.optInt("playlistCount");
        }
        if (kvpairs.has("sortType1")) {
            page.kvpairs.sortType1 = kvpairs.optString("sortType1");
        }
        if (kvpairs.has("sortType1value")) {
            page.kvpairs.sortType1value = kvpairs.optString("sortType1value");
        }
        if (kvpairs.has("sortType2")) {
            page.kvpairs.sortType2 = kvpairs.optString("sortType2");
        }
        if (kvpairs.has("sortType2value")) {
            page.kvpairs.sortType2value = kvpairs.optString("sortType2value");
        }
        if (kvpairs.has("type")) {
            page.kvpairs.type = kvpairs.optInt("type");
        }
        if (kvpairs.has("userType")) {
            page.kvpairs.userType = kvpairs.optInt("userType");
        }
        if (kvpairs.has("videoCount")) {
            page.kvpairs.videoCount = kvpairs.optInt("videoCount");
        }
        if (kvpairs.has("need_baidu_statistics")) {
            page.kvpairs.need_baidu_statistics = kvpairs.optString("need_baidu_statistics");
        }
        if (kvpairs.has("no_search_result")) {
            page.kvpairs.no_search_result = kvpairs.optInt("no_search_result");
        }
        if (kvpairs.has("qc_word")) {
            page.kvpairs.qc_word = kvpairs.optString("qc_word");
        }
        if (kvpairs.has("qc_real")) {
            page.kvpairs.qc_real = kvpairs.optString("qc_real");
        }
        if (kvpairs.has("qc_status")) {
            page.kvpairs.qc_status = kvpairs.optInt("qc_status");
        }
        // all passes 0 as an explicit fallback, the same value that plain optInt uses.
        if (kvpairs.has("all")) {
            page.kvpairs.all = kvpairs.optInt("all", 0);
        }
        if (kvpairs.has("birthday")) {
            page.kvpairs.birthday = kvpairs.optString("birthday");
        }
        if (kvpairs.has("occupation")) {
            page.kvpairs.occupation = kvpairs.optString("occupation");
        }
        if (kvpairs.has("height")) {
            page.kvpairs.height = kvpairs.optString("height");
        }
        if (kvpairs.has("description")) {
            page.kvpairs.description = kvpairs.optString("description");
        }
        if (kvpairs.has("img")) {
            page.kvpairs.img = kvpairs.optString("img");
        }
        if (kvpairs.has("birth_place")) {
            page.kvpairs.birth_place = kvpairs.optString("birth_place");
        }
    }

    /**
     * Looks up key inside json and returns null when it is missing or not an object; parseMarkMap
     * relies on this to leave that corner out.
     */
    private static _MARK parseMark(String key, JSONObject json) {
        if (json == null)
            return null;
        JSONObject mark = json.optJSONObject(key);
        if (mark == null)
            return null;
        _MARK item = new _MARK();
        if (mark.has("t")) {
            item.t = mark.optString("t");
        }
        if (mark.has("n")) {
            item.n = mark.optString("n");
        }
        if (mark.has("type")) {
            item.type = mark.optInt("type");
        }
        if (mark.has("img")) {
            item.img = mark.optString("img");
        }
        if (mark.has("w")) {
            item.w = mark.optString("w");
        }
        if (mark.has("h")) {
            item.h = mark.optString("h");
        }
        return item;
    }

    /**
     * Collects at most four marks, under tr, tl, br and bl, and ignores any other keys. For
     * example, {"tr":{...},"xx":{...}} gives a map with only tr. Returns an empty map when none of
     * the four are present.
     */
    private static Map<String, _MARK> parseMarkMap(JSONObject json) {
        if (json == null)
            return null;
        Map<String, _MARK> marks = new HashMap<String, _MARK>();
        _MARK mark = parseMark("tr", json);
        if (mark != null)
            marks.put("tr", mark);
        mark = parseMark("tl", json);
        if (mark != null)
            marks.put("tl", mark);
        mark = parseMark("br", json);
        if (mark != null)
            marks.put("br", mark);
        mark = parseMark("bl", json);
        if (mark != null)
            marks.put("bl", mark);
        return marks;
    }

    /**
     * Parses the text lines of an item or a user. Returns null for a null or empty array and skips
     * non-object entries.
     */
    private static List<TEXT> parseMetaList(JSONArray array) {
        if (array == null || array.length() < 1)
            return null;
        List<TEXT> list = new ArrayList<TEXT>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null)
                continue;
            TEXT text = new TEXT();
            if (json.has("stype")) {
                text.stype = json.optInt("stype");
            }
            if (json.has("text")) {
                text.text = json.optString("text");
            }
            if (json.has("max_line")) {
                text.max_line = json.optInt("max_line");
            }
            if (json.has("_id")) {
                text._id = json.optString("_id");
            }
            if (json.has("extra_type")) {
                text.extra_type = json.optInt("extra_type");
            }
            // extra is read after extra_type because its shape depends on it. The value 6 uses the
            // user-style fields below; any other value, including an unset extra_type left at its
            // default, uses the plain text fields.
            if (json.has("extra")) {
                JSONObject extra = json.optJSONObject("extra");
                if (extra != null) {
                    if (text.extra_type != 6) {
                        TEXT.Extra ugc_extra = new TEXT.Extra();
                        if (extra.has("price"))
                            ugc_extra.price = extra.optString("price");
                        if (extra.has("name"))
                            ugc_extra.name = extra.optString("name");
                        if (extra.has("color"))
                            ugc_extra.color = extra.optString("color");
                        if (extra.has("txt"))
                            ugc_extra.txt = extra.optString("txt");
                        if (extra.has("r_img"))
                            ugc_extra.r_img = extra.optString("r_img");
                        if (extra.has("img"))
                            ugc_extra.img = extra.optString("img");
                        if (extra.has("r_n"))
                            ugc_extra.r_n = extra.optString("r_n");
                        if (extra.has("n"))
                            ugc_extra.n = extra.optString("n");
                        text.extra = ugc_extra;
                    } else {
                        // id, name and avatar are plain strings here. The numeric fields go
                        // through Integer.valueOf on optString, each in its own try so that one
                        // failure does not stop the rest. A missing key gives "", and a JSON 1.0
                        // gives "1.0"; both throw NumberFormatException, which is printed, and the
                        // field keeps its default.
                        text.extra = new TEXT.Extra();
                        text.extra.id = extra.optString("id");
                        try {
                            // btn is true only when the parsed number equals 1; for example, "1"
                            // and "01" give true and "0" gives false.
                            text.extra.btn = (Integer.valueOf(extra.optString("btn")) == 1) ? true : false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            text.extra.verified = Integer.valueOf(extra.optString("verified"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        text.extra.name = extra.optString("name");
                        try {
                            text.extra.type = Integer.valueOf(extra.optString("type"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        text.extra.avatar = extra.optString("avatar");
                        try {
                            text.extra.verifiedType = Integer.valueOf(extra.optString("verifiedType"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            text.extra.iconType = Integer.valueOf(extra.optString("iconType"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


            }
            list.add(text);
        }
        return list;
    }


    /**
     * 解析Json生成Page对象
     */
    public static Page parsePage(JSONObject json) {
        // Entry point; returns null for null input.
        if (json == null)
            return null;
        Page page = new Page();
        // Without a code key the response is not checked and a blank Page is returned; base,
        // kvpairs and cards are then ignored.
        if (!json.has("code"))
            return page;
        // optLong accepts a numeric string, so "0" passes like 0. Any non-zero code, such as 1 or
        // -1, makes the whole call return null.
        if (json.optLong("code") != 0) {
            return null;
        }
        if (json.has("base")) {
            JSONObject base = json.optJSONObject("base");
            if (base != null) {
                if (base.has("name")) {
                    page.name = base.optString("name");
                }
                if (base.has("page_name")) {
                    page.page_name = base.optString("page_name");
                }
                if (base.has("page_t")) {
                    page.page_t = base.optString("page_t");
                }
                if (base.has("page_st")) {
                    page.page_st = base.optString("page_st");
                }
                if (base.has("page_v")) {
                    page.page_v = base.optString("page_v");
                }
                if (base.has("page_banner")) {
                    page.page_banner = base.optString("page_banner");
                }
                if (base.has("page_desc")) {
                    page.page_desc = base.optString("page_desc");
                }
                if (base.has("pg_size")) {
                    page.pg_size = base.optInt("pg_size");
                }
                // block, from_category_id and spid are stored on the page itself so that
                // parseCards can copy them into each card's statistics. Of these, only
                // from_category_id also goes into page.statistics, along with log.
                if (base.has("statistics")) {
                    JSONObject statistics = base.optJSONObject("statistics");
                    if (statistics != null) {
                        page.statistics = new PageStatistics();
                        if (statistics.has("block")) {
                            page.block = statistics.optString("block");
                        }
                        if (statistics.has("from_category_id")) {
                            page.from_category_id = statistics.optString("from_category_id");
                            page.statistics.from_category_id = page.from_category_id;
                        }
                        if (statistics.has("spid")) {
                            page.spid = statistics.optString("spid");

                        }
                        if (statistics.has("log"))
                            page.statistics.log = statistics.optString("log");
                    }

                }

                // true only for the integer 1; an absent key keeps the default.
                if (base.has("has_next")) {
                    if (base.optInt("has_next") == 1)
                        page.has_next = true;
                    else
                        page.has_next = false;

                }
                if (base.has("next_url")) {
                    page.next_url = base.optString("next_url");
                }
                if (base.has("exp_time")) {
                    page.exp_time = base.optInt("exp_time");
                }
            }
        }
        // kvpairs and cards are read after base, so the page fields copied into card statistics
        // are already set.
        if (json.has("kvpairs")) {
            parseKvpairs(page, json);
        }
        if (json.has("cards")) {
            JSONArray array = json.optJSONArray("cards");
            page.cards = parseCards(array, page);
        }
        return page;
    }

    /**
     * Returns null for a null or empty array. Non-object entries are skipped, and every sort
     * option points to card.
     */
    private static List<Sort> parseSortList(JSONArray array, Card card) {
        if (array != null) {
            int length = array.length();
            if (length > 0) {
                List<Sort> list = new ArrayList<Sort>();
                for (int i = 0; i < length; i++) {
                    JSONObject j = array.optJSONObject(i);
                    if (j != null) {
                        Sort s = new Sort();
                        s.card = card;
                        if (j.has("sortNum"))
                            s.sortNum = j.optInt("sortNum");
                        if (j.has("sortText"))
                            s.sortText = j.optString("sortText");
                        s.statistics = parseItemStatistics(j);
                        list.add(s);
                    }
                }
                return list;
            }

        }
        return null;
    }

    /**
     * Called by parseCards for a card's statistics object and returns null when that object is
     * null. from_type and from_subtype are read as ints and turned back into text, so "5" or 5
     * give "5", while a non-numeric value gives "0".
     */
    private static CardStatistics parseStatistics(JSONObject json) {
        if (json == null)
            return null;
        CardStatistics stat = new CardStatistics();
        if (json.has("from_type")) {
            stat.from_type = StringUtils.maskNull(String.valueOf(json.optInt("from_type")));
        }
        if (json.has("from_subtype")) {
            stat.from_subtype = StringUtils.maskNull(String.valueOf(json.optInt("from_subtype")));
        }
        if (json.has("event")) {
            stat.event = StringUtils.maskNull(json.optString("event"));
        }
        if (json.has("cardrctp")) {
            stat.cardrctp = json.optInt("cardrctp");
        }
        if (json.has("card_block")) {
            stat.card_block = json.optString("card_block");
        }
        if (json.has("source")) {
            stat.source = json.optString("source");
        }
        if (json.has("bucket")) {
            stat.bucket = json.optString("bucket");
        }
        if (json.has("event_id")) {
            stat.eventId = json.optString("event_id");
        }
        if (json.has("docs")) {
            stat.docs = json.optInt("docs");
        }
        if (json.has("search_time")) {
            stat.search_time = json.optInt("search_time");
        }
        if (json.has("log")) {
            stat.log = json.optString("log");
        }
        return stat;
    }

    /**
     * Follows the same effective rule and card link as the bottom banner, plus name and icon
     * strings. parseCards later copies card_name into the card's statistics.
     */
    private static CardTopBanner parseTopBanner(JSONObject json, Card card) {
        if (json == null)
            return null;
        CardTopBanner banner = new CardTopBanner();
        if (json.has("effective")) {
            if (json.optInt("effective") == 1)
                banner.effective = true;
            else
                banner.effective = false;
        }
        banner.card = card;
        if (json.has("card_name")) {
            banner.card_name = json.optString("card_name");
        }
        if (json.has("subname")) {
            banner.subname = json.optString("subname");
        }
        if (json.has("icon")) {
            banner.icon = json.optString("icon");
        }
        if (json.has("icon_type")) {
            banner.icon_type = json.optString("icon_type");
        }
        if (json.has("item_list")) {
            JSONArray itemList = json.optJSONArray("item_list");
            banner.item_list = parseBList(itemList, card);
        }
        return banner;

    }

    /**
     * Used when a card's show_type is 101. Returns null for a null or empty array and skips
     * non-object entries. Here videoCount and followerCount are kept as strings, unlike the int
     * fields of the same names in Kvpairs.
     */
    private static List<User> parseUserList(JSONArray array, Card card) {
        if (array != null && array.length() > 0) {
            List<User> list = new ArrayList<User>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject j = array.optJSONObject(i);

                if (j != null) {
                    User u = new User();
                    u.card = card;
                    if (j.has("id")) u.id = j.optString("id");
                    if (j.has("name")) u.name = j.optString("name");
                    if (j.has("avatar")) u.avatar = j.optString("avatar");
                    if (j.has("userType")) u.userType = j.optInt("userType");
                    if (j.has("iconType")) u.iconType = j.optInt("iconType");
                    if (j.has("videoCount")) u.videoCount = j.optString("videoCount");
                    if (j.has("followerCount")) u.followerCount = j.optString("followerCount");
                    if (j.has("verified")) u.verified = j.optInt("verified");
                    if (j.has("verifiedType")) u.verifiedType = j.optInt("verifiedType");
                    if (j.has("type")) u.type = j.optInt("type");
                    if (j.has("meta")) u.metas = parseMetaList(j.optJSONArray("meta"));
                    if (j.has("click_event")) u.click_event = parseEvent(j.optJSONObject("click_event"));
                    u.statistics = parseItemStatistics(j);
                    list.add(u);
                }
            }
            return list;
        }
        return null;

    }
}
