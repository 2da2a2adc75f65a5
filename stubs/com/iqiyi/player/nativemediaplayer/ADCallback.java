// Stands in for the native player core's Java API (ad callback kinds reported by the core).
package com.iqiyi.player.nativemediaplayer;

public enum ADCallback {
	AdCallbackShow, AdCallbackNext, AdCallbackInfo, AdCallbackCornerAdIndex, AdCallbackCornerAdItem,
	AdCallbackAD_TrueViewAd, AdCallbackAD_DSPLOGO, ADCallbackMobilePauseAdItem, ADCallbackAppRenderAdItem,
	ADCallbackMraidAdItem
}
