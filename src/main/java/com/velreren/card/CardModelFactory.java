package com.velreren.card;

import com.velreren.card.viewmodel.CardItemRowModel;
import com.velreren.card.viewmodel.CardModelType;

import java.util.ArrayList;
import java.util.List;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * Builds the rows of a card's items that were not shown yet ("show more"), in the kind of row the
 * card already uses.
 */
public class CardModelFactory {

    private static final int DEFAULT_IMAGE_HEIGHT_DP = 100;

    /**
     * @param modelType type of the card's last item row
     * @param rowCount item rows the card shows now
     * @param shownNum items the card shows now
     * @param totalNum items the card has
     * @return the rows of items shownNum to totalNum; null when the row kind is not one of the
     *         plain rows or nothing is left
     */
    public static List<AbstractCardModel> getCardModelList(int modelType, int rowCount, int shownNum, int totalNum,
            CardModelHolder holder) {
        if (holder == null || holder.mCard == null || holder.mCard.bItems == null) {
            return null;
        }
        boolean withImage;
        int columns;
        if (modelType >= CardModelType.ROW_1 && modelType <= CardModelType.ROW_5) {
            withImage = true;
            columns = modelType - CardModelType.ROW_1 + 1;
        } else if (modelType >= CardModelType.TEXT_ROW_1 && modelType <= CardModelType.TEXT_ROW_1 + 4) {
            withImage = false;
            columns = modelType - CardModelType.TEXT_ROW_1 + 1;
        } else {
            return null;
        }
        Card card = holder.mCard;
        int end = Math.min(totalNum, card.bItems.size());
        if (shownNum < 0 || shownNum >= end) {
            return null;
        }
        List<AbstractCardModel> models = new ArrayList<AbstractCardModel>();
        CardItemRowModel.addRows(models, card.statistics, card.bItems.subList(shownNum, end), holder, columns, withImage,
                withImage ? DEFAULT_IMAGE_HEIGHT_DP : 0);
        return models;
    }
}
