/*
 * Turns the per-card maps in a ViewObject's albumIdList into model objects: Card maps keyed by
 * position, resolved album entries, ad entries and CardItems. Each entry is a string-keyed map
 * whose "idlist" holds ids that collectAlbums and getAdCards look up in the ViewObject's
 * albumArray and adArray. buildCardMapFull and createCardItems fill a Card from the same optional
 * keys, and createCardItems then hands each Card with the ViewObject to a CardModelBuilder to
 * expand it into CardItems. The static methods share no state. The instance methods need an object
 * because createCardItems uses its builder, and collectAlbums writes event_id back onto the
 * ViewObject it is given.
 */
package com.velreren.video.cardview.builder;

import hessian.ViewObject;
import hessian._A;
import hessian._EVENT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.model.AD;
import org.velreren.android.corejar.model.Card;
import org.velreren.basecore.debug.DebugLog;
import org.velreren.basecore.utils.StringUtils;
import com.velreren.video.cardview.model.CardItem;

public class CardBuilder2 {

    /**
     * Log tag used by createCardItems, so its debug output carries this class's simple name.
     */
    protected final static String TAG = CardBuilder2.class.getSimpleName();

    /**
     * Builder that createCardItems uses to expand each filled Card into CardItems; one per
     * instance, kept for that instance's lifetime.
     */
    private CardModelBuilder cardAssembler = new CardModelBuilder();

    /**
     * Builds a position-keyed Card map. With update true, only entries with a non-null "name"
     * become cards, and name is split on "~", so "Movies~12" gives name "Movies" and id "12", plus
     * the entry's idlist. With update false, every entry becomes a card carrying only idlist and
     * ad_str. Keys come from a counter of added cards, not the list index, so they stay
     * contiguous: if entry 1 of 3 has no name, the result has keys 0 and 1.
     */
    public static Map<Integer, Card> buildCardMap(ViewObject showFilmViewObject, boolean update) {

        Map<Integer, Card> ret = new HashMap<Integer, Card>();
        // A null view object or an empty albumIdList yields an empty map rather than null, so
        // callers can iterate the result directly.
        if (showFilmViewObject == null || StringUtils.isEmptyList(showFilmViewObject.albumIdList)) {
            return ret;
        }

        List<Map<String, Object>> albumIdList = showFilmViewObject.albumIdList;
        int len = albumIdList.size();
        int position = 0;
        for (int j = 0; j < len; j++) {

            Map<String, Object> cardData = albumIdList.get(j);
            if (update) {
                String cardName = (String) cardData.get("name");
                DebugLog.logDebug("liu", "name = " + cardName);
                if (cardName != null) {
                    Card card = new Card();
                    String[] temps = StringUtils.split("~", cardName);
                    card.id = StringUtils.toStr(temps[1], "");
                    card.name = temps[0];
                    card.albumIdList = (List<String>) cardData.get("idlist");
                    // position advances only when a card is stored, which keeps the keys dense
                    // even when entries are skipped.
                    ret.put(position, card);
                    position++;
                }
            } else {
                // In non-update mode no name is read, so id and name keep the Card's initial
                // values.
                Card card = new Card();
                card.albumIdList = (List<String>) cardData.get("idlist");
                card.ad_str = (String) cardData.get("ad_str");
                ret.put(position, card);
                position++;
            }
        }

        return ret;
    }

    /**
     * True when the view object is null or either the album lookup or the card list is empty,
     * meaning the ids in albumIdList cannot be resolved to albums.
     */
    public static boolean isAlbumDataEmpty(ViewObject showFilmViewObject) {
        return (showFilmViewObject == null || StringUtils.isEmptyMap(showFilmViewObject.albumArray)
                || StringUtils.isEmptyList(showFilmViewObject.albumIdList)) ? true : false;
    }

    /**
     * Type check for callers holding an object whose type is not known at compile time.
     */
    public static boolean isViewObject(Object viewObject) {
        return viewObject instanceof ViewObject;
    }

    /**
     * Builds one Card per albumIdList entry, so every key equals that entry's index in the list.
     * Each optional key is copied only when the map contains it, so absent keys leave the Card's
     * initial values. A key that is present but mapped to null overwrites the field with null. A
     * value of a different type than the cast throws ClassCastException, which ends the whole
     * call.
     */
    public static Map<Integer, Card> buildCardMapFull(ViewObject showFilmViewObject) {

        Map<Integer, Card> ret = new HashMap<Integer, Card>();
        if (showFilmViewObject == null || StringUtils.isEmptyList(showFilmViewObject.albumIdList)) {
            return ret;
        }

        List<Map<String, Object>> albumIdList = showFilmViewObject.albumIdList;
        int len = albumIdList.size();
        int position = 0;
        for (int j = 0; j < len; j++) {

            Map<String, Object> cardData = albumIdList.get(j);
            Card card = new Card();
            Object value = null;
            String cardName = (String) cardData.get("name");
            DebugLog.logDebug("liu", "name = " + cardName);
            // id and name are taken from the "~"-split name only when isEmptyArray accepts the
            // split result for two and one elements, so a name without "~" still sets name while
            // leaving id untouched.
            if (cardName != null) {
                String[] temps = StringUtils.split("~", cardName);
                if (!StringUtils.isEmptyArray(temps, 2)) {
                    card.id = StringUtils.toStr(temps[1], "");
                }

                if (!StringUtils.isEmptyArray(temps, 1)) {
                    card.name = temps[0];
                }
            }
            card.albumIdList = (List<String>) cardData.get("idlist");
            if (cardData.containsKey("type")) {
                card.type = (Integer) cardData.get("type");
            }

            if (cardData.containsKey("event")) {
                card.event = (String) cardData.get("event");
            }
            if (cardData.containsKey("items")) {
                card.items = (List) cardData.get("items");
            }
            if (cardData.containsKey("from_qiso")) {
                // The Integer is unboxed and compared with 1, so only the value 1 makes the card
                // count as from_qiso; any other number gives false.
                card.isFromQiso = (Integer) cardData.get("from_qiso") == 1;
            }
            if (cardData.containsKey("bkt")) {
                card.bkt = (String) cardData.get("bkt");
            }
            if (cardData.containsKey("event_id")) {
                card.event_id = (String) cardData.get("event_id");
            }
            if (cardData.containsKey("_pos")) {
                card._pos = (String) cardData.get("_pos");
            }
            if (cardData.containsKey("subshow_type")) {
                card.subshow_type = (Integer) cardData.get("subshow_type");
            }
            if (cardData.containsKey("lines")) {
                card.lines = (Integer) cardData.get("lines");
            }
            if (cardData.containsKey("has_banner")) {
                card.has_banner = (Integer) cardData.get("has_banner");
            }

            if (cardData.containsKey("defaultSort")) {
                card.defaultSort = (String) cardData.get("defaultSort");
            }
            if (cardData.containsKey("allSorts")) {
                card.allSorts = (String) cardData.get("allSorts");
            }
            if (cardData.containsKey("tr_event")) {
                card.tr_event = (_EVENT) cardData.get("tr_event");
            }
            if (cardData.containsKey("has_more")) {
                card.has_more = (Integer) cardData.get("has_more");
            }
            if (cardData.containsKey("more_event")) {
                card.more_event = (_EVENT) cardData.get("more_event");
            }
            if (cardData.containsKey("more_type")) {
                card.more_type = (String) cardData.get("more_type");
            }
            if (cardData.containsKey("more_path")) {
                card.more_path = (String) cardData.get("more_path");
            }
            if (cardData.containsKey("sub_url")) {
                card.sub_url = (String) cardData.get("sub_url");
            }
            if (cardData.containsKey("more_text")) {
                card.more_text = (String) cardData.get("more_text");
            }
            if (cardData.containsKey("has_next")) {
                card.has_next = (Integer) cardData.get("has_next");
            }
            if (cardData.containsKey("tabs")) {
                card.tabs = (List) cardData.get("tabs");
            }

            if (cardData.containsKey("next_path")) {
                card.next_path = (String) cardData.get("next_path");
            }

            if (cardData.containsKey("recommend")) {
                card.recommend = (Integer) cardData.get("recommend");
            }

            if (cardData.containsKey("_id")) {
                card.card_id = (String) cardData.get("_id");
            }
            if (cardData.containsKey("vote_addr")) {
                card.vote_addr = (String) cardData.get("vote_addr");
            }
            if (cardData.containsKey("from_type")) {
                card.from_type = (Integer) cardData.get("from_type");
            }
            if (cardData.containsKey("slot_id")) {
                card.slot_id = (Integer) cardData.get("slot_id");
            }
            if (cardData.containsKey("from_subtype")) {
                card.from_subtype = (Integer) cardData.get("from_subtype");
            }
            if (cardData.containsKey("ad_str")) {
                card.ad_str = (String) cardData.get("ad_str");
            }
            if (cardData.containsKey("album_id")) {
                card.album_id = (String) cardData.get("album_id");
            }
            if (cardData.containsKey("card_title")) {
                card.card_title = (String) cardData.get("card_title");
            }

            if (cardData.containsKey("subname")) {
                card.subname = (String) cardData.get("subname");
            }
            if (cardData.containsKey("no_topbg")) {
                card.no_topbg = (String) cardData.get("no_topbg");
            }
            if (cardData.containsKey("no_bottombg")) {
                card.no_bottombg = (String) cardData.get("no_bottombg");
            }
            if (cardData.containsKey("show_cotent")) {
                card.show_cotent = (String) cardData.get("show_cotent");
            }

            if (cardData.containsKey("location_type")) {
                card.location_type = (String) cardData.get("location_type");
            }

            if (cardData.containsKey("location")) {
                card.location = (String) cardData.get("location");
            }

            if (cardData.containsKey("icon_type")) {
                card.icon_type = (Integer) cardData.get("icon_type");
            }

            if (cardData.containsKey("icons")) {
                card.icons = (String) cardData.get("icons");
            }
            // "programme" arrives as a String and is parsed to an int. The default of -1 stays
            // when the key is missing, holds a non-String, or does not parse: "12" gives 12, while
            // "abc" leaves -1.
            value = cardData.get("programme");

            card.pro = -1;
            if (value != null && value instanceof String) {
                try {
                    card.pro = Integer.valueOf((String) value);
                } catch (Exception e) {
                }
            }

            // pron is reset to -1 here and changed further down only when "programmeNum" holds an
            // Integer, so a missing or differently typed value reads as -1.
            card.pron = -1;
            if (cardData.containsKey("anonymous_vote")) {
                card.anonymous_vote = (String) cardData.get("anonymous_vote");
            }

            if (cardData.containsKey("total_vote_num")) {
                card.total_vote_num = (String) cardData.get("total_vote_num");
            }

            if (cardData.containsKey("next_update_time")) {
                card.next_update_time = (String) cardData.get("next_update_time");
            }

            if (cardData.containsKey("banner_pic")) {
                card.banner_pic = (String) cardData.get("banner_pic");
            }
            if (cardData.containsKey("resource_focus")) {
                card.resource_focus = (String) cardData.get("resource_focus");
            }
            if (cardData.containsKey("resource_img")) {
                card.resource_img = (String) cardData.get("resource_img");
            }
            // The instanceof test already guarantees the cast, so the catch around it never runs.
            Object pronObj = cardData.get("programmeNum");

            if (pronObj != null && pronObj instanceof Integer) {
                try {
                    card.pron = ((Integer) pronObj).intValue();
                } catch (Exception e) {
                }
            }

            // show_type defaults to -1 and is replaced only by an Integer value; getAdCards reads
            // the same key with the same rule.
            card.show_type = -1;
            Object showTypeObj = cardData.get("show_type");
            if (showTypeObj != null && showTypeObj instanceof Integer) {
                try {
                    card.show_type = ((Integer) showTypeObj).intValue();
                } catch (Exception e) {
                }
            }

            // show_type_icon starts as an empty string, not null, and only a String value replaces
            // it.
            card.show_type_icon = "";
            Object showTypeIcoObj = cardData.get("show_type_ico");
            if (showTypeIcoObj != null && showTypeIcoObj instanceof String) {
                try {
                    card.show_type_icon = (String) showTypeIcoObj;
                } catch (Exception e) {
                }
            }
            Object adimg_hObj = cardData.get("adimg_h");
            Object adimg_wObj = cardData.get("adimg_w");

            // Both ad image sizes must be Integers before either is copied, so a card never gets a
            // height without a width or the reverse.
            if (adimg_hObj != null && adimg_hObj instanceof Integer && adimg_wObj != null && adimg_wObj instanceof Integer) {
                card.adimg_h = ((Integer) adimg_hObj).intValue();
                card.adimg_w = ((Integer) adimg_wObj).intValue();
            }
            // Every entry is stored, so position always equals j here, unlike in buildCardMap's
            // update mode.
            ret.put(position, card);
            position++;
        }
        return ret;
    }

    /**
     * Flattens every card's idlist, in card order, into one id list, then looks each id up in
     * albumArray. Only values that are _A instances are kept, so unknown ids are dropped silently.
     * An id listed in two cards yields the same entry twice. Returns an empty list, never null,
     * when the view object, its card list or albumArray is missing.
     */
    public static List<_A> collectAlbums(ViewObject viewObject) {
        List<_A> ret = new ArrayList<_A>();
        if (viewObject == null || StringUtils.isEmptyList(viewObject.albumIdList) || viewObject.albumArray == null) {
            return ret;
        }
        List<Map<String, Object>> albumIdList = viewObject.albumIdList;
        int length = albumIdList.size();
        List<String> allAlbumList = new ArrayList<String>();
        for (int i = 0; i < length; i++) {
            Map<String, Object> cardMap = albumIdList.get(i);
            List<String> idlist = (List<String>) cardMap.get("idlist");
            // While the view object's event_id is empty, each card's "event" is copied into it. It
            // therefore ends up holding the first non-empty event among the cards, and an event_id
            // already set before the call is left as it was.
            if (StringUtils.isEmpty(viewObject.event_id)) {
                viewObject.event_id = (String) cardMap.get("event");
            }

            if (StringUtils.isEmpty(viewObject.event_id)) {
                viewObject.event_id = (String) cardMap.get("event");
            }

            // Cards with a missing or empty idlist add nothing and do not stop the scan of later
            // cards.
            if (!StringUtils.isEmptyList(idlist)) {
                allAlbumList.addAll(idlist);
            }
        }

        // Lookup happens only after all ids are gathered, so the output order is card order, then
        // idlist order within each card.
        if (!StringUtils.isEmptyList(allAlbumList)) {
            for (String aid : allAlbumList) {
                Object o = viewObject.albumArray.get(aid);
                if (o != null && o instanceof _A) {
                    ret.add((_A) o);
                }
            }
        }

        return ret;
    }

    /**
     * Collects the AD objects for cards whose show_type is the Integer 3. Returns null, not an
     * empty list, for a null view object or an empty card list. Otherwise it returns a list that
     * may be empty. Each AD found gets the card's slot_id, which defaults to 0. For example, a
     * show_type 3 card with slot_id 5 and idlist ["a","b"], where adArray holds only "a", yields
     * one AD with slotid 5.
     */
    public List<AD> getAdCards(ViewObject viewObject) {
        if (viewObject == null) {
            return null;
        }
        List<Map<String, Object>> albumIdList = viewObject.albumIdList;
        if (StringUtils.isEmptyList(albumIdList)) {
            return null;
        }
        List<AD> ret = new ArrayList<AD>();
        int length = albumIdList.size();
        for (int i = 0; i < length; i++) {
            Map<String, Object> item = albumIdList.get(i);
            // -1 stands for a missing or non-Integer show_type, so such entries are skipped by the
            // check below.
            int showtype = -1;
            Object showTypeObj = item.get("show_type");
            if (showTypeObj != null && showTypeObj instanceof Integer) {
                try {
                    showtype = ((Integer) showTypeObj).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (showtype != 3) {
                continue;
            }

            // A card without "slot_id" gives its ads slot 0.
            int slot_id = 0;
            if (item.containsKey("slot_id")) {
                slot_id = (Integer) item.get("slot_id");
            }

            // The adArray check sits inside the loop, so an empty adArray still scans every card
            // and returns an empty list.
            if (!StringUtils.isEmptyArray(viewObject.adArray)) {
                List<String> idlist = (List<String>) item.get("idlist");

                if (!StringUtils.isEmptyList(idlist)) {
                    int idlen = idlist.size();

                    for (int j = 0; j < idlen; j++) {
                        Object o = viewObject.adArray.get(idlist.get(j));
                        if (o != null && o instanceof AD) {
                            AD adcard = (AD) o;
                            // The AD taken from adArray is modified in place, not copied. An ad
                            // listed under two cards ends up with the later card's slot and
                            // appears twice in the result.
                            adcard.slotid = slot_id;
                            ret.add(adcard);
                        }
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Fills one Card per albumIdList entry with the same key rules as buildCardMapFull. It also
     * reads "pingback", "preset_keys" and "from_rec", and takes inputBoxEnable from the view
     * object. It then appends whatever CardItems the builder makes from that card. Returns null
     * for a null view object or an empty card list. Otherwise the items follow the order of the
     * entries.
     */
    public List<CardItem> createCardItems(ViewObject viewObject) {
        if (viewObject == null || StringUtils.isEmptyList(viewObject.albumIdList)) {
            return null;
        }

        List<CardItem> ret = new ArrayList<CardItem>();
        List<Map<String, Object>> albumIdList = viewObject.albumIdList;
        int n = albumIdList.size();
        for (int i = 0; i < n; i++) {
            Map<String, Object> cardData = albumIdList.get(i);

            Card card = new Card();
            Object value = null;
            String cardName = (String) cardData.get("name");
            DebugLog.logDebug(TAG, "card name = " + cardName);
            // As in buildCardMapFull, id and name come from splitting "name" on "~", each guarded
            // by the isEmptyArray checks.
            if (cardName != null) {
                String[] temps = StringUtils.split("~", cardName);
                if (!StringUtils.isEmptyArray(temps, 2)) {
                    card.id = StringUtils.toStr(temps[1], "");
                }

                if (!StringUtils.isEmptyArray(temps, 1)) {
                    card.name = temps[0];
                }
            }
            card.albumIdList = (List<String>) cardData.get("idlist");

            if (cardData.containsKey("type")) {
                card.type = (Integer) cardData.get("type");
            }

            if (cardData.containsKey("event")) {
                card.event = (String) cardData.get("event");
            }

            if (cardData.containsKey("items")) {
                card.items = (List) cardData.get("items");
            }

            if (cardData.containsKey("from_qiso")) {
                card.isFromQiso = (Integer) cardData.get("from_qiso") == 1;
            }

            if (cardData.containsKey("bkt")) {
                card.bkt = (String) cardData.get("bkt");
            }

            if (cardData.containsKey("event_id")) {
                card.event_id = (String) cardData.get("event_id");
            }

            if (cardData.containsKey("_pos")) {
                card._pos = (String) cardData.get("_pos");
            }

            if (cardData.containsKey("subshow_type")) {
                card.subshow_type = (Integer) cardData.get("subshow_type");
            }

            if (cardData.containsKey("lines")) {
                card.lines = (Integer) cardData.get("lines");
            }

            if (cardData.containsKey("has_banner")) {
                card.has_banner = (Integer) cardData.get("has_banner");
            }

            if (cardData.containsKey("defaultSort")) {
                card.defaultSort = (String) cardData.get("defaultSort");
            }
            if (cardData.containsKey("allSorts")) {
                card.allSorts = (String) cardData.get("allSorts");
            }

            if (cardData.containsKey("tr_event")) {
                card.tr_event = (_EVENT) cardData.get("tr_event");
            }

            if (cardData.containsKey("has_more")) {
                card.has_more = (Integer) cardData.get("has_more");
            }

            if (cardData.containsKey("more_event")) {
                card.more_event = (_EVENT) cardData.get("more_event");
            }

            if (cardData.containsKey("more_type")) {
                card.more_type = (String) cardData.get("more_type");
            }

            if (cardData.containsKey("more_path")) {
                card.more_path = (String) cardData.get("more_path");
            }

            if (cardData.containsKey("sub_url")) {
                card.sub_url = (String) cardData.get("sub_url");
            }
            if (cardData.containsKey("more_text")) {
                card.more_text = (String) cardData.get("more_text");
            }

            if (cardData.containsKey("has_next")) {
                card.has_next = (Integer) cardData.get("has_next");
            }

            if (cardData.containsKey("next_path")) {
                card.next_path = (String) cardData.get("next_path");
            }

            if (cardData.containsKey("tabs")) {
                card.tabs = (List) cardData.get("tabs");
            }

            if (cardData.containsKey("recommend")) {
                card.recommend = (Integer) cardData.get("recommend");
            }

            if (cardData.containsKey("_id")) {
                card.card_id = (String) cardData.get("_id");
            }

            if (cardData.containsKey("vote_addr")) {
                card.vote_addr = (String) cardData.get("vote_addr");
            }

            if (cardData.containsKey("from_type")) {
                card.from_type = (Integer) cardData.get("from_type");
            }

            if (cardData.containsKey("slot_id")) {
                card.slot_id = (Integer) cardData.get("slot_id");
            }

            if (cardData.containsKey("pingback")) {
                card.pingback = (String) cardData.get("pingback");
            }

            if (cardData.containsKey("from_subtype")) {
                card.from_subtype = (Integer) cardData.get("from_subtype");
            }

            if (cardData.containsKey("ad_str")) {
                card.ad_str = (String) cardData.get("ad_str");
            }

            if (cardData.containsKey("album_id")) {
                card.album_id = (String) cardData.get("album_id");
            }

            if (cardData.containsKey("card_title")) {
                card.card_title = (String) cardData.get("card_title");
            }

            if (cardData.containsKey("subname")) {
                card.subname = (String) cardData.get("subname");
            }

            if (cardData.containsKey("no_topbg")) {
                card.no_topbg = (String) cardData.get("no_topbg");
            }

            if (cardData.containsKey("no_bottombg")) {
                card.no_bottombg = (String) cardData.get("no_bottombg");
            }

            if (cardData.containsKey("show_cotent")) {
                card.show_cotent = (String) cardData.get("show_cotent");
            }

            if (cardData.containsKey("location_type")) {
                card.location_type = (String) cardData.get("location_type");
            }

            if (cardData.containsKey("location")) {
                card.location = (String) cardData.get("location");
            }

            // A "preset_keys" value that is not a List fails the cast, and the exception is
            // caught, so presetkeys keeps its previous value and the rest of the card is still
            // filled.
            if (cardData.containsKey("preset_keys")) {
                try {
                    card.presetkeys = (List) cardData.get("preset_keys");
                } catch (Exception e) {
                }

            }

            if (cardData.containsKey("from_rec")) {
                card.from_rec = (Integer) cardData.get("from_rec");
            }

            if (cardData.containsKey("icon_type")) {
                card.icon_type = (Integer) cardData.get("icon_type");
            }

            if (cardData.containsKey("icons")) {
                card.icons = (String) cardData.get("icons");
            }
            // Same parsing as in buildCardMapFull: "programme" must be a parseable String,
            // otherwise pro stays -1.
            value = cardData.get("programme");
            card.pro = -1;
            if (value != null && value instanceof String) {
                try {
                    card.pro = Integer.valueOf((String) value);
                } catch (Exception e) {
                }
            }
            card.pron = -1;
            if (cardData.containsKey("anonymous_vote")) {
                card.anonymous_vote = (String) cardData.get("anonymous_vote");
            }
            if (cardData.containsKey("total_vote_num")) {
                card.total_vote_num = (String) cardData.get("total_vote_num");
            }
            if (cardData.containsKey("next_update_time")) {
                card.next_update_time = (String) cardData.get("next_update_time");
            }

            if (cardData.containsKey("from_type")) {
                card.from_type = (Integer) cardData.get("from_type");
            }

            if (cardData.containsKey("slot_id")) {
                card.slot_id = (Integer) cardData.get("slot_id");
            }

            if (cardData.containsKey("from_subtype")) {
                card.from_subtype = (Integer) cardData.get("from_subtype");
            }

            if (cardData.containsKey("banner_pic")) {
                card.banner_pic = (String) cardData.get("banner_pic");
            }
            if (cardData.containsKey("resource_focus")) {
                card.resource_focus = (String) cardData.get("resource_focus");
            }

            if (cardData.containsKey("resource_img")) {
                card.resource_img = (String) cardData.get("resource_img");
            }

            // pron takes "programmeNum" only when it is an Integer; otherwise the -1 set above
            // remains.
            Object pronObj = cardData.get("programmeNum");
            if (pronObj != null && pronObj instanceof Integer) {
                try {
                    card.pron = ((Integer) pronObj).intValue();
                } catch (Exception e) {
                }
            }

            // A missing or non-Integer show_type leaves -1, which the builder receives with the
            // card.
            card.show_type = -1;
            Object showTypeObj = cardData.get("show_type");
            if (showTypeObj != null && showTypeObj instanceof Integer) {
                try {
                    card.show_type = (Integer) showTypeObj;
                } catch (Exception ex) {
                }
            }

            card.show_type_icon = "";// 默認爲空
            Object showTypeIcoObj = cardData.get("show_type_ico");
            if (showTypeIcoObj != null && showTypeIcoObj instanceof String) {
                try {
                    card.show_type_icon = (String) showTypeIcoObj;
                } catch (Exception ex) {
                }
            }

            // Copies the page-level input box flag onto every card, so the builder can read it
            // from the card alone.
            card.inputBoxEnable = viewObject.inputBoxEnable;

            Object adimg_hObj = cardData.get("adimg_h");
            Object adimg_wObj = cardData.get("adimg_w");

            // Both dimensions must be Integers before either is copied, as in buildCardMapFull.
            if (adimg_hObj != null && adimg_hObj instanceof Integer && adimg_wObj != null && adimg_wObj instanceof Integer) {
                card.adimg_h = (Integer) adimg_hObj;
                card.adimg_w = (Integer) adimg_wObj;
            }

            // The card is fully filled before the builder sees it, because the builder gets only
            // this card and the view object to decide which CardItems to produce.
            List<CardItem> cards = cardAssembler.buildCardsForType(card, viewObject);
            ret.addAll(cards);
            // position is set to the entry index only after buildCardsForType has run, so that
            // call sees the value a new Card starts with.
            card.position = i;
        }
        return ret;
    }

}
