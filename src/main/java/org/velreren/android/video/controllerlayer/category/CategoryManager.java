/*
 * Static helpers that save the user's custom and personal category ids to shared preferences, read
 * them back, and use them to rebuild the first card of a page. saveCustomCategoryIds and
 * savePersonalCategoryIds store each list as an underscore-terminated string such as "101_202_",
 * and splitCategoryIds parses it back. mergeCategoryCards looks up each stored id in the page's
 * cards and replaces card 0's items with tagged copies made by copyItemWithChannel. getChannelType
 * later reads that tag back from the item's other map. The remaining methods compute the top bar
 * height and apply fixed id filters.
 */
package org.velreren.android.video.controllerlayer.category;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;

import com.iqiyi.video.download.util.DownloadUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class CategoryManager
{
    /**
     * Adds the status bar height to 48dp converted to pixels. The status bar height comes from the
     * cached QYVideoLib value, or else from the top of the window's visible frame, or else 50. If
     * the dip conversion throws, a flat 40 is added instead.
     */
    public static int getTopBarHeight(Activity activity)
    {
        int measuredHeight = 0;
        if (QYVideoLib.statuBarHight != 0)
        {
            measuredHeight = QYVideoLib.statuBarHight;
        } else
        {
            try
            {
                Rect rect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                measuredHeight = rect.top;
            }
            catch (Exception exception)
            {
            }
        }
        // A measured height of 0 covers both an empty frame and the swallowed exception, since
        // measuredHeight keeps its initial 0 in that case.
        int statusBarHeight = measuredHeight;
        if (measuredHeight == 0)
        {
            statusBarHeight = 50;
        }
        int barHeight;
        try
        {
            barHeight = UIUtils.dip2px(activity, 48F);
        }
        catch (Exception exception)
        {
            return statusBarHeight + 40;
        }
        return statusBarHeight + barHeight;
    }

    /**
     * Returns at most the first five stored custom ids, joined with commas. For example, a stored
     * value of "1_2_3_" gives "1,2,3", and an empty preference gives "".
     */
    public static String getCustomCategoryIds()
    {
        List<String> list = splitCategoryIds(SharedPreferencesFactory.get(QYVideoLib.s_globalContext, "category_custom_ids", ""));
        StringBuilder stringbuilder = new StringBuilder();
        for (int i = 0; i < list.size() && i < 5; i++)
        {
            String id = list.get(i);
            if (id != null)
            {
                stringbuilder.append(id + ",");
            }
        }

        // The check on length keeps deleteCharAt from running on an empty builder when no id was
        // appended.
        if (stringbuilder.length() > 0 && stringbuilder.toString().endsWith(","))
        {
            stringbuilder.deleteCharAt(stringbuilder.length() - 1);
        }
        return stringbuilder.toString();
    }

    /**
     * Maps the item's numeric channel_type extra from 0 to 3 onto NORMAL, CUSTOM, PERSONAL and
     * OPERATE. A null item, a null other map or any other number gives ERROR. copyItemWithChannel
     * writes "1" or "2" into this extra, so merged items read back as CUSTOM or PERSONAL.
     */
    public static CategoryItemType getChannelType(_B item)
    {
        if (item != null && item.other != null)
        {
            switch (item.getIntOtherInfo("channel_type"))
            {
            case 0:
                return CategoryItemType.NORMAL;

            case 1:
                return CategoryItemType.CUSTOM;

            case 2:
                return CategoryItemType.PERSONAL;

            case 3:
                return CategoryItemType.OPERATE;

            default:
                break;
            }
        }
        return CategoryItemType.ERROR;
    }

    /**
     * Rebuilds card 0's item list from the stored ids and returns the same page object, either
     * modified in place or unchanged. Nothing changes in Taiwan mode, when fewer than 10 ids are
     * stored in total, or when fewer than 10 of them resolve to items with a click url.
     */
    public static Page mergeCategoryCards(Page page, boolean flag)
    {
        if (QYVideoLib.isTaiwanMode())
        {
            return page;
        }
        long start = System.currentTimeMillis();
        String customIdsValue = SharedPreferencesFactory.get(QYVideoLib.s_globalContext, "category_custom_ids", "");
        String personalIdsValue = SharedPreferencesFactory.get(QYVideoLib.s_globalContext, "category_personal_ids", "");
        // Custom ids come first in allIds, so the merged order is all custom channels and then all
        // personal ones. An id stored in both lists is looked up twice.
        List<String> customIds = splitCategoryIds(customIdsValue);
        List<String> personalIds = splitCategoryIds(personalIdsValue);
        List<String> allIds = new ArrayList<>();
        allIds.addAll(customIds);
        allIds.addAll(personalIds);
        List<_B> merged = new ArrayList<>();
        List<Card> cards = page.cards;
        if (allIds.size() != 0 && allIds.size() >= 10)
        {
            long mid = System.currentTimeMillis();
            Logger.log("CategoryManager", "parse times1:" + (mid - start));
            // For each saved id, take the first matching item found in the page's cards
            idLoop:
            for (String id : allIds)
            {
                if (shouldSkipId(id))
                {
                    continue;
                }
                for (Card card : cards)
                {
                    List<_B> bItems = card.bItems;
                    if (bItems == null)
                    {
                        continue;
                    }
                    for (_B item : bItems)
                    {
                        String itemId = item._id;
                        if (itemId == null || !itemId.equals(id))
                        {
                            continue;
                        }
                        // A matching item with a null url is dropped, but the label after this
                        // block still moves on to the next id, so later duplicates of that id are
                        // not searched.
                        if (item.click_event.data.url != null)
                        {
                            CategoryItemType channelType = null;
                            // Custom takes precedence when an id appears in both lists.
                            if (customIds.contains(itemId))
                            {
                                channelType = CategoryItemType.CUSTOM;
                            } else
                            if (personalIds.contains(itemId))
                            {
                                channelType = CategoryItemType.PERSONAL;
                            }
                            merged.add(copyItemWithChannel(item, channelType));
                        }
                        continue idLoop;
                    }
                }
            }
            // Example: 6 custom ids and 5 personal ids make 11 ids, so the search runs. If only 9
            // items resolve, card 0 keeps its original items.
            if (merged.size() >= 10)
            {
                if (page.cards.get(0).bItems != null && page.cards.get(0).bItems.size() > 0)
                {
                    _B first = page.cards.get(0).bItems.get(0);
                    // The original leading item is kept in front only when its channel_type reads
                    // as 0 (NORMAL).
                    if (first != null && first.getIntOtherInfo("channel_type") == 0)
                    {
                        merged.add(0, first);
                    }
                }
                page.cards.get(0).bItems = merged;
            }
            long end = System.currentTimeMillis();
            Logger.log("CategoryManager", "parse times2:" + (end - start));
            return page;
        }
        return page;
    }

    /**
     * Copies every public field of the source by reflection. getFields also includes inherited
     * public fields. Each copied field holds the same reference as the source, so click_event is
     * shared: rewriting its url also changes the url seen through the source item. The other map
     * is the only part rebuilt, so the channel_type written here does not touch the source's map.
     */
    public static _B copyItemWithChannel(_B source, CategoryItemType channelType)
    {
        _B copy = new _B();
        // Shallow copy of all public fields; on failure the original item is reused
        try
        {
            Field fields[] = _B.class.getFields();
            for (int i = 0; i < fields.length; i++)
            {
                fields[i].set(copy, fields[i].get(source));
            }
        }
        catch (Exception exception)
        {
            copy = source;
        }
        // This map is replaced even when the copy failed and copy is the source itself. In that
        // case the source gets a fresh map that holds its old entries plus the new tag.
        copy.other = new HashMap<>();
        if (!DownloadUtils.isEmpty(source.other))
        {
            for (Map.Entry<String, String> entry : source.other.entrySet())
            {
                copy.other.put(entry.getKey(), entry.getValue());
            }
        }
        // The rcstp url parameter mirrors the channel_type value: 1 for custom and 2 for personal.
        // A null channelType leaves both the extra and the url unchanged.
        if (channelType != null && channelType == CategoryItemType.CUSTOM)
        {
            copy.other.put("channel_type", "1");
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("rcstp", "1");
            copy.click_event.data.url = StringUtils.appendOrReplaceUrlParameter(copy.click_event.data.url, params);
        } else
        if (channelType != null && channelType == CategoryItemType.PERSONAL)
        {
            copy.other.put("channel_type", "2");
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("rcstp", "2");
            copy.click_event.data.url = StringUtils.appendOrReplaceUrlParameter(copy.click_event.data.url, params);
            return copy;
        }
        return copy;
    }

    /**
     * In Taiwan mode only, removes from the card every item whose click page_st equals "1017".
     * Removing through the iterator keeps the loop from throwing ConcurrentModificationException.
     */
    public static void removeTaiwanUnsupportedItems(Card card)
    {
        if (QYVideoLib.isTaiwanMode())
        {
            Iterator<_B> iterator = card.bItems.iterator();
            while (iterator.hasNext())
            {
                if (iterator.next().click_event.data.page_st.equals(String.valueOf(1017)))
                {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Returns false when CategoryManager2 has nothing at this position for the page mode;
     * otherwise it returns that entry's isEnabled(). The lookup runs twice.
     */
    public static boolean isMenuItemEnabled(int position, CategoryPageMode pageType)
    {
        if (CategoryManager2.getInstance().getItemAt(position, pageType) != null)
        {
            return CategoryManager2.getInstance().getItemAt(position, pageType).isEnabled();
        } else
        {
            return false;
        }
    }

    /**
     * The id "1015" is skipped unless QYVideoLib.checkIsBigCore() is true; every other id passes.
     */
    public static boolean shouldSkipId(String id)
    {
        return "1015".equals(id) && !QYVideoLib.checkIsBigCore();
    }

    /**
     * Stores the custom ids as "id_" pieces and returns true only when the stored value changed.
     * Every non-null item counts toward the limit even when it adds no id. The loop stops after
     * the sixth counted item, so up to six ids are written, while getCustomCategoryIds reads back
     * only five.
     */
    public static boolean saveCustomCategoryIds(LinkedList<CategoryItem> items)
    {
        boolean changed = false;
        StringBuilder stringbuilder = new StringBuilder("");
        int count = 0;
        for (CategoryItem item : items)
        {
            if (item == null)
            {
                continue;
            }
            if (item.cardItem != null && item.cardItem.click_event != null && item.cardItem.click_event.data != null && item.cardItem._id != null)
            {
                stringbuilder.append(item.cardItem._id + "_");
            }
            if (++count > 5)
            {
                break;
            }
        }
        Logger.log("CategoryManager", ">>>customIds:" + stringbuilder.toString());
        // Comparing before writing skips the preference write, and the true result, when the order
        // and content are unchanged. An empty list writes "" only if something was stored before.
        String saved = SharedPreferencesFactory.get(QYVideoLib.s_globalContext, "category_custom_ids", "");
        if (!stringbuilder.toString().equals(saved))
        {
            SharedPreferencesFactory.set(QYVideoLib.s_globalContext, "category_custom_ids", stringbuilder.toString());
            changed = true;
        }
        return changed;
    }

    /**
     * Splits an underscore-joined value. Java drops trailing empty strings, so "101_202_" gives
     * ["101","202"], while a leading underscore gives an empty first id. The list from
     * Arrays.asList is fixed-size, so callers cannot add to it or remove from it.
     */
    public static List<String> splitCategoryIds(String value)
    {
        if (TextUtils.isEmpty(value))
        {
            return new ArrayList<>();
        }
        String[] ids = value.split("_");
        // A value made only of underscores, such as "__", splits into a zero-length array.
        if (ids.length == 0)
        {
            return new ArrayList<>();
        } else
        {
            return Arrays.asList(ids);
        }
    }

    /**
     * Like saveCustomCategoryIds but without a count limit or a null-item check. It returns true
     * only when the stored personal string changed.
     */
    public static boolean savePersonalCategoryIds(LinkedList<CategoryItem> items)
    {
        StringBuilder stringbuilder = new StringBuilder("");
        for (CategoryItem item : items)
        {
            if (item.cardItem != null && item.cardItem.click_event != null && item.cardItem.click_event.data != null)
            {
                stringbuilder.append(item.cardItem._id + "_");
            }
        }
        Logger.log("CategoryManager", ">>>personalIds:" + stringbuilder.toString());
        String saved = SharedPreferencesFactory.get(QYVideoLib.s_globalContext, "category_personal_ids", "");
        if (!stringbuilder.toString().equals(saved))
        {
            SharedPreferencesFactory.set(QYVideoLib.s_globalContext, "category_personal_ids", stringbuilder.toString());
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Same rule as shouldSkipId, applied to an item's _id, and false for a null item.
     */
    public static boolean shouldSkipItem(_B item)
    {
        return item != null && "1015".equals(item._id) && !QYVideoLib.checkIsBigCore();
    }

    public static boolean isItem1025(_B item)
    {
        return item != null && String.valueOf(1025).equals(item._id);
    }
}
