/*
 * Groups a user id with lists of related users, related videos and related albums given as
 * strings; each list starts null.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicFeed implements Serializable {

	private static final long serialVersionUID = 1L;

	public String uid;
	public ArrayList<RelatedUser> relatedUsers;
	public ArrayList<RelatedVideo> relatedVideos;
	public ArrayList<String> relatedAlbums;
}
