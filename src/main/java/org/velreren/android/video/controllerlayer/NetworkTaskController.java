/*
 * Keeps one shared controller per process, created lazily with the first context passed. It holds
 * that context, a handler built around itself, a lock, and fields for state, retries, timeout and
 * two keyed listeners. Its four public static flags are process-wide status written from
 * elsewhere; releaseUserData, for example, clears isActive.
 */
package org.velreren.android.video.controllerlayer;

import android.content.Context;
import android.os.Handler;

public class NetworkTaskController {
	public static boolean isPending = false;
	public static boolean isActive = false;
	public static boolean isRefreshing = false;
	public static boolean isLoggingOut = false;

	private Context context = null;
	/**
	 * volatile, so a state write is seen by other threads without holding lock.
	 */
	private volatile NetworkState state = NetworkState.IDLE;
	private int maxRetries = 3;
	private long timeoutMillis = 180000;
	Handler handler = null;
	private Object lock = new Object();
	protected static NetworkTaskController instance = null;
	private String primaryKey = "";
	private String secondaryKey = "";
	private NetworkListener primaryListener = null;
	private NetworkListener secondaryListener = null;

	public static NetworkTaskController getInstance(Context context) {
		// Locking on the class creates the instance only once, even under concurrent calls; later
		// callers get the first instance and their context is ignored.
		synchronized (NetworkTaskController.class) {
			if (instance == null) {
				instance = new NetworkTaskController(context);
			}
			return instance;
		}
	}

	public NetworkTaskController(Context context) {
		super();

		this.handler = new NetworkHandler(this);
		this.context = context;
	}

	public void request(boolean primary, String key, String url,
			Class<?> modelClass, NetworkListener listener) {
	}

	private void onStateChanged(String state) {
	}
}
