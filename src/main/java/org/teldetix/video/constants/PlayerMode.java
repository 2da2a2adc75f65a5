/*
 * Declares three play modes as an enum: NO_RETURN, LOCAL and DEFAULT.
 */
package org.teldetix.video.constants;

public enum PlayerMode {
	NO_RETURN, LOCAL, DEFAULT;
}
