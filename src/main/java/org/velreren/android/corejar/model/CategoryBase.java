package org.velreren.android.corejar.model;

import java.io.Serializable;

public class CategoryBase extends CategoryNode implements Serializable {

    /** Filter ids chosen before the page opens ("leafId~leafId"). */
    public String mFilter;
    /** Extra request parameters the opener passes on. */
    public java.util.Map<String, String> mExtraParams = new java.util.HashMap<String, String>();
    /** The sort order in use (a CategorySort value). */
    public String mSort;

    public CategoryBase() {
    }

    public CategoryBase(String id, String name) {
        this.mCategoryId = id;
        this.mCategoryName = name;
        this.name = name;
    }

    public CategoryBase setDefaultSort(String defaultSort) {
        this.mSort = defaultSort;
        setSort(defaultSort);
        return this;
    }

    public void setFilter(String filter) {
        this.mFilter = filter;
    }

    public void setExtraParams(String key, String value) {
        if (key != null && key.length() > 0) {
            mExtraParams.put(key, value);
        }
    }

}
