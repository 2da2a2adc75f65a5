package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * A download task: an id and the directory its file is saved in.
 */
public abstract class XTaskBean implements Serializable {

    /** The task's unique id. */
    public abstract String getId();

    /** The directory the task's file is saved in. */
    public abstract String getSaveDir();
}
