package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * The kind of search a search page runs: the page it serves (pageType) and the app type sent
 * to the search interface (type). Search history entries are kept by this type too.
 */
public class SearchFilter implements Serializable {

    /** The search page: 1 and 4 are the pages with hot words and history. */
    public int pageType = 1;

    /** app_type of the search interface; 1 is the main app. */
    public int type = 1;

    public SearchFilter() {
    }

    public SearchFilter(int pageType, int type) {
        this.pageType = pageType;
        this.type = type;
    }

    /**
     * The selection of the history entries of one type; a negative type selects all. The type
     * is a number, so it is written into the clause as such.
     */
    public static String buildSelection(String column, int type) {
        if (type < 0) {
            return "1=1";
        }
        return column + "=" + type;
    }
}
