// Stands in for the native player core's Java API (the object the core calls back into; it passes each call on).
package com.iqiyi.player.nativemediaplayer;

public class IPlayerHandlerAdapter {
	private final IPlayerHandler handler;

	public IPlayerHandlerAdapter(IPlayerHandler handler) {
		this.handler = handler;
	}

	public void OnAdCall(int callback, String data) {
		ADCallback[] all = ADCallback.values();
		if (handler != null && callback >= 0 && callback < all.length) {
			handler.OnAdCall(all[callback], data);
		}
	}

	public void OnPlayerStateChanged(int val) {
		if (handler != null) {
			handler.OnPlayerStateChanged(val);
		}
	}

	public void OnPrepared() {
		if (handler != null) {
			handler.OnPrepared();
		}
	}

	public void OnStart() {
		if (handler != null) {
			handler.OnStart();
		}
	}

	public void OnError(PumaError error) {
		if (handler != null) {
			handler.OnError(error);
		}
	}

	public void OnWaiting(boolean waiting) {
		if (handler != null) {
			handler.OnWaiting(waiting);
		}
	}

	public void OnVideoSizeChanged(int width, int height) {
		if (handler != null) {
			handler.OnVideoSizeChanged(width, height);
		}
	}

	public void OnSeekSuccess() {
		if (handler != null) {
			handler.OnSeekSuccess();
		}
	}
}
