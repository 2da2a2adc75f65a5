/*
 * Holds a VIP total, a VIP show count and a nested MessageCountInfo, which starts null.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class MsgCountInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int vipTotal;
	public int vipShow0;
	public MessageCountInfo data;
}
