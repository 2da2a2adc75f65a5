package org.velreren.basecore.card.model.unit;

import java.io.Serializable;

/**
 * One line of text of an item (meta), with optional extra data by extra_type.
 */
public class TEXT implements Serializable {
    public int stype;
    public String text;
    public int max_line;
    public String _id;
    public int extra_type;
    public Extra extra;

    public static class Extra implements Serializable {
        public String price;
        public String name;
        public String color;
        public String txt;
        public String r_img;
        public String img;
        public String r_n;
        public String n;
        /** For extra_type 6, a user to follow. */
        public String id;
        public boolean btn;
        public int verified;
        public int type;
        public String avatar;
        public int verifiedType;
        public int iconType;
        public boolean requesting;
        public String rseat_head;
        public String rseat_sub;
    }
}
