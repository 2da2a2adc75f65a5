/*
 * Maps the integers 0 to 2 to member kinds, and getValue maps them back.
 */
package com.iqiyi.player.nativemediaplayer;

public enum MemberType {
	MemberTypeNone(0),
	MemberTypeSuperVip(1),
	MemberTypeOnlySkipAd(2);
	
	private final int value;
	
	private MemberType(int v) {
		value = v;
	}
	
	/**
	 * Any value other than 0, 1 or 2 falls back to MemberTypeNone.
	 */
	public static MemberType getObjectByValue(int v) {
		MemberType result = MemberTypeNone;
		switch(v) {
		case 0:
			result = MemberTypeNone;
			break;
		case 1:
			result = MemberTypeSuperVip;
			break;
		case 2:
			result = MemberTypeOnlySkipAd;
			break;
		}
		return result;
	}
	
	public int getValue() {
		return value;
	}
}
