/*
 * Serializable library entry holding a name, a url and a crc string, none of them checked.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class SoLibrary implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
	public String url;
	public String crc;
}
