package org.velreren.android.video.controllerlayer.category;

/**
 * Kind of a channel in the category list: a normal channel, one the user added (custom), a
 * personal one, an operated one, or an unknown one (ERROR).
 */
public enum CategoryItemType {
    NORMAL, CUSTOM, PERSONAL, OPERATE, ERROR
}
