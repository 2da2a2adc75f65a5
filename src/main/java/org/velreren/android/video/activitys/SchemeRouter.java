package org.velreren.android.video.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's own links ("iqiyi://", "qiyimobile://" style schemes handled by the app's
 * activities) with an ACTION_VIEW intent inside the app.
 */
public class SchemeRouter {
	private static SchemeRouter instance;

	public static synchronized SchemeRouter getInstance() {
		if (instance == null) {
			instance = new SchemeRouter();
		}
		return instance;
	}

	/** A link the app itself has an activity for. */
	public boolean canHandle(Uri uri) {
		if (uri == null || uri.getScheme() == null) {
			return false;
		}
		String scheme = uri.getScheme();
		return !"http".equals(scheme) && !"https".equals(scheme);
	}

	public void route(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setPackage(context.getPackageName());
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(intent);
		}
	}
}
