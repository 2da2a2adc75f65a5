package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * An entry of a cached list (hot search words and the like), kept serialized in the object
 * cache table: a type and a name, with an optional id and link.
 */
public class CachedItem implements Serializable {

    public int type;
    public String id;
    public String name;
    public String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
