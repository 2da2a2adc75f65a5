/*
 * Serializable video record holding ids (uid, albumId, fileId, tvid, vid), page and flash urls,
 * pictures, file details and int counts.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class UgcVideoInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String tags;
	public String uid;
	public int vvNum;
	public String fileType;
	public String albumId;
	public String pageUrl;
	public String uploader;
	public String img;
	/** Cover picture of the video. */
	public String coverUrl;
	public String fileId;
	public int commentNum;
	/**
	 * A String, while duration is a long, so the size must be parsed before any arithmetic.
	 */
	public String fileSize;
	public String tvid;
	public int shareNum;
	public long duration;
	public String source;
	public String fileStatus;
	public String description;
	public String fileName;
	public String vid;
	public String flashUrl;
}
