/*
 * build returns a list of card rows in a fixed order: a title, then the subclass's content rows,
 * then a footer. A null card gives an empty list. Subclasses fill buildItems, usually with
 * getShownItems and then addRows, addBigThenRows or addFocus.
 */
package com.velreren.card.builder;

import com.velreren.card.viewmodel.CardFooterModel;
import com.velreren.card.viewmodel.CardItemRowModel;
import com.velreren.card.viewmodel.CardTitleModel;
import com.velreren.card.viewmodel.FocusGroupCardModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.tool.CardBuilder;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 各类卡片 builder 的公共部分：标题行（top_banner 生效时）、内容行、底栏（bottom_banner 生效时）。
 * 子类只决定内容行怎么排。
 */
public abstract class CommonCardBuilder extends CardBuilder {

    @Override
    public LinkedList<AbstractCardModel> build(CardModelHolder holder, Card card) {
        LinkedList<AbstractCardModel> models = new LinkedList<AbstractCardModel>();
        if (card == null) {
            return models;
        }
        // The title is added only when top_banner is present and marked effective.
        if (card.top_banner != null && card.top_banner.effective) {
            models.add(new CardTitleModel(card.top_banner, card.statistics, holder));
        }
        buildItems(holder, card, models);
        // The footer needs an effective bottom_banner with at least one item.
        if (card.bottom_banner != null && card.bottom_banner.effective && card.bottom_banner.item_list != null
                && !card.bottom_banner.item_list.isEmpty()) {
            models.add(new CardFooterModel(card.bottom_banner.item_list, card.statistics, holder));
        }
        return models;
    }

    /**
     * 把卡片的内容行加进 models
     */
    protected abstract void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models);

    /**
     * 当前显示的内容：总数多于 card_shownum 时只取第一组，其余由换一换轮换
     */
    protected List<_B> getShownItems(Card card) {
        if (card.bItems == null) {
            return new ArrayList<_B>();
        }
        // Example: card_shownum 6 with 10 items gives the first 6. A card_shownum of 0 or less
        // gives all items.
        if (card.card_shownum > 0 && card.bItems.size() > card.card_shownum) {
            return card.bItems.subList(0, card.card_shownum);
        }
        return card.bItems;
    }

    /**
     * 每行 columns 个；imageHeightDp 为 0 时只显示文字
     */
    protected void addRows(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models, List<_B> items,
            int columns, int imageHeightDp) {
        // An image height of 0 or less makes the rows text only.
        CardItemRowModel.addRows(models, card.statistics, items, holder, columns, imageHeightDp > 0, imageHeightDp);
    }

    /**
     * 第一项一张大图，其余按 columns 排
     */
    protected void addBigThenRows(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models, List<_B> items,
            int bigHeightDp, int columns, int imageHeightDp) {
        // Returning here avoids subList(0, 1), which throws on an empty list.
        if (items.isEmpty()) {
            return;
        }
        addRows(holder, card, models, items.subList(0, 1), 1, bigHeightDp);
        // With a single item this passes an empty subList, so the content is only the big row.
        addRows(holder, card, models, items.subList(1, items.size()), columns, imageHeightDp);
    }

    /**
     * 可轮播的焦点图
     */
    protected void addFocus(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models, List<_B> items,
            int heightDp) {
        if (!items.isEmpty()) {
            // Copies the items, so the focus model holds its own list rather than a subList view
            // of bItems.
            models.add(new FocusGroupCardModel(card.statistics, new ArrayList<_B>(items), holder, heightDp));
        }
    }
}
