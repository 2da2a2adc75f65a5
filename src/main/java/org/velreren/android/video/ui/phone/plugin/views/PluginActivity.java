/*
 * Hosts the plugin screens. On creation it shows the detail fragment for the package named in the
 * intent, or the plugin list when no package is given. Touch events pass through a touch handler
 * first. The back key is offered to the top fragment before the back stack is popped or the
 * activity finishes.
 */
package org.velreren.android.video.ui.phone.plugin.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.velreren.video.TouchEventHandler;

public class PluginActivity extends PluginBaseActivity{

	/**
	 * Created in onCreate, and dispatchTouchEvent uses it without a null check.
	 */
	TouchEventHandler touchHelper;
	@Override
	public void popBackStackOrFinish() {
		try {
			// Popping the last entry would leave the container empty, so the activity finishes
			// instead.
			if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
				super.finish();
			} else {
				getSupportFragmentManager().popBackStack();
			}
		} catch (Exception e) {
			super.finish();
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The touch handler gets the event first; only events it does not consume reach the normal
		// view hierarchy.
		if (touchHelper.handleTouchEvent(ev)) {
			return true;
		} else {
			if (super.dispatchTouchEvent(ev)) {
				return true;
			}
		}
		return false;
	}
	@Override
	public void onBackPressed() {
		PluginBaseFragment topFragment = getTopFragment();
		// A visible top fragment that intercepts back gets onDataReady instead of a pop; with no
		// visible top fragment the stack is popped or the activity finishes.
		if ((topFragment!=null) && topFragment.shouldInterceptBack()) {
			topFragment.onDataReady();
		}else {
			popBackStackOrFinish();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isInstall = getIntent().getBooleanExtra("isInstall", false);
		String mPluginPkgName = getIntent().getStringExtra("key_plugin_pak_name");
		touchHelper = new TouchEventHandler(this);
		// Both extras are passed on under the same keys that the detail fragment reads in
		// onActivityCreated.
		if (!TextUtils.isEmpty(mPluginPkgName)) {
			PluginDetailFragmentNew fragment = new PluginDetailFragmentNew();
			Bundle bundle = new Bundle();
			bundle.putString("key_plugin_pak_name", mPluginPkgName);
			bundle.putBoolean("isInstall", isInstall);
			fragment.setArguments(bundle);
			replaceFragment(fragment, true);
		} else {
			replaceFragment(new PluginListFragment(),true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
