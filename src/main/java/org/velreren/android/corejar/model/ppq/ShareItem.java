package org.velreren.android.corejar.model.ppq;

import java.io.Serializable;

/**
 * One tag a published clip can be shared under (shown in the share grid): id, name and picture.
 */
public class ShareItem implements Serializable {
    public String id;
    public String name;
    public String iconUrl;
    public boolean selected;
}
