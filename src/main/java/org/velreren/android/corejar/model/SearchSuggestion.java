package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * One line of the search page's suggestion list: a history keyword (type -1), a suggested
 * word, or a placeholder line.
 */
public class SearchSuggestion implements Serializable {

    public int type;
    /** The keyword; name and text are the same value. */
    public String text;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return text;
    }

    public void setName(String name) {
        this.text = name;
    }
}
