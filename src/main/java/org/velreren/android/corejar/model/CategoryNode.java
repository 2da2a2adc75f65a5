package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryNode implements Serializable {

    public String _id;
    public List<Object> children;
    public String defaultNode;
    public String firstLeaf;
    public String isDefault;
    public String leafId;
    public String leafName;
    public String mCategoryId;
    public String mCategoryName;
    public String name;
    public String parent;
    public String parentLeaf;
    public String selectedChild;
    public String sort;
    public String value;

    public String getFirstLeaf() {
        return firstLeaf;
    }

    public String getParentLeaf() {
        return parentLeaf;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
