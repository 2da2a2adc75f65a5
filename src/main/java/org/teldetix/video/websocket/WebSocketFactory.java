/*
 * Lets page script open web sockets through the Java-WebSocket client. getInstance makes a client
 * under a fresh id such as socket_0, stores it in the sockets map and connects. The client's
 * callbacks then call the page's WebSocket.onopen, onmessage, onclose or onerror with that id.
 * send and closeSocket find the client by id, and close shuts them all. The map and the counter
 * are guarded by this object's lock, since bridge calls and socket callbacks arrive on different
 * threads.
 */
package org.teldetix.video.websocket;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

/**
 * The "WebSocketFactory" object of web pages: opens web sockets for the page and reports their
 * events back to it through WebSocket.onopen/onmessage/onclose/onerror(id, data).
 */
public class WebSocketFactory {
	private final WebView webView;
	private final Handler handler;
	private final Map<String, WebSocketClient> sockets = new HashMap<String, WebSocketClient>();
	private int nextId = 0;

	public WebSocketFactory(WebView webView, Handler handler) {
		this.webView = webView;
		this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
	}

	/**
	 * Socket callbacks run off the WebView's thread, so the script call is posted to handler.
	 * JSONObject.quote makes id and data valid JS string literals, and a null data becomes the
	 * literal null.
	 */
	private void callJs(final String event, final String id, final String data) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				String arg = data == null ? "null" : JSONObject.quote(data);
				webView.loadUrl("javascript:WebSocket." + event + "(" + JSONObject.quote(id) + "," + arg + ")");
			}
		});
	}

	@JavascriptInterface
	public String getInstance(String url) {
		final String id;
		synchronized (this) {
			id = "socket_" + (nextId++);
		}
		try {
			WebSocketClient client = new WebSocketClient(new URI(url)) {
				@Override
				public void onOpen(ServerHandshake handshake) {
					callJs("onopen", id, null);
				}

				@Override
				public void onMessage(String message) {
					callJs("onmessage", id, message);
				}

				@Override
				public void onClose(int code, String reason, boolean remote) {
					// Removing the entry on close makes a later send or closeSocket with this id
					// do nothing.
					synchronized (WebSocketFactory.this) {
						sockets.remove(id);
					}
					callJs("onclose", id, reason);
				}

				@Override
				public void onError(Exception ex) {
					callJs("onerror", id, ex.getMessage());
				}
			};
			synchronized (this) {
				sockets.put(id, client);
			}
			client.connect();
			return id;
		} catch (Exception e) {
			callJs("onerror", id, e.getMessage());
			// On failure, such as a malformed URL, the page gets onerror for an id it never
			// received, and the call returns null.
			return null;
		}
	}

	@JavascriptInterface
	public void send(String id, String data) {
		WebSocketClient client;
		synchronized (this) {
			client = sockets.get(id);
		}
		if (client != null && client.isOpen()) {
			client.send(data);
		}
	}

	@JavascriptInterface
	public void closeSocket(String id) {
		WebSocketClient client;
		synchronized (this) {
			client = sockets.remove(id);
		}
		if (client != null) {
			client.close();
		}
	}

	/** Closes every socket the page opened. */
	public void close() {
		Map<String, WebSocketClient> open;
		synchronized (this) {
			// Copying and clearing under the lock, then closing outside it, keeps onClose, which
			// takes the same lock, from waiting.
			open = new HashMap<String, WebSocketClient>(sockets);
			sockets.clear();
		}
		for (WebSocketClient client : open.values()) {
			client.close();
		}
	}
}
