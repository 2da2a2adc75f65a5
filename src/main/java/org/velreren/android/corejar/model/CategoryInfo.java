package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * A channel (category) by id and name.
 */
public class CategoryInfo implements Serializable {

    public String mCategoryId;
    public String mCategoryName;

}
