/*
 * Serializable reply to a share message: a code and a result, plus a status string and a profile
 * string for each of p2, p3 and p5.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class ShareMessageResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	public String code;
	public String result;
	public String p2Status;
	public String p2Profile;
	public String p3Status;
	public String p3Profile;
	public String p5Status;
	public String p5Profile;
}
