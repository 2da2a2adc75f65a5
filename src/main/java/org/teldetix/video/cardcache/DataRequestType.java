package org.teldetix.video.cardcache;

/**
 * The kinds of request the player page makes: everything, the episode cards, a list of cards, or
 * one of the three page parts.
 */
public enum DataRequestType {
    ALL, CARD_DATA, CARD_LIST, PAGE_1, PAGE_2, PAGE_3;

    public static DataRequestType forPageType(int pageType) {
        switch (pageType) {
            case 1:
                return PAGE_1;
            case 2:
                return PAGE_2;
            case 3:
                return PAGE_3;
            default:
                return ALL;
        }
    }
}
