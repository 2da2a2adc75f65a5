/*
 * Serializable star profile whose fields are all Strings, counts included, so comments_count,
 * up_count and down_count must be parsed before any arithmetic. No serialVersionUID is declared,
 * so Java derives one from the fields.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * A star (actor) of a card page.
 */
public class Star implements Serializable {

    public String _id;
    public String alias_name;
    public String birth_place;
    public String birthday;
    public String blood_type;
    public String comments_count;
    public String constellation;
    public String description;
    public String down_count;
    public String english_name;
    public String entity_id;
    public String gender;
    public String hobby;
    public String log;
    public String name;
    public String passport_id;
    public String qipuid;
    public String qitan_id;
    public String qitan_picture_url;
    public String thumbnail_url;
    public String up_count;

}
