/*
 * Serializable holder for a related user: icon, nickname and uid.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class RelatedUser implements Serializable {

	private static final long serialVersionUID = 1L;

	public String icon;
	public String nickname;
	public String uid;
}
