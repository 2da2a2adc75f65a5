/*
 * Holds an int bit mask of display modes, starting at 33, with helpers to test, add and clear
 * bits, and two setters that keep the pairs 16/32 and 1/2 mutually exclusive.
 */
package org.velreren.basecore.card;

public class CardMode {

	public static final int MODE_INVALID = -1;

	int mMode = 0;
	
	private CardMode() {
		// 33 is 32 | 1, so a default mode already has bits 32 and 1; setListMode(16) then turns it
		// into 17.
		this.mMode = 33;
	}

	public static CardMode DEFAULT() {
		return new CardMode();
	}

	public static boolean hasMode(int mode, int otherMode) {
		// True only if every bit of otherMode is set in mode; otherMode 0 always passes.
		if ((mode & otherMode) == otherMode) {
			return true;
		}
		return false;
	}

	private void removeMode(int mode) {
		// XOR clears the bits only when all of them are present; a partial overlap is left
		// unchanged.
		if ((mMode & mode) == mode) {
			mMode = mMode ^ mode;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof CardMode) {
			CardMode mode = (CardMode) o;
			return mode.mMode == this.mMode;
		}
		return false;
	}

	public int getMode() {
		return mMode;
	}

	public boolean hasMode(int mode) {
		if ((mMode & mode) == mode) {
			return true;
		}
		return false;
	}

	// 16 与 32 互斥
	public void setListMode(int mode) {
		// Any value other than 16 or 32 is ignored; the same holds for 1 and 2 in
		// setOrientationMode.
		if (mode == 16) {
			removeMode(32);
			mMode = mMode | mode;
		} else if (mode == 32) {
			removeMode(16);
			mMode = mMode | mode;
		}
	}

	public void setMode(int mode) {
		mMode = mMode | mode;
	}

	// 2 与 1 互斥
	public void setOrientationMode(int mode) {
		if (mode == 2) {
			removeMode(1);
			mMode = mMode | mode;
		} else if (mode == 1) {
			removeMode(2);
			mMode = mMode | mode;
		}
	}

}
