/*
 * Tree node: parent links up and items down, so serializing one node reaches every linked node.
 */
package org.velreren.basecore.card.model.unit;

import java.io.Serializable;
import java.util.List;

/**
 * A node of a filter tree.
 */
public class FilterLeaf implements Serializable {
    public FilterLeaf parent;
    public String id;
    public String name;
    public String leafGroup;
    public int isDefault;
    public List<FilterLeaf> items;
}
