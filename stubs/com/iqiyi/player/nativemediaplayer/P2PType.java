// Stands in for the native player core's Java API (P2P module kinds).
package com.iqiyi.player.nativemediaplayer;

public enum P2PType {
	P2PType_None, P2PType_HCDN
}
