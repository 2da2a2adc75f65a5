/*
 * Two constant values with no fields or methods of their own.
 */
package org.velreren.android.corejar.bridge;

public enum CoreType {
	CORE_I, CORE_H;
}
