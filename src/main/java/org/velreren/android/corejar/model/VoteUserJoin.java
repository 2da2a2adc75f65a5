/*
 * Serializable record of one user's entry in a vote, keyed by voteID and uid; option is a list of
 * Strings that starts null.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.List;

public class VoteUserJoin implements Serializable {

	private static final long serialVersionUID = 1L;

	public String voteID;
	public String uid;
	public String uname;
	public String profileUrl;
	public String joinTime;
	public List<String> option;
}
