/*
 * Hosts the pay pages: one container holds the current PayBaseFragment, replaceFragment swaps
 * pages, and doBack pops the back stack or finishes the activity. buildArguments turns the query
 * of a pay URI into a Bundle of string extras for a page. A single LoadingDialog2 is created
 * lazily and reused; backToPreviousPage, resetState and onDestroy each dismiss it. initView must
 * run before any container lookup, so every helper that needs the layout calls it first.
 */
package org.velreren.android.video.pay.activitys;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import org.velreren.android.corejar.deliver.controller.IResearchStatisticsController;
import org.velreren.android.video.R;
import org.velreren.android.video.pay.loading.LoadingDialog2;
import org.velreren.android.video.pay.payviews.PayBaseFragment;

/**
 * 支付页面的宿主：一个放支付页（PayBaseFragment）的容器，支付地址（iqiyi-phone://pay?...）的参数转成页面参数，
 * 加载框，返回时逐页回退
 */
public class PayBaseActivity extends FragmentActivity {

	/**
	 * Created on the first showLoading and reused after that, so the message and flags are set
	 * again on each call.
	 */
	private LoadingDialog2 loadingDialog;

	/**
	 * 设置页面布局（支付页容器）
	 */
	public void initView() {
		// Sets the layout only when the container is not already on screen, so calling initView
		// from each helper never resets an inflated layout.
		if (findViewById(R.id.pay_fragment_container) == null) {
			setContentView(R.layout.pay_base_activity);
		}
	}

	/**
	 * 支付页容器（页面点击返回区域时用）
	 */
	public View getMainView() {
		initView();
		return findViewById(R.id.pay_fragment_container);
	}

	public void setPayTitle(String title) {
		initView();
		TextView titleView = (TextView) findViewById(R.id.pay_title);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void replaceFragment(PayBaseFragment fragment, boolean addToStack) {
		if (fragment == null) {
			return;
		}
		initView();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The class name is used as both the fragment tag and the back stack name, so two pages of
		// the same class share one tag.
		transaction.replace(R.id.pay_fragment_container, fragment, fragment.getClass().getName());
		if (addToStack) {
			transaction.addToBackStack(fragment.getClass().getName());
		}
		// Allows a commit after the state is saved, so a page swap made while the activity is
		// stopping does not throw; a change made then can be lost if the activity is rebuilt.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 当前显示的支付页，没有时为 null
	 */
	public PayBaseFragment getCurrentFragment() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.pay_fragment_container);
		return fragment instanceof PayBaseFragment ? (PayBaseFragment) fragment : null;
	}

	/**
	 * 支付地址的参数（每个参数一个字符串项，另加完整地址 "urldata"）
	 */
	public Bundle buildArguments(Uri uri) {
		Bundle bundle = new Bundle();
		if (uri == null) {
			return bundle;
		}
		bundle.putString("urldata", uri.toString());
		// Query parameters can only be read from hierarchical URIs (getQueryParameterNames throws
		// on opaque ones), so an opaque URI yields urldata only.
		if (uri.isHierarchical()) {
			for (String name : uri.getQueryParameterNames()) {
				bundle.putString(name, uri.getQueryParameter(name));
			}
		}
		return bundle;
	}

	public Bundle uriToBundle(Uri uri) {
		return buildArguments(uri);
	}

	public void showLoading(String msg, int style, boolean indeterminate, boolean cancelable, boolean finishWhenBack) {
		if (isFinishing()) {
			return;
		}
		// When the activity is finishing this method returns early, so no dialog is created or
		// shown for a closing window.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog2(this);
		}
		loadingDialog.setCancelable(cancelable);
		loadingDialog.setCanceledOnTouchOutside(false);
		if (msg != null) {
			loadingDialog.setMessage(msg);
		}
		// show can still fail if the window has gone since the isFinishing check; the failure is
		// dropped so the pay flow carries on without the dialog.
		try {
			loadingDialog.show();
		} catch (Exception e) {
			// the window is gone
		}
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 支付流程中断后回到初始状态：关闭加载框
	 */
	public void resetState() {
		dismissLoading();
	}

	/**
	 * 回到上一页（没有上一页时关闭）
	 */
	public void backToPreviousPage() {
		dismissLoading();
		doBack();
	}

	public void doBack() {
		FragmentManager fm = getSupportFragmentManager();
		// The first page counts as a back stack entry when added with addToStack, so with one
		// entry popping would leave an empty container; the activity finishes instead. Two or more
		// entries pop to the previous page.
		if (fm.getBackStackEntryCount() > 1) {
			fm.popBackStack();
		} else {
			finish();
		}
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

	@Override
	protected void onDestroy() {
		// Closes the dialog before the activity is torn down so its window is not left attached to
		// a destroyed activity.
		dismissLoading();
		super.onDestroy();
	}
}
