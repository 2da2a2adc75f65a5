package org.velreren.android.corejar.model;

import java.io.Serializable;

public class CategoryBase extends CategoryNode implements Serializable {

    /** Filter ids chosen before the page opens ("leafId~leafId"). */
    public String mFilter;
    /** Extra request parameters the opener passes on. */
    public java.util.Map<String, String> mExtraParams = new java.util.HashMap<String, String>();

    public void setFilter(String filter) {
        this.mFilter = filter;
    }

    public void setExtraParams(String key, String value) {
        if (key != null && key.length() > 0) {
            mExtraParams.put(key, value);
        }
    }

}
