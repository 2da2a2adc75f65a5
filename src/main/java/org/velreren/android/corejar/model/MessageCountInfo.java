/*
 * Four int counters, two show values and two status values, all starting at 0.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class MessageCountInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int show0;
	public int show1;
	public int status0;
	public int status1;
}
