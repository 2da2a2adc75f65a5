/*
 * Base for rows showing a list of _B items: the list comes in through the constructor or
 * switchData, and switchData also marks the model changed, a flag that
 * AbstractCardModel.bindViewData clears on the next bind.
 */
package org.velreren.basecore.card.view;

import java.util.List;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.statistics.CardStatistics;

/**
 * Row that shows items (_B) of its card; switchData puts other items in.
 */
public abstract class AbstractCardItem extends AbstractCardModel {
    protected List<_B> mBList;

    public AbstractCardItem() {
    }

    public AbstractCardItem(CardStatistics cardStatistics, List<_B> items, CardModelHolder holder) {
        super(cardStatistics, holder);
        this.mBList = items;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void switchData(List<_B> items) {
        this.mBList = items;
        setIsModelDataChanged(true);
    }

    public List<_B> getItems() {
        return mBList;
    }
}
