package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.List;

/**
 * A preset filter of a category page, from the page link.
 */
public class PresetKey implements Serializable {

    public String categoryId;
    public String childKey;
    public String filterKey;
    public String key;
    public String name;
    public String value;
    public List<String> values;

}
