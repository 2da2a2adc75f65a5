/*
 * Downloads a picture on a new thread and shows it in an ImageView on the main thread. execute
 * takes the address and an optional placeholder resource; loadImage takes an address and a view
 * directly. Both go through load, which skips empty addresses and null views and does nothing when
 * the download returns null.
 */
package org.velreren.android.corejar.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

/**
 * 下载一张网络图片并显示到 ImageView。execute(url, defaultResId)：先显示默认图，下载成功后替换；
 * 视图的 tag 为字符串且与 url 不同时（视图已被复用）不再设置。
 */
public class ImageLoadTask {

	private final Context context;
	private final Object callback;
	private ImageView imageView;
	private final Object extra;
	private final boolean fromCache;

	public ImageLoadTask(Context context, Object callback) {
		this(context, callback, null, null, false);
	}

	public ImageLoadTask(Context context, Object callback, ImageView imageView, Object extra, boolean fromCache) {
		this.context = context;
		this.callback = callback;
		this.imageView = imageView;
		this.extra = extra;
		this.fromCache = fromCache;
	}

	/**
	 * params[0] 图片地址，params[1] 默认图资源 id（可选）
	 */
	public void execute(Object... params) {
		if (params == null || params.length == 0 || !(params[0] instanceof String)) {
			return;
		}
		String url = (String) params[0];
		if (params.length > 1 && params[1] instanceof Integer && imageView != null) {
			// The placeholder is set at once on the calling thread, so execute must be called from
			// the main thread when a placeholder is given.
			imageView.setImageResource((Integer) params[1]);
		}
		load(url, imageView);
	}

	public void loadImage(String url, ImageView view, boolean useCache) {
		this.imageView = view;
		load(url, view);
	}

	private void load(final String url, final ImageView view) {
		if (TextUtils.isEmpty(url) || view == null) {
			return;
		}
		// The handler is bound to the main looper so the view is updated on the UI thread,
		// whichever thread called load.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = org.velreren.basecore.imageloader.ImageLoader.download(url);
				if (bitmap == null) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						Object tag = view.getTag();
						// A view reused for another item carries a different String tag, so the
						// late picture is dropped. A non-String or null tag does not block it.
						if (tag instanceof String && !url.equals(tag)) {
							return;
						}
						view.setImageBitmap(bitmap);
					}
				});
			}
		}).start();
	}
}
