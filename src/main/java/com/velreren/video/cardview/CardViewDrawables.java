package com.velreren.video.cardview;

/**
 * Reply backgrounds: top, middle and bottom of a run of replies, or a single reply. Each entry
 * forwards to R.drawable.
 */
public final class CardViewDrawables {

    public static final int replyBgTop = R.drawable.card_reply_bg_top;
    public static final int replyBgMiddle = R.drawable.card_reply_bg_middle;
    public static final int replyBgBottom = R.drawable.card_reply_bg_bottom;
    public static final int replyBgSingle = R.drawable.card_reply_bg_single;

    private CardViewDrawables() {
    }
}
