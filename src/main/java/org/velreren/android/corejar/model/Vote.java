/*
 * Serializable vote record; options holds String entries and voteUserJoins holds VoteUserJoin
 * records. Both lists are null until assigned, so check them for null before iterating.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.List;

public class Vote implements Serializable {

	private static final long serialVersionUID = 1L;

	public String voteID;
	public String _id;
	public String uname;
	public String uid;
	public String voteCreateTime;
	public String endTime;
	public String title;
	public String voteJoinCount;
	public String voteUrl;
	public String opType;
	public boolean joined;
	public List<String> options;
	public List<VoteUserJoin> voteUserJoins;
}
