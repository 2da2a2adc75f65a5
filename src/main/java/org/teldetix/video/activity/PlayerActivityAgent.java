/*
 * Lets the player activity run either as an ordinary FragmentActivity or as a proxy for another
 * activity. With a host, each overridden window, resource, context, broadcast and content-view
 * call goes to the host. In that mode the lifecycle overrides skip their super calls, because the
 * host activity goes through the framework lifecycle itself. Without a host, every call falls back
 * to the inherited implementation, and getHostActivity returns this, so callers always get a
 * usable Activity.
 */
package org.teldetix.video.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import java.io.File;

public class PlayerActivityAgent extends FragmentActivity {

	/**
	 * 相对于本代理的宿主
	 */
	private Activity hostActivity;

	public PlayerActivityAgent() {

	}

	/**
	 * 指明此activity的宿主(即activity代理的实质对象)，使用时要指定宿主，否则报异常
	 */
	public PlayerActivityAgent(Activity activity) {
		// A null host throws at once, since proxy mode routes every call to the host.
		this.hostActivity = activity;
		if (this.hostActivity == null)
			throw new NullPointerException("hostActivity must be not null !!!");
	}

	/**
	 * Has its own name because Activity.requestWindowFeature is final and cannot be overridden;
	 * callers use this to reach the host window.
	 */
	public boolean requestFeature(int featureId) {
		if (hostActivity != null)
			return hostActivity.requestWindowFeature(featureId);
		else
			return super.requestWindowFeature(featureId);
	}

	public Activity getHostActivity() {
		return hostActivity != null ? hostActivity : this;
	}

	@Override
	public View findViewById(int id) {
		if (hostActivity != null)
			return hostActivity.findViewById(id);
		else
			return super.findViewById(id);
	}

	@Override
	public Context getApplicationContext() {
		if (hostActivity != null)
			return hostActivity.getApplicationContext();
		else
			return super.getApplicationContext();
	}

	@Override
	public AssetManager getAssets() {
		if (hostActivity != null)
			return hostActivity.getAssets();
		else
			return super.getAssets();
	}

	@Override
	public Context getBaseContext() {
		if (hostActivity != null)
			return hostActivity.getBaseContext();
		else
			return super.getBaseContext();
	}

	@Override
	public File getFilesDir() {
		if (hostActivity != null)
			return hostActivity.getFilesDir();
		return super.getFilesDir();
	}

	@Override
	public PackageManager getPackageManager() {
		if (hostActivity != null)
			return hostActivity.getPackageManager();
		else
			return super.getPackageManager();
	}

	@Override
	public String getPackageName() {
		if (hostActivity != null)
			return hostActivity.getPackageName();
		return super.getPackageName();
	}

	@Override
	public Resources getResources() {
		if (hostActivity != null)
			return hostActivity.getResources();
		else
			return super.getResources();
	}

	@Override
	public Object getSystemService(String name) {
		if (hostActivity != null)
			return hostActivity.getSystemService(name);
		else
			return super.getSystemService(name);
	}

	@Override
	public Window getWindow() {
		if (hostActivity != null)
			return hostActivity.getWindow();
		else
			return super.getWindow();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Like each lifecycle override below, this reaches super only in standalone mode.
		if (hostActivity == null)
			super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		if (hostActivity == null)
			super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (hostActivity == null)
			super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		if (hostActivity == null)
			super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (hostActivity == null)
			super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		if (hostActivity == null)
			super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (hostActivity == null)
			super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		if (hostActivity == null)
			super.onStart();
	}

	@Override
	protected void onStop() {
		if (hostActivity == null)
			super.onStop();
	}

	@Override
	public void sendBroadcast(Intent intent) {
		if (hostActivity != null)
			hostActivity.sendBroadcast(intent);
		else
			super.sendBroadcast(intent);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflates into the host window when proxying, so findViewById, which is also routed to
		// the host, finds the views.
		if (hostActivity != null)
			hostActivity.setContentView(layoutResID);
		else
			super.setContentView(layoutResID);
	}

	@Override
	public void setContentView(View view) {
		if (hostActivity != null)
			hostActivity.setContentView(view);
		else
			super.setContentView(view);
	}

	@Override
	public void setIntent(Intent newIntent) {
		if (hostActivity != null) {
			hostActivity.setIntent(newIntent);
		} else
			super.setIntent(newIntent);
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		if (hostActivity != null) {
			hostActivity.setRequestedOrientation(requestedOrientation);
		} else
			super.setRequestedOrientation(requestedOrientation);
	}

	@Override
	public void setTheme(int resid) {
		if (hostActivity != null) {
			hostActivity.setTheme(resid);
		} else
			super.setTheme(resid);
	}
}
