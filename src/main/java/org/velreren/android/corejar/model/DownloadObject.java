package org.velreren.android.corejar.model;

import java.io.Serializable;

public class DownloadObject implements Serializable {
    public enum DisplayType {
    }

    public enum DownloadSource {
    }
}
