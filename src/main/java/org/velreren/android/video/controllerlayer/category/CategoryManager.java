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

/**
 * Static helpers for category pages. Saved channel ids live in shared preferences under
 * "category_custom_ids" and "category_personal_ids", each joined by "_".
 */
public class CategoryManager
{
    /**
     * Height is the status bar plus 48dp. The status bar comes from the cached QYVideoLib value,
     * else the visible frame's top, else 50 px. If dip2px throws, 40 px is used for the bar.
     */
    public static int getTopBarHeight(Activity activity)
    {
        int i = 0;
        if (QYVideoLib.statuBarHight != 0)
        {
            i = QYVideoLib.statuBarHight;
        } else
        {
            try
            {
                Rect rect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                i = rect.top;
            }
            catch (Exception exception)
            {
            }
        }
        int statusBarHeight = i;
        if (i == 0)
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

    public static String getCustomCategoryIds()
    {
        // At most the first five ids are returned, joined by commas instead of underscores, e.g.
        // "a_b_c" becomes "a,b,c".
        List<String> list = splitCategoryIds(SharedPreferencesFactory.get(QYVideoLib.s_globalContext, "category_custom_ids", ""));
        StringBuilder stringbuilder = new StringBuilder();
        for (int i = 0; i < list.size() && i < 5; i++)
        {
            String s = list.get(i);
            if (s != null)
            {
                stringbuilder.append(s + ",");
            }
        }

        if (stringbuilder.length() > 0 && stringbuilder.toString().endsWith(","))
        {
            stringbuilder.deleteCharAt(stringbuilder.length() - 1);
        }
        return stringbuilder.toString();
    }

    /**
     * Maps the "channel_type" entry of other. A null item, null other, or a value outside 0..3
     * gives ERROR.
     */
    public static CategoryItemType getChannelType(_B carditem)
    {
        if (carditem != null && carditem.other != null)
        {
            switch (carditem.getIntOtherInfo("channel_type"))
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
     * Mutates and returns the same page. Nothing changes in Taiwan mode or with fewer than 10
     * saved ids. Custom and personal ids are counted together, and duplicates count twice.
     */
    public static Page mergeCategoryCards(Page page, boolean flag)
    {
        if (QYVideoLib.isTaiwanMode())
        {
            return page;
        }
        long l = System.currentTimeMillis();
        String customIdsValue = SharedPreferencesFactory.get(QYVideoLib.s_globalContext, "category_custom_ids", "");
        String personalIdsValue = SharedPreferencesFactory.get(QYVideoLib.s_globalContext, "category_personal_ids", "");
        List<String> customIds = splitCategoryIds(customIdsValue);
        List<String> personalIds = splitCategoryIds(personalIdsValue);
        List<String> allIds = new ArrayList<>();
        allIds.addAll(customIds);
        allIds.addAll(personalIds);
        List<_B> arraylist = new ArrayList<>();
        List<Card> cards = page.cards;
        if (allIds.size() != 0 && allIds.size() >= 10)
        {
            long l1 = System.currentTimeMillis();
            Logger.log("CategoryManager", "parse times1:" + (l1 - l));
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
                    for (_B carditem1 : bItems)
                    {
                        String s1 = carditem1._id;
                        if (s1 == null || !s1.equals(id))
                        {
                            continue;
                        }
                        // An item without a url is dropped, but its id still counts as handled.
                        // Later cards are not searched for that id.
                        if (carditem1.click_event.data.url != null)
                        {
                            CategoryItemType categoryitemtype = null;
                            // An id saved in both lists is treated as CUSTOM.
                            if (customIds.contains(s1))
                            {
                                categoryitemtype = CategoryItemType.CUSTOM;
                            } else
                            if (personalIds.contains(s1))
                            {
                                categoryitemtype = CategoryItemType.PERSONAL;
                            }
                            arraylist.add(copyItemWithChannel(carditem1, categoryitemtype));
                        }
                        continue idLoop;
                    }
                }
            }
            // The first card's items are replaced only when at least 10 ids matched. Otherwise the
            // page stays as it was.
            if (arraylist.size() >= 10)
            {
                // The original first item stays in front only if its channel_type is 0, so the
                // list can grow to 11 or more.
                if (page.cards.get(0).bItems != null && page.cards.get(0).bItems.size() > 0)
                {
                    _B first = page.cards.get(0).bItems.get(0);
                    if (first != null && first.getIntOtherInfo("channel_type") == 0)
                    {
                        arraylist.add(0, first);
                    }
                }
                page.cards.get(0).bItems = arraylist;
            }
            long l2 = System.currentTimeMillis();
            Logger.log("CategoryManager", "parse times2:" + (l2 - l));
            return page;
        }
        return page;
    }

    /**
     * Field.set copies references, so nested objects such as click_event are shared with the
     * source. The url written below is therefore also seen through the source item.
     */
    public static _B copyItemWithChannel(_B carditem, CategoryItemType categoryitemtype)
    {
        _B carditem1 = new _B();
        // Shallow copy of all public fields; on failure the original item is reused
        try
        {
            Field afield[] = _B.class.getFields();
            for (int i = 0; i < afield.length; i++)
            {
                afield[i].set(carditem1, afield[i].get(carditem));
            }
        }
        catch (Exception exception)
        {
            carditem1 = carditem;
        }
        // On the normal path, other is a fresh map, so adding channel_type leaves the source
        // item's map unchanged.
        carditem1.other = new HashMap<>();
        if (!DownloadUtils.isEmpty(carditem.other))
        {
            for (Map.Entry<String, String> entry : carditem.other.entrySet())
            {
                carditem1.other.put(entry.getKey(), entry.getValue());
            }
        }
        // The rcstp url parameter is "1" for custom and "2" for personal. A null type only copies
        // the other map.
        if (categoryitemtype != null && categoryitemtype == CategoryItemType.CUSTOM)
        {
            carditem1.other.put("channel_type", "1");
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("rcstp", "1");
            carditem1.click_event.data.url = StringUtils.appendOrReplaceUrlParameter(carditem1.click_event.data.url, params);
        } else
        if (categoryitemtype != null && categoryitemtype == CategoryItemType.PERSONAL)
        {
            carditem1.other.put("channel_type", "2");
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("rcstp", "2");
            carditem1.click_event.data.url = StringUtils.appendOrReplaceUrlParameter(carditem1.click_event.data.url, params);
            return carditem1;
        }
        return carditem1;
    }

    /**
     * Only in Taiwan mode. Removes items whose page_st equals "1017".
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
     * Returns false when the menu manager has no item for this id and mode.
     */
    public static boolean isMenuItemEnabled(int i, CategoryPageMode categorypagemode)
    {
        if (CategoryManager2.getInstance().getItemAt(i, categorypagemode) != null)
        {
            return CategoryManager2.getInstance().getItemAt(i, categorypagemode).isEnabled();
        } else
        {
            return false;
        }
    }

    /**
     * Id "1015" is skipped unless checkIsBigCore() is true.
     */
    public static boolean shouldSkipId(String s)
    {
        return "1015".equals(s) && !QYVideoLib.checkIsBigCore();
    }

    /**
     * Ids are stored with a trailing "_", e.g. "a_b_". The loop stops after the sixth non-null
     * entry. Returns true only when the stored string changed.
     */
    public static boolean saveCustomCategoryIds(LinkedList<CategoryItem> linkedlist)
    {
        boolean flag = false;
        StringBuilder stringbuilder = new StringBuilder("");
        int i = 0;
        for (CategoryItem categoryitem : linkedlist)
        {
            if (categoryitem == null)
            {
                continue;
            }
            if (categoryitem.cardItem != null && categoryitem.cardItem.click_event != null && categoryitem.cardItem.click_event.data != null && categoryitem.cardItem._id != null)
            {
                stringbuilder.append(categoryitem.cardItem._id + "_");
            }
            if (++i > 5)
            {
                break;
            }
        }
        Logger.log("CategoryManager", ">>>customIds:" + stringbuilder.toString());
        String s = SharedPreferencesFactory.get(QYVideoLib.s_globalContext, "category_custom_ids", "");
        if (!stringbuilder.toString().equals(s))
        {
            SharedPreferencesFactory.set(QYVideoLib.s_globalContext, "category_custom_ids", stringbuilder.toString());
            flag = true;
        }
        return flag;
    }

    /**
     * Returns a fixed-size Arrays.asList view, so callers can't add or remove. split drops
     * trailing empty strings, so "a_b_" gives [a, b]. An empty or null input gives a new empty
     * list.
     */
    public static List<String> splitCategoryIds(String s)
    {
        if (TextUtils.isEmpty(s))
        {
            return new ArrayList<>();
        }
        String[] ids = s.split("_");
        if (ids.length == 0)
        {
            return new ArrayList<>();
        } else
        {
            return Arrays.asList(ids);
        }
    }

    /**
     * Every entry is stored, with no count limit. Returns true only when the stored string
     * changed.
     */
    public static boolean savePersonalCategoryIds(LinkedList<CategoryItem> linkedlist)
    {
        StringBuilder stringbuilder = new StringBuilder("");
        for (CategoryItem categoryitem : linkedlist)
        {
            if (categoryitem.cardItem != null && categoryitem.cardItem.click_event != null && categoryitem.cardItem.click_event.data != null)
            {
                stringbuilder.append(categoryitem.cardItem._id + "_");
            }
        }
        Logger.log("CategoryManager", ">>>personalIds:" + stringbuilder.toString());
        String s = SharedPreferencesFactory.get(QYVideoLib.s_globalContext, "category_personal_ids", "");
        if (!stringbuilder.toString().equals(s))
        {
            SharedPreferencesFactory.set(QYVideoLib.s_globalContext, "category_personal_ids", stringbuilder.toString());
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Same rule as shouldSkipId, applied to an item's _id. A null item is never skipped.
     */
    public static boolean shouldSkipItem(_B carditem)
    {
        return carditem != null && "1015".equals(carditem._id) && !QYVideoLib.checkIsBigCore();
    }

    public static boolean isItem1025(_B carditem)
    {
        return carditem != null && String.valueOf(1025).equals(carditem._id);
    }
}
