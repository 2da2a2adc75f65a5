// Stand-in for the native player engine's bit stream enum.
package com.iqiyi.player.nativemediaplayer;

public enum BitStream {
	BS_Unknown(0), BS_150(1), BS_Standard(2), BS_High(4), BS_720(8), BS_1080(16);

	private final int value;

	BitStream(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public static BitStream getObjectByValue(int value) {
		for (BitStream bs : values()) {
			if (bs.value == value) {
				return bs;
			}
		}
		return BS_Unknown;
	}
}
