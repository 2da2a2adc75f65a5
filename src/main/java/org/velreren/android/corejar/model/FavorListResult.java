/*
 * Holds an action, a code and a list of FavorItem. The list stays null until something assigns it.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class FavorListResult implements Serializable {
    public int action;
    public String code;
    public java.util.List<FavorItem> items;

}
