package org.velreren.android.video.music;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.velreren.video.cardview.adapter.CardListAdapter;

import hessian.ViewObject;
import hessian._MUA;
import hessian._MUT;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.velreren.android.video.cardclick.CardListenerCommon;
import org.velreren.android.corejar.thread.impl.ViewObjectTask;
import org.velreren.basecore.utils.ResourcesTool;

/**
 * Shows one top-music list page. It renders the ViewObject passed in its arguments if there is
 * one, and otherwise fetches the list from mbdUrl.
 */
public class MusicTopListFragment extends MusicBaseFragment
{
  private final String logTag = "MusicTopFragment";
  String mbdUrl;
  private ViewObject initialData;
  boolean showVotes;
  private String nextUpdateTime;
  private String totalVoteNum;
  private boolean pendingRefresh;
  private _MUT mutInfo;
  private int fromType;
  private View headerView;
  ViewObjectTask dataTask;
  private String startTime;
  private String endTime;

  /**
   * Arguments go into a Bundle so they survive fragment re-creation. onCreate reads them back
   * under these same keys.
   */
  public static final MusicTopListFragment newInstance(_MUT paramMUtInfo, ViewObject paramViewObject, int fromType, String startTime, String endTime)
  {
	  MusicTopListFragment localMusicTopFragment = new MusicTopListFragment();
	  Bundle localBundle = new Bundle();
	  localBundle.putSerializable("mut", paramMUtInfo);
	  localBundle.putSerializable("viewObject", paramViewObject);
	  localBundle.putInt("fromType", fromType);
	  localBundle.putString("startTime", startTime);
	  localBundle.putString("endTime", endTime);
	  localMusicTopFragment.setArguments(localBundle);
	  return localMusicTopFragment;
  }

  /**
   * When paramBoolean is true, this replaces the list and refreshes the header; when false, it
   * appends another page. Refresh-complete is signalled before the empty check, so the list's
   * refresh state ends even when no items arrive.
   */
  void updateAlbumList(ViewObject paramViewObject, boolean paramBoolean)
  {
    if (listView != null)
      listView.onRefreshComplete();
    if ((paramViewObject == null) || (paramViewObject.albumIdList == null) || (paramViewObject.albumIdList.size() == 0))
      return;
    if (paramBoolean)
      updateHeaderText();
    if (paramBoolean)
    {
      cardAdapter.setData(paramViewObject);
    }
    else
    {
      cardAdapter.appendData(paramViewObject);
    }
    cardAdapter.notifyDataSetChanged();
  }

  /**
   * When paramBoolean1 is true, the loading view is not shown. Both flags are handed to the
   * callback, which decides how the result is applied.
   */
  void loadPageData(String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
    if (!paramBoolean1)
      showLoadingView();
    dataTask = new ViewObjectTask();
    dataTask.todo(activity, "MusicTopFragment", new MusicTopFragmentDataCallback(this, paramBoolean2, paramBoolean1), paramString);
  }

  /**
   * Edits albumIdList in place: entries with show_type 1, 5 or 19 are removed. Vote header data is
   * read from show_type 18 only when showVotes is set and fromType is not 0.
   */
  void filterAlbumList(ViewObject paramViewObject)
  {
    int i = 0;
    if ((paramViewObject.albumIdList == null) || (paramViewObject.albumIdList.size() == 0))
      return;
    Iterator localIterator = paramViewObject.albumIdList.iterator();
    while (localIterator.hasNext())
    {
      Map localMap = (Map)localIterator.next();
      if ((localMap != null) && (localMap.get("show_type") != null) && ((localMap.get("show_type") instanceof Integer)))
      {
        int j = ((Integer)localMap.get("show_type")).intValue();
        if ((j == 1) || (j == 5) || (j == 19))
        {
          localIterator.remove();
        }
        else if ((j == 18) && (showVotes) && (fromType != 0))
        {
          if (localMap.containsKey("next_update_time"))
          {
            Object localObject2 = localMap.get("next_update_time");
            if ((localObject2 instanceof String))
              nextUpdateTime = ((String)localObject2);
          }
          if (localMap.containsKey("total_vote_num"))
          {
            Object localObject1 = localMap.get("total_vote_num");
            if ((localObject1 instanceof String))
              totalVoteNum = ((String)localObject1);
          }
        }
      }
      if (localMap.get("idlist") == null)
        continue;
      List localList = (List)localMap.get("idlist");
      if (localList == null)
        continue;
      Iterator localIterator2 = localList.iterator();
      while (localIterator2.hasNext())
      {
        String str = (String)localIterator2.next();
        if (paramViewObject.muaArray != null)
        {
          Object localObject3 = paramViewObject.muaArray.get(str);
          if ((localObject3 != null) && ((localObject3 instanceof _MUA)))
          {
            _MUA localMua = (_MUA)localObject3;
            // Numbering runs on across every idlist, so ids a, b in one list and c in the next get
            // pos 0, 1, 2. Without votes every item gets -2.
            if (showVotes)
            {
              localMua.pos = i;
              i++;
            }
            else
            {
              localMua.pos = -2;
            }
          }
        }
      }
    }
  }

  /**
   * The header exists only for fromType 1 or 2. Type 1 shows the next update time. Other types
   * show the start-end range, and only when mutInfo was given.
   */
  private void updateHeaderText()
  {
    if (headerView == null)
      return;
    TextView localTextView1 = (TextView)headerView.findViewById(2131427615);
    TextView localTextView2 = (TextView)headerView.findViewById(2131427616);
    localTextView1.setText("总投票数：" + totalVoteNum + "票");
    if (fromType == 1)
    {
      localTextView2.setText("下次更新时间是：" + nextUpdateTime);
      return;
    }
    if (mutInfo != null)
      localTextView2.setText(String.valueOf(startTime) + "-" + endTime);
  }

  void showContentView()
  {
    listView.setVisibility(View.GONE);
    loadingView.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);
    emptyView.setOnClickListener(new MusicTopFragmentRetryListener(this));
  }

  /**
   * The header is inflated only for fromType 1 or 2. An adapter that already exists is kept, so
   * its data survives view re-creation.
   */
  @Override
  protected void initViews()
  {
    super.initViews();
    refreshListener = new MusicTopFragmentRefreshListener(this);
    listView.setRefreshListener(refreshListener);
    if (cardAdapter == null)
      cardAdapter = new CardListAdapter(new CardListenerCommon());
    if ((fromType == 1) || (fromType == 2))
    {
      headerView = LayoutInflater.from(activity).inflate(2130903319, null);
      try
      {
        headerView.setBackgroundResource(ResourcesTool.getResourceIdForDrawable("phone_card_style_bg_middle"));
      }
      catch (Exception localException)
      {
        // the header keeps its default background
      }
      listView.addHeader(headerView);
    }
    listView.setPullRefreshEnable(false);
  }

  /**
   * Paging info is read from the last entry of albumIdList. has_next becomes true only for the
   * Integer 1; a value that is not an Integer leaves hasNext as it was.
   */
  @Override
  protected void parsePageInfo(ViewObject paramViewObject)
  {
    if ((paramViewObject.albumIdList != null) && (paramViewObject.albumIdList.size() > 0))
    {
      if (paramViewObject.albumIdList.get(-1 + paramViewObject.albumIdList.size()).containsKey("next_path"))
        nextPath = ((String)paramViewObject.albumIdList.get(-1 + paramViewObject.albumIdList.size()).get("next_path"));
      if (paramViewObject.albumIdList.get(-1 + paramViewObject.albumIdList.size()).containsKey("has_next"))
      {
        Object localObject = paramViewObject.albumIdList.get(-1 + paramViewObject.albumIdList.size()).get("has_next");
        if ((localObject instanceof Integer))
        {
          boolean bool = false;
          if (((Integer)localObject).intValue() == 1)
            bool = true;
          hasNext = bool;
        }
      }
    }
  }

  @Override
  public AbsListView.OnScrollListener getScrollListener()
  {
    return new MusicTopFragmentScrollListener(this);
  }

  /**
   * Runs at most once per fragment creation. The flag is cleared before posting, so reselecting
   * the tab does not queue a second 500 ms refresh.
   */
  public void scheduleRefresh()
  {
    if ((cardAdapter != null) && (pendingRefresh))
    {
      pendingRefresh = false;
      new Handler().postDelayed(new WebViewEventListener(this), 500L);
    }
  }

  /**
   * Provided data skips the network and turns votes on. parsePageInfo must run before
   * filterAlbumList, because filtering can remove the last entry that carries next_path and
   * has_next.
   */
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    initViews();
    if (initialData != null)
    {
      hideLoadingView();
      showVotes = true;
      parsePageInfo(initialData);
      // Filtering also fills in the vote totals, so it has to precede updateAlbumList, which
      // writes them into the header.
      filterAlbumList(initialData);
      updateAlbumList(initialData, true);
      return;
    }
    // mbdUrl stays null when no _MUT was passed in the arguments.
    loadPageData(mbdUrl, false, false);
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    mutInfo = (_MUT)getArguments().getSerializable("mut");
    if (mutInfo != null)
      mbdUrl = mutInfo.mbd_url;
    initialData = ((ViewObject)getArguments().getSerializable("viewObject"));
    fromType = getArguments().getInt("fromType");
    startTime = getArguments().getString("startTime");
    endTime = getArguments().getString("endTime");
    // Arms the one-shot refresh that scheduleRefresh consumes.
    pendingRefresh = true;
  }

  public void onDestroy()
  {
    super.onDestroy();
    // Stops scheduleRefresh from posting anything after destruction.
    pendingRefresh = false;
  }

  public void onDestroyView()
  {
    super.onDestroyView();
    // Dropping the data makes a recreated view fetch from mbdUrl instead of redrawing stale data.
    initialData = null;
    if (dataTask != null)
      dataTask.resetCallback();
  }
}
