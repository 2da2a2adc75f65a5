// Stands in for the native player core's Java API (client platforms).
package com.iqiyi.player.nativemediaplayer;

public enum Platform {
	P_Mobile, P_GPhone, P_GPad
}
