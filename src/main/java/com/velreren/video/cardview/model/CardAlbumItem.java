package com.velreren.video.cardview.model;

import hessian._A;

/**
 * An album shown on a card, with the card's statistics (event and position) used by the card-list
 * pingback.
 */
public class CardAlbumItem {

    public _A album;
    public CardInfo cardInfo;

    public static class CardInfo {
        public Statistics statistics;
    }

    public static class Statistics {
        public String event;
        public String _pos;
    }
}
