/*
 * Shows PhoneMyDevicesActivityFragment in a single container and logs each lifecycle step. Touch
 * events go to a TouchEventHandler first, and any event it consumes is kept from normal dispatch.
 */
package org.velreren.android.video.activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.velreren.video.TouchEventHandler;
import com.velreren.video.base.BaseActivity;

import org.velreren.android.corejar.log.Logger;

public class PhoneMyDevicesActivity extends BaseActivity {

	private FragmentManager fragmentManager;

	private TouchEventHandler touchHelper;

	private void addDevicesFragment() {
		FragmentTransaction ft = this.fragmentManager.beginTransaction();
		// replace keeps only one fragment in the container. Because this runs on every onCreate, a
		// fragment restored after recreation is swapped for a new one.
		ft.replace(2131427478, new PhoneMyDevicesActivityFragment());
		ft.commit();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (this.touchHelper.handleTouchEvent(event)) {
			return true;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log("PhoneMyDevicesActivity", "onCreate");
		setContentView(2130903046);
		this.touchHelper = new TouchEventHandler(this);
		this.fragmentManager = getSupportFragmentManager();
		// Called last in onCreate, because it needs the fragmentManager assigned on the line
		// above.
		addDevicesFragment();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.log("PhoneMyDevicesActivity", "onDestroy");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.log("PhoneMyDevicesActivity", "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.log("PhoneMyDevicesActivity", "onResume");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.log("PhoneMyDevicesActivity", "onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.log("PhoneMyDevicesActivity", "onStop");
	}
}
