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

/**
 * Base for the tabs that show another user's page. It holds the owner uid, the paging cursor
 * (nextPath and hasNext) and the load state, and it drives the tab list view. Subclasses supply
 * loadFirstPage and onDataLoaded.
 */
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
   * Created together with the field, before any view exists, so bindRefreshListener hands the same
   * instance to every newly built list.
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
  private BaseIfaceDataTask firstTask;
  private BaseIfaceDataTask requestTask;
  private CardPingbackSender pingbackController;

  /**
   * Saved state takes priority over the arguments, so the owner uid survives recreation.
   * onSaveInstanceState writes the same "uid" key. With no saved state, the arguments must hold
   * "uid".
   */
  private void restoreArguments(Bundle paramBundle)
  {
    initUserId();
    if (paramBundle != null)
      this.ownerUid = paramBundle.getString("uid");
    else
      this.ownerUid = ((String)getArguments().get("uid"));
    this.pingbackController = ControllerManager.sPingbackController;
  }

  /**
   * Only cards with show type 6 and a subshow type outside 1 to 5 produce a pingback. Fields are
   * sent in this order: block id, owner uid, the passed string, package code, event code.
   */
  private void sendPingbackForItem(CardEvent paramCardEvent, String paramString)
  {
    if (paramCardEvent == null)
      return;
    int i = paramCardEvent.code;
    int j = paramCardEvent.extras.getShowType();
    int k = paramCardEvent.extras.getSubShowType();
    String str1 = paramCardEvent.extras.getBlockId();
    if ((j != 6) || (k == 4) || (k == 5) || (k == 2) || (k == 3) || (k == 1))
      return;
    CardPingbackSender localCardPingbackSender = this.pingbackController;
    String str2 = this.ownerUid;
    String str3;
    if (Utility.isQiyiPackage(QYVideoLib.s_globalContext))
      str3 = "33";
    else
      str3 = "2033";
    localCardPingbackSender.sendUgcPingback(2, new String[] { str1, str2, paramString, str3, i + "" });
  }

  /**
   * Returns a new ViewObject with three things: the "u"+uid entry of the user map (uid "123" reads
   * key "u123"), the name, and the first album entry with show type 6 and subshow type 1. If the
   * input or its user map is null, the result is empty. If no entry matches, albumIdList stays
   * unset.
   */
  public ViewObject copyUserEntry(ViewObject paramViewObject, String paramString)
  {
    ViewObject localViewObject = new ViewObject();
    if ((paramViewObject != null) && (paramViewObject.activiteUserInfoArray != null))
    {
      localViewObject.activiteUserInfoArray = new HashMap();
      localViewObject.activiteUserInfoArray.put("u" + paramString, paramViewObject.activiteUserInfoArray.get("u" + paramString));
      Iterator localIterator = paramViewObject.albumIdList.iterator();
      while (localIterator.hasNext())
      {
        Map localMap = (Map)localIterator.next();
        // Entries whose type fields are missing or not Integer are skipped, not cast.
        if ((localMap.containsKey("show_type")) && (localMap.containsKey("subshow_type")) && ((localMap.get("show_type") instanceof Integer)) && ((localMap.get("subshow_type") instanceof Integer)))
        {
          Integer localInteger1 = (Integer)localMap.get("show_type");
          Integer localInteger2 = (Integer)localMap.get("subshow_type");
          if ((localInteger1.intValue() == 6) && (localInteger2.intValue() == 1))
          {
            ArrayList localArrayList = new ArrayList();
            localArrayList.add(localMap);
            localViewObject.albumIdList = localArrayList;
            break;
          }
        }
      }
      localViewObject.name = paramViewObject.name;
    }
    return localViewObject;
  }

  /**
   * Moves the same user entry and the first matching card from the first object into the second.
   * The card is inserted at index 0, so it comes before the existing items. Only the first match
   * is merged. A target with no user map receives the source map itself, shared rather than
   * copied.
   */
  public void mergeUserEntry(ViewObject paramViewObject1, ViewObject paramViewObject2, String paramString)
  {
    if ((paramViewObject1 == null) || (paramViewObject1.activiteUserInfoArray == null))
      return;
    if (paramViewObject2.activiteUserInfoArray != null)
      paramViewObject2.activiteUserInfoArray.put("u" + paramString, paramViewObject1.activiteUserInfoArray.get("u" + paramString));
    else
      paramViewObject2.activiteUserInfoArray = paramViewObject1.activiteUserInfoArray;
    Iterator localIterator = paramViewObject1.albumIdList.iterator();
    while (localIterator.hasNext())
    {
      Map localMap = (Map)localIterator.next();
      if ((localMap.containsKey("show_type")) && (localMap.containsKey("subshow_type")) && ((localMap.get("show_type") instanceof Integer)) && ((localMap.get("subshow_type") instanceof Integer)))
      {
        Integer localInteger1 = (Integer)localMap.get("show_type");
        Integer localInteger2 = (Integer)localMap.get("subshow_type");
        if ((localInteger1.intValue() == 6) && (localInteger2.intValue() == 1))
        {
          if (paramViewObject2.albumIdList != null)
          {
            paramViewObject2.albumIdList.add(0, localMap);
            return;
          }
          ArrayList localArrayList = new ArrayList();
          localArrayList.add(localMap);
          paramViewObject2.albumIdList = localArrayList;
          return;
        }
      }
    }
  }

  /**
   * Needs rootView from onCreateView and ownerUid from restoreArguments. Load more starts off;
   * parsePagingInfo turns it on once a page reports more data.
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
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    restoreArguments(paramBundle);
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = paramLayoutInflater.inflate(2130903900, paramViewGroup, false);
    return this.rootView;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Detaching the callbacks keeps a request that finishes after destroy from reaching this
    // fragment.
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
    // The user may have logged in after the fragment was created. Once an id appears, the first
    // page is reloaded with it.
    if (this.loginUserId == null)
    {
      initUserId();
      if (this.loginUserId != null)
        loadFirstPage();
    }
    this.tabListView.setLoadState(getLoadState());
    setupLoadMore();
  }

  @Override
  public void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    paramBundle.putString("uid", this.ownerUid);
  }

  public void onViewObjectReceived(ViewObject paramViewObject)
  {
  }

  protected abstract void onDataLoaded(ViewObject paramViewObject, boolean paramBoolean);

  protected abstract void loadFirstPage();

  /**
   * Always asks for page "1"; later pages follow nextPath through loadFeedData. A missing login id
   * is sent as "0". The type is the tab code passed by the subclass.
   */
  protected void requestPageData(int paramInt, UgcTabCallback paramUgcTabCallback, ViewObject paramViewObject)
  {
    UserFeedParams localParams = new UserFeedParams();
    localParams.uid = this.ownerUid;
    if (StringUtils.isEmpty(this.loginUserId))
      localParams.loginUid = "0";
    else
      localParams.loginUid = this.loginUserId;
    localParams.type = paramInt + "";
    localParams.page = "1";
    UserOtherInfoTask localUserOtherInfoTask = new UserOtherInfoTask();
    this.firstTask = localUserOtherInfoTask;
    localUserOtherInfoTask.todo(getActivity(), null, new PageDataCallback(this, localUserOtherInfoTask, paramViewObject, paramUgcTabCallback), localParams);
  }

  protected void bindRefreshListener()
  {
    this.tabListView.setOnRefreshListener(this.refreshListener);
  }

  /**
   * true shows the error layout with a retry click, hides the list and enables refresh and load
   * more. false does the reverse. The tip view is hidden in both cases.
   */
  protected void showContent(boolean paramBoolean)
  {
    // 8 is View.GONE and 0 is View.VISIBLE.
    int i = 8;
    if (this.errorLayout != null)
    {
      RelativeLayout localRelativeLayout = this.errorLayout;
      int j;
      if (paramBoolean)
        j = 0;
      else
        j = 8;
      localRelativeLayout.setVisibility(j);
      if (paramBoolean)
        this.errorLayout.setOnClickListener(new RetryClickListener(this));
      else
        this.errorLayout.setOnClickListener(null);
    }
    if (this.tipView != null)
      this.tipView.setVisibility(8);
    if (this.tabListView != null)
    {
      UgcTabListView localUgcTabListView = this.tabListView;
      int k;
      if (paramBoolean)
        k = i;
      else
        k = 0;
      localUgcTabListView.setVisibility(k);
      setRefreshEnabled(paramBoolean);
    }
  }

  protected void setRefreshEnabled(boolean paramBoolean)
  {
    if (this.tabListView != null)
    {
      this.tabListView.setLoadMoreEnabled(paramBoolean);
      this.tabListView.setRefreshEnabled(paramBoolean);
    }
  }

  public void setTabIndex(int paramInt)
  {
    if (this.tabListView != null)
      this.tabListView.showTip(paramInt);
  }

  /**
   * Paging info is read from the last album entry. has_next counts as true only when it is the
   * Integer 1. A key missing from that entry leaves the previous value in place. Load more is
   * enabled only when hasMorePages holds.
   */
  protected void parsePagingInfo(ViewObject paramViewObject)
  {
    if ((paramViewObject.albumIdList != null) && (paramViewObject.albumIdList.size() > 0))
    {
      if (paramViewObject.albumIdList.get(-1 + paramViewObject.albumIdList.size()).containsKey("next_path"))
        this.nextPath = ((String)((Map)paramViewObject.albumIdList.get(-1 + paramViewObject.albumIdList.size())).get("next_path"));
      if (paramViewObject.albumIdList.get(-1 + paramViewObject.albumIdList.size()).containsKey("has_next"))
      {
        Object localObject = ((Map)paramViewObject.albumIdList.get(-1 + paramViewObject.albumIdList.size())).get("has_next");
        if ((localObject instanceof Integer))
          this.hasNext = (((Integer)localObject).intValue() == 1);
      }
    }
    if (hasMorePages())
      this.tabListView.setLoadMoreEnabled(true);
    else
      this.tabListView.setLoadMoreEnabled(false);
  }

  /**
   * Only the first album entry is read, and it needs show type 6 with a subshow type outside 1 to
   * 5. Ids in "idlist" that start with "u" are sent without the prefix: ["u12","v3","u45"] gives
   * "12,45". A failed cast or a null value drops the pingback.
   */
  public void sendShowPingback(ViewObject paramViewObject)
  {
    if ((paramViewObject == null) || (paramViewObject.activiteUserInfoArray == null) || (paramViewObject.activiteUserInfoArray.size() <= 0) || (paramViewObject.albumIdList == null) || (paramViewObject.albumIdList.size() <= 0))
      return;
    try
    {
      Integer localInteger1 = (Integer)((Map)paramViewObject.albumIdList.get(0)).get("show_type");
      Integer localInteger2 = (Integer)((Map)paramViewObject.albumIdList.get(0)).get("subshow_type");
      if ((localInteger1.intValue() != 6) || (localInteger2.intValue() == 4) || (localInteger2.intValue() == 5) || (localInteger2.intValue() == 2) || (localInteger2.intValue() == 3) || (localInteger2.intValue() == 1) || (paramViewObject.albumIdList == null) || (paramViewObject.albumIdList.size() <= 0))
        return;
      String str1 = (String)((Map)paramViewObject.albumIdList.get(0)).get("event");
      List localList = (List)((Map)paramViewObject.albumIdList.get(0)).get("idlist");
      StringBuffer localStringBuffer = new StringBuffer();
      int i = localList.size();
      for (int j = 0; j < i; j++)
      {
        if (((String)localList.get(j)).startsWith("u"))
          localStringBuffer.append(((String)localList.get(j)).substring(1)).append(",");
      }
      if (localStringBuffer.length() > 0)
        localStringBuffer.delete(localStringBuffer.length() - 1, localStringBuffer.length());
      CardPingbackSender localCardPingbackSender = this.pingbackController;
      String str2 = localStringBuffer.toString();
      String str3 = this.ownerUid;
      String str4;
      if (Utility.isQiyiPackage(QYVideoLib.s_globalContext))
        str4 = "33";
      else
        str4 = "2033";
      localCardPingbackSender.sendUgcPingback(1, new String[] { str1, str2, str3, str4 });
    }
    catch (Exception localException)
    {
      // malformed card data: the pingback is skipped
    }
  }

  protected void setDataLoaded(boolean paramBoolean)
  {
    this.dataLoaded = true;
  }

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
   * Once data has loaded, the list stays up and a failure message shows for 700 ms. In refresh or
   * idle state, a retry callback is installed and the state returns to idle. Before any data, the
   * pull indicator stops and the error layout is shown.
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
      this.loadingView.setVisibility(0);
  }

  protected void hideLoadingView()
  {
    if (this.loadingView != null)
      this.loadingView.setVisibility(8);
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

  /**
   * Both are required: the server flag and a non-empty cursor.
   */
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
   * The id is filled only once, so a later logout leaves the old id in place.
   */
  private void initUserId()
  {
    if ((this.loginUserId == null) && (UserInfoController.isLogin(null)))
      this.loginUserId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
  }

  /**
   * Follows the cursor stored by parsePagingInfo, so nextPath must be non-null. loadIfHasMore
   * guarantees this. A signed header is added only for paths containing "platform=internal_next".
   */
  private void loadFeedData()
  {
    this.requestTask = new ViewObjectTask();
    if (this.nextPath.contains("platform=internal_next"))
    {
      Hashtable localHashtable = StringSecurity.getSignedHeader(QYVideoLib.s_globalContext, QYVideoLib.param_mkey_phone, 0, "");
      this.requestTask.setRequestHeader(localHashtable);
    }
    this.requestTask.todo(getActivity(), null, new LoadFeedCallback(this), this.nextPath);
  }
}
