package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipInfo implements Serializable {

    public String autoRenew;
    public String channel;
    public String code;
    public String deadline;
    public String extra;
    public String level;
    public String msg;
    public String name;
    public String payType;
    public String pid;
    public boolean productType;
    public String serviceCode;
    public String source;
    public String sourceCode;
    public String state;
    public String status;
    public String surplus;
    public String type;
    public String vType;

}
