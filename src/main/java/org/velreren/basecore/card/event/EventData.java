package org.velreren.basecore.card.event;

import android.util.SparseArray;

import org.velreren.basecore.card.model.statistics.CardStatistics;
import org.velreren.basecore.card.model.unit.EVENT;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * What a click on a card view is about: the row's model, the clicked item (data), the event to run
 * and the card's statistics, plus extras by slot.
 */
public class EventData {
    public AbstractCardModel cardModel;
    public Object data;
    public EVENT event;
    public CardStatistics cardStatistics;
    private SparseArray<Object> extras;

    public EventData(AbstractCardModel cardModel, Object data) {
        this.cardModel = cardModel;
        this.data = data;
        if (cardModel != null) {
            this.cardStatistics = cardModel.getCardStatistics();
        }
    }

    public void setCardStatistics(CardStatistics cardStatistics) {
        this.cardStatistics = cardStatistics;
    }

    public void putExtra(int key, Object value) {
        if (extras == null) {
            extras = new SparseArray<Object>();
        }
        extras.put(key, value);
    }

    public Object getExtra(int key) {
        return extras == null ? null : extras.get(key);
    }
}
