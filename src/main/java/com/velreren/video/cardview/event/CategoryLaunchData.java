package com.velreren.video.cardview.event;

import org.velreren.android.corejar.model.Card;

/**
 * Launch data of a category detail page opened from a card.
 */
public class CategoryLaunchData extends CategoryExtra {

    /** Title shown on the page. */
    public String title;

    /** Sort asked for, or null. */
    public String sort;

    /** 1: open with the filter given in filterKey. */
    public int startMode;

    /** "channel,tags:title". */
    public String filterKey;

    private Card card;

    public CategoryLaunchData(String title, String categoryId, String categoryName) {
        this(title, categoryId, categoryName, null);
    }

    public CategoryLaunchData(String title, String categoryId, String categoryName, String sort) {
        super(categoryId, categoryName);
        this.title = title;
        this.sort = sort;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public Card getCard() {
        return card;
    }
}
