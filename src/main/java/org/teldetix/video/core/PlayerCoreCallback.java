/*
 * Receives the player engine's events. It extends seven MediaPlayer listener interfaces, so the
 * system player's listeners can be set straight to it, and it adds callbacks named for ads, audio
 * tracks, bit streams, errors, subtitles and state changes. In PlayerCore the system player's
 * error, info and seek-complete events go to it directly, while buffering, completion, prepared
 * and size events pass through wrappers that record state first.
 */
package org.teldetix.video.core;

import android.media.MediaPlayer;
import com.iqiyi.player.nativemediaplayer.ADCallback;
import com.iqiyi.player.nativemediaplayer.AudioTrackLanguage;
import com.iqiyi.player.nativemediaplayer.PumaError;
import com.iqiyi.player.nativemediaplayer.StreamStatus;

public interface PlayerCoreCallback extends MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
	void OnAdCall(ADCallback callback, String data);

	void OnAdPrepared();

	void OnAudioTrackChanged(AudioTrackLanguage from, AudioTrackLanguage to);

	void OnAudioTrackChanging(AudioTrackLanguage from, AudioTrackLanguage to, int extra);

	void OnBitStreamChanged(int fromStream, int toStream);

	void OnBitStreamChanging(int fromStream, int toStream, int extra);

	void OnCorePlayerStateChanged(int state);

	void OnDoingPrepareAsync();

	void OnEmsError(int errorType, int param);

	void OnEmsEventNotify(int eventId, int param);

	void OnError(PumaError error);

	void OnLiveStreamCallback(int type, String data);

	void OnLocalSvEventNotify(int eventId, int param);

	void OnLogicChanged(int what, int status, String json);

	void OnP2PNofity(int type, String data, int extra);

	void OnPlayerStateChanged(int val);

	void OnPrepared();

	void OnReady(String data);

	void OnSeekSuccess();

	void OnSendPingback(int type, int value);

	/**
	 * PlayerCore calls this only after the system player starts; its native path does not call it.
	 */
	void OnStart();

	void OnStateChanged(int from, int to);

	void OnStreamStatusChange(StreamStatus status);

	void OnSubtitle(String subtitle);

	void OnSubtitleChanged(int subtitleType);

	void OnTryAndSee(int type, int startTime, int endTime, String json);

	void OnVideoRenderAreaChanged(int x, int y, int width, int height);

	void OnVideoSizeChanged(int width, int height);

	void OnWaiting(boolean waiting);
}
