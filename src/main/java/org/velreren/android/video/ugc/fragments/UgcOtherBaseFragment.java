/*
 * Backs the tabs that show another user's content. onCreate restores the owner uid and the login
 * uid. A subclass's onActivityCreated must call initViews before onResume or onPause, because both
 * use tabListView without a null check. The first page goes through requestPageData, which uses a
 * UserOtherInfoTask, and later pages go through loadFeedData, which follows the server's
 * next_path. hasNext and nextPath are rebuilt from the last album entry of each response by
 * parsePagingInfo, and together they decide whether load-more is enabled. Subclasses supply
 * loadFirstPage and onDataLoaded, and this class also filters and builds the two kinds of
 * pingbacks.
 */
package org.velreren.android.video.ugc.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hessian.ViewObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.UserFeedParams;
import org.velreren.android.corejar.thread.impl.BaseIfaceDataTask;
import org.velreren.android.corejar.thread.impl.UserOtherInfoTask;
import org.velreren.android.corejar.thread.impl.ViewObjectTask;
import org.velreren.android.corejar.utils.StringSecurity;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.video.cardclick.CardListenerCommon;
import org.velreren.android.video.controllerlayer.CardPingbackSender;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.ugc.LoadState;
import org.velreren.android.video.ugc.UgcTabCallback;
import org.velreren.android.video.ugc.UgcTabListView;
import com.velreren.android.ptr.internal.OnRefreshListener;
import com.velreren.video.cardview.adapter.CardListAdapter;
import com.velreren.video.cardview.event.CardEvent;
import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public abstract class UgcOtherBaseFragment extends Fragment
{
  /*
   * 是否已经加载数据
   */
  protected boolean dataLoaded = false;
  /*
   * 是否有下一页
   */
  protected boolean hasNext;
  /*
   * 翻页下个位置
   */
  protected String nextPath;
  /*
   * 登陆userid
   */
  protected String loginUserId;
  /**
   * Created with the fragment and attached to tabListView by bindRefreshListener, so it exists
   * before any view does.
   */
  protected OnRefreshListener refreshListener = new PtrRefreshListener(this);
  protected String ownerUid;
  protected TextView tipView;
  protected RelativeLayout errorLayout;
  protected UgcTabListView tabListView;
  protected View rootView;
  protected LoadState loadState;
  protected ListView listView;
  private View loadingView;
  protected CardListAdapter cardAdapter;
  /**
   * firstTask holds the latest first-page request and requestTask the latest next-page request,
   * kept so onDestroy can reset their callbacks; a newer request replaces the older reference.
   */
  private BaseIfaceDataTask firstTask;
  private BaseIfaceDataTask requestTask;
  private CardPingbackSender pingbackController;

  /**
   * Saved state wins over the arguments, so a recreated fragment keeps the uid it wrote in
   * onSaveInstanceState; with no saved state, getArguments() must be non-null. The pingback
   * controller is read once from the static ControllerManager field.
   */
  private void restoreArguments(Bundle savedInstanceState)
  {
    initUserId();
    if (savedInstanceState != null)
      this.ownerUid = savedInstanceState.getString("uid");
    else
      this.ownerUid = ((String)getArguments().get("uid"));
    this.pingbackController = ControllerManager.sPingbackController;
  }

  /**
   * Sends an item pingback only for show_type 6 whose subshow_type is outside 1 to 5. For example,
   * 6/0 sends and 6/3 returns early. The event code goes last, as a string.
   */
  private void sendPingbackForItem(CardEvent cardEvent, String tpid)
  {
    if (cardEvent == null)
      return;
    int eventCode = cardEvent.code;
    int showType = cardEvent.extras.getShowType();
    int subShowType = cardEvent.extras.getSubShowType();
    String blockId = cardEvent.extras.getBlockId();
    if ((showType != 6) || (subShowType == 4) || (subShowType == 5) || (subShowType == 2) || (subShowType == 3) || (subShowType == 1))
      return;
    String platform;
    if (Utility.isQiyiPackage(QYVideoLib.s_globalContext))
      platform = "33";
    else
      platform = "2033";
    this.pingbackController.sendUgcPingback(2, new String[] { blockId, this.ownerUid, tpid, platform, eventCode + "" });
  }

  /**
   * Returns a new ViewObject holding only this uid's user entry, the first album entry with
   * show_type 6 and subshow_type 1, and the name. If the source or its user map is null, the
   * result is empty. If no entry matches, albumIdList stays unset. The source's albumIdList must
   * be non-null whenever its user map is.
   */
  public ViewObject copyUserEntry(ViewObject source, String uid)
  {
    ViewObject result = new ViewObject();
    if ((source != null) && (source.activiteUserInfoArray != null))
    {
      result.activiteUserInfoArray = new HashMap();
      // User entries are keyed by "u" plus the uid, so uid 123 is key u123; a missing key stores
      // null.
      result.activiteUserInfoArray.put("u" + uid, source.activiteUserInfoArray.get("u" + uid));
      Iterator iterator = source.albumIdList.iterator();
      while (iterator.hasNext())
      {
        Map entry = (Map)iterator.next();
        // Both type fields must be present and Integer, otherwise the entry is skipped.
        if ((entry.containsKey("show_type")) && (entry.containsKey("subshow_type")) && ((entry.get("show_type") instanceof Integer)) && ((entry.get("subshow_type") instanceof Integer)))
        {
          Integer showType = (Integer)entry.get("show_type");
          Integer subShowType = (Integer)entry.get("subshow_type");
          if ((showType.intValue() == 6) && (subShowType.intValue() == 1))
          {
            ArrayList entries = new ArrayList();
            entries.add(entry);
            result.albumIdList = entries;
            break;
          }
        }
      }
      result.name = source.name;
    }
    return result;
  }

  /**
   * Merges this uid's user entry into target and puts the first show_type 6 / subshow_type 1 entry
   * at the head of target's list. A target with no user map takes the source's map object itself.
   * At most one album entry moves, and a null source leaves target unchanged.
   */
  public void mergeUserEntry(ViewObject source, ViewObject target, String uid)
  {
    if ((source == null) || (source.activiteUserInfoArray == null))
      return;
    if (target.activiteUserInfoArray != null)
      target.activiteUserInfoArray.put("u" + uid, source.activiteUserInfoArray.get("u" + uid));
    else
      target.activiteUserInfoArray = source.activiteUserInfoArray;
    Iterator iterator = source.albumIdList.iterator();
    while (iterator.hasNext())
    {
      Map entry = (Map)iterator.next();
      if ((entry.containsKey("show_type")) && (entry.containsKey("subshow_type")) && ((entry.get("show_type") instanceof Integer)) && ((entry.get("subshow_type") instanceof Integer)))
      {
        Integer showType = (Integer)entry.get("show_type");
        Integer subShowType = (Integer)entry.get("subshow_type");
        if ((showType.intValue() == 6) && (subShowType.intValue() == 1))
        {
          if (target.albumIdList != null)
          {
            // Index 0 puts the entry first, so target's list must accept inserts.
            target.albumIdList.add(0, entry);
            return;
          }
          ArrayList entries = new ArrayList();
          entries.add(entry);
          target.albumIdList = entries;
          return;
        }
      }
    }
  }

  /**
   * Needs rootView from onCreateView and ownerUid from onCreate. listView comes from tabListView,
   * so it must follow that lookup. Load-more starts off until parsePagingInfo finds a next page.
   */
  protected void initViews()
  {
    this.errorLayout = ((RelativeLayout)this.rootView.findViewById(2131428324));
    this.tipView = ((TextView)this.rootView.findViewById(2131430702));
    this.loadingView = this.rootView.findViewById(2131427918);
    this.tabListView = ((UgcTabListView)this.rootView.findViewById(2131430734));
    this.tabListView.setUid(this.ownerUid);
    this.listView = getListView();
    this.tabListView.setLoadMoreEnabled(false);
    bindRefreshListener();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    restoreArguments(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = inflater.inflate(2130903900, container, false);
    return this.rootView;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Resetting the callbacks keeps responses that arrive after destruction from reaching this
    // fragment's methods.
    if (this.firstTask != null)
      this.firstTask.resetCallback();
    if (this.requestTask != null)
      this.requestTask.resetCallback();
    if (this.tabListView != null)
      this.tabListView.release();
  }

  @Override
  public void onDestroyView()
  {
    // Runs before onDestroy, so tabListView is usually already null there and is released once.
    super.onDestroyView();
    if (this.tabListView != null)
    {
      this.tabListView.release();
      this.tabListView = null;
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();
    this.tabListView.pause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // If the user logged in while this screen was away, the login uid is read now and the first
    // page is reloaded with it; once set, it is not read again.
    if (this.loginUserId == null)
    {
      initUserId();
      if (this.loginUserId != null)
        loadFirstPage();
    }
    // loadState may still be null if no subclass has set a state yet.
    this.tabListView.setLoadState(getLoadState());
    setupLoadMore();
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putString("uid", this.ownerUid);
  }

  /**
   * Empty hook called with the first-page data; the video tab overrides it.
   */
  public void onViewObjectReceived(ViewObject viewObject)
  {
  }

  protected abstract void onDataLoaded(ViewObject viewObject, boolean firstPage);

  protected abstract void loadFirstPage();

  /**
   * Always asks for page "1"; type selects the tab (the video tab passes 1, the follow tab 2). A
   * missing login sends loginUid "0". The task, userData and tabCallback are handed to
   * PageDataCallback.
   */
  protected void requestPageData(int type, UgcTabCallback tabCallback, ViewObject userData)
  {
    UserFeedParams params = new UserFeedParams();
    params.uid = this.ownerUid;
    if (StringUtils.isEmpty(this.loginUserId))
      params.loginUid = "0";
    else
      params.loginUid = this.loginUserId;
    params.type = type + "";
    params.page = "1";
    UserOtherInfoTask task = new UserOtherInfoTask();
    this.firstTask = task;
    task.todo(getActivity(), null, new PageDataCallback(this, task, userData, tabCallback), params);
  }

  protected void bindRefreshListener()
  {
    this.tabListView.setOnRefreshListener(this.refreshListener);
  }

  /**
   * true shows the error layout with a retry click and hides the list; false does the reverse and
   * removes the click. The tip view is hidden in both cases.
   */
  protected void showContent(boolean showError)
  {
    if (this.errorLayout != null)
    {
      int errorVisibility;
      if (showError)
        errorVisibility = View.VISIBLE;
      else
        errorVisibility = View.GONE;
      this.errorLayout.setVisibility(errorVisibility);
      if (showError)
        this.errorLayout.setOnClickListener(new RetryClickListener(this));
      else
        this.errorLayout.setOnClickListener(null);
    }
    if (this.tipView != null)
      this.tipView.setVisibility(View.GONE);
    if (this.tabListView != null)
    {
      int listVisibility;
      if (showError)
        listVisibility = View.GONE;
      else
        listVisibility = View.VISIBLE;
      this.tabListView.setVisibility(listVisibility);
      setRefreshEnabled(showError);
    }
  }

  protected void setRefreshEnabled(boolean enabled)
  {
    if (this.tabListView != null)
    {
      this.tabListView.setLoadMoreEnabled(enabled);
      this.tabListView.setRefreshEnabled(enabled);
    }
  }

  /**
   * Passes a tip resource id to the list; subclasses pass 0 or a string resource.
   */
  public void setTabIndex(int tipResId)
  {
    if (this.tabListView != null)
      this.tabListView.showTip(tipResId);
  }

  /**
   * Paging fields come only from the last album entry; keys it lacks keep their previous values.
   * has_next is true only for Integer 1. For example, a last entry {has_next: 1, next_path: "p2"}
   * enables load-more, while has_next 0 disables it.
   */
  protected void parsePagingInfo(ViewObject viewObject)
  {
    if ((viewObject.albumIdList != null) && (viewObject.albumIdList.size() > 0))
    {
      if (viewObject.albumIdList.get(-1 + viewObject.albumIdList.size()).containsKey("next_path"))
        this.nextPath = ((String)viewObject.albumIdList.get(-1 + viewObject.albumIdList.size()).get("next_path"));
      if (viewObject.albumIdList.get(-1 + viewObject.albumIdList.size()).containsKey("has_next"))
      {
        Object hasNextValue = viewObject.albumIdList.get(-1 + viewObject.albumIdList.size()).get("has_next");
        if ((hasNextValue instanceof Integer))
          this.hasNext = (((Integer)hasNextValue).intValue() == 1);
      }
    }
    // Runs even for an empty list, so load-more then follows the previous paging values.
    if (hasMorePages())
      this.tabListView.setLoadMoreEnabled(true);
    else
      this.tabListView.setLoadMoreEnabled(false);
  }

  /**
   * Uses only the first album entry and the same show_type 6 filter as item pingbacks. From its
   * idlist it keeps ids starting with "u", strips that letter and joins them with commas, so
   * ["u12", "v3", "u45"] becomes "12,45".
   */
  public void sendShowPingback(ViewObject viewObject)
  {
    if ((viewObject == null) || (viewObject.activiteUserInfoArray == null) || (viewObject.activiteUserInfoArray.size() <= 0) || (viewObject.albumIdList == null) || (viewObject.albumIdList.size() <= 0))
      return;
    try
    {
      Integer showType = (Integer)viewObject.albumIdList.get(0).get("show_type");
      Integer subShowType = (Integer)viewObject.albumIdList.get(0).get("subshow_type");
      if ((showType.intValue() != 6) || (subShowType.intValue() == 4) || (subShowType.intValue() == 5) || (subShowType.intValue() == 2) || (subShowType.intValue() == 3) || (subShowType.intValue() == 1) || (viewObject.albumIdList == null) || (viewObject.albumIdList.size() <= 0))
        return;
      String event = (String)viewObject.albumIdList.get(0).get("event");
      List idList = (List)viewObject.albumIdList.get(0).get("idlist");
      StringBuffer pidBuffer = new StringBuffer();
      int size = idList.size();
      for (int j = 0; j < size; j++)
      {
        if (((String)idList.get(j)).startsWith("u"))
          pidBuffer.append(((String)idList.get(j)).substring(1)).append(",");
      }
      // Drops the trailing comma left by the loop.
      if (pidBuffer.length() > 0)
        pidBuffer.delete(pidBuffer.length() - 1, pidBuffer.length());
      String pidList = pidBuffer.toString();
      String platform;
      if (Utility.isQiyiPackage(QYVideoLib.s_globalContext))
        platform = "33";
      else
        platform = "2033";
      this.pingbackController.sendUgcPingback(1, new String[] { event, pidList, this.ownerUid, platform });
    }
    catch (Exception e)
    {
      // malformed card data: the pingback is skipped
    }
  }

  protected void setDataLoaded(boolean loaded)
  {
    this.dataLoaded = true;
  }

  /**
   * Requests only when hasNext is set and nextPath is non-empty, so loadFeedData is never handed
   * an empty path by this route.
   */
  protected void loadIfHasMore()
  {
    if (hasMorePages())
      loadFeedData();
  }

  protected ListView getListView()
  {
    return this.tabListView.getListView();
  }

  public void setupLoadMore()
  {
    this.tabListView.setOnLoadMoreListener(new LoadMoreListener(this));
  }

  /**
   * Once data has been shown, the list stays and only a 700 ms message appears, or a toast when
   * there is no list and no network. In REFRESH or IDLE state, a retry callback is armed and the
   * state returns to IDLE. Before any data, the pull animation ends and the full error layout is
   * shown.
   */
  protected void showLoadError()
  {
    if (this.dataLoaded)
    {
      if (this.tabListView != null)
        this.tabListView.showMessage("加载失败，请稍后重试", 700L);
      else if ((NetWorkTypeUtils.getAvailableNetWorkInfo(getActivity()) == null) && (getActivity() != null))
        UIUtils.toastCustomView(getActivity(), 0);
      if ((getLoadState() == LoadState.REFRESH) || (getLoadState() == LoadState.IDLE))
      {
        this.tabListView.setRetryCallback(new RetryCallback(this));
        setStateIdle();
      }
      return;
    }
    if (this.tabListView != null)
      this.tabListView.onRefreshComplete();
    showContent(true);
  }

  protected void showLoadingView()
  {
    if (this.loadingView != null)
      this.loadingView.setVisibility(View.VISIBLE);
  }

  protected void hideLoadingView()
  {
    if (this.loadingView != null)
      this.loadingView.setVisibility(View.GONE);
  }

  protected void setStateIdle()
  {
    this.loadState = LoadState.IDLE;
  }

  protected void setStateLoadMore()
  {
    this.loadState = LoadState.LOAD_MORE;
  }

  protected void setStateRefresh()
  {
    this.loadState = LoadState.REFRESH;
  }

  protected LoadState getLoadState()
  {
    return this.loadState;
  }

  protected boolean isDataLoaded()
  {
    return this.dataLoaded;
  }

  protected boolean hasMorePages()
  {
    return (this.hasNext) && (!StringUtils.isEmpty(this.nextPath));
  }

  protected CardListenerCommon createDataProvider()
  {
    return new CardListenerImpl(this);
  }

  public AbsListView.OnScrollListener getScrollListener()
  {
    return new ScrollListenerImpl(this);
  }

  /**
   * Reads the login uid only while it is still null and a user is logged in.
   */
  private void initUserId()
  {
    if ((this.loginUserId == null) && (UserInfoController.isLogin(null)))
      this.loginUserId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
  }

  /**
   * nextPath is used as the whole request address. A signed header is attached only when it
   * contains "platform=internal_next". The response goes to LoadFeedCallback.
   */
  private void loadFeedData()
  {
    this.requestTask = new ViewObjectTask();
    if (this.nextPath.contains("platform=internal_next"))
    {
      Hashtable signedHeader = StringSecurity.getSignedHeader(QYVideoLib.s_globalContext, QYVideoLib.param_mkey_phone, 0, "");
      this.requestTask.setRequestHeader(signedHeader);
    }
    this.requestTask.todo(getActivity(), null, new LoadFeedCallback(this), this.nextPath);
  }
}
