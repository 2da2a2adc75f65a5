package org.velreren.android.corejar.pingback;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A statistics record of a type with named values, as the pingback table keeps it (PingbackDb
 * stores the serialized entry with its type and event id). id is -1 until it is stored.
 */
public class PingbackEntry implements Serializable {

    public int id = -1;
    public int type;
    public String eventId;
    public final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

    public PingbackEntry(int type) {
        this.type = type;
        this.eventId = type + "_" + System.currentTimeMillis() + "_" + System.nanoTime() % 1000000;
    }

    public static PingbackEntry obtain(int type) {
        return new PingbackEntry(type);
    }

    public PingbackEntry addParam(String key, String value) {
        if (key != null) {
            params.put(key, value);
        }
        return this;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "PingbackEntry{type=" + type + ", " + params + "}";
    }
}
