/*
 * Holds public static final int arrays, one of them empty, plus three int mode constants 0, 1 and
 * 2.
 */
package org.velreren.android.corejar;

public final class StyleableIds {
	public static final int[] styleableA = { 0x7f010006, 0x7f010007,
			0x7f010008, 0x7f010009 };
	public static final int[] styleableB = {};
	public static final int[] styleableC = { 0x7f01002c };
	public static final int[] styleableD = { 0x7f01003e, 0x7f01003f,
			0x7f010040 };
	public static final int modeOne = 1;
	public static final int modeTwo = 2;
	public static final int modeZero = 0;
	public static final int[] styleableE = { 0x010100c4,
			0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e };
}
