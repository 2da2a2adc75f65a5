/*
 * Image loader callback that draws the loaded bitmap into a new square bitmap clipped to a circle
 * and sets it on the image view. Errors leave the view as it was.
 */
package org.velreren.android.video.activitys.fragment.message;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import org.velreren.basecore.imageloader.ImageLoader;

/**
 * A message icon arrived: shown cut to a circle.
 */
class RoundIconListener implements ImageLoader.ImageListener {

	private final ImageView imageView;

	RoundIconListener(PhoneMessageUtil util, ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onErrorResponse(int code) {
	}

	@Override
	public void onSuccessResponse(Bitmap bitmap, String url, boolean isFromCache) {
		if (bitmap == null || imageView == null) {
			return;
		}
		// The circle fits the shorter side: a 120x80 bitmap gives an 80x80 result with radius 40.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// With no shader matrix, the source is drawn from its top-left corner, so a wide image is
		// cropped on the right, not centred.
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(round).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		imageView.setImageBitmap(round);
	}
}
