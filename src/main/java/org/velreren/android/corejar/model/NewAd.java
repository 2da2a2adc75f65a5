/*
 * A serializable record with only public fields. Most are strings, but qipuid, app_type, from_type
 * and from_subtype are ints and read 0 until they are set.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * An ad item of a card page.
 */
public class NewAd implements Serializable {

    public String ad_desc;
    public String ad_ico;
    public String ad_link;
    public String ad_name;
    public String adstr;
    public int app_type;
    public String datafrom;
    public int from_subtype;
    public int from_type;
    public String game_id;
    public String list_logo;
    public String log;
    public String md5;
    public String movie_id;
    public String movie_level;
    public String now_price;
    public String pack_name;
    public String pack_version;
    public int qipuid;
    public String score;
    public String tunnelData;

}
