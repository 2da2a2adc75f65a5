/*
 * A serializable record of one game's name, numeric id, download link, icon address, version and
 * package name, all as public fields.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class GameInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
	public long gameId;
	public String downloadLink;
	public String iconUrl;
	public String version;
	public String packageName;
}
