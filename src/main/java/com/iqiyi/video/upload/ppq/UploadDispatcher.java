/*
 * Service-side upload callbacks that arrive as serialized strings are turned back into UploadTasks
 * and fanned out to UploadStatusListeners. Each callback maps to an event code: onResume and
 * onRetry become PREPARE, onFailed and onError become ERROR, onCancel becomes DELETE, onSuccess
 * becomes FINISH. dispatch wraps the delivery in a Runnable that copies the listener list under
 * its lock and calls the matching method on each copy.
 */
package com.iqiyi.video.upload.ppq;

import android.os.Handler;

import com.android.iqiyi.sdk.common.toolbox.SerializeUtils;
import com.iqiyi.video.upload.ppq.service.IUploadServiceCallback$Stub;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.model.ppq.UploadTask;

/**
 * Passes the upload service's events (each a serialized task) to the registered
 * UploadStatusListeners, posted on the handler set with setHandler (or at once without one).
 */
public class UploadDispatcher extends IUploadServiceCallback$Stub {

	/**
	 * Created lazily by the synchronized getInstance, so every caller shares one dispatcher and
	 * listener list.
	 */
	private static UploadDispatcher instance;
	private final List<UploadStatusListener> listeners = new ArrayList<UploadStatusListener>();
	/**
	 * When null, listeners are called on the thread that delivered the service callback.
	 */
	private Handler handler;

	public static synchronized UploadDispatcher getInstance() {
		if (instance == null) {
			instance = new UploadDispatcher();
		}
		return instance;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void addListener(UploadStatusListener listener) {
		synchronized (listeners) {
			// Null and an already registered listener are ignored, so a listener added twice still
			// hears each event once.
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void removeListener(UploadStatusListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * ERROR has no case of its own in the switch; it and any other code reach default, which calls
	 * onErrorUpload.
	 */
	private static final int PREPARE = 0;
	private static final int START = 1;
	private static final int PROGRESS = 2;
	private static final int PAUSE = 3;
	private static final int DELETE = 4;
	private static final int FINISH = 5;
	private static final int ERROR = 6;

	private void dispatch(final int event, String inst) {
		Object object = SerializeUtils.getObjectFromSerString(inst);
		// A string that does not deserialize into an UploadTask, including a null result, is
		// dropped without notifying anyone.
		if (!(object instanceof UploadTask)) {
			return;
		}
		final UploadTask task = (UploadTask) object;
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				List<UploadStatusListener> copy;
				// Copying under the lock lets listeners be added or removed during delivery, even
				// by a listener itself, without disturbing the loop; the change applies from the
				// next event.
				synchronized (listeners) {
					copy = new ArrayList<UploadStatusListener>(listeners);
				}
				for (UploadStatusListener listener : copy) {
					switch (event) {
					case PREPARE:
						listener.onPrepareUpload(task);
						break;
					case START:
						listener.onStartUpload(task);
						break;
					case PROGRESS:
						listener.onUploadingProgress(task);
						break;
					case PAUSE:
						listener.onPauseUpload(task);
						break;
					case DELETE:
						listener.onDeleteUpload(task);
						break;
					case FINISH:
						listener.onFinishUpload(task);
						break;
					default:
						listener.onErrorUpload(task);
						break;
					}
				}
			}
		};
		if (handler != null) {
			handler.post(runnable);
		} else {
			runnable.run();
		}
	}

	@Override
	public void onStart(String inst) {
		dispatch(START, inst);
	}

	@Override
	public void onPause(String inst) {
		dispatch(PAUSE, inst);
	}

	@Override
	public void onProgress(String inst) {
		dispatch(PROGRESS, inst);
	}

	@Override
	public void onSuccess(String inst) {
		dispatch(FINISH, inst);
	}

	@Override
	public void onFailed(String inst) {
		dispatch(ERROR, inst);
	}

	@Override
	public void onCancel(String inst) {
		dispatch(DELETE, inst);
	}

	/**
	 * Resume is reported to listeners as a prepare, the same as onRetry.
	 */
	@Override
	public void onResume(String inst) {
		dispatch(PREPARE, inst);
	}

	@Override
	public void onError(String inst) {
		dispatch(ERROR, inst);
	}

	@Override
	public void onRetry(String inst) {
		dispatch(PREPARE, inst);
	}
}
