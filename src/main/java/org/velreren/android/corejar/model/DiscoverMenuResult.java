package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The discovery page's menu: its groups and the entries of each group.
 */
public class DiscoverMenuResult implements Serializable {

    /** The groups, in order. DiscoverTask fills groupList; the page reads it as groups. */
    public ArrayList<DiscoverMenuItem> groupList = new ArrayList<DiscoverMenuItem>();
    public ArrayList<DiscoverMenuItem> groups = groupList;

    /** The menu items of each group, by group id. DiscoverTask fills menuMap; the page reads groupItems. */
    public HashMap<Integer, List<DiscoverMenuItem>> menuMap = new HashMap<Integer, List<DiscoverMenuItem>>();
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public HashMap<Integer, ArrayList<DiscoverMenuItem>> groupItems = (HashMap) menuMap;


}
