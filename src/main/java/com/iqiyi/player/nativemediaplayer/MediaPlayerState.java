package com.iqiyi.player.nativemediaplayer;

/**
 * Each state value is a distinct single bit.
 */
public enum MediaPlayerState {
	MPS_Idle(0x00000000),				// idle state
	MPS_Initialized(0x00000001),		// the status between setxxxx and prepareAsync
	MPS_Preparing(0x00000002),			// the status between prepareAsync and prepared
	MPS_Prepared(0x00000004),			// the status after prepare callback and before next possiable state: start -> playing， stop -> stopped，backward(??) preparing，
	MPS_ADPlaying(0x00000008),			// the status between start to play the advertisement and the movie content started to play
	MPS_MoviePlaying(0x00000010),		// the status after advertisement playing and start to play the movie content until a pause or a stop or a completion is called 
	MPS_Completed(0x00000020),			// the status after resume playing, and resume playing to the end
	MPS_Error(0x00000040),				// the status when error occurred 
	MPS_End(0x00000080);				// the status when invoked uninitialize
	
	private final int value;
	
	private MediaPlayerState(int v) {
		value = v;
	}
	
	/**
	 * Unknown values, including combinations of bits, map to MPS_Idle, the same as 0.
	 */
	public static MediaPlayerState getObjectByValue(int v) {
		MediaPlayerState result = MPS_Idle;
		switch(v) {
		case 0x00000000:
			result = MPS_Idle;
			break;
		case 0x00000001:
			result = MPS_Initialized;
			break;
		case 0x00000002:
			result = MPS_Preparing;
			break;
		case 0x00000004:
			result = MPS_Prepared;
			break;
		case 0x00000008:
			result = MPS_ADPlaying;
			break;
		case 0x00000010:
			result = MPS_MoviePlaying;
			break;
		case 0x00000020:
			result = MPS_Completed;
			break;
		case 0x00000040:
			result = MPS_Error;
			break;
		case 0x00000080:
			result = MPS_End;
			break;
		}
		return result;
	}
	
	public int getValue() {
		return value;
	}
}
