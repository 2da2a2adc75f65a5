package org.velreren.android.corejar.model;

/**
 * One sort order of a category list (hot, well rated, new...): a leaf of the category's filter
 * tree whose value is the sort id sent to the server.
 */
public class CategorySort extends CategoryNode {

    /** "1" when this is the category's default sort. */
    public String flag;

    public CategorySort(String value, String name) {
        this.value = value;
        this.name = name;
        this.leafId = value;
        this.leafName = name;
    }
}
