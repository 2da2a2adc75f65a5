/*
 * Carries the same bind fields as BindStatus plus msg, but here bindType starts as null rather
 * than "".
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class BindTypeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String code;
	public String msg;
	public String privilegeContent;
	public String chooseContent;
	public String acceptNotice;
	public String bindType;
}
