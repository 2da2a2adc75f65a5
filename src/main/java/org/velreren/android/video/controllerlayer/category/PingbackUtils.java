/*
 * Sends pingbacks for the category and top navigation screens through
 * ControllerManager.sPingbackController. The public methods either send a fixed click pingback or
 * combine two private steps. pingItemFull and pingCardPage send a click or position pingback whose
 * rpage falls back to the card page's statistics when none is given. pingItemEvent and
 * pingCardItems send a service pingback that carries a status code. Several public methods catch
 * and drop every exception, so failures in the helpers they call never reach their callers.
 */
package org.velreren.android.video.controllerlayer.category;

import android.text.TextUtils;

import com.iqiyi.video.download.util.DownloadUtils;

import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.unit.EVENT;

public class PingbackUtils
{
    public static void pingHomeTopMenu()
    {
        try
        {
            ControllerManager.sPingbackController.sendClickPingback("home_top_menu", "", "", "", "", "channel_manage");
            return;
        }
        catch (Exception exception)
        {
            return;
        }
    }

    /**
     * The argument is not included in the pingback; the values sent are all fixed.
     */
    public static void pingTopNavigationEnter(String s)
    {
        try
        {
            ControllerManager.sPingbackController.sendClickPingback("qy_home", "top_navigation_enter", "", "", "", "top_navigation_channel");
            return;
        }
        catch (Exception exception)
        {
            return;
        }
    }

    private static void sendPingback(String rpage, String block)
    {
        ControllerManager.sPingbackController.sendClickPingback(rpage, block, "0", "", "", "");
    }

    /**
     * Joins the two parts with a dot, so "qy_home" and "abc" become rpage "qy_home.abc". Unlike
     * the wrappers above, any exception from the controller propagates.
     */
    public static void sendPingbackWithSuffix(String rpage, String suffix, String block)
    {
        sendPingback(rpage + "." + suffix, block);
    }

    /**
     * Edit mode sends status "6" and view mode sends status "5", each after a position pingback
     * that uses the page's own rpage. ALL mode sends only a position pingback with a fixed rpage.
     * Any other mode sends nothing.
     */
    public static void pingMenuAction(CategoryPageMode pageMode, Card card)
    {
        if (pageMode == CategoryPageMode.PERSONAL_EDIT)
        {
            pingCardPage(card, "");
            pingCardItems(card, "6");
        }
        if (pageMode == CategoryPageMode.PERSONAL_VIEW)
        {
            pingCardPage(card, "");
            pingCardItems(card, "5");
        }
        if (pageMode == CategoryPageMode.ALL)
        {
            pingCardPage(card, "home_top_menu_manage");
        }
    }

    public static void pingCardStatistics(Card card)
    {
        if (card != null && card.statistics != null)
        {
            ControllerManager.sPingbackController.sendCardShowPingback(card);
        }
    }

    /**
     * Sends nothing when the card or its page is null. If the given rpage is empty and the page
     * has no statistics, an empty rpage is sent.
     */
    private static void pingCardPage(Card card, String givenRpage)
    {
        if (card != null && card.page != null)
        {
            Page page = card.page;
            String rpage = givenRpage;
            // Fall back to the page's rpage when no explicit one is given
            if (page.statistics != null && TextUtils.isEmpty(givenRpage))
            {
                rpage = page.statistics.rpage;
            }
            ControllerManager.sPingbackController.sendPositionPingback(rpage, card.id, card.show_order + "");
        }
    }

    /**
     * The card's own id is passed as the card id, and an empty position makes pingItemFull use the
     * click event's show_order. If the card is null, pingItemDetail sends nothing, but
     * pingItemEvent then throws, and the catch below drops that exception.
     */
    public static void pingItemClick(_B carditem)
    {
        try
        {
            pingItemDetail(carditem, "", "");
            pingItemStatus(carditem, "6");
            return;
        }
        catch (Exception exception)
        {
            return;
        }
    }

    /**
     * A negative index leaves the position empty, so the click event's show_order is used. For
     * example, index 3 sends "3", and -1 sends click_event.show_order.
     */
    public static void pingItemShowOrder(_B carditem, int index)
    {
        String position = "";
        if (index >= 0)
        {
            position = index + "";
        }
        try
        {
            pingItemDetail(carditem, "", position);
            pingItemStatus(carditem, "5");
            return;
        }
        catch (Exception exception)
        {
            return;
        }
    }

    /**
     * The non-empty "qy_home" rpage is never replaced by the page's rpage, and the card id is
     * fixed to "top_navigation_channel" instead of the card's id. Status "4" is sent with the
     * caller's userClick flag rather than always true.
     */
    public static void pingChannelItem(_B carditem, int index, boolean userClick)
    {
        try
        {
            pingItemFull(carditem, "qy_home", "" + index, "top_navigation_channel");
            pingItemEvent(carditem, "4", userClick);
            return;
        }
        catch (Exception exception)
        {
            return;
        }
    }

    private static void pingItemStatus(_B carditem, String status)
    {
        pingItemEvent(carditem, status, true);
    }

    private static void pingItemDetail(_B carditem, String rpage, String position)
    {
        Card card = carditem.card;
        if (card != null)
        {
            pingItemFull(carditem, rpage, position, card.id);
        }
    }

    /**
     * The click pingback arguments, in order, are rpage, position, channel label, card show_order,
     * page_st and card id. Nothing is sent unless the item has both a card and a page.
     */
    private static void pingItemFull(_B carditem, String rpage, String position, String cardId)
    {
        String pageSt = "";
        Card card = carditem.card;
        if (card != null && card.page != null)
        {
            Page page = card.page;
            if (page.statistics != null && TextUtils.isEmpty(rpage))
            {
                rpage = page.statistics.rpage;
            }
            if (carditem.click_event != null && carditem.click_event.data != null)
            {
                pageSt = carditem.click_event.data.page_st;
            }
            if (carditem.click_event != null && TextUtils.isEmpty(position))
            {
                position = carditem.click_event.show_order + "";
            }
            ControllerManager.sPingbackController.sendClickPingback(rpage, position, getChannelPingbackType(carditem), card.show_order + "", pageSt, cardId);
        }
    }

    /**
     * Sends the service click pingback built from the click event's m_type, the card's formatted
     * statistics event, the item's show_order and the status. It dereferences carditem.card
     * without a check, so the public callers' catch blocks absorb a missing card.
     */
    private static void pingItemEvent(_B carditem, String status, boolean userClick)
    {
        String mType = "";
        String event = "";
        int showOrder = carditem.show_order;
        EVENT clickEvent = carditem.click_event;
        if (clickEvent != null && clickEvent.eventStatistics != null)
        {
            mType = String.valueOf(clickEvent.eventStatistics.m_type);
        }
        if (carditem.card.statistics != null)
        {
            event = DownloadUtils.formatEvent(carditem.card.statistics.event);
        }
        String pageSt = "";
        if (carditem != null && carditem.click_event != null && carditem.click_event.data != null)
        {
            pageSt = carditem.click_event.data.page_st;
        }
        ControllerManager.sPingbackController.sendServiceClickPingback(pageSt, event, mType, String.valueOf(showOrder), status, userClick);
    }

    /**
     * NORMAL and ERROR both map to "0", so an item without a usable channel_type is reported the
     * same as a normal one.
     */
    public static String getChannelPingbackType(_B carditem)
    {
        CategoryItemType type = CategoryManager.getChannelType(carditem);
        if (type == CategoryItemType.CUSTOM)
        {
            return "phone.custom";
        }
        if (type == CategoryItemType.PERSONAL)
        {
            return "phone.personal";
        }
        if (type == CategoryItemType.OPERATE)
        {
            return "phone.operate";
        }
        return "0";
    }

    public static void pingHomeTopMenuManage()
    {
        try
        {
            ControllerManager.sPingbackController.sendClickPingback("home_top_menu_manage", "", "", "", "", "channel_manage");
            return;
        }
        catch (Exception exception)
        {
            return;
        }
    }

    /**
     * Reports the items the card shows as one service show pingback. Positions and page_st values
     * are sent comma-joined, and the value sent is the card's show_order minus one.
     */
    private static void pingCardItems(Card card, String status)
    {
        StringBuilder positionBuilder = new StringBuilder("");
        StringBuilder pageStBuilder = new StringBuilder("");
        String event = card.statistics.event;
        if (card != null && card.bItems != null)
        {
            // Collect positions and page_st values of the items shown on the card
            for (int j = 0; j < card.card_shownum; j++)
            {
                if (j >= 0 && j <= card.bItems.size() - 1)
                {
                    _B carditem = card.bItems.get(j);
                    if (carditem.click_event != null && carditem.click_event.data != null)
                    {
                        // page_st is appended only for items with click data, so the page_st list
                        // can be shorter than the position list.
                        pageStBuilder.append(carditem.click_event.data.page_st).append(",");
                    }
                    positionBuilder.append(j).append(",");
                }
            }
        }
        String positions;
        // The length check leaves a builder holding only "," as it is, so the strip never produces
        // an empty string from a lone separator.
        if (positionBuilder.toString().endsWith(",") && positionBuilder.length() > 1)
        {
            positions = positionBuilder.substring(0, positionBuilder.length() - 1);
        } else
        {
            positions = positionBuilder.toString();
        }
        String pageSts;
        if (pageStBuilder.toString().endsWith(",") && pageStBuilder.length() > 1)
        {
            pageSts = pageStBuilder.substring(0, pageStBuilder.length() - 1);
        } else
        {
            pageSts = pageStBuilder.toString();
        }
        int showOrder = card.show_order;
        ControllerManager.sPingbackController.sendServiceShowPingback(event, pageSts, positions, "" + (showOrder - 1), status);
    }
}
