package org.velreren.basecore.card.model;

import java.io.Serializable;

/**
 * Key/value attributes of a page (or a card): the owner of a user space, search flags and so on.
 */
public class Kvpairs implements Serializable {
    public boolean hasUserData;
    public int updated;
    public int subscribed;
    public String avatar;
    public String background;
    public int followerCount;
    public String followerCount_txt;
    public int iconType;
    public int id;
    public String introduce;
    public String name;
    public int playCount;
    public String playCount_txt;
    public int playlistCount;
    public String sortType1;
    public String sortType1value;
    public String sortType2;
    public String sortType2value;
    public int type;
    public int userType;
    public int videoCount;
    public String need_baidu_statistics;
    public int no_search_result;
    public String qc_word;
    public String qc_real;
    public int qc_status;
    public int all;
    public String birthday;
    public String occupation;
    public String height;
    public String description;
    public String img;
    public String birth_place;
    public String recommendation;
    public String album_id;
    public boolean inputBoxEnable;
    public boolean fakeWriteEnable;
    /** Whether the comment list may load further pages. */
    public boolean contentDisplayEnable;
}
