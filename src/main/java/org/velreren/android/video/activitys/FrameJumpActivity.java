/*
 * Routes URIs of one accepted scheme to other screens according to their pid query parameter, then
 * closes itself. onCreate passes the launch intent through onNewIntent, so a first launch and a
 * re-delivered intent take the same path. handleUri catches every error, and onNewIntent always
 * finishes the activity.
 */
package org.velreren.android.video.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.net.URLDecoder;

import org.velreren.android.corejar.deliver.controller.IResearchStatisticsController;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.video.music.MusicTopMainActivity;
import org.velreren.android.video.view.JumpUtils;
import org.velreren.basecore.utils.StringUtils;

public class FrameJumpActivity extends Activity {
	private Context context;

	/**
	 * Returns -1 when the text fails StringUtils.isInteger or parseInt throws. A pid of -1 matches
	 * no case, so nothing is launched.
	 */
	private int parsePid(String pidText) {
		int i = -1;
		try {
			if (StringUtils.isInteger(pidText)) {
				i = Integer.parseInt(pidText);
			}
		} catch (Exception e) {
			i = -1;
		}
		return i;
	}

	private void handleUri(Uri uri) {
		try {
			int pid = parsePid(uri.getQueryParameter("pid"));
			String uriString = uri.toString();
			Intent intent;
			switch (pid) {
			case 8:
				// Everything after the first "url=" is URL-decoded and passed on, including any
				// later parameters. Example: "...&url=a%2Fb" yields "a/b". Without "url=",
				// launchJump gets null.
				if (!StringUtils.isEmpty(uriString)
						&& uriString.indexOf("url=") != -1) {
					JumpUtils.launchJumpAlt(URLDecoder.decode(
							uriString.substring(uriString.indexOf("url=") + 4)),
							this);
				} else {
					JumpUtils.launchJump(null, this);
				}
				break;
			case 10:
				// The whole URI is forwarded as the new intent's data.
				intent = new Intent(FrameJumpActivity.this,
						MusicTopMainActivity.class);
				intent.setData(uri);
				startActivity(intent);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Exceptions are swallowed; the stack trace is printed only in debug builds.
			if (Logger.isDebug()) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		onNewIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Uri uri = intent.getData();
		if (uri != null) {
			if ("iqiyi-phone".equals(uri.getScheme())) {
				handleUri(uri);
			}
		}
		// Finishes unconditionally, even when the URI is null or has another scheme.
		this.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		IResearchStatisticsController.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IResearchStatisticsController.onResume(this);
	}
}
