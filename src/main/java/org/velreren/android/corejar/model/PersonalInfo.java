package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalInfo implements Serializable {

    public String profile;
    public String user;
    public String vipCode;
    public String vipDetail;
    public String vipType;

}
