/*
 * Shows the signed-in user's subscription feed under a header with avatar, name, VIP and UGC
 * badges, an empty-state tip and a login entry. onViewCreated builds the list and header, then
 * onActivityCreated attaches the card adapter; both paths call refreshUserInfo, and
 * requestFeedData sends the current pageIndex through the shared mIfaceGetMyFeedInfo task.
 * handleFeedResult sorts each response by ugc_feed_code and ugc_feed_type into one of four
 * outcomes: an empty-state tip with replaced data, an appended page, a refresh message or the
 * inherited error view. pageIndex, userId and the inherited isRefreshing and isOffline flags are
 * shared across these calls. Returning from another activity, or resuming after the login flag is
 * set, reloads both header and feed when a user is logged in.
 */
package org.velreren.android.video.ugc.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velreren.video.R;

import hessian.ViewObject;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.model.MyFeedRequest;
import org.velreren.android.corejar.model.UgcUserInfo;
import org.velreren.android.corejar.model.UserInfoRequest;
import org.velreren.android.corejar.thread.ImageLoadTask;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.ugc.activitys.UgcFeedFragmentActivity;
import org.velreren.android.video.ugc.activitys.UgcOtherTabActivity;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class UgcFeedFragment extends UgcBaseFragment
{
  private int pageIndex = 1;//第几页
  private com.velreren.video.cardview.adapter.CardListAdapter cardAdapter;//数据适配器
  private String title;//标题
  /**
   * Last response that passed the emptiness check in handleFeedResult; setupAdapter puts it back
   * into the adapter, so it is shown again until a newer response replaces it.
   */
  private ViewObject feedData;

  /**
   * These header views stay null until createHeaderView inflates the header in bindViews, so
   * refreshUserInfo, loadAvatar and showEmptyTip must run after that.
   */
  private ImageView avatarView;//头像展示
  private TextView vipBadge;//vip
  private TextView nameView;
  private ImageView ugcBadge;
  private TextView subtitleView;
  private ListView listView2;//listView
  private LinearLayout emptyLayout;//空页面提示
  private TextView tipView2;//空页面提示内容
  private RelativeLayout loginLayout;
  private TextView loginButton;
  private View loginEntry;

  private View headerView = null;
  /**
   * Crops the centered square of the source and paints it inside a circle on a new ARGB_8888
   * bitmap, leaving the input untouched. The shorter side sets the square: for 200x100, roundPx is
   * 50, clip is 50, src is (50,0,150,100) and dst is (0,0,100,100), giving a 100x100 result with
   * radius 50. Integer division truncates odd sizes: 201x100 gives clip 50 and a 101-pixel-wide
   * src scaled into the 100-pixel dst.
   */
  private Bitmap makeRoundBitmap(Bitmap bitmap)
  {
	int width = bitmap.getWidth();
	int height = bitmap.getHeight();
	float roundPx;
	float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
	if (width <= height) {
			roundPx = width / 2;
			top = 0;
			bottom = width;
			left = 0;
			right = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
	} else {
			roundPx = height / 2;
			float clip = (width - height) / 2;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
	}
	
	Bitmap output = Bitmap.createBitmap(width, height, Config.ARGB_8888);
	final Canvas canvas = new Canvas(output);

	final int color = 0xff424242;
	final Paint paint = new Paint();
	final Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);
	final Rect dst = new Rect((int)dst_left, (int)dst_top, (int)dst_right, (int)dst_bottom);
	final RectF rectF = new RectF(dst);
	paint.setAntiAlias(true);
	// Clears the canvas to transparent so pixels outside the circle stay see-through.
	canvas.drawARGB(0, 0, 0, 0);
	paint.setColor(color);
	canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
	// SRC_IN keeps bitmap pixels only where the opaque rounded rectangle was drawn, so the gray
	// fill never shows; with roundPx at half the side the rectangle is a circle.
	paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
	canvas.drawBitmap(bitmap, src, dst, paint);
	return output;
  }

//设置adapter
private void setupAdapter(Bundle bundle) {
	// The header is refreshed before the adapter is attached; the adapter is created once per
	// fragment instance, and any feedData already received is put back into it.
	refreshUserInfo();
	if (cardAdapter == null) {
		cardAdapter = new com.velreren.video.cardview.adapter.CardListAdapter(new FeedCardCallback(this));
	}
	listView2.setAdapter(cardAdapter);
	listView2.setCacheColorHint(0);
	if(feedData != null)
	cardAdapter.setData(feedData);
  }


  private void bindViews(View view)
  {
    // Runs from onViewCreated, before setupAdapter in onActivityCreated, so the header is added
    // before the list gets its adapter, the order older ListView versions require.
    listView2 = getListView();
    listView2.addHeaderView(createHeaderView());
    listView2.setOnScrollListener(new FeedScrollListener(this));

    // Starts the refresh indicator; onActivityCreated turns it off again when onCreate found no
    // logged-in user.
    this.setListRefreshing(true);
    setRefreshListener();
    setTitle(getActivity().getString(R.string.ugc_feed_title));
  }

  //处理请求到数据的结果
  void handleFeedResult(ViewObject viewObject) {
	// A response with neither albumIdList nor albumArray counts as empty unless its ugc_feed_type
	// is 3, and goes to the inherited updateView.
	if ((viewObject.albumIdList == null) && (viewObject.albumArray == null)
			&& (viewObject.ugc_feed_type != 3))//如果请求数据为空，进入此处理
		updateView();
	else {
		if (getActivity() instanceof UgcFeedFragmentActivity) {
			((UgcFeedFragmentActivity) getActivity()).sendBaiduStat();
		}

		// Stored before the code check, so a later setupAdapter call reuses this response even
		// when its code is 0 or 2.
		feedData = viewObject;

		// Code 1 carries content: types 0 to 2 replace the list and pick tip 1 to 3, while type 3
		// hides the tip and goes through appendFeedData, which pages.
		if (1 == viewObject.ugc_feed_code) {
			this.setContentVisible(false);//有数据返回，显示listview
			switch (viewObject.ugc_feed_type) {
			case 0://进入该页面默认没有登录
				//没有登录，适配器加载空列表，并显示提示
				showEmptyTip(true, 1);
				this.refreshFeedData(viewObject);
				break;
			case 1://登录了，但没关注对象
				//显示空列表，并显示提示
				showEmptyTip(true, 2);
				this.refreshFeedData(viewObject);
				break;
			case 2://登录了，但所关注对象没有动态
				//显示空列表，并显示提示
				showEmptyTip(true, 3);
				this.refreshFeedData(viewObject);
				break;
			case 3:
				showEmptyTip(false, 1);
				this.appendFeedData(viewObject);
				// Once a type-3 page has arrived, a failed first-page reload with code 2 keeps the
				// list and shows a message instead of calling updateView.
				isOffline = true;
				break;
			default:
				break;
			}
		} else {
			switch (viewObject.ugc_feed_code) {
			case 0:
				// Code 0 means nothing new: on page 1 the list closes with the standard refreshed
				// text, on later pages with "已是最新", falling back to a toast when the inherited
				// listView is null.
				if (pageIndex == 1) {
					if (listView != null)
						listView.onRefreshComplete(getActivity().getString(R.string.ptr_has_refresh), 500);
				} else {
					if (listView != null) {
						listView.onRefreshComplete("已是最新", 700);
					} else {
						Toast.makeText(getActivity(), "已是最新", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 2:
				//第一次加载，直接弹出错误页面
				if ((pageIndex == 1) && (!isOffline)) {
					updateView();
				} else {
					showEmptyTip(false, 1);
					if (listView != null) {
						listView.onRefreshComplete("加载失败，请稍后重试", 500);
					} else {
						Toast.makeText(getActivity(), "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			// Any code other than 0, 1 or 2 also goes to updateView.
			default:
				updateView();
				break;
			}
		}
	}
  }

  /**
   * Does nothing until the header exists; show false hides the tip, and show true with type 1, 2
   * or 3 picks the not-logged-in, no-subscriptions or no-posts text, while any other type keeps
   * the previous text.
   */
  private void showEmptyTip(boolean show, int type) {
		if (emptyLayout != null) {
			if(!show)
			{
				emptyLayout.setVisibility(View.GONE);
				return;
			}
			emptyLayout.setVisibility(View.VISIBLE);
			switch (type) {
			case 1: //空列表且没有登录
				tipView2.setText("您还没有登录哦，看看示例平台为您推荐的人气达人和热门视频吧");
				break;
			case 2: //空列表
				tipView2.setText("您还没有订阅任何人，看看示例平台为您推荐的人气达人和热门视频吧");
				break;
			case 3:
				tipView2.setText("您订阅的人还没有发布过动态，看看示例平台为您推荐的人气达人和热门视频吧");
			default:
				break;

			}
		}
	}

  /**
   * Page 1 replaces the adapter data and later pages append, then pageIndex advances, so after a
   * first successful page the next request asks for page 2. An empty response leaves pageIndex
   * unchanged so the same page is asked again; on page 1 it closes the refresh with an empty
   * message and shows the ugc_feed_error toast.
   */
  private void appendFeedData(ViewObject viewObject)
  {
    if ((viewObject == null) || (viewObject.dynamicInfoArray == null) || (viewObject.dynamicInfoArray.size() <= 0))
    {
      if (pageIndex == 1)
      {
        this.listView.onRefreshComplete("",0L);
        UIUtils.toastCustomView(getActivity(), -1, getActivity().getString(R.string.ugc_feed_error), 0);
        return;
      }
      if (this.listView != null)
      {
        this.listView.onRefreshComplete("已是最新", 700);
        return;
      }
      return;
    }
	
    if (this.cardAdapter != null)
    {
      if (this.pageIndex == 1)
      {
        this.cardAdapter.setData(viewObject);
        this.cardAdapter.notifyDataSetChanged();
        this.listView.onRefreshComplete(this.getActivity().getString(R.string.ptr_has_refresh), 500);
      }
      else 
      {
        this.cardAdapter.appendData(viewObject);
        this.cardAdapter.notifyDataSetChanged();
        this.listView.onLoadComplete();
      }

    }
    // Advances even when cardAdapter is null.
    pageIndex += 1;
  }

  /**
   * Uses the cached bitmap when present; otherwise shows the default header picture and starts an
   * ImageLoadTask with the icon and that same picture as arguments.
   */
  private void loadAvatar(String icon) {
	Bitmap bitmap = QYVideoLib.mImageCacheManager.getBitmap(icon);
	if (bitmap != null) {
		// getActivity() is read just below for dimensions, so a fragment that is no longer
		// attached stops here.
		if (!this.isAdded()) {
			return;
		}
		int horizontalPadding = (int)getActivity().getResources().getDimension(R.dimen.ugc_mine_header_icon_padding_left);
		int paddingTop = (int)getActivity().getResources().getDimension(R.dimen.ugc_mine_header_icon_padding_top);
		int paddingBottom = (int)getActivity().getResources().getDimension(R.dimen.ugc_mine_header_icon_padding_bottom);
		avatarView.setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom);
		// Only the rounded copy is shown; the source stays in the shared cache, so it is not
		// recycled.
		avatarView.setImageBitmap(makeRoundBitmap(bitmap));
		return;
	}
	avatarView.setImageResource(R.drawable.mineapp_defaultpic_header2);
	new ImageLoadTask(getActivity(), null, avatarView, null, false).execute(new Object[] { icon, R.drawable.mineapp_defaultpic_header2 });
  }

  //更新适配器数据和listview显示内容
  private void refreshFeedData(ViewObject viewObject)
  {
		// Replaces rather than appends and leaves pageIndex as it is, so types 0 to 2 show only
		// the latest response.
		if (this.cardAdapter != null) {
			this.cardAdapter.setData(viewObject);
			this.cardAdapter.notifyDataSetChanged();
		}
		if (this.listView != null) {
			this.listView.onLoadComplete();
		}
  }

  /**
   * Returns true only when user info, its login response and a non-empty user id all exist, and in
   * that case stores the id in userId for requests and the profile click.
   */
  private boolean checkLoginState() {
	  boolean result = false;
	  if ((QYVideoLib.getUserInfo() != null) && 
			  (QYVideoLib.getUserInfo().getLoginResponse() != null) && 
			  (!StringUtils.isEmptyStr(QYVideoLib.getUserInfo().getLoginResponse().getUserId()))) {
		  userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
		  result = true;
	  }
	  return result;
  }

  /**
   * Sends the feed request for the current pageIndex and userId with a MyFeedCallback holding this
   * fragment. The tip layout is shown only for requests not started by refresh or retry, and the
   * flag is cleared right after so later page loads show it.
   */
  void requestFeedData()
  {
	MyFeedRequest request = new MyFeedRequest();
    request.userId = userId;
    request.page = (this.pageIndex + "");
    if(!isRefreshing)
    	this.showTipLayout();
    isRefreshing=false;
    IfaceDataTaskFactory.mIfaceGetMyFeedInfo.todo(this.getActivity(), null, new MyFeedCallback(this), request);
  }

  /**
   * Empty until checkLoginState or onViewCreated finds a logged-in user; onClick opens the profile
   * only when it is non-empty.
   */
  private String userId="";
  /**
   * Set once in onCreate; onActivityCreated reads it to stop the refresh indicator for guests.
   */
  private boolean isLoggedIn = false;

  /**
   * Inflates the header with no parent and caches its child views in the fields used by
   * refreshUserInfo, loadAvatar and showEmptyTip.
   */
  private View createHeaderView() {
	headerView = View.inflate(getActivity(), R.layout.ugc_mine_header_layout, null);

	avatarView = ((ImageView)this.headerView.findViewById(R.id.mine_header_icon));
	vipBadge = ((TextView)this.headerView.findViewById(R.id.mine_header_vip_badge));
	nameView = ((TextView)this.headerView.findViewById(R.id.mine_header_name));
	ugcBadge = ((ImageView)this.headerView.findViewById(R.id.ugc_badge));
	subtitleView = ((TextView)this.headerView.findViewById(R.id.mine_header_subtitle));
	emptyLayout = ((LinearLayout)this.headerView.findViewById(R.id.nodata_tip_layout));
	tipView2 = ((TextView)this.headerView.findViewById(R.id.nodata_tip));
	loginLayout = ((RelativeLayout)this.headerView.findViewById(R.id.layout_right));
	loginButton = ((TextView)this.headerView.findViewById(R.id.user_info_login_button));
	loginEntry = headerView.findViewById(R.id.layout_left);
	return this.headerView;
  }

  //刷新用户信息
  void refreshUserInfo() {
	  // Logged in: avatar from the login icon or else the app icon, name from uname or else the
	  // account (unchanged when both are empty), VIP badge, hidden login button and UGC badge.
	  // Guest: app icon, login prompt and a visible login button. Both branches route header taps
	  // to onClick.
	  if (UserInfoController.isLogin(null)) {
		  if (!StringUtils.isEmpty(QYVideoLib.getUserInfo().
				  getLoginResponse().icon))
		  {
		    //如果用户头像有，则做加载头像内容，否则使用默认头像
		    loadAvatar(QYVideoLib.getUserInfo().
		    		getLoginResponse().icon);
		  }
		  else {
		    avatarView.setImageResource(R.drawable.icon);
		  }
		  if ((QYVideoLib.getUserInfo().getLoginResponse() != null) && 
				  (!StringUtils.isEmpty(QYVideoLib.getUserInfo().getLoginResponse().uname)))
		  {
	            //优先显示昵称，没有昵称时显示账号
	            this.nameView.setText(QYVideoLib.getUserInfo().getLoginResponse().uname);
	            nameView.setOnClickListener(null);
		  }
		  else if ((!StringUtils.isEmpty(QYVideoLib.getUserInfo().getUserAccount())) 
				  && (!QYVideoLib.getUserInfo().getUserAccount().equals(""))) {
			  nameView.setText(QYVideoLib.getUserInfo().getUserAccount());
			  nameView.setOnClickListener(null);
		  }
		  if (UserInfoController.isVip(null))
		    vipBadge.setVisibility(View.VISIBLE);
		  else
		    vipBadge.setVisibility(View.GONE);
		  loginLayout.setOnClickListener(this);
		  loginButton.setOnClickListener(null);
		  loginButton.setVisibility(View.GONE);
		  loginEntry.setOnClickListener(this);
		    //展现UGC认证标志
		  bindClickListeners();
	  } 
	  else {               
		    avatarView.setImageResource(R.drawable.icon);
		    nameView.setText(R.string.phone_account_login);
		    vipBadge.setVisibility(View.GONE);
		    loginLayout.setOnClickListener(this);
		    loginButton.setBackgroundResource(R.drawable.login_background);
		    loginButton.setOnClickListener(this);
		    loginButton.setVisibility(View.VISIBLE);
		    loginEntry.setOnClickListener(this);
		}
  }

  /** 网络接口*/
  private void requestUserInfo() {
	  // Needs a login and an attached activity; the response goes to a CrcLogTag built on this
	  // fragment.
	  if ((UserInfoController.isLogin(null)) && (getActivity() != null))
	  {
	      UserInfoRequest request = new UserInfoRequest();
	      request.userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
	      IfaceDataTaskFactory.mIfaceGetUserInfo.todo(getActivity(), null, new CrcLogTag(this), request);
	  }
	  return;
  }

  protected void onRetry()
  {
	  super.onRetry();
	  // Retry starts over from page 1, and isRefreshing keeps requestFeedData from showing the tip
	  // layout.
	  pageIndex=1;
	  isRefreshing=true;
	  requestFeedData();
  }

  protected void onRefresh()
  {
    super.onRefresh();
    // Unlike onRetry this keeps pageIndex, so the request goes out for whatever page
    // appendFeedData left it at.
    isRefreshing=true;
    requestFeedData();
  }

  /**
   * Sets the UGC badge from the login response's mUgcInfo: status 1 with type 2 or 3 shows the
   * expert icon, type 5 the agency icon, and anything else hides it. With no mUgcInfo and an
   * available network it asks for user info again and leaves the badge as it is.
   */
  protected void bindClickListeners()
  {
	//如果ugc信息为空则重新请求
    if ((getActivity() != null) && (UserInfoController.isLogin(null)))
    {
      UgcUserInfo ugcInfo=QYVideoLib.getUserInfo().getLoginResponse().mUgcInfo;
	  if (ugcInfo != null) {
		if (ugcInfo.status == 1) {
			ugcBadge.setVisibility(View.VISIBLE);
			if (2 == ugcInfo.type || 3 == ugcInfo.type) {
				ugcBadge.setImageResource(R.drawable.ugc_mine_icon_expert_user);
			} else {
				if (5 == ugcInfo.type) {
					ugcBadge.setImageResource(R.drawable.ugc_mine_icon_agency_user);
				} else {
					ugcBadge.setVisibility(View.GONE);
				}
			}
		}
		else{
			ugcBadge.setVisibility(View.GONE);
		}
	  } 
	  else if (NetWorkTypeUtils.getAvailableNetWorkInfo(getActivity()) != null) {
		requestUserInfo();
	  }
    }
  }

  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    
    // getArguments() must be non-null here; a non-empty "title" argument replaces the default
    // title set in bindViews.
    this.title = this.getArguments().getString("title");
    if (!StringUtils.isEmpty(this.title)) {
    	setTitle(this.title);
    }
    setupAdapter(savedInstanceState);
    // Turns off the indicator that bindViews started when onCreate saw no logged-in user; the feed
    // request from onViewCreated still goes out.
    if(!isLoggedIn)
    {
      setListRefreshing(false);
    }
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
	  // Runs for any request and result code: if a user is logged in afterwards, the feed is
	  // requested again and the header refreshed before the base handler runs.
	  if(this.checkLoginState()){
		  setListRefreshing(true);
		  requestFeedData();
		  refreshUserInfo();
	  }
	  super.onActivityResult(requestCode, resultCode, data);
  }

  public void onClick(View view)
  {
	  // Header areas: a logged-in user with a network and a known userId opens their own profile
	  // tab with FROM_TYPE 1, and with an empty userId the tap does nothing. Guests, and taps on
	  // the login button, open the phone login screen with request code 1234, whose result comes
	  // back to onActivityResult.
	  switch (view.getId()) {
	  case R.id.layout_right:
	  case R.id.layout_left: {
		  if (UserInfoController.isLogin(null)) {
			  if (NetWorkTypeUtils.getAvailableNetWorkInfo(getActivity()) == null) {
				  Toast.makeText(getActivity(), "亲，没联网啊...", Toast.LENGTH_SHORT).show();
				  return;
			  }

			  if (!StringUtils.isEmpty(userId)) {
				  Intent intent = new Intent();
				  intent.setClass(getActivity(), UgcOtherTabActivity.class);
				  intent.putExtra("FROM_TYPE", 1);
				  intent.putExtra("uid", userId);
				  startActivity(intent);
				  QYVideoLib.resetAlbumIdAndTvId();
				  return;
			  }
		  } else {
			  Intent intent = new Intent();
			  intent.setClass(getActivity(), PhoneAccountActivity.class);
			  intent.putExtra("snhm", true);
			  intent.putExtra("actionid", 1);
			  startActivityForResult(intent, 1234);
			  return;
		  }
	  }break;
	  case R.id.user_info_login_button:
		  Intent intent = new Intent();
		  intent.setClass(getActivity(), PhoneAccountActivity.class);
		  intent.putExtra("snhm", true);
		  intent.putExtra("actionid", 1);
		  startActivityForResult(intent, 1234);
		  break;
	  default:
		  super.onClick(view);break;
	  }
  }

  public void onCreate(Bundle savedInstanceState)
  {
	  super.onCreate(savedInstanceState);
	  // Also stores userId when logged in, before any view exists.
	  if (this.checkLoginState())
		  this.isLoggedIn = true;
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
	  View v=super.onCreateView(inflater, container, savedInstanceState);
	  return v;
  }

  public void onDestroy()
  {
    super.onDestroy();
    // Resets the callbacks on both shared task objects this fragment passed callbacks to.
    IfaceDataTaskFactory.mIfaceGetMyFeedInfo.resetCallback();
    IfaceDataTaskFactory.mIfaceGetUserInfo.resetCallback();
  }

  public void onDestroyView()
  {
    super.onDestroyView();  
  }

  public void onOptionsMenuClosed(Menu menu)
  {
    super.onOptionsMenuClosed(menu);
  }

  public void onPause()
  {
    super.onPause();
  }

  public void onResume()
  {
    super.onResume();
		// The have_click_ugc_login preference triggers one reload: it is cleared whether or not a
		// login is found, so the next resume skips this block.
		if (SharedPreferencesFactory.get(getActivity(),
				"have_click_ugc_login", false)) {
			if (this.checkLoginState()) {
				setListRefreshing(true);
				requestFeedData();
				refreshUserInfo();
			}
			SharedPreferencesFactory.set(getActivity(), "have_click_ugc_login", false);
		}
  }

  public void onViewCreated(View view, Bundle savedInstanceState) {
	  super.onViewCreated(view, savedInstanceState);
	  bindViews(view);
	  // Logged-in users get the refresh indicator and their userId before the first request.
	  if (UserInfoController.isLogin(null)){
	      setListRefreshing(true);
		  userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
	  }
	  // Without a network the base content view is shown and no header refresh or request is made
	  // here; setupAdapter still refreshes the header later in onActivityCreated.
	  if (NetWorkTypeUtils.getAvailableNetWorkInfo(getActivity()) == null) {
		  this.setContentVisible(true);
		  return;
	  }
	  refreshUserInfo();
	  requestFeedData();
  }
}
