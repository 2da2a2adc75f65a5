/*
 * Seven player kinds as plain constants, with no fields or methods.
 */
package org.velreren.android.coreplayer.utils;

public enum PlayerType {
	PFV_SOFT, PFV_HW, MP4, M3U8_SOFT, M3U8_HW, BIG_CORE_RT, BIG_CORE;
}
