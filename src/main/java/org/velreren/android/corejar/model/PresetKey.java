package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A preset filter of a category page, written as "categoryId,leafId~leafId~...:name": the
 * category to open, the filter values (leaf ids) to select, and the title.
 */
public class PresetKey implements Serializable {

    public static final String SPLIT_CHAR = "~";

    /** The category id (setCategory takes it with name). */
    public String key;
    public String categoryId;
    /** The filter part ("leafId~leafId"). */
    public String filterKey;
    /** The text after the category id: the filter and the name, a preset of its own. */
    public String childKey;
    public String name;
    /** The same as name. */
    public String value;
    /** The leaf ids of filterKey. */
    public List<String> values = new ArrayList<String>();

    public PresetKey() {
    }

    public PresetKey(String preset) {
        this.key = preset;
        if (preset == null) {
            return;
        }
        String rest = preset;
        int colon = rest.lastIndexOf(':');
        if (colon >= 0) {
            name = rest.substring(colon + 1);
            rest = rest.substring(0, colon);
        }
        value = name;
        int comma = rest.indexOf(',');
        if (comma >= 0) {
            categoryId = rest.substring(0, comma);
            filterKey = rest.substring(comma + 1);
            childKey = preset.substring(preset.indexOf(',') + 1);
        } else {
            categoryId = rest;
            filterKey = "";
        }
        key = categoryId;
        if (filterKey != null && filterKey.length() > 0) {
            for (String leaf : filterKey.split(SPLIT_CHAR)) {
                if (leaf.length() > 0) {
                    values.add(leaf);
                }
            }
        }
    }

    @Override
    public String toString() {
        return categoryId + "," + filterKey + ":" + name;
    }
}
