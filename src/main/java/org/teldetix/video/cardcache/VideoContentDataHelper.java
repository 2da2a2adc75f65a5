/*
 * Per-context loader that fetches a video's data through a VideoContentPageDataMgr and tracks each
 * request kind in loadStates. updateWithVideo stores the ids and retry reuses them; both then
 * either pass the aid to the VideoDataScheduler or call loadContent directly, as ContentLoadPolicy
 * decides. loadContent chooses between a full load of every page plus the card data and a request
 * for only the cards that CardListResolver names. pause drops card data and pending scheduler work
 * but keeps both objects. release discards them, after which the load paths stop early.
 */
package org.teldetix.video.cardcache;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.teldetix.video.cards.CardListResolver;
import org.teldetix.video.request.ListRequestConfig;
import org.teldetix.video.request.LoadRequestOptions;
import org.teldetix.video.stat.PlayerStatRecorder;
import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.card.CardInternalNameEnum;
import org.velreren.basecore.utils.StringUtils;

public class VideoContentDataHelper {
    private Context context;

    private String aid, tid;
    private int fromSource;

    private VideoContentPageDataMgr loader;
    /**
     * In this class, entries are only ever set to LOADING. The callbacks receive this helper, and
     * getLoadState reports NONE for kinds that were never requested.
     */
    Map<DataRequestType, LoadState> loadStates = new HashMap<DataRequestType, LoadState>();
    private boolean released;
    private VideoDataScheduler scheduler;

    public VideoContentDataHelper(Context context) {
        this.context = context;
        this.loader = new VideoContentPageDataMgr(context);
        this.scheduler = new VideoDataScheduler();
    }

    private void loadCardData(final String aid, final String tid) {
        if (loader == null) {
            return;
        }
        loadStates.put(DataRequestType.CARD_DATA, LoadState.LOADING);
        PlayerStatRecorder.record(PlayerStatKey.CARD_DATA_REQUEST, null);
        loader.requestEpisodeCards(aid, tid, new CardLoadCallback(this), null);
    }

    private void loadPageByType(final String aid, final String tid, int fromWhere, int pageType) {
        PlayerStatRecorder.record(PlayerStatKey.PAGE_REQUEST, pageType);
        loadStates.put(DataRequestType.forPageType(pageType), LoadState.LOADING);
        LoadRequestOptions options = new LoadRequestOptions();
        loader.requestInfoAsync(aid, tid, pageType, new IndexLoadCallback(this, pageType), options);
    }

    private void loadCardList(String aid, String tid, List<CardInternalNameEnum>cardCodes) {
        if (loader == null) {
            return;
        }
        loadStates.put(DataRequestType.CARD_LIST, LoadState.LOADING);
        PlayerStatRecorder.record(PlayerStatKey.CARD_LIST_REQUEST, cardCodes);
        ListRequestConfig requestConfig = new ListRequestConfig();
        loader.requestCardsAsync(aid, tid, new ListLoadCallback(this, cardCodes), cardCodes, requestConfig);
    }

    private void loadAllPages(String aid, String tid, int fromWhere) {
        if (loader == null) {
            return;
        }
        PlayerStatRecorder.record(PlayerStatKey.ALL_REQUEST, null);
        loadStates.put(DataRequestType.ALL, LoadState.LOADING);

        // Card data is cleared before the requests below are issued, so the new loads start from
        // no card data.
        loader.releaseAllCardData();

        // Pages are requested in the order 2, 1, 3, followed by the card data. loadPageByType does
        // not check the loader itself; it relies on the null check above.
        loadPageByType(aid, tid, fromWhere, 2);
        loadPageByType(aid, tid, fromWhere, 1);
        loadPageByType(aid, tid, fromWhere, 3);
        loadCardData(aid, tid);
    }

    private void loadContent() {
        // With no loaded data there is nothing to resolve a card list from, so everything is
        // requested.
        if (loader == null || loader.isEmpty()) {
            loadAllPages(aid, tid, fromSource);
            return;
        }


        List<CardInternalNameEnum> cards = CardListResolver.resolveCards(loader, fromSource);
        // A list that starts with all_card also forces the full load. Otherwise a non-empty list
        // requests only those cards, and a null or empty list requests nothing.
        if(!StringUtils.isEmptyList(cards, 1) && cards.get(0) == CardInternalNameEnum.all_card){
            loadAllPages(aid, tid, fromSource);
        }else{
            if(cards != null && cards.size() > 0){
                loadCardList(aid, tid, cards);
            }
        }
    }

    private void scheduleRefresh() {
        if (scheduler != null) {
            scheduler.load(aid);
        }
    }

    public LoadState getLoadState(DataRequestType type) {
        if(type == null){
            return LoadState.NONE;
        }

        LoadState state = loadStates.get(type);
        // Request kinds that have no entry report NONE instead of null.
        return state == null ? LoadState.NONE : state;
    }

    public VideoContentPageDataMgr getLoader() {
        return loader;
    }

    public void updateWithVideo(String aid, String tid, int fromSource) {
        Logger.e("VideoContentDataHelper", "updateWithVideo aid = " + aid + " tid= " + tid + " fromSource=" + fromSource);
        this.aid = aid;
        this.tid = tid;
        this.fromSource = fromSource;

        // On the scheduler path only the aid is handed over. tid and fromSource are kept for later
        // loadContent and reloadCurrent calls.
        if(ContentLoadPolicy.useScheduler(context)){
            scheduleRefresh();
        }else{
            loadContent();
        }
    }

    public VideoDataScheduler getScheduler() {
        return scheduler;
    }

    public void retry() {
        Logger.e("VideoContentDataHelper", "retry");
        if(ContentLoadPolicy.useScheduler(context)){
            scheduleRefresh();
        }else{
            loadContent();
        }
    }

    public void reloadCurrent(){
        // Re-requests only the card data for the stored ids and leaves page data in place.
        loadCardData(aid, tid);
    }

    public void pause(){
        if (loader != null) {
            loader.releaseAllCardData();
        }

        if (scheduler != null) {
            scheduler.clear();
        }
    }

    public void release() {
        context = null;
        if (loader != null) {
            loader.release();
            loader = null;
        }

        if (scheduler != null) {
            scheduler.release();
            scheduler = null;
        }
        released = true;
    }
}
