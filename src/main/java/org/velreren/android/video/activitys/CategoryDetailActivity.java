/*
 * Hosts a category detail screen. onCreate turns the launch intent's "startcategorydata" extra
 * into a CategoryExt, passes it to setPageData and shows a PhoneCategorySwitchPage fragment in the
 * page container. A main-looper handler is registered with the PushMessageHandler singleton in
 * onResume and detached again in onDestroy. onResume also shows push and join-action tips, which
 * onPause hides. The tipsShowing flag and the tipsPopup field are shared by showPushTips and
 * hideTips, so a tip request without a message is not repeated while a tip is up.
 */
package org.velreren.android.video.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.velreren.android.commonphonepad.PhoneGlobals;
import org.velreren.android.commonphonepad.pushmessage.handler.PushMessageHandler;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.callback.CallBackManager;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.CategoryExt;
import org.velreren.android.corejar.model.PresetKey;
import org.velreren.android.corejar.model.PushMessage;
import org.velreren.android.corejar.utils.IntentUtils;
import org.velreren.android.video.UiAutoActivity;
import org.velreren.android.video.ui.phone.category.PhoneCategorySwitchPage;
import org.velreren.android.video.view.BottomTipsPopup2;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

import com.velreren.video.cardview.event.CategoryExtra;

public class CategoryDetailActivity extends UiAutoActivity {

	private Fragment currentFragment= null;
	/**
	 * Bound to the main looper so that messages posted through it by the push handler run on the
	 * UI thread; set to null in onDestroy.
	 */
	private Handler uiHandler = new DetailHandler(this, Looper.getMainLooper());
	private BottomTipsPopup2 tipsPopup = null;
	/**
	 * Set by the first showPushTips call and cleared only when hideTips dismisses a showing popup;
	 * while set, tip requests without a message are ignored.
	 */
	private boolean tipsShowing = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(2131233469));
		setContentView(R.layout.category_card_activity);

		Intent iIntent = this.getIntent();
		// The extra may hold either a CategoryExtra card event or a ready-made CategoryExt; both
		// cases are checked below.
		Object iObj = IntentUtils.getSerializableExtra(iIntent,
				"startcategorydata");
		CategoryExt mCategoryExt = null;
		if(iObj instanceof CategoryExtra){

			CategoryExtra extra = (CategoryExtra) iObj;
			mCategoryExt = new CategoryExt(extra.getCategoryId(), extra.getCategoryName());
			// A CategoryExtra without a category id cannot drive the page, so the activity closes
			// before any view setup.
			if(StringUtils.isEmpty(mCategoryExt.mCategoryId)){
				finish();
				return;
			}

			mCategoryExt.setFilter(extra.filter);
			mCategoryExt.catShowType = extra.catShowType;
			mCategoryExt.setExtraParams(extra.paramKey, extra.paramValue);
			if (!TextUtils.isEmpty(extra.presetKey)) {
				mCategoryExt.setPresetKeys(new PresetKey(extra.presetKey));
			}
		}

		// An extra that is already a CategoryExt is used directly, without copying any fields.
		if(iObj instanceof CategoryExt){
			mCategoryExt = (CategoryExt) iObj;
		}

		// Neither type matched, or the extra was absent: a toast is shown and setup stops, so no
		// fragment is added to the container.
		if(mCategoryExt == null){
			UIUtils.toast(this, "获取数据出错");
			return;
		}

		setRootView((ViewGroup) findViewById(R.id.page_fragment_container));
		setPageData(mCategoryExt);
		showCategoryFragment(mCategoryExt);

	}

	 private void showCategoryFragment(CategoryExt categoryExt) {

	        if (categoryExt != null) {
	        	int id = categoryExt._id;
	        }

	        // A new PhoneCategorySwitchPage is created only when none is current, so repeated
	        // calls replace the container with the same instance.
	        if (!(currentFragment instanceof PhoneCategorySwitchPage)) {
	            currentFragment = new PhoneCategorySwitchPage();
	        }

	        if (currentFragment != null) {
	        	FragmentManager fm = getSupportFragmentManager();
	        	if(fm != null){
		            FragmentTransaction transaction = fm.beginTransaction();
		            transaction.replace(R.id.page_fragment_container,currentFragment);
		            // commitAllowingStateLoss lets the replace go through even after the activity
		            // state has been saved.
		            transaction.commitAllowingStateLoss();
	        	}
	        }
	    }
	
	 private void showActionTips() {
		 // Join-action tips appear only when a notice exists and its pages contain "3". Show order
		 // 1 puts the join-action tip before the push tip; any other order puts it after.
		 if(QYVideoLib.ationNotice != null && QYVideoLib.ationNotice.getPages().contains("3")){
			 if(QYVideoLib.ationNotice.getShowOrder()==1){
				 showTipsJoinAction(findViewById(R.id.page_fragment_container), true,null, "3");
				 showPushTips((PushMessage) null);
			 }
			 else{
				 showPushTips((PushMessage) null);
				 showTipsJoinAction(findViewById(R.id.page_fragment_container), true,null, "3");
			 }
		 }
		 else{
			 showPushTips((PushMessage) null);
		 }
	 }

	public void updateCategoryInfo(PresetKey key){
		 if(currentFragment instanceof PhoneCategorySwitchPage){
			((PhoneCategorySwitchPage)currentFragment).applyCategoryInfo(key);
		 }
	 }

	 public void showPushTips(PushMessage message){
		 Logger.log("tips","category.DetailActivity:showTipsFromPushMsg start");
		 // A request without a message is dropped while a tip is marked as showing; a request with
		 // a real message always replaces the current popup.
		 if(tipsShowing && message==null)
			 return;

		 this.tipsShowing = true;
		 // A visible popup is dismissed first, so only the new BottomTipsPopup2 remains on screen.
		 if(tipsPopup != null && tipsPopup.isShowing()){
			 tipsPopup.dismiss();
			 tipsPopup = null;
		 }

		 this.tipsPopup = new BottomTipsPopup2(this);

		 this.tipsPopup.show(findViewById(R.id.page_fragment_container), 0, 0, message);
	 }

	public Handler getHandler() {
		return uiHandler;
	}

	@Override
	public boolean canScollFinish() {
		return true;
	}

	protected void onDestroy() {
		super.onDestroy();
		
		// Pending messages with what 11 are removed before the handler reference is dropped, so
		// none of them runs after destruction.
		if( uiHandler != null && uiHandler.hasMessages(11)){
			uiHandler.removeMessages(11);
		}
		
		uiHandler = null;

		// uiHandler is already null here, so this call clears the push callback that onResume
		// registered.
		PushMessageHandler.getInstance(PhoneGlobals.appContext).setCallbackHandler(uiHandler);

	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends an "fh" pingback to the category page. It then hides a showing ad window, or
		// finishes the activity if none is showing. The key is consumed in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentFragment instanceof PhoneCategorySwitchPage) {
				((PhoneCategorySwitchPage)currentFragment).sendPingback("fh");
			}
			if(CallBackManager.getInstance().mAdCallBack!=null && CallBackManager.getInstance().mAdCallBack.isAdWindowShowed(this)){
				CallBackManager.getInstance().mAdCallBack.hideAd(this);
			}else{
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void hideTips() {
		if(tipsPopup != null && tipsPopup.isShowing()){
			
			this.tipsShowing = false;
			tipsPopup.dismiss();
			tipsPopup = null;
		}
		
		dismissTipsJoinActionInterruptMessage();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing the tips on pause resets tipsShowing, so that onResume can show them again.
		hideTips();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PushMessageHandler.getInstance(PhoneGlobals.appContext).setCallbackHandler(uiHandler);
		showActionTips();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
