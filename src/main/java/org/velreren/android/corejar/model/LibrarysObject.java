package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * A native library package that the init reply names for download.
 */
public class LibrarysObject implements Serializable {

    public String crcValue;
    public String downloadUrl;
    public int fileSize;
    public String kernelId;
    public String version;
    public String zipId;

}
