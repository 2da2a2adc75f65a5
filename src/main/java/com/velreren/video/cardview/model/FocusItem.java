package com.velreren.video.cardview.model;

import hessian._S;

/**
 * One picture of a focus (banner) card: its feed and its position in the card.
 */
public class FocusItem {

    public _S feed;

    public int position;

    public FocusItem(_S feed, int position) {
        this.feed = feed;
        this.position = position;
    }
}
