/*
 * Keeps one shared model of the channel-category screen and turns a page of cards into flat lists
 * for a grid. updatePage merges the cards when not in ALL mode and calls rebuild. rebuild sorts
 * each card's channels into a pinned item, a custom queue of at most five, a personal queue and
 * normal items. The matching build*Layout method then lays these out with label rows, into
 * displayItems or, for ALL, allItems. Edit calls then move entries between the top area and the
 * personal list, keeping headerCount, customCount and both queues in step with displayItems.
 * hasChanges saves both queues.
 */
package org.velreren.android.video.controllerlayer.category;

import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.video.download.util.DownloadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.QYTips;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.utils.ResourcesTool;

public class CategoryManager2 {

    private CategoryManager2() {
        headerCount = 0;
        customCount = 0;
    }

    /**
     * Created lazily by getInstance, so every screen shares the same queues, lists and counters.
     */
    private static CategoryManager2 instance;
    /**
     * Number of leading display rows (custom label, pinned item) before the custom slots; set by
     * the build*Layout methods.
     */
    public int headerCount;
    /**
     * Filled custom slots currently in displayItems; kept from 0 to 5 by isCustomFull and the
     * layout cap.
     */
    public int customCount;

    private LinkedList<CategoryItem> personalQueue = new LinkedList<CategoryItem>();
    /**
     * Top-area channels in display order; addBItems stops adding at five.
     */
    private LinkedList<CategoryItem> customQueue = new LinkedList<CategoryItem>();
    private ArrayList<CategoryItem> normalItems = new ArrayList<CategoryItem>();

    /**
     * Rows for the CUSTOM, PERSONAL and NAVIGATION pages; allItems holds the ALL page so the two
     * can be rebuilt separately.
     */
    private ArrayList<CategoryItem> displayItems = new ArrayList<CategoryItem>();
    private ArrayList<CategoryItem> allItems = new ArrayList<CategoryItem>();

    private CategoryDataListener dataListener;
    private CategoryItem pinnedItem = null;

    /**
     * Entries are not cleared by rebuild; a later put under the same key replaces them.
     */
    private Map<String, CategoryItem> labelMap = new HashMap<String, CategoryItem>();
    private CategoryRefreshListener refreshListener;

    public static CategoryManager2 getInstance() {
        if (instance == null) {
            instance = new CategoryManager2();
        }
        return instance;
    }

    /**
     * Does nothing outside debug builds; items without bItem or click_event are left out of the
     * text.
     */
    private void logQueue(String title, LinkedList<CategoryItem> queue) {
        if (queue==null) return ;
        if (!Logger.isDebug()) return ;

        StringBuilder logStr = new StringBuilder(title);
        for (CategoryItem item : queue) {
            if (null != item && item.bItem != null && item.bItem.click_event != null) {
                logStr.append(" id:" + item.bItem._id + " " + item.bItem.click_event.txt + " :" + item.type + "\n");
            }
        }
        Logger.log("CategoryManager", logStr.toString());
    }

    /**
     * A card with show_order 2 in PERSONAL mode gets no background row; with show_order 3, or in
     * ALL mode, it gets one.
     */
    private void addTopBackground(Card card, CategoryPageMode pageType) {
        if (card.has_top_bg) {
            CategoryItem pingBarItem = new CategoryItem(2,"","");

            if (card.show_order > 2 ||
                    pageType == CategoryPageMode.ALL) {
                normalItems.add(pingBarItem);
            }
        }

    }

    /**
     * CUSTOM mode uses resource text for the show_order 1 card and the card name otherwise; other
     * modes use only the card name, with an empty subtitle. If several cards share a key, the last
     * card's label wins.
     */
    private void addLabel(Card card, CategoryPageMode pageType) {
        if (pageType == CategoryPageMode.ALL ||
                card.top_banner == null ||
                DownloadUtils.isEmpty((card.top_banner.card_name))) {
            return ;
        }
        String subtitle = "";
        String title = "";

        if (pageType == CategoryPageMode.CUSTOM){
            if (card.show_order == 1){

                subtitle = QYVideoLib.s_globalContext.getResources().getString(ResourcesTool.getResourceIdForString(
                        "category_click_cancel_top"));

                title = QYVideoLib.s_globalContext.getResources().getString(ResourcesTool.getResourceIdForString(
                        "recommend_cateogory"));
            } else {
                subtitle = QYVideoLib.s_globalContext.getResources().getString(ResourcesTool.getResourceIdForString(
                        "category_click_add_top"));

                title = card.top_banner.card_name;
            }
        } else {
            title = card.top_banner.card_name;
        }

        CategoryItem label = new CategoryItem(0,title, subtitle);
        if (card.show_order == 1) {
            labelMap.put("label_personal", label);
        }else{
            labelMap.put("label_all_channel", label);
        }

    }

    private void addCustomLabel() {
        String prompt1 = QYVideoLib.s_globalContext.getResources().getString(ResourcesTool.getResourceIdForString(
                "top_area"));
        String prompt2 = QYVideoLib.s_globalContext.getResources().getString(ResourcesTool.getResourceIdForString(
                "drag_change_sort"));
        CategoryItem label = new CategoryItem(0,prompt1, prompt2);
        labelMap.put("label_custom", label);
    }

    // Placeholder slot in the custom (top) area
    private CategoryItem newEmptyItem() {
        // A null bItem means isSameChannel and isInCustomQueue never match this slot.
        return new CategoryItem(1, null, CategoryItemType.NORMAL);
    }

    /**
     * Inserts at getTotalCount(), just after the last filled custom slot, so the top area keeps
     * five slots after one is emptied. Example: headerCount 2 and customCount 2 give index 4.
     * Returns null and adds nothing if the list is not longer than that index.
     */
    private CategoryItem insertEmptyItem() {
        if (displayItems.size() > getTotalCount()) {
            CategoryItem item = newEmptyItem();
            displayItems.add(getTotalCount(), item);
            return item;
        } else {
            return null;
        }
    }

    /**
     * In ALL mode every kept channel goes to normalItems; otherwise the channel type chooses its
     * list. NORMAL channels are kept only from cards with show_order above 1, and their in-custom
     * flag depends on custom channels already queued from earlier cards.
     */
    private void addBItems(Card card, CategoryPageMode pageType) {
        if (card.bItems != null) {
            for (_B b : card.bItems) {
                if (CategoryManager.shouldSkipItem(b)) {
                    continue;
                }
                CategoryItemType channelType = CategoryManager.getChannelType(b);
                CategoryItem item = new CategoryItem(1, b, channelType);
                if (pageType == CategoryPageMode.ALL) {
                    normalItems.add(item);
                } else {
                    switch (channelType) {
                        case OPERATE:
                            // Only the last pinned item is kept. rebuild resets pinnedItem only
                            // outside ALL mode.
                            pinnedItem = item;
                            break;
                        case CUSTOM:
                            if (customQueue.size() < 5) {
                                customQueue.add(item);
                            } else {
                                Log.w("CategoryManager", "Custom Queue size more than FIVE " + (item.bItem != null ? item.bItem._id : " mB is null"));
                            }
                            break;
                        case PERSONAL:
                            personalQueue.add(item);
                            break;
                        case NORMAL:
                            if (card.show_order > 1) {
                                normalItems.add(item);
                                if (isInCustomQueue(item)) {
                                    item.setInCustom(true);
                                } else {
                                    item.setInCustom(false);
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * ALL mode leaves displayItems, the queues and the counters alone, so an open edit page
     * survives a rebuild of the all-channels list.
     */
    private void rebuild(Page pageData, CategoryPageMode pageType) {
        if (pageType == CategoryPageMode.ALL) {
            allItems.clear();
            normalItems.clear();
        } else {
            displayItems.clear();
            personalQueue.clear();
            customQueue.clear();
            normalItems.clear();
            pinnedItem = null;
            headerCount = 0;
            customCount = 0;
        }

        if (pageType == CategoryPageMode.CUSTOM) {
            addCustomLabel();
        }

        for (int arrayIndex = 0; pageData.cards != null && arrayIndex < pageData.cards.size(); arrayIndex++) {
            Card card = pageData.cards.get(arrayIndex);
            CategoryManager.removeTaiwanUnsupportedItems(card);
            addTopBackground(card, pageType);
            addLabel(card, pageType);
            addBItems(card, pageType);
        }
    }

    /**
     * Removes by equals first and then the first entry with the same non-empty id, so one call
     * removes at most two entries.
     */
    private void removeFromPersonalQueue(CategoryItem item) {
        if (personalQueue.contains(item)) {
            personalQueue.remove(item);
        }

        if (item != null && item.bItem != null && !TextUtils.isEmpty(item.bItem._id)) {
            CategoryItem itemNeedRemove = null;
            for (CategoryItem queueItem : personalQueue) {
                if (queueItem != null && queueItem.bItem != null && item.bItem._id.equals(queueItem.bItem._id)) {
                    itemNeedRemove = queueItem;
                    break;
                }
            }
            if (itemNeedRemove != null) {
                personalQueue.remove(itemNeedRemove);
            }
        }
    }

    private void removeFromCustomQueue(CategoryItem item) {
        if (customQueue.contains(item)) {
            customQueue.remove(item);
        }

        if (item != null && item.bItem != null && !TextUtils.isEmpty(item.bItem._id)) {
            CategoryItem itemNeedRemove = null;
            for (CategoryItem queueItem : customQueue) {
                if (queueItem != null && queueItem.bItem != null && item.bItem._id.equals(queueItem.bItem._id)) {
                    itemNeedRemove = queueItem;
                    break;
                }
            }
            if (itemNeedRemove != null) {
                customQueue.remove(itemNeedRemove);
            }
        }
    }

    /**
     * Indexes at or past the end return null; removing a custom entry lowers customCount.
     */
    private CategoryItem removeDisplayItem(int position) {
        if (displayItems.size() > position) {
            CategoryItem item = displayItems.remove(position);
            if (item.isInCustom()) {
                customCount--;
            }
            return item;
        } else {
            return null;
        }
    }

    private void logQueues() {
        logQueue("custom   queue:\n", customQueue);
        logQueue("personal queue:\n", personalQueue);
    }

    /**
     * Returns -1 after a toast when five slots are filled. Otherwise the chosen channel's data is
     * copied into the placeholder at getTotalCount(), which becomes the last custom entry.
     * Example: headerCount 2, customCount 1 fills index 3, customCount becomes 2, returns 3. The
     * row at that index must be a placeholder.
     */
    public int addChannelToTop(int position) {
        if (isCustomFull()) {
            QYTips.showLongRectToast(QYVideoLib.s_globalContext,
                    QYVideoLib.s_globalContext.getResources().getString(ResourcesTool.getResourceIdForString(
                            "top_area_max_5_channel")));

            return -1;
        }

        CategoryItem item = displayItems.get(position);
        item.setInCustom(true);

        removeFromPersonalQueue(item);
        removeFromCustomQueue(item);

        int totalCount = getTotalCount();
        CategoryItem topItem = displayItems.get(totalCount);
        topItem.setData(item.bItem, CategoryItemType.CUSTOM);

        customQueue.addLast(topItem);
        customCount++;
        logQueues();
        return totalCount;
    }

    /**
     * After a drag into the top area, takes rows from headerCount up to the lower of
     * max(eventIndex, dropPosition) and the fifth slot. Example: headerCount 2, eventIndex 9,
     * dropPosition 4 gives endIndex min(9, 6) = 6, rows 2 to 6.
     */
    public List<Integer> moveRangeToCustom(int eventIndex, int dropPosition) {
        List<Integer> changedIndexes = new ArrayList<Integer>();
        List<CategoryItem> reverseItems = new ArrayList<CategoryItem>();

        int maxIndex = Math.max(eventIndex, dropPosition);
        final int endIndex = Math.min(maxIndex, headerCount + 5 - 1);

        for (int i = headerCount; i <= endIndex; i++) {
            CategoryItem item = displayItems.get(i);
            reverseItems.add(item);
        }

        // Walks backwards and pushes each row to the front, so customQueue ends in the same order
        // as the rows.
        for (int i = reverseItems.size() - 1; i >= 0; i--) {
            CategoryItem item = reverseItems.get(i);
            int index = updateMatchingItem(item, true);
            if (index != -1) {
                changedIndexes.add(index);
            }
            // Only a row that came up from the personal section adds a filled slot; rows already
            // in the top area were counted before.
            if (item.isPersonal()) {
                customCount++;
            }
            item.setType(CategoryItemType.CUSTOM);
            removeFromPersonalQueue(item);
            removeFromCustomQueue(item);
            customQueue.push(item);
        }
        logQueues();
        return changedIndexes;
    }

    /**
     * Searches from the end and never checks index 0, so it finds the last matching row, the copy
     * in the all-channels section. Returns -1 when none matches.
     */
    public int updateMatchingItem(CategoryItem movedItem, boolean editState) {
        for (int i = displayItems.size() - 1; i > 0; i--) {
            CategoryItem item = displayItems.get(i);
            if (isSameChannel(movedItem, item)) {
                item.setInCustom(editState);
                return i;
            }
        }
        return -1;
    }

    /**
     * Takes the row out of displayItems and out of the queues, appends it to personalQueue, and
     * refills the top area with a placeholder. The return value is the index of the all-channels
     * copy whose in-custom flag was cleared, or -1.
     */
    public int moveToPersonal(int position) {
        CategoryItem item = removeDisplayItem(position);
        if (item == null) {
            return -1;
        }

        if (item.isInCustom()) {
            removeFromCustomQueue(item);
        }

        if (item.isPersonal()) {
            removeFromPersonalQueue(item);
        }

        item.setType(CategoryItemType.PERSONAL);
        personalQueue.addLast(item);
        logQueues();

        insertEmptyItem();
        return updateMatchingItem(item, false);
    }

    public void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public boolean isCustomFull() {
        return customCount >= 5;
    }

    /**
     * Returns the live list, so callers see later edits.
     */
    public ArrayList<CategoryItem> getItems(CategoryPageMode pageType) {
        if (pageType == CategoryPageMode.ALL) {
            return allItems;
        }
        return displayItems;
    }

    public CategoryDataListener getDataListener() {
        return dataListener;
    }

    public CategoryItem getItemAt(int position, CategoryPageMode pageType) {
        if (pageType == CategoryPageMode.ALL) {
            if (position < allItems.size() && position >= 0) {
                return allItems.get(position);
            }
        } else {
            if (position < displayItems.size() && position >= 0) {
                return displayItems.get(position);
            }
        }
        return null;
    }

    /**
     * dropPosition counts positions after the removal; counters and queues are not touched.
     */
    public void moveItem(int eventIndex, int dropPosition) {
        CategoryItem item = displayItems.remove(eventIndex);
        displayItems.add(dropPosition, item);
    }

    public void setRefreshListener(CategoryRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setDataListener(CategoryDataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * Both saves run before the OR, so neither is skipped when the first reports a change.
     */
    public boolean hasChanges() {
        boolean customChanged = CategoryManager.saveCustomCategoryIds(customQueue);
        boolean personalChanged = CategoryManager.savePersonalCategoryIds(personalQueue);
        return customChanged || personalChanged;
    }

    /**
     * Matches on equal, non-empty ids only.
     */
    public boolean isInCustomQueue(CategoryItem item) {
        for (CategoryItem queueItem : customQueue) {
            if (item.bItem != null && queueItem.bItem != null) {
                if (!DownloadUtils.isEmpty(item.bItem._id) && !DownloadUtils.isEmpty(queueItem.bItem._id)
                        && item.bItem._id.equals(queueItem.bItem._id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rebuilds the queues without laying out rows, then saves them through hasChanges and drops
     * the result; does nothing in Taiwan mode.
     */
    public void updateFromPage(Page page) {
        if (QYVideoLib.isTaiwanMode()) {
            return;
        }
        rebuild(page, CategoryPageMode.PERSONAL);
        hasChanges();

    }

    public void updatePage(Page pageData, CategoryPageMode pageType) {
        if (pageType != CategoryPageMode.ALL) {
            CategoryManager.mergeCategoryCards(pageData, false);
        }
        rebuild(pageData, pageType);
        if (pageType == CategoryPageMode.CUSTOM) {
            buildCustomLayout();
        } else if (pageType == CategoryPageMode.PERSONAL || pageType == CategoryPageMode.NAVIGATION) {
            // The navigation grid lists the channels as the personal page does: top ones, then all.
            buildPersonalLayout();
        } else if (pageType == CategoryPageMode.ALL) {
            buildAllLayout();
        }
    }

    /**
     * Rows: custom label and pinned item (both counted in headerCount), up to five custom
     * channels, placeholders up to five slots, personal label, personal channels, all-channels
     * label, normal items. Example: 3 custom and 20 personal give 3 channels, 2 placeholders and 8
     * personal rows.
     */
    public void buildCustomLayout() {

        if (labelMap.get("label_custom") != null) {
            displayItems.add(labelMap.get("label_custom"));
            headerCount++;
        }

        if (pinnedItem != null) {
            displayItems.add(pinnedItem);
            headerCount++;
        }

        // This local shadows the field; rebuild set the field to 0, so after the loop both hold
        // the same count.
        int customCount = Math.min(customQueue.size(), 5);
        for (int i = 0; i < customCount; i++) {
            CategoryItem item = customQueue.get(i);
            displayItems.add(item);
            this.customCount++;
        }

        for (int i = customCount; i < 5; i++) {
            displayItems.add(newEmptyItem());
        }

        if (labelMap.get("label_personal") != null) {
            displayItems.add(labelMap.get("label_personal"));
        }

        // Custom and personal channels together are capped at eleven.
        int personlCount = Math.min(personalQueue.size(), 11 - this.customCount);
        for (int i = 0; i < personlCount; i++) {
            CategoryItem item = personalQueue.get(i);
            displayItems.add(item);
        }

        if (labelMap.get("label_all_channel") != null) {
            displayItems.add(labelMap.get("label_all_channel"));
        }

        displayItems.addAll(normalItems);
    }

    /**
     * Adds no placeholders and leaves the customCount field at 0, so getTotalCount equals
     * headerCount here.
     */
    public void buildPersonalLayout() {
        if (labelMap.get("label_personal") != null) {
            displayItems.add(labelMap.get("label_personal"));
            headerCount++;
        }

        if (pinnedItem != null) {
            displayItems.add(pinnedItem);
            headerCount++;
        }

        int customCount = 0;
        customCount = Math.min(customQueue.size(), 5);
        for (int i = 0; i < customCount; i++) {
            CategoryItem item = customQueue.get(i);
            displayItems.add(item);
        }

        int personalCount = Math.min(personalQueue.size(), 11 - customCount);
        for (int i = 0; i < personalCount; i++) {
            CategoryItem item = personalQueue.get(i);
            displayItems.add(item);
        }

        if (labelMap.get("label_all_channel") != null) {
            displayItems.add(labelMap.get("label_all_channel"));
        }

        displayItems.addAll(normalItems);
    }

    /**
     * Appends to allItems, which rebuild cleared for ALL mode.
     */
    public void buildAllLayout() {
        allItems.addAll(normalItems);
    }

    /**
     * In the CUSTOM layout this is the index of the first placeholder, e.g. headerCount 2 and
     * customCount 3 give 5.
     */
    public int getTotalCount() {
        return headerCount + customCount;
    }

    /**
     * A null bItem or an empty id never matches.
     */
    public boolean isSameChannel(CategoryItem item1, CategoryItem item2) {
        if (item1.bItem != null && item2.bItem != null) {
            String id1 = item1.bItem._id;
            String id2 = item2.bItem._id;
            if (!TextUtils.isEmpty(id1) && id1.equals(id2)) {
                return true;
            }
        }
        return false;
    }
}
