/*
 * Serializable holder of a single private uid string, read and written only through its getter and
 * setter; uid stays null until set.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * A user space found by search.
 */
public class UgcUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
