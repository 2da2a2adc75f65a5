package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LibrarysObject implements Serializable {

    public String crcValue;
    public String downloadUrl;
    public int fileSize;
    public String kernelId;
    public String version;
    public String zipId;

}
