package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverMenuResult implements Serializable {

    public List<Object> groupItems;
    public List<Object> groupList;
    public String groups;
    public String menuMap;

}
