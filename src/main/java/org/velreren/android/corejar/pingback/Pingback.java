package org.velreren.android.corejar.pingback;

import java.io.Serializable;

/**
 * One pingback to send: its full URL, a send type (1: GET the URL as it is) and extra values
 * of the sender.
 */
public class Pingback implements Serializable {

    public static final int TYPE_GET = 1;

    private final String url;
    private final int type;
    private final Object[] params;

    public Pingback(String url, int type, Object[] params) {
        this.url = url;
        this.type = type;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public Object[] getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "Pingback{" + url + "}";
    }
}
