/*
 * Serializable result of a favourites operation: its operation type, the items it concerns, and
 * the server's code and data text.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.List;

public class QidanOpResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public int opType;
	public List<FavorItem> qidanList;
	public String code;
	public String data;
}
