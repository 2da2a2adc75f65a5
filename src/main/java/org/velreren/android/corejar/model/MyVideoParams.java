/*
 * Request arguments as public strings. Page and page size are kept as text rather than numbers.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class MyVideoParams implements Serializable {

	private static final long serialVersionUID = 1L;

	public String myUid;
	public String openUdid;
	public String page;
	public String pageSize;
	public String op;
	public String fileIds;
	public String sort;
}
