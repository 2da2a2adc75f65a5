/*
 * Pairs a menu id with an update time string. The id has no setter and is set only through the
 * two-argument constructor. The no-argument constructor leaves the id 0 and updateTime null.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class MenuDiscoverItemInfo implements Serializable {

    private int menuId;
    private String updateTime;

    public MenuDiscoverItemInfo() {
    }

    public MenuDiscoverItemInfo(int menuId, String updateTime) {
        this.menuId = menuId;
        this.updateTime = updateTime;
    }

    public int getMenuId() {
        return menuId;
    }

    /** The update_time the user last saw for this menu entry. */
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
