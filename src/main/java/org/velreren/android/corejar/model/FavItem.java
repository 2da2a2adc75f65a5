/*
 * Plain serializable holder of an album id, a tvId, the updatedTvSets and totalTvSets counts,
 * ctype and pc.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class FavItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String albumId;
	public String tvId;
	public int updatedTvSets;
	public int totalTvSets;
	public int ctype;
	public int pc;
}
