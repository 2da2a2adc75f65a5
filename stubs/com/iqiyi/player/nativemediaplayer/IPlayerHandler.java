// Stands in for the native player core's Java API (callbacks the core makes to its owner).
package com.iqiyi.player.nativemediaplayer;

public interface IPlayerHandler {
	void OnAdCall(ADCallback callback, String data);

	void OnAdPrepared();

	void OnAudioTrackChanged(AudioTrackLanguage from, AudioTrackLanguage to);

	void OnAudioTrackChanging(AudioTrackLanguage from, AudioTrackLanguage to, int extra);

	void OnBitStreamChanged(int fromStream, int toStream);

	void OnBitStreamChanging(int fromStream, int toStream, int extra);

	void OnError(PumaError error);

	void OnLiveStreamCallback(int type, String data);

	void OnPlayerStateChanged(int val);

	void OnPrepared();

	void OnSeekSuccess();

	void OnSendPingback(int type, int value);

	void OnStart();

	void OnSubtitle(String subtitle);

	void OnTryAndSee(int type, int startTime, int endTime, String json);

	void OnVideoSizeChanged(int width, int height);

	void OnWaiting(boolean waiting);
}
