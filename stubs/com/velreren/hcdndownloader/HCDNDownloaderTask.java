// Stands in for a task of the native HCDN/Cube (P2P) download engine: downloads its URL over plain HTTP
// (resuming a partial file with a Range request) on its own thread.
package com.velreren.hcdndownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HCDNDownloaderTask {
	/** Error code passed to OnError when the HTTP download fails. */
	public static final int ERROR_HTTP = 1;

	private static long sNextId = 1;

	/** Id of the task (the native pointer in the engine). */
	public long jtaskptr;

	private final String url;
	private final String filePath;
	private final Map<String, String> params = new HashMap<String, String>();
	private volatile IHCDNDownloaderTaskCallBack callBack;
	private volatile boolean running;
	private volatile long fileSize;
	private volatile long downloadSize;
	private volatile long speed;
	private Thread thread;

	HCDNDownloaderTask(String url, String filePath) {
		synchronized (HCDNDownloaderTask.class) {
			jtaskptr = sNextId++;
		}
		this.url = url;
		this.filePath = filePath;
	}

	public void RegisterTaskCallback(IHCDNDownloaderTaskCallBack callBack) {
		this.callBack = callBack;
	}

	public synchronized boolean SetParam(String key, String value) {
		params.put(key, value);
		return true;
	}

	public synchronized String GetParam(String key) {
		return params.get(key);
	}

	public synchronized boolean Start() {
		if (running) {
			return true;
		}
		if (url == null || filePath == null) {
			return false;
		}
		running = true;
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}, "HCDNDownloaderTask-" + jtaskptr);
		thread.start();
		return true;
	}

	public void Stop() {
		Stop(0);
	}

	public synchronized void Stop(int mode) {
		running = false;
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}

	public long GetFileSize() {
		return fileSize;
	}

	public long GetDownloadSize() {
		return downloadSize;
	}

	/** Speed in KB/s. */
	public int GetSpeed(int type) {
		return (int) (speed / 1024);
	}

	private void download() {
		HttpURLConnection connection = null;
		RandomAccessFile out = null;
		InputStream in = null;
		try {
			// like the engine, the file is written under a temporary name and only the finished
			// download stands under filePath (the app takes an existing file as complete)
			File file = new File(filePath + ".tmp");
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			// The download resumes from a leftover .tmp file. A 200 reply means the Range was
			// ignored, so start falls back to 0 and setLength truncates the file.
			long start = file.exists() ? file.length() : 0;
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(30000);
			if (start > 0) {
				connection.setRequestProperty("Range", "bytes=" + start + "-");
			}
			int code = connection.getResponseCode();
			if (code == 416) {
				// already complete
				fileSize = start;
				downloadSize = start;
				file.renameTo(new File(filePath));
				notifyComplete();
				return;
			}
			if (code != 200 && code != 206) {
				notifyError();
				return;
			}
			if (code == 200) {
				start = 0;
			}
			long length = connection.getContentLength();
			fileSize = length >= 0 ? start + length : -1;
			downloadSize = start;
			IHCDNDownloaderTaskCallBack cb = callBack;
			if (cb != null) {
				cb.OnStartTaskSuccess(this);
			}
			out = new RandomAccessFile(file, "rw");
			out.setLength(start);
			out.seek(start);
			in = connection.getInputStream();
			byte[] buffer = new byte[16 * 1024];
			long windowStart = System.currentTimeMillis();
			long windowBytes = 0;
			int n;
			// Stop only clears running, which is checked between reads. A stopped task leaves the
			// loop at its next check and reports neither completion nor error.
			while (running && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				downloadSize += n;
				windowBytes += n;
				long now = System.currentTimeMillis();
				if (now - windowStart >= 1000) {
					// This is bytes per second over the window: 32768 bytes in 2000 ms gives
					// 16384, which GetSpeed reports as 16.
					speed = windowBytes * 1000 / (now - windowStart);
					windowStart = now;
					windowBytes = 0;
					cb = callBack;
					if (cb != null) {
						cb.OnProcess(this, fileSize, downloadSize);
					}
				}
			}
			if (running) {
				if (fileSize < 0) {
					fileSize = downloadSize;
				}
				out.close();
				out = null;
				file.renameTo(new File(filePath));
				notifyComplete();
			}
		} catch (IOException e) {
			if (running) {
				notifyError();
			}
		} finally {
			speed = 0;
			closeQuietly(in);
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// ignore
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
			running = false;
		}
	}

	private void notifyComplete() {
		IHCDNDownloaderTaskCallBack cb = callBack;
		if (cb != null) {
			cb.OnProcess(this, fileSize, downloadSize);
			cb.OnComplete(this);
		}
	}

	private void notifyError() {
		IHCDNDownloaderTaskCallBack cb = callBack;
		if (cb != null) {
			cb.OnError(this, ERROR_HTTP);
		}
	}

	private static void closeQuietly(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
}
