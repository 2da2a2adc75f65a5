package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CachedItem implements Serializable {

    public int type;

    public void setType(int type) {
        this.type = type;
    }
}
