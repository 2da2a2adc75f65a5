package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * One tab of the player page's card tabs.
 */
public class PlayerTabInfo implements Serializable {

    public int default_stats;
    public int index;
    public String tab_id;
    public String tab_name;

}
