/*
 * Card data manager that remembers the aid and tid its card was bound with. bindCard stores both
 * ids, clears the inherited hasSendPingback and hasSendPopupPingback flags, and then hands the
 * card to the base class's initWithCard.
 */
package org.teldetix.video.cardcache;

import android.content.Context;

import org.velreren.basecore.card.AbsCardDataMgr;
import org.velreren.basecore.card.AbsPageDataMgr;
import org.velreren.basecore.card.model.Card;

public class ContentCardDataMgr extends AbsCardDataMgr {
    protected String aid, tid;

    public ContentCardDataMgr(Context context) {
        super(context);
    }

    public ContentCardDataMgr(Context context, AbsPageDataMgr pageMgr){
        super(context, pageMgr);
    }

    public String getAid() {
        return aid;
    }

    /**
     * The ids are assigned before initWithCard runs, so getAid and getTid already return the new
     * values during that call.
     */
    public void bindCard(String aid, String tid, Card card){
        this.aid = aid;
        this.tid = tid;
        hasSendPingback = false;
        hasSendPopupPingback = false;
        super.initWithCard(card);
    }

    public String getTid() {
        return tid;
    }
}
