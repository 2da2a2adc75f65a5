/*
 * Keeps an episode-list card indexed for lookup by album/tv key, by item id and by block, for both
 * a main index and a separate float (download) index. A card arrives through bindCard, which
 * applies only while the store is not ready, or through reloadCard, which also marks the store
 * loaded. Both run under lock: they clear the layout maps, rebuild block names and id positions
 * with indexBlocks and indexFloatBlocks, register items with indexItems, and then resolve ids to
 * items in buildBlockItems. load queues callbacks and starts a background CardLoadTask only when
 * no load is already running, and notifyCallbacks answers every queued callback. releaseData
 * empties all indexes, while release also drops the dispatcher and the helper.
 */
package org.teldetix.video.cardcache;

import android.content.Context;

import hessian._R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.teldetix.video.request.ListRequestConfig;
import org.teldetix.video.request.PlayerDataHelper;
import org.teldetix.video.utils.KeyUtils;
import org.velreren.basecore.card.AbsPageDataMgr;
import org.velreren.basecore.card.CardInternalNameEnum;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.model.block.Block;
import org.velreren.basecore.card.model.block.Index;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.utils.StringUtils;

public class CardDataStore extends ContentCardDataMgr {
    /**
     * Main-index block names in card order; a name's position in this list is the block index
     * returned by indexOfItem, indexOfBlock and getCurrentBlockIndex.
     */
    private List<String> blockNames;
    private List<String> floatBlockNames;
    /**
     * LinkedHashMap, so buildBlockItems walks blocks in card order; the float twin depends on this
     * order to build the next-item chain.
     */
    private Map<String, List<String>> blockIds;
    private Map<String, List<String>> floatBlockIds;
    /**
     * Resolved items per block; ids with no entry in itemsById are dropped, so a list can be
     * shorter than its id list.
     */
    private Map<String, List<_B>> blockItems;
    private Map<String, List<_B>> floatBlockItems;
    /**
     * Maps an album/tv key to the key of the float item that follows it; written by
     * buildBlockItems and read by getNextItem.
     */
    private Map<String, String> nextAlbumKeys;

    /**
     * Keyed by KeyUtils.buildKey of the item's click-event album_id and tv_id; the first item seen
     * wins unless indexing is forced.
     */
    private Map<String, _B> itemsByAlbumKey;
    private Map<String, _B> itemsById;
    /**
     * Holds only items indexed by reloadCard; hasItems with forced=true checks this map.
     */
    private Map<String, _B> forcedItemsById;
    private Map<String, String> blockOfId;
    private Map<String, String> floatBlockOfId;
    /**
     * Zero-based position of an id within its own block, restarting at 0 for each block;
     * globalPosition counts across blocks instead.
     */
    private Map<String, Integer> indexInBlock;
    private Map<String, Integer> floatIndexInBlock;
    /**
     * Guards the rebuilds in bindCard and reloadCard; notifyCallbacks synchronizes on the instance
     * instead.
     */
    protected Object lock = new Object();
    private int maxBlockSize = 0;
    private int maxFloatBlockSize = 0;
    /**
     * loading stays true from the first load call until notifyCallbacks or release; loaded is set
     * only by reloadCard and is read by isReady.
     */
    private boolean loading = false;
    private boolean loaded = false;
    private PlayerDataHelper playerHelper = new PlayerDataHelper();
    /**
     * Collects the callbacks of every load call since the last notification, so overlapping
     * requests share one load.
     */
    private List<ResultCallback> pendingCallbacks = new ArrayList<>();
    private CallbackDispatcher callbackDispatcher = new CallbackDispatcher();
    /**
     * Running position of an id across all blocks of an index, shared by the main and the float
     * index.
     */
    private Map<String, Integer> globalPosition;

    /**
     * Both constructors build the same empty collections; they differ only in the super call.
     */
    public CardDataStore(Context context) {
        super(context);
        blockNames = new ArrayList<>();
        floatBlockNames = new ArrayList<>();
        blockIds = new LinkedHashMap<>();
        floatBlockIds = new LinkedHashMap<>();
        blockItems = new HashMap<>();
        floatBlockItems = new HashMap<>();
        nextAlbumKeys = new HashMap<>();

        itemsByAlbumKey = new HashMap<>();
        itemsById = new HashMap<>();
        forcedItemsById = new HashMap<>();
        blockOfId = new HashMap<>();
        floatBlockOfId = new HashMap<>();
        indexInBlock = new HashMap<>();
        floatIndexInBlock = new HashMap<>();
        globalPosition = new HashMap<>();
    }

    public CardDataStore(Context context, AbsPageDataMgr manager) {
        super(context, manager);
        blockNames = new ArrayList<>();
        floatBlockNames = new ArrayList<>();
        blockIds = new LinkedHashMap<>();
        floatBlockIds = new LinkedHashMap<>();
        blockItems = new HashMap<>();
        floatBlockItems = new HashMap<>();
        nextAlbumKeys = new HashMap<>();

        itemsByAlbumKey = new HashMap<>();
        itemsById = new HashMap<>();
        forcedItemsById = new HashMap<>();
        blockOfId = new HashMap<>();
        floatBlockOfId = new HashMap<>();
        indexInBlock = new HashMap<>();
        floatIndexInBlock = new HashMap<>();
        globalPosition = new HashMap<>();
    }

    /**
     * Returns the block index, not the position inside the block. The key gives the item, the
     * item's id gives the block name, and that name's position in the name list is the result; if
     * any step misses, the result is -1.
     */
    public int indexOfItem(String albumId, String tvId, boolean isDownloadBlock) {
        String key = KeyUtils.buildKey(albumId, tvId);
        _B item = itemsByAlbumKey.get(key);
        if (item != null) {
            String blockName = isDownloadBlock ? floatBlockOfId.get(item._id) : blockOfId.get(item._id);
            if (blockName != null) {
                return isDownloadBlock ? floatBlockNames.indexOf(blockName) : blockNames.indexOf(blockName);
            }
        }
        return -1;
    }

    /**
     * A negative or out-of-range index yields an empty string, never null.
     */
    public String getBlockName(int index, boolean isDownload) {
        if (isDownload) {
            return (floatBlockNames != null && index >= 0 && index < floatBlockNames.size()) ? floatBlockNames.get(index) : "";
        } else {
            return (blockNames != null && index >= 0 && index < blockNames.size()) ? blockNames.get(index) : "";
        }
    }

    /**
     * Returns the stored list itself, or null for an unknown block or before buildBlockItems has
     * run.
     */
    public List<_B> getBlockItems(String blockName, boolean isDownload) {
        return isDownload ? floatBlockItems.get(blockName) : blockItems.get(blockName);
    }

    public List<String> getBlockNames(boolean isDownload) {
        return isDownload ? floatBlockNames : blockNames;
    }

    /**
     * For the last float item there is no chain entry, so nextKey is null; indexItems never stores
     * a null key, so the lookup then returns null.
     */
    public _B getNextItem(String albumId, String tvId) {
        String nextKey = nextAlbumKeys.get(KeyUtils.buildKey(albumId, tvId));
        return itemsByAlbumKey.get(nextKey);
    }

    public void load(String albumId, String tvId, final ResultCallback callback, final ListRequestConfig config) {
        // The callback is queued before the busy check, so a second call made during a load just
        // waits for the same result.
        pendingCallbacks.add(callback);
        if (loading) {
            return;
        }
        loading = true;

        // Bad input is still answered through notifyCallbacks, which also resets the loading flag
        // set just above.
        if ((StringUtils.isEmpty(albumId) && StringUtils.isEmpty(tvId)) || config == null) {
            this.notifyCallbacks(CallbackType.FAILED, null);
            return;
        }

        RequestManager.getInstance().record(RequestHandle2.CARD_LIST, RequestConstants.START);
        // The card list is fetched off the calling thread; CardLoadTask receives this store along
        // with the request data.
        Thread loadThread = new Thread(new CardLoadTask(this, config, albumId, tvId));
        loadThread.start();
    }

    @Override
    public void bindCard(String cid, String albumId, Card card) {
        if (card == null) {
            return;
        }

        // Takes effect only while isReady() is false, so once reloadCard has run this method
        // leaves the indexes alone. Unlike reloadCard, it keeps floatBlockIds, floatBlockItems and
        // nextAlbumKeys, and it indexes items unforced, so existing key and id entries are kept.
        synchronized (lock) {
            if (!isReady()) {
                super.bindCard(cid, albumId, card);

                forcedItemsById.clear();
                blockIds.clear();
                blockNames.clear();
                floatBlockNames.clear();
                indexInBlock.clear();
                floatIndexInBlock.clear();
                globalPosition.clear();
                maxBlockSize = 0;
                maxFloatBlockSize = 0;

                // Blocks and items must be indexed before buildBlockItems resolves ids into item
                // lists.
                indexBlocks(card);
                indexFloatBlocks(card);
                indexItems(card, false);
                buildBlockItems();
            }
        }
    }

    /**
     * Scans the page's cards for the first one whose internal name maps to play_collection or
     * play_old_program and rebuilds the store from it.
     */
    public void handlePage(String cid, String albumId, Page page) {
        if (page != null && !StringUtils.isEmptyList(page.cards)) {
            for (int i = 0; i < page.cards.size(); i++) {
                Card c = page.cards.get(i);
                CardInternalNameEnum type = CardInternalNameEnum.valueOfwithDefault(c.internal_name);
                if (c != null && (type == CardInternalNameEnum.play_collection
                        || type == CardInternalNameEnum.play_old_program)) {
                    reloadCard(cid, albumId, c);
                    break; // 只取第一个播放剧集，其他剧集不处理
                }
            }
        }
    }

    /**
     * Dispatches to each queued callback in queue order, then empties the queue and clears loading
     * so the next load call can start.
     */
    protected void notifyCallbacks(CallbackType type, Object result) {
        synchronized (this) {
            for (int i = 0; i < pendingCallbacks.size(); i++) {
                callbackDispatcher.dispatch(pendingCallbacks.get(i), type, result);
            }
            pendingCallbacks.clear();
            loading = false;
        }
    }

    /**
     * Example: block A with ids [x,y] and block B with [z] give blockNames [A,B], indexInBlock
     * x=0, y=1, z=0, globalPosition x=0, y=1, z=2, and maxBlockSize 2. A block with null ids is
     * still named and stored with a null list.
     */
    protected void indexBlocks(Card card) {
        if (card == null || card.index == null || card.index.blocks == null) {
            return;
        }

        Index index = card.index;
        int indexNo = 0;
        for (int i = 0; i < index.blocks.size(); i++) {
            Block b = index.blocks.get(i);
            String blockId = b.block;
            blockNames.add(blockId);
            if (b.ids != null) {
                if (b.ids.size() > maxBlockSize) {
                    maxBlockSize = b.ids.size();
                }
                for (int j = 0; j < b.ids.size(); j++) {
                    blockOfId.put(b.ids.get(j), blockId);
                    indexInBlock.put(b.ids.get(j), j);
                    globalPosition.put(b.ids.get(j), indexNo++);
                }
            }
            blockIds.put(blockId, b.ids);
        }
    }

    /**
     * Unforced indexing keeps entries already present; forced indexing overwrites them and also
     * records each item in forcedItemsById. Items without a click event are indexed by id only.
     */
    protected void indexItems(Card card, boolean forced) {
        if (card == null || card.data == null) {
            return;
        }

        for (Map.Entry<String, _B> entry : card.data.entrySet()) {
            _B item = entry.getValue();
            if (item == null) {
                continue;
            }
            if (item.click_event != null) {
                String key = KeyUtils.buildKey(item.click_event.data.album_id, item.click_event.data.tv_id);
                // An item is registered by key only when buildKey returns a non-null key.
                if (key != null) {
                    if (!itemsByAlbumKey.containsKey(key) || forced) {
                        itemsByAlbumKey.put(key, item);
                    }
                }
            }
            if (!itemsById.containsKey(item._id) || forced) {
                itemsById.put(item._id, item);
            }
            if (forced) {
                forcedItemsById.put(item._id, item);
            }
        }
    }

    /**
     * Decides from the block's first id alone: the result is true when that id has an item in the
     * chosen map.
     */
    public boolean hasItems(String blockName, boolean isDownload, boolean forced) {
        List<String> ids = (isDownload) ? floatBlockIds.get(blockName) : blockIds.get(blockName);
        if (StringUtils.isEmptyList(ids)) {
            return false;
        }
        return (forced) ? 
                (forcedItemsById.get(ids.get(0)) != null) : 
                (itemsById.get(ids.get(0)) != null);
    }

    /**
     * Gives the item's position within its own block from the matching map, or -1 when the key has
     * no item.
     */
    public int getIndexInBlock(String aid, String tvid, boolean isDownloadBlock) {
        _B item = this.getItem(aid, tvid);
        if (item != null) {
            if (isDownloadBlock && this.floatIndexInBlock != null) {
                return this.floatIndexInBlock.get(item._id);
            } else if (!isDownloadBlock && this.indexInBlock != null) {
                return this.indexInBlock.get(item._id);
            }
        }
        return -1;
    }

    public int indexOfBlock(String block, boolean isDownloadBlock) {
        if (block == null) {
            return -1;
        }
        return isDownloadBlock ? floatBlockNames.indexOf(block) : blockNames.indexOf(block);
    }

    /**
     * Concatenates the per-block lists in block order. If a block has no entry in the item map,
     * addAll throws, the catch prints the trace, and the items gathered so far are returned.
     */
    public List<_B> getAllItems(boolean isDownloadBlock) {
        List<_B> items = new ArrayList<_B>();

        List<String> blockNames = isDownloadBlock ? this.floatBlockNames : this.blockNames;
        if (blockNames == null) {
            return items;
        }

        Map<String, List<_B>> blockItems = isDownloadBlock ? this.floatBlockItems : this.blockItems;
        try {
            for (int i = 0; i < blockNames.size(); i++) {
                items.addAll(blockItems.get(blockNames.get(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return items;
    }

    public _B getItem(String aid, String tvid) {
        return itemsByAlbumKey.get(KeyUtils.buildKey(aid, tvid));
    }

    /**
     * Performs a full rebuild: it also clears the float ids, float items and next chain, and
     * indexes items forced so the new card's items replace older ones. itemsByAlbumKey, itemsById
     * and blockOfId are not cleared here, so ids missing from the new card keep their entries
     * until releaseData.
     */
    public void reloadCard(String cid, String albumId, Card card) {
        if (card == null) {
            return;
        }

        synchronized (lock) {
            super.bindCard(cid, albumId, card);

            forcedItemsById.clear();
            blockIds.clear();
            blockNames.clear();
            floatBlockNames.clear();
            indexInBlock.clear();
            floatIndexInBlock.clear();
            globalPosition.clear();
            maxBlockSize = 0;
            maxFloatBlockSize = 0;

            floatBlockIds.clear();
            floatBlockItems.clear();
            indexBlocks(card);
            indexFloatBlocks(card);
            // The chain is cleared before buildBlockItems rebuilds it from the new float blocks.
            nextAlbumKeys.clear();
            indexItems(card, true);
            buildBlockItems();

            // The rebuilt card is also pushed to the page data manager when one was supplied.
            if (mPageDataMgr != null) {
                mPageDataMgr.updateCard(card);
            }

            // This is the only place that marks the store ready; from then on bindCard does
            // nothing.
            loaded = true;
        }
    }

    /**
     * Works like indexBlocks but over float_index. Its positions go into the shared globalPosition
     * and restart at 0, so an id present in both indexes ends up with its float position.
     */
    protected void indexFloatBlocks(Card card) {
        if (card == null) {
            return;
        }
        if (card.float_index == null || card.float_index.blocks == null) {
            return;
        }

        Index index = card.float_index;
        int indexNo = 0;
        for (int i = 0; i < index.blocks.size(); i++) {
            Block b = index.blocks.get(i);
            String blockId = b.block;
            floatBlockNames.add(blockId);
            if (b.ids != null) {
                if (b.ids.size() > maxFloatBlockSize) {
                    maxFloatBlockSize = b.ids.size();
                }
                for (int j = 0; j < b.ids.size(); j++) {
                    floatBlockOfId.put(b.ids.get(j), blockId);
                    floatIndexInBlock.put(b.ids.get(j), j);
                    globalPosition.put(b.ids.get(j), indexNo++);
                }
            }
            floatBlockIds.put(blockId, b.ids);
        }
    }

    /**
     * Returns -1 when the key has no item or the item's id was never positioned.
     */
    public int getGlobalPosition(String episodeAlbumId, String episodeTvId) {
        _B item = getItem(episodeAlbumId, episodeTvId);
        if (item != null && globalPosition.containsKey(item._id)) {
            return globalPosition.get(item._id);
        }
        return -1;
    }

    /**
     * Looks up block_now of the chosen index. With no card or no index it searches for "", which
     * gives -1 unless some block is named "".
     */
    public int getCurrentBlockIndex(boolean isFloat) {
        if (isFloat) {
            String currentBlockName = (mCard != null && mCard.float_index != null)
                    ? mCard.float_index.block_now : "";
            return (floatBlockNames == null) ? -1 : floatBlockNames.indexOf(currentBlockName);
        } else {
            String currentBlockName = (mCard != null && mCard.index != null)
                    ? mCard.index.block_now : "";
            return (blockNames == null) ? -1 : blockNames.indexOf(currentBlockName);
        }
    }

    /**
     * The first pass resolves main blocks into items. The second pass does the same for float
     * blocks, keeps only items that have a click event, and chains their keys.
     */
    protected void buildBlockItems() {
        try {
            for (Iterator<Map.Entry<String, List<String>>> it = blockIds.entrySet().iterator(); it.hasNext();) {
                Map.Entry<String, List<String>> entry = it.next();
                String blockName = entry.getKey();
                if (StringUtils.isEmpty(blockName)) {
                    continue;
                }

                List<String> ids = entry.getValue();
                List<_B> items = new ArrayList<>();
                if (!StringUtils.isEmptyList(ids)) {
                    for (int i = 0; i < ids.size(); i++) {
                        _B item = itemsById.get(ids.get(i));
                        if (item != null) {
                            items.add(item);
                        }
                    }
                }
                blockItems.put(blockName, items);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Links each float item's key to the key of the item that follows it, across blocks.
        String lastItemKey = "";
        try {
            for (Iterator<Map.Entry<String, List<String>>> it = floatBlockIds.entrySet().iterator(); it.hasNext();) {
                Map.Entry<String, List<String>> entry = it.next();
                String blockName = entry.getKey();
                if (StringUtils.isEmpty(blockName)) {
                    continue;
                }

                List<String> ids = entry.getValue();
                List<_B> items = new ArrayList<>();
                if (!StringUtils.isEmptyList(ids)) {
                    for (int i = 0; i < ids.size(); i++) {
                        _B item = itemsById.get(ids.get(i));
                        // Skipping items here keeps them out of both the float list and the chain;
                        // the chain joins their neighbours directly.
                        if (item == null || item.click_event == null) {
                            continue;
                        }

                        items.add(item);
                        String currentAlbum = item.click_event.data.album_id;
                        String currentKey = KeyUtils.buildKey(currentAlbum, item.click_event.data.tv_id);
                        // Example: float ids [a,b] in block 1 and [c] in block 2 give a→b and b→c,
                        // because lastItemKey carries across blocks.
                        if (!StringUtils.isEmpty(lastItemKey)) {
                            nextAlbumKeys.put(lastItemKey, currentKey);
                        }
                        // An empty current key does not replace lastItemKey, so the next item with
                        // a key overwrites the entry just written.
                        if (!StringUtils.isEmpty(currentKey)) {
                            lastItemKey = currentKey;
                        }
                    }
                }
                floatBlockItems.put(blockName, items);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getMaxBlockSize(boolean isFloat) {
        return isFloat ? maxFloatBlockSize : maxBlockSize;
    }

    public boolean isReady() {
        return loaded;
    }

    /**
     * Returns false for an unknown key, and otherwise true only when the item's _tvct equals 2.
     */
    public boolean isPaid(String albumId, String tvId) {
        String key = KeyUtils.buildKey(albumId, tvId);
        _B item = itemsByAlbumKey.get(key);
        if (item == null) {
            return false;
        }
        return item._tvct == 2;
    }

    /**
     * Each string in dl_resList is parsed to an int, defaulting to 0, and set as rt on a new _R;
     * the result is empty when the card or the list is missing.
     */
    public List<_R> getResList() {
        List<_R> resList = new ArrayList<>();
        if (mCard != null && mCard.dl_resList != null) {
            for (String res : mCard.dl_resList) {
                _R info = new _R();
                info.rt = StringUtils.toInt(res, 0);
                resList.add(info);
            }
        }
        return resList;
    }

    /**
     * Returns an empty string, not null, when the card or its kvpairs are missing.
     */
    public String getAlbumId() {
        if (mCard != null && mCard.kvpairs != null) {
            return mCard.kvpairs.album_id;
        }
        return "";
    }

    @Override
    public void release() {
        this.loading = false;
        this.loaded = false;
        pendingCallbacks.clear();
        if (callbackDispatcher != null) {
            callbackDispatcher.release();
            callbackDispatcher = null;
        }
        if (playerHelper != null) {
            playerHelper.cancel();
            playerHelper = null;
        }

        super.release();
    }

    @Override
    public void releaseData() {
        if (playerHelper != null) {
            playerHelper.cancel();
        }

        blockNames.clear();
        floatBlockNames.clear();
        blockIds.clear();
        floatBlockIds.clear();
        blockItems.clear();
        floatBlockItems.clear();
        nextAlbumKeys.clear();

        itemsByAlbumKey.clear();
        itemsById.clear();
        forcedItemsById.clear();
        blockOfId.clear();
        floatBlockOfId.clear();
        indexInBlock.clear();
        floatIndexInBlock.clear();
        globalPosition.clear();
        maxBlockSize = 0;
        maxFloatBlockSize = 0;

        super.releaseData();

        this.loaded = false;
        this.loading = false;
    }

}
