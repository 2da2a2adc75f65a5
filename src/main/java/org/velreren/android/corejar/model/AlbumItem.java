package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * One entry of the tips info: its type (6 is the activity centre) and its urls.
 */
public class AlbumItem implements Serializable {

    public int type;

    public String url;

    /** Url prefix of the prize/contact actions. */
    public String actionUrl;
}
