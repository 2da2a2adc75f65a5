package org.velreren.basecore.card.view;

import java.util.List;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.item._AD;
import org.velreren.basecore.card.model.statistics.CardStatistics;

/**
 * Row that shows ads (_AD) of its card, where other rows show items.
 */
public abstract class AbstractCardItemAd extends AbstractCardModel {
    protected List<_AD> mAdList;

    public AbstractCardItemAd() {
    }

    public AbstractCardItemAd(CardStatistics cardStatistics, List<_AD> ads, CardModelHolder holder) {
        super(cardStatistics, holder);
        this.mAdList = ads;
    }

    public List<_AD> getAdItems() {
        return mAdList;
    }
}
