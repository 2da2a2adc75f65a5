/*
 * Hosts the UGC screens in one container: a discovery feed, per-user home pages, a video page and
 * a follow-list page, chosen by FROM_TYPE on launch or on a new intent. Feed and user pages are
 * added once each and switched by show and hide, and their tags go in fragmentStack, capped at
 * four, with the visible one last. The video and follow-list pages instead replace the container
 * and push a back-stack entry. Back walks this stack, and the static backCount and needBackToMain
 * decide when the activity exits and whether it then opens the main screen or starts the player
 * for the stored album and tv ids.
 */
package org.velreren.android.video.ugc.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.velreren.video.R;

import hessian._A;
import hessian._T;

import java.util.ArrayList;

import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.deliver.controller.IResearchStatisticsController;
import org.velreren.android.corejar.deliver.reddot.DiscoveryReddotBaiduStat;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.activitys.AccountUIActivity;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.ugc.fragments.UgcFeedFragment;
import org.velreren.android.video.ugc.fragments.UgcFeedListFragment;
import org.velreren.android.video.ugc.fragments.UgcOthersFeedFragment;
import org.velreren.android.video.ugc.fragments.UgcVideoFragment;
import org.velreren.basecore.utils.StringUtils;

public class UgcFeedFragmentActivity extends FragmentActivity {
	/**
	 * Tags of fragments handled by show and hide, oldest first, with the last entry the one on
	 * screen. A tag is removed before it is added again, so re-showing a page moves it to the end
	 * instead of duplicating it.
	 */
	private ArrayList<String> fragmentStack = new ArrayList<String>();
	/**
	 * 0 feed, 1 another user's home page, 2 video page, 3 follow list; other values show nothing.
	 * The value read from the launch intent defaults to 1.
	 */
	public int fromType = 0;
	/**
	 * Both this and isRedDot are read from the launch intent and only passed on to the discovery
	 * statistics call.
	 */
	private int intentSource = 1;
	private boolean isRedDot = false;
	/**
	 * Part of the tags of the user, video and list fragments, so each user id gets its own
	 * instances.
	 */
	String userId;
	String userIdKey = "userId";
	/**
	 * Static, so it is shared by all instances. It is set from the intent only for FROM_TYPE 0,
	 * and the feed fragment gets it as its title argument.
	 */
	public static String title = "";
	// 判断是否需要回到首页
	public static int needBackToMain = -1;
	/**
	 * Static counter of back steps taken inside the activity. Each manual pop in onKeyDown lowers
	 * it by one, and creating a new user page raises it by one while it is negative. At -3 or
	 * lower, back exits: three pops from 0 give -3, and the fourth back press exits even if pages
	 * remain.
	 */
	public static int backCount = 0;

    /**
     * Drops the last tag from fragmentStack and, if the manager still holds that fragment, queues
     * its removal in the caller's transaction, which the caller commits. The stack must not be
     * empty, since get(size - 1) throws on an empty list.
     */
    private void removeTopFragment(FragmentTransaction transaction) {
        String top = this.fragmentStack.get(this.fragmentStack.size() - 1);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(top);
        if (fragment != null) {
            transaction.remove(fragment);
        }
        this.fragmentStack.remove(top);
    }

    private void loadByFromType() {
        switch (this.fromType) {
        case 0:
            // The title is stored in the static field before the feed fragment is built, because
            // createFeedFragment reads it from there.
            title = getIntent().getStringExtra("title");
            showFeedFragment();//定位到相应fragment
            break;
        case 1:
            // The current userId is passed as the single argument, so showOthersFeed keeps it.
            showOthersFeed(new Object[]{this.userId});//定位到UgcOthersFeedFragment，显示用户主页
            break;
        case 2:
            showVideoFragment();//定位到VideoFragment
            break;
        case 3:
            showFeedListFragment();//定位到UgcFeedListFragment，显示关注流页面
            break;
        }
    }

    private Fragment createFeedFragment() {//定位UgcFeed，发现页面
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        Fragment fragment = new UgcFeedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment createOthersFeedFragment() {//定位UgcOthersFeedFragment，个人主页
        Fragment fragment = new UgcOthersFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", this.userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment createVideoFragment() {//定位到VideoFragment
        Fragment fragment = new UgcVideoFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void showFeedListFragment() {//定位到UgcFeedListFragment，显示关注流页面
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag ends with userId, so a fragment left by an earlier call for the same user is
        // reused.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(UgcFeedListFragment.class.getName() + this.userId);
        if (fragment == null) {
            fragment = createFeedListFragment();
        }
        // replace removes the fragments now in the container from the manager and puts this one
        // there; fragmentStack is not touched. The back-stack entry lets popBackStack in onKeyDown
        // undo the replace.
        transaction.replace(R.id.ugc_frame_fragment, fragment, UgcFeedListFragment.class.getName() + this.userId);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private Fragment createFeedListFragment() {//定位到UgcFeedListFragment，显示关注流页面
        Fragment fragment = new UgcFeedListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void goToMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
    }

    public void showFeedFragment() {//定位到Feed相应fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();//开启一个Fragment事务
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(UgcFeedFragment.class.getName());//根据Tag找到fragment
        if (fragment == null) {	/*第一次进入 */
            fragment = createFeedFragment();
        	// Cap of four tags: with [A, B, C, D] stacked, D is removed and the stack becomes [A,
        	// B, C, feed].
        	if(fragmentStack.size() == 4){//栈满时移除最上层
        		removeTopFragment(transaction);
        	}
            transaction.add(R.id.ugc_frame_fragment, fragment, UgcFeedFragment.class.getName());
            fragmentStack.add(UgcFeedFragment.class.getName());
        }else{
        	// Already present, so its tag is moved to the end to mark it as the top.
        	fragmentStack.remove(UgcFeedFragment.class.getName());
        	fragmentStack.add(UgcFeedFragment.class.getName());
        }
        // show is queued even for a fresh add, and hideOtherFragments hides every other visible
        // stacked fragment in the same transaction, so one page is visible after commit.
        transaction.show(fragment);
        hideOtherFragments(transaction, fragment);
        transaction.commit();//提交事务
    }
    
    /**
     * 隐藏除自己以外的所有fragment
     * @param transaction
     * @param currentFragment
     */
    public void hideOtherFragments(FragmentTransaction transaction, Fragment currentFragment) {
    	// Walks from top to bottom. Only fragments whose tags are in fragmentStack are checked, so
    	// pages placed by replace are left alone.
    	for (int i = fragmentStack.size() - 1; i >= 0; i--) {
    		Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentStack.get(i));
    		if (fragment != null && fragment.isVisible()
    				&& fragment != currentFragment) {
    			transaction.hide(fragment);
    		}
    	}
    }

    public void showOthersFeed(Object... objects) {
        // With no arguments userId keeps its current value. The first argument must be a String,
        // or the cast throws.
        if (!StringUtils.isEmptyArray(objects) && objects.length > 0) {
            this.userId = (String) objects[0];
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();//开启一个fm.beginTransaction()
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(UgcOthersFeedFragment.class.getName() + this.userId);
        if (fragment == null) {//第一次进入：新建并入栈
            fragment = createOthersFeedFragment();
        	if(fragmentStack.size() == 4){//栈满时移除最上层
        		removeTopFragment(transaction);
        	}
            transaction.add(R.id.ugc_frame_fragment, fragment, UgcOthersFeedFragment.class.getName() + this.userId);
            fragmentStack.add(UgcOthersFeedFragment.class.getName() + this.userId);//入栈
            // A new user page takes back one counted back step while backCount is negative, moving
            // the exit threshold in onKeyDown further away.
            if(backCount < 0){
            	backCount++;
            }
        }else{
        	fragmentStack.remove(UgcOthersFeedFragment.class.getName() + this.userId);//移到栈顶
        	fragmentStack.add(UgcOthersFeedFragment.class.getName() + this.userId);
        }
        transaction.show(fragment);
        hideOtherFragments(transaction, fragment);//显示并隐藏其他fragment
        transaction.commit();
    }

    /**
     * Returns a four-slot array with the source at index 0 and the other slots null.
     */
    public Object[] buildDefaultParams(int fromSource) {
        return buildParams(fromSource, "");
    }

    /**
     * params[0] is the boxed source. params[1] is set only for a non-empty alias and otherwise
     * stays null, as do slots 2 and 3.
     */
    protected Object[] buildParams(int fromSource, String albumAlias) {
        Object[] params = new Object[4];
        params[0] = fromSource;
        if (!StringUtils.isEmpty(albumAlias)) {
        	params[1] = albumAlias;
        }
        return params;
    }

    public void showVideoFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(UgcVideoFragment.class.getName() + this.userId);
        if (fragment == null) {
            fragment = createVideoFragment();
        }
        transaction.replace(R.id.ugc_frame_fragment, fragment, UgcVideoFragment.class.getName() + this.userId);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void startPlayer() {
        // The album and tv ids come from the static fields in QYVideoLib that onKeyDown checks
        // before calling this.
        _A albInfo = new _A();
        _T videoItem = new _T();
        albInfo._id = QYVideoLib.albumId;
        videoItem._id = QYVideoLib.tvId;
        StringBuilder builder = new StringBuilder();
        Object[] params = buildDefaultParams(50);
        // The builder is empty, so index 1 becomes an empty string while source 50 stays at index
        // 0.
        params[1] = builder.toString();
        try {
            // Any exception from the play call is caught and only its message logged, so onKeyDown
            // still goes on to finish.
            ControllerManager.getPlayerControllerCheckVip().play("", true, this, albInfo, videoItem, params,
                    PlayerActivity.class, AccountUIActivity.class, "");
        } catch (Exception e) {
            Logger.log("onClickStartPlayerUgcFeed", e.getMessage());
        }
    }

    public void sendBaiduStat() {
        DiscoveryReddotBaiduStat.getInstance().sendBaiduStatForDiscovery(this.intentSource, this.isRedDot, title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request 1234 calls this activity's onResume directly, which reports one more resume
            // to the analytics controller.
            case 1234://刷新指定fragment
            	onResume();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugc_feed_activity);
        // On recreation the fragment manager restores the fragments themselves, so only the tag
        // list and counters are read back and loadByFromType is not called.
        if (savedInstanceState != null) {//数据保持获取
            if (savedInstanceState.getStringArrayList("stackFragmentidList") != null) {
            	fragmentStack = savedInstanceState.getStringArrayList("stackFragmentidList");
            }
            // getInt returns 0 for a missing key.
            backCount = savedInstanceState.getInt("BACKCOUNT");
            needBackToMain = savedInstanceState.getInt("IF_NEED_BACK_TO_MAIN");
            this.userId = savedInstanceState.getString("uid");
        } else {//	第一次进入
	            backCount = 0;
	            Intent intent = getIntent();
	            if (intent != null) {//判断来源
	            	this.fromType = intent.getIntExtra("FROM_TYPE", 1);
	            	intentSource = intent.getIntExtra("INTENT_SOURCE", 1);
	        		isRedDot = intent.getBooleanExtra("INTENT_IS_REDDOT", false);
	        		// backType arrives as a string. When it is missing or not a number,
	        		// needBackToMain keeps its current static value, which starts at -1.
	        		String back = intent.getStringExtra("backType");
	    			if(!StringUtils.isEmpty(back)){
	    				try {
	    					needBackToMain = Integer.parseInt(back);
	                    } catch (Exception e) {
	                    }
	    			}
	            }
	            this.userId = intent.getStringExtra("uid");//暂存用户id
	            loadByFromType();//根据来源定位到相应fragment
        }
        // The discovery statistics send flag is switched off on each create, and onDestroy calls
        // the matching cancel.
        DiscoveryReddotBaiduStat.getInstance().setSendBaiduStatForDiscovery(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DiscoveryReddotBaiduStat.getInstance().cancelSendBaiduStatForDiscovery();
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The first check wins: after enough counted back steps the activity exits whatever is
			// still stacked.
			if (backCount <= -3) {
				// Exit rule shared by three branches. With no stored album or tv id, the main
				// screen opens only when needBackToMain is 0; with either id set, the player
				// starts instead. The login-click preference is then cleared and the activity
				// finishes.
				if(StringUtils.isEmpty(QYVideoLib.albumId) && StringUtils.isEmpty(QYVideoLib.tvId)){
					if(needBackToMain == 0){
						goToMainActivity();
					}
				}else{
					startPlayer();
				}
				SharedPreferencesFactory.set(UgcFeedFragmentActivity.this,
						"have_click_ugc_login", false);
				finish();
			} else if (fragmentStack.size() > 1 && getSupportFragmentManager().getBackStackEntryCount() > 0) {
				getSupportFragmentManager().popBackStack();
			} else if(fragmentStack.size() <= 0){
				if(StringUtils.isEmpty(QYVideoLib.albumId) && StringUtils.isEmpty(QYVideoLib.tvId)){
					if(needBackToMain == 0){
						goToMainActivity();
					}
				}else{
					startPlayer();
				}
				SharedPreferencesFactory.set(UgcFeedFragmentActivity.this,
						"have_click_ugc_login", false);
				finish();
			}else if (fragmentStack.size() == 1) {
				if(StringUtils.isEmpty(QYVideoLib.albumId) && StringUtils.isEmpty(QYVideoLib.tvId)){
					if(needBackToMain == 0){
						goToMainActivity();
					}
				}else{
					startPlayer();
				}
				SharedPreferencesFactory.set(UgcFeedFragmentActivity.this,
						"have_click_ugc_login", false);
				finish();
			} else {	
				// Reached with two or more tags and no back-stack entries. The player is started
				// when ids are stored, but the activity stays open.
				if (!(StringUtils.isEmpty(QYVideoLib.albumId)
						&& StringUtils.isEmpty(QYVideoLib.tvId))) {
					startPlayer();
				}
				// Both top tags are read before the top is removed, and the lower page is then
				// shown. If the top fragment is not found, nothing is removed, but the transaction
				// is still committed and backCount still falls.
				String strLowerFragment = fragmentStack.get(fragmentStack.size() - 2);
				Fragment lowerFragment = getSupportFragmentManager().findFragmentByTag(strLowerFragment);
				String strTopFragment = fragmentStack.get(fragmentStack.size() -1);
				Fragment fragment = getSupportFragmentManager().findFragmentByTag(strTopFragment);
				FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
				if (fragment != null) {//移除最上层fragment
					tran.remove(fragment);
					fragmentStack.remove(fragmentStack.size()-1);
					if (lowerFragment != null) {//定位到次上层
						tran.show(lowerFragment);
						hideOtherFragments(tran, lowerFragment);//隐藏其他层
					}
				}
				tran.commit();
				backCount--;
			}
			// Back is always consumed here, and any other key goes to the default handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
        	// A new intent without FROM_TYPE gets 1, the user home page. userId is replaced by its
        	// uid extra before the page is loaded.
        	this.fromType = intent.getIntExtra("FROM_TYPE", 1);
        }
        this.userId = intent.getStringExtra("uid");
        loadByFromType();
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can rebuild the tag stack and the counters that drive back handling.
        outState.putStringArrayList("stackFragmentidList", fragmentStack);
        outState.putInt("BACKCOUNT", backCount);
        outState.putString("uid", this.userId);
        outState.putInt("IF_NEED_BACK_TO_MAIN", needBackToMain);
    }
}
