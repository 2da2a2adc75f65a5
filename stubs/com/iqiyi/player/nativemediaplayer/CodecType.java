// Stands in for the native player core's Java API (decoder kinds; the ordinal is the stored code).
package com.iqiyi.player.nativemediaplayer;

public enum CodecType {
	Software, SystemPlayer, ACC_By_StageFright, ACC_By_MediaCodec;

	public static CodecType fromInteger(int value) {
		CodecType[] all = values();
		if (value >= 0 && value < all.length) {
			return all[value];
		}
		return Software;
	}
}
