package org.teldetix.video.panel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/**
 * Runs a PanelControl's messages on the main thread. A web page drives the panel with them:
 * content urls, ad urls, the Referer and Cookie headers, the top offset, the orientation and
 * release; the panel itself posts progress updates and errors.
 */
public class PanelHandler extends Handler {
	/** The page's codes (CommonWebView): 1 pause, 2 resume, 3 destroy, 10 orientation (obj: landscape). */
	public static final int PAUSE = 1;
	public static final int RESUME = 2;
	public static final int RELEASE = 3;
	public static final int SET_TOP_OFFSET = 4;
	public static final int UPDATE_PROGRESS = 5;
	public static final int SET_REFERER = 6;
	public static final int SET_COOKIE = 7;
	public static final int CHANGE_ORIENTATION = 10;
	public static final int SET_URLS = 11;
	public static final int SET_AD_URLS = 12;
	public static final int ON_ERROR = 9;

	private final PanelControl owner;

	public PanelHandler(PanelControl owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case SET_URLS:
				if (msg.obj instanceof ArrayList && !((ArrayList<String>) msg.obj).isEmpty()) {
					owner.setUrlList((ArrayList<String>) msg.obj);
				}
				break;
			case SET_AD_URLS:
				if (msg.obj instanceof ArrayList && !((ArrayList<String>) msg.obj).isEmpty()) {
					owner.setAdUrlList((ArrayList<String>) msg.obj);
				}
				break;
			case PAUSE:
				owner.setPaused(true);
				break;
			case RESUME:
				owner.setPaused(false);
				break;
			case RELEASE:
				owner.release();
				break;
			case SET_TOP_OFFSET:
				owner.setTopOffset(msg.arg1);
				break;
			case UPDATE_PROGRESS:
				owner.updateProgress();
				removeMessages(UPDATE_PROGRESS);
				sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000L);
				break;
			case SET_REFERER:
				owner.setRefererHeader((String) msg.obj);
				break;
			case SET_COOKIE:
				owner.setCookieHeader((String) msg.obj);
				break;
			case CHANGE_ORIENTATION:
				owner.changeOrientation(Boolean.TRUE.equals(msg.obj));
				break;
			case ON_ERROR:
				removeMessages(UPDATE_PROGRESS);
				break;
			default:
				break;
		}
	}
}
