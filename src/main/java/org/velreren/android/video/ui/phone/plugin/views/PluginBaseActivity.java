/*
 * Base activity for the plugin screens. It sets a layout with a fragment container and swaps
 * fragments into it, tagging each by its class name. It finds the top back-stack fragment through
 * that same tag. It also keeps one reusable loading dialog and reports pause and resume to a
 * statistics controller.
 */
package org.velreren.android.video.ui.phone.plugin.views;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.velreren.android.corejar.deliver.controller.IResearchStatisticsController;
import org.velreren.android.video.customview.LoadingDialog2;
import org.velreren.basecore.utils.StringUtils;

public class PluginBaseActivity extends FragmentActivity {

	private Map<Integer, Pair<Integer, Integer>> styleMap;
	/**
	 * Created on first show and cleared on dismiss, so the next show builds a fresh dialog.
	 */
	private LoadingDialog2 progressDialog;

	public PluginBaseActivity() {
		this.styleMap = new HashMap<Integer, Pair<Integer, Integer>>();
	}

	/**
	 * Does nothing here; PluginActivity overrides it to pop the back stack or finish.
	 */
	public void popBackStackOrFinish() {
	}

	public void showProgressDialog(String msg, int style, boolean isIntermediate, boolean cancelable, boolean finishActivityWhenBack) {
		String content = msg;
		// A null message becomes the empty string, and the message text view is updated only for
		// non-empty content.
		if (StringUtils.isEmpty(msg)) {
			content = "";
		}
		if (this.progressDialog == null) {
			this.progressDialog = new LoadingDialog2(this);
		}
		this.progressDialog.getWindow().setGravity(Gravity.CENTER);
		this.progressDialog.setProgressStyle(style);
		this.progressDialog.setMessage(content);
		this.progressDialog.setIndeterminate(isIntermediate);
		this.progressDialog.setCancelable(cancelable);
		this.progressDialog.setCanceledOnTouchOutside(false);
		this.progressDialog.setOnKeyListener(new DialogKeyListener(this,finishActivityWhenBack));
		if (!StringUtils.isEmpty(content)) {
			this.progressDialog.updateMessageText(content);
		}
		// Any exception from show is swallowed, which leaves the dialog unshown without an error.
		try {
			this.progressDialog.show();
		} catch (Exception e) {
		}
	}

	public void replaceFragment(PluginBaseFragment fragment,boolean addToStack) {
		if (fragment==null) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
	    // The class string is both the fragment tag and the back-stack entry name, which lets
	    // getTopFragment map the top entry back to its fragment. Two instances of one class share
	    // a tag.
	    transaction.replace(R.id.fragment_container, fragment,fragment.getClass().toString());
	    if (addToStack) {
			transaction.addToBackStack(fragment.getClass().toString());
		}
	    // commit schedules the transaction rather than running it, so the fragment is not yet
	    // attached when this method returns.
	    transaction.commit();
	}

	public boolean isFragmentVisible(String tag) {
		if (StringUtils.isEmpty(tag)) {
			return false;
		}
		try {
			// A missing fragment gives null, and f.isVisible() then throws; the catch turns that
			// into false.
			PluginBaseFragment f = (PluginBaseFragment)getSupportFragmentManager().findFragmentByTag(tag);
			return f.isVisible() ;
		} catch (Exception e) {
		}
		return false;
	}

	public PluginBaseFragment getTopFragment() {
		PluginBaseFragment fragment = null;
		try {
			if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
				return null;
			}
			// The entry name is the tag set in replaceFragment. For example, after the list and
			// then the detail are added, the count is 2 and entry 1 is named after the detail
			// class.
			String tag = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
			// A top fragment that is not visible is treated as absent, so back handling falls
			// through to popping.
			if (!isFragmentVisible(tag)) {
				return null;
			}
			fragment = (PluginBaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
		} catch (Exception e) {
		}
		return fragment;
	}

	public void setTitle(String title) {
		// Requires the title view in the current layout; without it, setText throws a
		// NullPointerException.
		TextView view = (TextView) findViewById(R.id.phoneTopBarTitle);
		view.setText(title);
	}

	public View getContainerView() {
		return findViewById(2131429043);
	}

	public void dismissProgressDialog() {
		// Dismisses only a showing dialog; a dialog that exists but is hidden keeps its reference
		// and is reused.
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
		// Every plugin screen reports pause and resume to the statistics controller.
		IResearchStatisticsController.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		IResearchStatisticsController.onResume(this);
	}

	protected void onStart() {
		super.onStart();
	}
}
