package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.List;

/**
 * One node of a category's filter tree: a channel, a filter group or a filter value (leaf).
 * A node knows its parent, its children, the child marked as default and the child the user
 * selected.
 */
public class CategoryNode implements Serializable {

    /** Channel id. */
    public int _id;
    public String mCategoryId;
    public String mCategoryName;
    public String name;
    /** The filter value sent to the server. */
    public String value;
    public String leafId;
    public String leafName;
    /** "1" for the default child of its parent. */
    public String isDefault;
    /** The sort order asked of the server for this channel. */
    public String sort;

    public CategoryNode parent;
    public List<CategoryNode> children;
    public CategoryNode defaultNode;
    public CategoryNode selectedChild;

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    /** The child in use: the selected one, else the default one, else the first; or null. */
    public CategoryNode getFirstLeaf() {
        if (selectedChild != null) {
            return selectedChild;
        }
        if (defaultNode != null) {
            return defaultNode;
        }
        return children == null || children.isEmpty() ? null : children.get(0);
    }

    /** The child chosen below this node (selected, else default), or null. */
    public CategoryNode getParentLeaf() {
        if (selectedChild != null) {
            return selectedChild;
        }
        return defaultNode;
    }
}
