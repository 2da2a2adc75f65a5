/*
 * Serializable icon entry of string fields only; DynamicIconResolver stores these by key.
 */
package org.velreren.basecore.card.model.unit;

import java.io.Serializable;

public class ICON implements Serializable {

	private static final long serialVersionUID = 1L;

	public String k;
	public String v;
	public String w;
	public String h;
	public String twv;
}
