package org.velreren.basecore.card.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import org.velreren.basecore.card.CardAdapterDataHelper;
import org.velreren.basecore.card.CardMode;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.channel.CardBroadcastManager;
import org.velreren.basecore.card.channel.IDependenceHandler;
import org.velreren.basecore.card.event.CardListEventListenerFetcher;
import org.velreren.basecore.card.tool.CardWorkHandlerHolder;
import org.velreren.basecore.card.video.ICardVideoController;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.basecore.utils.WorkHandler;

/**
 * What ListViewCardAdapter and RecyclerViewCardAdapter share: the card list and its rows
 * (CardAdapterDataHelper), the listener fetchers, the dependence handler, the video controller, the
 * broadcast manager and the UI and worker handlers handed to each view holder. It never notifies
 * the list; the adapters do that.
 */
public class CardAdapterInternal {

    protected Context mContext;
    protected CardAdapterDataHelper mDataHelper;
    protected CardListEventListenerFetcher mDefaultListenerFactory;
    protected CardListEventListenerFetcher mCustomListenerFactory;
    protected IDependenceHandler mDependence;
    protected ICardVideoController mCardVideoController;
    protected CardBroadcastManager mCardBroadcastManager;
    protected Handler mUIHandler;
    protected Handler mWorkerHandler;

    public CardAdapterInternal(Context context, CardListEventListenerFetcher defaultListenerFactory,
                               IDependenceHandler dependence) {
        mContext = context;
        mDataHelper = new CardAdapterDataHelper();
        mDefaultListenerFactory = defaultListenerFactory;
        mDependence = dependence;
        mCardBroadcastManager = CardBroadcastManager.getInstance();
        mUIHandler = new Handler(Looper.getMainLooper());
        WorkHandler workHandler = CardWorkHandlerHolder.getCardWorkHandler();
        if (workHandler != null) {
            mWorkerHandler = workHandler.getWorkHander();
        }
    }

    public void addCardData(int index, List<CardModelHolder> cards, boolean notifyChange) {
        mDataHelper.addData(index, cards);
    }

    public void addCardData(List<CardModelHolder> cards, boolean notifyChange) {
        mDataHelper.addData(cards);
    }

    public void addDataToCard(List<CardModelHolder> cards) {
        mDataHelper.addDataToCard(cards);
    }

    /**
     * False when model is null or index is outside 0..getCount().
     */
    public boolean addItem(int index, AbstractCardModel model, boolean notifyChange) {
        return mDataHelper.addModel(index, model);
    }

    public void addModelList(int index, List<AbstractCardModel> models) {
        mDataHelper.addModelList(index, models);
    }

    public CardBroadcastManager getCardBroadcastManager() {
        return mCardBroadcastManager;
    }

    public CardModelHolder getCardByModel(AbstractCardModel model) {
        return mDataHelper.getCardByModel(model);
    }

    public IDependenceHandler getCardDependence() {
        return mDependence;
    }

    public List<CardModelHolder> getCardList() {
        return mDataHelper.mCardExtList;
    }

    public CardMode getCardMode() {
        return mDataHelper.getCardMode();
    }

    public ICardVideoController getCardVideoController() {
        return mCardVideoController;
    }

    public int getCount() {
        return mDataHelper.getCount();
    }

    public CardListEventListenerFetcher getCustomListenerFactory() {
        return mCustomListenerFactory;
    }

    public CardListEventListenerFetcher getDefaultListenerFactory() {
        return mDefaultListenerFactory;
    }

    public AbstractCardModel getItem(int position) {
        return mDataHelper.getItem(position);
    }

    public int getItemViewType(int position) {
        return mDataHelper.getItemViewType(position);
    }

    public List<AbstractCardModel> getModelList() {
        return mDataHelper.mDataSource;
    }

    /**
     * The card with id cardId; resetCache clears its pingback cache for the shown data set.
     */
    public CardModelHolder getPingbackData(String cardId, boolean resetCache) {
        return mDataHelper.getPingbackData(cardId, resetCache);
    }

    /**
     * The cards of the rows first..last (model indices), each once, in list order.
     */
    public List<CardModelHolder> getPingbackList(int first, int last) {
        return mDataHelper.getPingbackList(first, last);
    }

    public Handler getUIHandler() {
        return mUIHandler;
    }

    public Handler getWorkerHandler() {
        return mWorkerHandler;
    }

    public boolean hasTopDivider() {
        return mDataHelper.hasTopDivider();
    }

    /**
     * Drops the data and what the adapter was given; the shared worker thread keeps running.
     */
    public void release() {
        mDataHelper.reset();
        mUIHandler.removeCallbacksAndMessages(null);
        mCardVideoController = null;
        mDependence = null;
        mDefaultListenerFactory = null;
        mCustomListenerFactory = null;
    }

    public boolean removeItem(int index) {
        return mDataHelper.remove(index);
    }

    public void reset() {
        mDataHelper.reset();
    }

    /**
     * Replaces the cards; clearPingbackList clears the cards' pingback caches, so their show
     * pingbacks are sent again.
     */
    public void setCardData(List<CardModelHolder> cards, boolean clearPingbackList) {
        mDataHelper.setData(cards);
        if (clearPingbackList) {
            for (CardModelHolder holder : mDataHelper.mCardExtList) {
                holder.setPingbackCache(false);
            }
        }
    }

    public void setCardDependenceHandler(IDependenceHandler dependence) {
        mDependence = dependence;
    }

    public void setCardMode(CardMode cardMode) {
        mDataHelper.setCardMode(cardMode);
    }

    public void setCardVideoController(ICardVideoController controller) {
        mCardVideoController = controller;
    }

    public void setCustomListenerFactory(CardListEventListenerFetcher factory) {
        mCustomListenerFactory = factory;
    }

    public void setDefaultListenerFactory(CardListEventListenerFetcher factory) {
        mDefaultListenerFactory = factory;
    }

    /**
     * Moves the rotating card with id cardId to its next data set.
     */
    public void switchCardData(String cardId) {
        mDataHelper.switchCardData(cardId);
    }
}
