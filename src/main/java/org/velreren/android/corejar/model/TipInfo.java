/*
 * Serializable tip record that mixes int ids (sid, tid, cid), type and status with String video
 * ids, url, and start, end and creation times.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class TipInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int sid;
	public String title;
	public String tvId;
	public String albumId;
	public String startTime;
	public String endTime;
	public String createTime;
	public int tid;
	public int type;
	public int cid;
	public String url;
	public int status;
}
