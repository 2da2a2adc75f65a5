package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageContent implements Serializable {

    public String aid;
    public String albumId;
    public String cid;
    public String ctype;
    public String extra;
    public String pc;
    public String time;
    public String tvId;

}
