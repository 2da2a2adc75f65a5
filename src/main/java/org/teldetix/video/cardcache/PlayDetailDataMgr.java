/*
 * Reads the playing video's facts from the detail card's first item, kept on bind and dropped on
 * release. Each getter looks up one key in that item's other map and parses it with a default. So
 * a missing card, item, map or key gives 0, an empty string, an empty list or a value built from
 * the album and episode ids.
 */
package org.teldetix.video.cardcache;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.NetworkStatus;
import org.velreren.basecore.utils.StringUtils;

/**
 * Holds the detail card of the video playing. The video's play and download facts come from the
 * card's first item ("other" values); the network state is the device's when the card names none
 * (1 means the video can be fetched).
 */
public class PlayDetailDataMgr extends ContentCardDataMgr {
    private _B detail;

    public PlayDetailDataMgr(Context context) {
        super(context);
    }

    @Override
    public void bindCard(String aid, String tid, Card card) {
        super.bindCard(aid, tid, card);
        // Set after the parent binds; a null card or one with no items leaves detail null, and
        // isReady then returns false.
        detail = (card != null && !StringUtils.isEmptyList(card.bItems)) ? card.bItems.get(0) : null;
    }

    @Override
    public void releaseData() {
        super.releaseData();
        detail = null;
    }

    public boolean isReady() {
        return mCard != null && detail != null;
    }

    private String other(String key) {
        if (detail == null || detail.other == null) {
            return null;
        }
        Map<String, String> values = detail.other;
        return values.get(key);
    }

    private int otherInt(String key, int defValue) {
        return StringUtils.toInt(other(key), defValue);
    }

    public int getNetworkState() {
        String state = other("net_state");
        if (state != null) {
            // A present but non-numeric value gives 0; only a missing key falls back to the
            // device's network.
            return StringUtils.toInt(state, 0);
        }
        return NetWorkTypeUtils.getNetworkStatus(QYVideoLib.s_globalContext) == NetworkStatus.OFF ? 0 : 1;
    }

    /** 1 when the user's VIP status covers this video. */
    public int getVipState() {
        return otherInt("vip_state", 0);
    }

    /** 40 marks a VIP-only video. */
    public int getPayType() {
        return otherInt("pay_type", 0);
    }

    public int getPlayType() {
        return otherInt("play_type", 0);
    }

    public int getVideoType() {
        return otherInt("video_type", 0);
    }

    public int getDownloadCount() {
        return otherInt("dl_count", 0);
    }

    public int getLoadState() {
        return otherInt("load_state", 0);
    }

    public String getDownloadKey() {
        String key = other("dl_key");
        // Without a dl_key the key is built from the ids: album 12 and episode 34 give "12~34".
        return key != null ? key : (aid + "~" + tid);
    }

    /** The rates the video can be downloaded in. */
    public List<Integer> getDownloadRates() {
        List<Integer> rates = new ArrayList<Integer>();
        String value = other("dl_res");
        if (!StringUtils.isEmpty(value)) {
            // A value such as "4, 8,x" becomes [4, 8]: each part is trimmed, and unparseable or
            // negative parts are skipped.
            for (String rate : value.split(",")) {
                int r = StringUtils.toInt(rate.trim(), -1);
                if (r >= 0) {
                    rates.add(r);
                }
            }
        }
        return rates;
    }

    public String getCircleId() {
        String circle = other("circle_id");
        return circle != null ? circle : "";
    }

    public String getVideoId() {
        // The item's own id wins; an empty one falls back to the episode id.
        if (detail != null && !StringUtils.isEmpty(detail._id)) {
            return detail._id;
        }
        return tid;
    }
}
