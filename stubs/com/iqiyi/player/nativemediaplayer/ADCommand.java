// Stands in for the native player core's Java API (ad commands sent to the core).
package com.iqiyi.player.nativemediaplayer;

public enum ADCommand {
	AdCommandGetClickUrl(0);

	private final int value;

	ADCommand(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
