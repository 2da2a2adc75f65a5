package org.velreren.basecore.card.view;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.statistics.CardStatistics;

/**
 * Last row of a card (its bottom banner, "more" link...).
 */
public abstract class AbstractCardFooter extends AbstractCardModel {

    public AbstractCardFooter() {
    }

    public AbstractCardFooter(CardStatistics cardStatistics, CardModelHolder holder) {
        super(cardStatistics, holder);
    }
}
