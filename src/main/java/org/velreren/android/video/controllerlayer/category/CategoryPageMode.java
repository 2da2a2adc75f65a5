/*
 * Six modes of the category page, three of them personal.
 */
package org.velreren.android.video.controllerlayer.category;

public enum CategoryPageMode {
	ALL, CUSTOM, NAVIGATION, PERSONAL, PERSONAL_EDIT, PERSONAL_VIEW
}
