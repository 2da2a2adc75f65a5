package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerTabInfo implements Serializable {

    public int default_stats;
    public String index;
    public String tab_id;
    public String tab_name;

}
