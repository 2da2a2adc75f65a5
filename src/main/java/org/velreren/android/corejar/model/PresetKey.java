package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PresetKey implements Serializable {

    public String categoryId;
    public String childKey;
    public String filterKey;
    public String key;
    public String name;
    public String value;
    public boolean values;

}
