package org.velreren.basecore.card.model.item;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.statistics.ItemStatistics;
import org.velreren.basecore.card.model.unit.EVENT;
import org.velreren.basecore.card.model.unit.TEXT;
import org.velreren.basecore.card.model.unit._MARK;
import org.velreren.basecore.utils.StringUtils;

/**
 * A basic item of a card (a video, an album, a link...).
 */
public class _B implements Serializable {
    public Card card;
    public String _id;
    public int stype;
    public int ctype;
    public String img;
    public int label;
    public String _pc;
    public String up;
    public String play_status;
    public String sub_ctype;
    public String siteId;
    public String txt;
    public int _tvct;
    public int order;
    public int show_order;
    /** 1 for the item selected by default. */
    public int is_default;
    /** Local state of the item, e.g. a vote made (1) or not (0). */
    public int localFlag;
    public Map<String, _MARK> marks;
    public Map<String, EVENT> extra_events;
    public List<TEXT> meta;
    public EVENT click_event;
    /** Every field of the item's "other" object as text. */
    public Map<String, String> other;
    /** State kept on the device for the item, by key. */
    public Map<String, String> local_data = new HashMap<String, String>();
    public ItemStatistics statistics;

    public int getIntOtherInfo(String key) {
        return other == null ? 0 : StringUtils.toInt(other.get(key), 0);
    }

    /**
     * Whether the item may be downloaded ("_dl" is 1).
     */
    public boolean canBeDownload() {
        return other != null && "1".equals(other.get("_dl"));
    }

    public int getDlCtrl() {
        return getIntOtherInfo("dl_ctrl");
    }

    public int getDlLevel() {
        return getIntOtherInfo("dl_level");
    }
}
