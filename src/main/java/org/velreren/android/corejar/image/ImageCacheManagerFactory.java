package org.velreren.android.corejar.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import org.velreren.android.corejar.cache.ImageCacheManager;

/**
 * Builds the app's bitmap cache. Type 2 keeps downloaded images in files (cache/image) behind the
 * memory cache; any other type keeps them in memory only. The memory cache takes an eighth of the
 * process's memory.
 */
public class ImageCacheManagerFactory {

	public static final byte TYPE_MEMORY = 1;
	public static final byte TYPE_MEMORY_AND_DISK = 2;

	public static ImageCacheManager<Bitmap> create(byte type, Context context) {
		File dir = null;
		if (type == TYPE_MEMORY_AND_DISK && context != null) {
			dir = new File(context.getCacheDir(), "image");
		}
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		return new ImageCacheManager<Bitmap>(dir, maxKb, new ImageCacheManager.Decoder<Bitmap>() {
			@Override
			public Bitmap decode(File file) {
				return BitmapFactory.decodeFile(file.getAbsolutePath());
			}

			@Override
			public int sizeOf(Bitmap value) {
				return value.getByteCount() / 1024;
			}
		});
	}
}
