package org.velreren.android.video.controllerlayer.category;

/**
 * What the category page shares: its link, image, title and description.
 */
public class CategoryDataListener {
	public String link;
	public String imageUrl;
	public String title;
	public String description;
}
