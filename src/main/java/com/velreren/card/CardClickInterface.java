/*
 * Routes clicks on card list items to one handler method per kind of click, leaving most handlers
 * for subclasses to implement. onClick and onItemClick read the event type first; for the two
 * negative event types they pull a second number, the click type, from either the item's
 * click_event or the event data's event, and hand it to handleDefaultClickType. Other event types
 * are matched directly in onClick's second switch. Every path that finds no handler falls back to
 * the base listener's onClick or onItemClick. The class keeps no fields, so all state arrives
 * through the arguments of each call.
 */
package com.velreren.card;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.velreren.basecore.card.CardAdapter;
import org.velreren.basecore.card.event.CardListEventListener;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.item._AD;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.view.AbstractCardModel.ViewHolder;

/**
 * Abstract and marked deprecated; a subclass must implement every abstract handler, while
 * handleClickUser and handleClickType4 have default bodies that it may override.
 */
@Deprecated
public abstract class CardClickInterface extends CardListEventListener {
    /**
     * Only forwards the context to the base listener; this class adds no state of its own.
     */
    public CardClickInterface(Context context) {
        super(context);
    }

    /**
     * 点击事件处理
     */
    @Override
    protected boolean onItemClick(View v, ViewHolder viewHolder, CardAdapter adapter, EventData data,
            int eventType, Bundle arg) {
        // Only event type -1000000 is intercepted here; every other event type skips straight to
        // the base listener's onItemClick.
        switch (eventType) {
            // click type taken from the item's own click_event
            case -1000000:
                // Null data ends the call with false, so the base listener is not consulted in
                // that case.
                if (data == null) {
                    return false;
                }
                // Unlike onClick, an _AD item is not checked here, so an _AD item (or a _B item
                // without click_event) falls through to the base onItemClick.
                if (data.data instanceof _B && ((_B) data.data).click_event != null) {
                    return handleDefaultClickType(v, viewHolder, adapter, data, eventType, arg, ((_B) data.data).click_event.type);
                }
                break;
        }
        return super.onItemClick(v, viewHolder, adapter, data, eventType, arg);
    }

    @Override
    protected boolean onClick(View v, ViewHolder viewHolder, CardAdapter adapter, EventData data, int eventType, Bundle arg) {
        // The first switch handles only the two negative event types and returns when it finds a
        // handler; otherwise its break leads into the second switch, where neither negative value
        // matches, so control ends in the default branch and the base onClick.
        switch (eventType) {
            // click type taken from the item's own click_event
            case -1000000:
                if (data == null) {
                    return false;
                }
                // The _B check runs before the _AD check, so an object passing both goes to
                // handleDefaultClickType.
                if (data.data instanceof _B && ((_B) data.data).click_event != null) {
                    return handleDefaultClickType(v, viewHolder, adapter, data, eventType, arg, ((_B) data.data).click_event.type);
                }
                if (data.data instanceof _AD) {
                    return handleClickAD(v, viewHolder, adapter, data, arg);
                }
                break;
            // click type taken from the event carried by the event data
            case -1000001:
                // Here a _B item needs no click_event of its own; the click type comes from
                // data.event instead, which must be non-null.
                if (data == null || data.event == null) {
                    return false;
                }
                // For example, event type -1000001 with data.event.type 4 and a _B item reaches
                // handleClickType4 through handleDefaultClickType.
                int clickBtnType = data.event.type;
                if (data.data instanceof _B) {
                    return handleDefaultClickType(v, viewHolder, adapter, data, eventType, arg, clickBtnType);
                }
                if (data.data instanceof _AD) {
                    return handleClickAD(v, viewHolder, adapter, data, arg);
                }
                break;
        }
        // Event types 7 and 9 have no case and, like any value outside 0 to 22, reach the default
        // branch.
        switch (eventType) {
            case 0:
                // Each handler's boolean is returned unchanged, so a false result here does not
                // fall back to the base listener.
                return handleUgcUser(v, viewHolder, adapter, data, arg);
            case 1:
                return handleUgcSubscribe(v, viewHolder, adapter, data, arg);
            case 2:
                return handleJumpVipBuyPage(v, viewHolder, adapter, data, arg);
            case 3:
                return handleVUser(v, viewHolder, adapter, data, arg);
            case 4:
                return handleSubscript(v, viewHolder, adapter, data, arg);
            case 5:
                return handleDownloadSearchEpisode(v, viewHolder, adapter, data, arg);
            case 6:
                return handleRunManPaoPaoStar(v, viewHolder, adapter, data, arg);
            case 8:
                return handleRunManFans(v, viewHolder, adapter, data, arg);
            case 10:
                return handleTopStar(v, viewHolder, adapter, data, arg);
            case 11:
                return handleUser(v, viewHolder, adapter, data, arg);
            case 12:
                return handleUserSubscribe(v, viewHolder, adapter, data, arg);
            case 13:
                return handleGameDownload(v, viewHolder, adapter, data, arg);
            case 15:
                return handleClickUser(v, viewHolder, adapter, data, arg);
            case 16:
                return handlePinnedModelClick(v, viewHolder, adapter, data, arg);
            case 17:
                return handleVipSignModelClick(v, viewHolder, adapter, data, arg);
            case 18:
                return handleVipSignGiftClick(v, viewHolder, adapter, data, arg);
            case 19:
                return handleLoginActivity(v, viewHolder, adapter, data, arg);
            case 20:
                return handleInvokeApp(v, viewHolder, adapter, data, arg);
            case 21:
                return handleSendPingback(v, viewHolder, adapter, data, arg);
            case 22:
                // Event type 22 goes to handleCustomClickType22, which is distinct from
                // handleClickType22, reached only through click type 22 in handleDefaultClickType.
                return handleCustomClickType22(v, viewHolder, adapter, data, arg);
            default:
                return super.onClick(v, viewHolder, adapter, data, eventType, arg);
        }
    }

    /**
     * Dispatches a click to the handler matching its click type; unknown
     * click types are passed on to the base listener.
     *
     * @param v               view that has been clicked
     * @param holder          view holder of the clicked card
     * @param baseCardAdapter adapter holding the card
     * @param cardEventData   data of the click event
     * @param evertType       event type of the click
     * @param arg             extra arguments
     * @param clickType       click type to dispatch on
     */
    protected boolean handleDefaultClickType(View v,
            ViewHolder holder,
            CardAdapter baseCardAdapter,
            EventData cardEventData,
            int evertType,
            Bundle arg,
            int clickType) {
        // Click types 1 to 23, 26 and 46 each have a handler; 24, 25, 27 to 45, values above 46,
        // zero and negatives fall through to the base onClick.
        switch (clickType) {
            case 1:
                return handleClickType1(v, holder, baseCardAdapter, cardEventData, arg);
            case 2:
                return handleClickType2(v, holder, baseCardAdapter, cardEventData, arg);
            case 3:
                return handleClickType3(v, holder, baseCardAdapter, cardEventData, arg);
            case 4:
                return handleClickType4(v, holder, baseCardAdapter, cardEventData, arg);
            case 5:
                return handleClickType5(v, holder, baseCardAdapter, cardEventData, arg);
            case 6:
                return handleClickType6(v, holder, baseCardAdapter, cardEventData, arg);
            case 7:
                return handleClickType7(v, holder, baseCardAdapter, cardEventData, arg);
            case 8:
                return handleClickType8(v, holder, baseCardAdapter, cardEventData, arg);
            case 9:
                return handleClickType9(v, holder, baseCardAdapter, cardEventData, arg);
            case 10:
                return handleClickType10(v, holder, baseCardAdapter, cardEventData, arg);
            case 11:
                return handleClickType11(v, holder, baseCardAdapter, cardEventData, arg);
            case 12:
                return handleClickType12(v, holder, baseCardAdapter, cardEventData, arg);
            case 13:
                return handleClickType13(v, holder, baseCardAdapter, cardEventData, arg);
            case 14:
                return handleClickType14(v, holder, baseCardAdapter, cardEventData, arg);
            case 15:
                return handleClickType15(v, holder, baseCardAdapter, cardEventData, arg);
            case 16:
                return handleClickType16(v, holder, baseCardAdapter, cardEventData, arg);
            case 17:
                return handleClickType17(v, holder, baseCardAdapter, cardEventData, arg);
            case 18:
                return handleClickType18(v, holder, baseCardAdapter, cardEventData, arg);
            case 19:
                return handleClickType19(v, holder, baseCardAdapter, cardEventData, arg);
            case 20:
                return handleClickType20(v, holder, baseCardAdapter, cardEventData, arg);
            case 21:
                // Click type 21 is the only click type whose handler is not named after its
                // number.
                return handleRunManPaoPaoTopic(v, holder, baseCardAdapter, cardEventData, arg);
            case 22:
                return handleClickType22(v, holder, baseCardAdapter, cardEventData, arg);
            case 23:
                return handleClickType23(v, holder, baseCardAdapter, cardEventData, arg);
            case 26:
                return handleClickType26(v, holder, baseCardAdapter, cardEventData, arg);
            case 46:
                return handleClickType46(v, holder, baseCardAdapter, cardEventData, arg);
            default:
                // The base listener receives the original event type, such as -1000000, not the
                // click type that failed to match.
                return super.onClick(v, holder, baseCardAdapter, cardEventData, evertType, arg);
        }
    }

    /**
     * Default for event type 15: it reports the click as not handled and does nothing else.
     */
    public boolean handleClickUser(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData data, Bundle arg) {
        return false;
    }

    /**
     * Reached from onClick for event type 13.
     */
    public abstract boolean handleGameDownload(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData data, Bundle arg);

    /**
     * Reached from onClick for event type 0.
     */
    public abstract boolean handleUgcUser(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData data, Bundle arg);

    /**
     * Reached from onClick for event type 11.
     */
    public abstract boolean handleUser(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData data, Bundle arg);


    /**
     * Reached from onClick for event type 12.
     */
    public abstract boolean handleUserSubscribe(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData data, Bundle arg);

    /**
     * Reached from onClick for event type 3.
     */
    public abstract boolean handleVUser(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData data, Bundle arg);

    /**
     * Reached from onClick for event type 16.
     */
    public abstract boolean handlePinnedModelClick(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData data, Bundle arg);

    /**
     * Reached from onClick for event type 8.
     */
    public abstract boolean handleRunManFans(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData data, Bundle arg);

    /**
     * Reached from onClick for event type 17.
     */
    public abstract boolean handleVipSignModelClick(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData data, Bundle arg);

    /**
     * Reached from onClick for event type 18.
     */
    public abstract boolean handleVipSignGiftClick(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData data, Bundle arg);

    /**
     * Reached from onClick for event type 1.
     */
    public abstract boolean handleUgcSubscribe(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData data, Bundle arg);

    /**
     * Reached from onClick for event type 2.
     */
    public abstract boolean handleJumpVipBuyPage(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData data, Bundle arg);

    /**
     * Reached from onClick for event type 19.
     */
    public abstract boolean handleLoginActivity(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData data, Bundle arg);

    /**
     * Reached from onClick for event type 6.
     */
    public abstract boolean handleRunManPaoPaoStar(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData data, Bundle arg);

    /**
     * Reached through handleDefaultClickType for click type 21, under either negative event type.
     */
    public abstract boolean handleRunManPaoPaoTopic(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData data, Bundle arg);

    /**
     * Reached from onClick for event type 10.
     */
    public abstract boolean handleTopStar(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData data, Bundle arg);

    /**
     * Reached from onClick for event type 21; protected, so outside callers cannot invoke it
     * directly.
     */
    protected abstract boolean handleSendPingback(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData data, Bundle arg);

    /**
     * Reached from onClick for event type 22.
     */
    protected abstract boolean handleCustomClickType22(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData data, Bundle arg);

    /**
     * 切换到事件统计数据中 from_card_id 指定的卡片数据
     */
    public boolean handleClickType4(View v, ViewHolder holder, CardAdapter baseCardAdapter, EventData cardEventData, Bundle arg) {
        // Reads cardStatistics without a null check, so the event data must carry it; from_card_id
        // is passed to the adapter as is, and the click always counts as handled.
        baseCardAdapter.switchCardData(cardEventData.cardStatistics.from_card_id);
        return true;
    }


    /**
     * Each handleClickTypeN below receives click type N from handleDefaultClickType; the event
     * type is not passed on, so a handler cannot tell which of the two negative event types led to
     * it.
     */
    public abstract boolean handleClickType1(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    public abstract boolean handleClickType2(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    /**
     * Reached from onClick for event type 5, not through a click type.
     */
    public abstract boolean handleDownloadSearchEpisode(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    public abstract boolean handleClickType3(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    public abstract boolean handleClickType5(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    public abstract boolean handleClickType6(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    public abstract boolean handleClickType7(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    public abstract boolean handleClickType8(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    public abstract boolean handleClickType10(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    public abstract boolean handleClickType9(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    public abstract boolean handleClickType11(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    public abstract boolean handleClickType13(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    public abstract boolean handleClickType14(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    public abstract boolean handleClickType16(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    public abstract boolean handleClickType17(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    public abstract boolean handleClickType18(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    /**
     * Reached from onClick for event type 4, not through a click type.
     */
    public abstract boolean handleSubscript(View v, ViewHolder viewHolder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    /**
     * Reached from onClick for event type 20, not through a click type.
     */
    public abstract boolean handleInvokeApp(View v, ViewHolder viewHolder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    public abstract boolean handleClickType12(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    public abstract boolean handleClickType15(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    public abstract boolean handleClickType19(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    public abstract boolean handleClickType20(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    public abstract boolean handleClickType22(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    public abstract boolean handleClickType23(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    public abstract boolean handleClickType26(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    /**
     * Click type 46, the highest click type dispatched; protected, unlike most click-type
     * handlers.
     */
    protected abstract boolean handleClickType46(View v, ViewHolder holder, CardAdapter baseCardAdapter,
            EventData cardEventData, Bundle arg);

    /**
     * Called only from onClick, for _AD items under either negative event type, and only after the
     * _B check has not matched; onItemClick never reaches it.
     */
    public abstract boolean handleClickAD(View v, ViewHolder viewHolder, CardAdapter baseCardAdapter, EventData data, Bundle arg);
}
