package org.velreren.android.corejar.cache;

import android.content.Context;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image cache: a memory cache in front of a directory of downloaded image files. getBitmap answers
 * from memory or from the file and, when the image is in neither, starts its download in the
 * background and answers null, so the image is there the next time it is asked for.
 */
public class ImageCacheManager<T> {

	/**
	 * Turns a cached file into an image, and tells an image's size for the memory cache.
	 */
	public interface Decoder<T> {
		T decode(File file);

		int sizeOf(T value);
	}

	private final LruCache<String, T> memory;
	private final File dir;
	private final Decoder<T> decoder;
	private final Set<String> loading = Collections.synchronizedSet(new HashSet<String>());
	private final ExecutorService loader = Executors.newSingleThreadExecutor();

	/**
	 * dir is null for a memory-only cache; maxMemory is in the units of Decoder.sizeOf.
	 */
	public ImageCacheManager(File dir, int maxMemory, final Decoder<T> decoder) {
		this.dir = dir;
		this.decoder = decoder;
		this.memory = new LruCache<String, T>(maxMemory) {
			@Override
			protected int sizeOf(String key, T value) {
				return Math.max(1, decoder.sizeOf(value));
			}
		};
		if (dir != null) {
			dir.mkdirs();
		}
	}

	private File fileFor(String url) {
		return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
	}

	/**
	 * The image if it is in memory, else null.
	 */
	public T getBitmapFromCache(String url) {
		if (url == null) {
			return null;
		}
		return memory.get(url);
	}

	/**
	 * The image from memory or from its cached file; null when it is not cached yet (its download
	 * is then started).
	 */
	public T getBitmap(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		T value = memory.get(url);
		if (value != null || dir == null) {
			return value;
		}
		File file = fileFor(url);
		if (file.exists()) {
			value = decoder.decode(file);
			if (value != null) {
				memory.put(url, value);
				return value;
			}
		}
		download(url, file);
		return null;
	}

	private void download(final String url, final File file) {
		if (!loading.add(url)) {
			return;
		}
		loader.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				File tmp = new File(file.getPath() + ".tmp");
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(20000);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						FileOutputStream out = new FileOutputStream(tmp);
						try {
							byte[] buf = new byte[8192];
							int n;
							while ((n = in.read(buf)) != -1) {
								out.write(buf, 0, n);
							}
						} finally {
							out.close();
							in.close();
						}
						tmp.renameTo(file);
					}
				} catch (Exception e) {
					tmp.delete();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
					loading.remove(url);
				}
			}
		});
	}
}
