package org.velreren.android.corejar.factory;

/**
 * Terminal a play record was made on; DEFAULT is used when a record names none.
 */
public enum TerminalType {
	DEFAULT(1);

	public final int id;

	TerminalType(int id) {
		this.id = id;
	}
}
