package com.velreren.card.viewmodel;

/**
 * View types of the card rows; the list adapters keep one recycled view per type.
 */
public final class CardModelType {
    public static final int TITLE = 1;
    public static final int ROW_1 = 2;
    public static final int ROW_2 = 3;
    public static final int ROW_3 = 4;
    public static final int ROW_4 = 5;
    public static final int ROW_5 = 6;
    public static final int TEXT_ROW_1 = 20;
    public static final int FOCUS = 8;
    public static final int FOOTER = 9;
    public static final int LOGO_FOOT = 10;
    public static final int PINNED_SEARCH = 11;
    public static final int BIG_IMAGE = 12;

    private CardModelType() {
    }

    /**
     * Type of an image row with the given number of columns (1 to 5).
     */
    public static int row(int columns) {
        return ROW_1 + Math.max(1, Math.min(columns, 5)) - 1;
    }

    /**
     * Type of a text-only row with the given number of columns (1 to 5).
     */
    public static int textRow(int columns) {
        return TEXT_ROW_1 + Math.max(1, Math.min(columns, 5)) - 1;
    }
}
