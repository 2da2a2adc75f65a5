package org.velreren.android.corejar.model;

/**
 * A play record waiting to be deleted on the server; tvId "-1" with type -1 stands for all.
 */
public class DeletedRC {
	public String tvId;
	public int type;
}
