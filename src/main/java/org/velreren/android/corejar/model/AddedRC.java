package org.velreren.android.corejar.model;

/**
 * A play record waiting to be added on the server.
 */
public class AddedRC {
	public int terminalId;
	public String tvId;
	public long videoPlayTime;
	public long addTime;
}
