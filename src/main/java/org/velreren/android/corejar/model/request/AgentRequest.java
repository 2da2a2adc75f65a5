package org.velreren.android.corejar.model.request;

/**
 * A request to a player agent: what is asked, and its arguments.
 */
public class AgentRequest {
	public int what;
	public Object[] args;

	public AgentRequest(int what, Object... args) {
		this.what = what;
		this.args = args;
	}
}
