package org.velreren.android.corejar.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The "pr" part of a login answer, kept as the server sent it.
 */
public class PrListData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String json;

    public void parse(JSONObject pr) {
        json = pr == null ? null : pr.toString();
    }
}
