/*
 * Keeps the auto-download record of one album and converts it to and from a single text line.
 * serialize puts aid, variName, switchStatus, date and the albums array into a JSON object and
 * URL-encodes the result. parse decodes and reads that object back, and falls back to an entity
 * with an empty aid on any failure. Identity rests on aid alone, so a set of entities holds at
 * most one per album, whatever their switch, date or episodes.
 */
package org.velreren.android.corejar.model.autodownload;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Auto download of one followed album: its switch, the episodes (albums) already taken and the
 * day ("yyyy-MM-dd") of the last request. Two entities are equal when their aids are.
 */
public class AutoEntity implements Serializable {
    /**
     * Both constructors replace a null aid with "". This matters because equals and hashCode call
     * methods on aid, so the field must stay non-null.
     */
    public String aid = "";
    public String variName = "";
    public boolean switchStatus;
    /**
     * A set, so an episode added twice is kept once. HashSet iteration order is not fixed, so the
     * serialized array may list the same albums in a different order from call to call.
     */
    public Set<String> albums = new HashSet<String>();
    public String date = "";

    public AutoEntity(String aid, String variName) {
        this.aid = aid == null ? "" : aid;
        this.variName = variName == null ? "" : variName;
    }

    /**
     * The albums set is copied into a new HashSet, so adding to or removing from the copy's set
     * leaves the original's set unchanged.
     */
    public AutoEntity(AutoEntity other) {
        this(other.aid, other.variName);
        this.switchStatus = other.switchStatus;
        this.albums = new HashSet<String>(other.albums);
        this.date = other.date;
    }

    /** One line without '#' (the separator of the saved list). */
    public String serialize() {
        JSONObject json = new JSONObject();
        try {
            json.put("aid", aid);
            json.put("variName", variName);
            json.put("switchStatus", switchStatus);
            // A null date is written as "", so parse's optString always reads back a string.
            json.put("date", date == null ? "" : date);
            JSONArray array = new JSONArray();
            for (String album : albums) {
                array.put(album);
            }
            json.put("albums", array);
            // URL-encoding turns '#' into %23 and spaces into '+'. This is what keeps the line
            // free of the list separator, and URLDecoder.decode in parse restores the text
            // exactly.
            return URLEncoder.encode(json.toString(), "UTF-8");
        } catch (JSONException e) {
            // A failed build returns "". Passing that to parse makes new JSONObject("") throw, so
            // it comes back as an empty-aid entity.
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /** Reads serialize's form; a bad line gives an entity with an empty aid. */
    public static AutoEntity parse(String line) {
        try {
            JSONObject json = new JSONObject(URLDecoder.decode(line, "UTF-8"));
            // optString gives "" for an absent key, so an object without "aid" also yields an
            // empty aid rather than null.
            AutoEntity entity = new AutoEntity(json.optString("aid"), json.optString("variName"));
            entity.switchStatus = json.optBoolean("switchStatus");
            entity.date = json.optString("date");
            JSONArray array = json.optJSONArray("albums");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    entity.albums.add(array.optString(i));
                }
            }
            return entity;
        } catch (Exception e) {
            return new AutoEntity("", "");
        }
    }

    @Override
    public boolean equals(Object o) {
        // Only aid is compared. Two entities for the same album, one switched on and one off, are
        // equal.
        return o instanceof AutoEntity && aid.equals(((AutoEntity) o).aid);
    }

    @Override
    public int hashCode() {
        return aid.hashCode();
    }
}
