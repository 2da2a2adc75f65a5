package org.velreren.basecore.card.model.unit;

import java.io.Serializable;

/**
 * A corner mark on an item's image.
 */
public class _MARK implements Serializable {
    public String t;
    public String n;
    public int type;
    public String img;
    public String w;
    public String h;
}
