/*
 * Declares what a card list adapter offers: loading and editing the cards and models behind a
 * list, finding the card that holds a model, and holding the helpers that item views use
 * (dependence handler, video controller, card mode, listener fetchers, resource tool).
 * ListViewCardAdapter implements it over a ListView and hands the data work to an internal store.
 */
package org.velreren.basecore.card.adapter;

import java.util.List;

import org.velreren.basecore.card.CardMode;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.channel.IDependenceHandler;
import org.velreren.basecore.card.event.CardListEventListenerFetcher;
import org.velreren.basecore.card.video.ICardVideoController;
import org.velreren.basecore.card.view.AbstractCardModel;
import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

public interface ICardAdapter {

    /**
     * ListViewCardAdapter returns the fixed value 1 here.
     */
    int getAdapterType();

    void reset();

    void release();

    /**
     * In ListViewCardAdapter the flag goes to the internal store, and the list is refreshed only
     * when the flag is true.
     */
    void setCardData(List<CardModelHolder> cardHolders, boolean clearPingbackList);

    void addCardData(List<CardModelHolder> cardHolders, boolean notifyChange);

    void notifyDataChanged(AbstractCardModel cardModel);

    /**
     * ListViewCardAdapter returns false when the store does not take the model, and in that case
     * it does not refresh.
     */
    boolean addItem(int index, AbstractCardModel cardModel, boolean notifyChange);

    boolean removeItem(int index);

    AbstractCardModel getItem(int index);

    void addModelList(int index, List<AbstractCardModel> modelList);

    List<AbstractCardModel> getModelList();

    List<CardModelHolder> getCardList();

    CardModelHolder getCardByModel(AbstractCardModel cardModel);

    void addDataToCard(List<CardModelHolder> data);

    void switchCardData(String pageUrl);

    void notifyDataChanged();

    void setCardDependenceHandler(IDependenceHandler dependenceHandler);

    IDependenceHandler getCardDependence();

    ICardVideoController getCardVideoController();

    void setCardVideoController(ICardVideoController controller);

    void setCardMode(CardMode mode);

    CardMode getCardMode();

    CardListEventListenerFetcher getDefaultListenerFactory();

    void setDefaultListenerFactory(CardListEventListenerFetcher cardListEventListenerFactory);

    CardListEventListenerFetcher getCustomListenerFactory();

    void setCustomListenerFactory(CardListEventListenerFetcher cardListEventListenerFetcher);

    boolean hasTopDivider();

    ResourcesToolForPlugin getResourceTool();
}
