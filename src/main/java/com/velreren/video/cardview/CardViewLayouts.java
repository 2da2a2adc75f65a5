package com.velreren.video.cardview;

/**
 * Layout constants that the card classes inflate. Each entry forwards to R.layout.
 */
public final class CardViewLayouts {

    public static final int commentItem = R.layout.card_comment_item;
    public static final int replyItem = R.layout.card_reply_item;

    private CardViewLayouts() {
    }
}
