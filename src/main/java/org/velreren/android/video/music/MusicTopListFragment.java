/*
 * Shows one music chart as a card list, seeded either from a ViewObject in the arguments or by
 * loading the chart's mbd_url. onCreate reads the arguments, and onActivityCreated builds the
 * views and then either applies the seed or starts a ViewObjectTask whose callback feeds results
 * back. Each result goes through parsePageInfo for paging, then filterAlbumList to drop entries,
 * number items and read vote data, then updateAlbumList to replace or append adapter content.
 * scheduleRefresh posts at most one delayed refresh per creation.
 */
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

public class MusicTopListFragment extends MusicBaseFragment
{
  private final String logTag = "MusicTopFragment";
  String mbdUrl;
  private ViewObject initialData;
  /**
   * When true, filterAlbumList numbers items in list order and reads vote data; when false, every
   * item gets -2. Here it is set true only when seed data is applied.
   */
  boolean showVotes;
  private String nextUpdateTime;
  private String totalVoteNum;
  /**
   * Set in onCreate and cleared by scheduleRefresh or onDestroy, so at most one delayed refresh is
   * posted per creation.
   */
  private boolean pendingRefresh;
  private _MUT mutInfo;
  private int fromType;
  private View headerView;
  ViewObjectTask dataTask;
  private String startTime;
  private String endTime;

  /**
   * onCreate reads these arguments back under the same keys, so a renamed key must change in both
   * places.
   */
  public static final MusicTopListFragment newInstance(_MUT mutInfo, ViewObject viewObject, int fromType, String startTime, String endTime)
  {
	  MusicTopListFragment fragment = new MusicTopListFragment();
	  Bundle args = new Bundle();
	  args.putSerializable("mut", mutInfo);
	  args.putSerializable("viewObject", viewObject);
	  args.putInt("fromType", fromType);
	  args.putString("startTime", startTime);
	  args.putString("endTime", endTime);
	  fragment.setArguments(args);
	  return fragment;
  }

  /**
   * When replace is true, this replaces the list and refreshes the header; when false, it
   * appends another page. Refresh-complete is signalled before the empty check, so the list's
   * refresh state ends even when no items arrive.
   */
  void updateAlbumList(ViewObject viewObject, boolean replace)
  {
    if (listView != null)
      listView.onRefreshComplete();
    if ((viewObject == null) || (viewObject.albumIdList == null) || (viewObject.albumIdList.size() == 0))
      return;
    if (replace)
      updateHeaderText();
    if (replace)
    {
      cardAdapter.setData(viewObject);
    }
    else
    {
      cardAdapter.appendData(viewObject);
    }
    cardAdapter.notifyDataSetChanged();
  }

  /**
   * When silent is true, the loading view is not shown. Both flags are handed to the
   * callback, which decides how the result is applied.
   */
  void loadPageData(String url, boolean silent, boolean loadMore)
  {
    if (!silent)
      showLoadingView();
    dataTask = new ViewObjectTask();
    // The task is kept in a field so onDestroyView can reset its callback.
    dataTask.todo(activity, "MusicTopFragment", new MusicTopFragmentDataCallback(this, loadMore, silent), url);
  }

  /**
   * Walks the album maps in order: it removes show types 1, 5 and 19, reads next_update_time and
   * total_vote_num from a type 18 entry when votes are shown and fromType is nonzero, and then
   * numbers each _MUA found in muaArray for the album's idlist. pos runs across all albums, so two
   * albums with 2 and 3 ids give positions 0 to 4.
   */
  void filterAlbumList(ViewObject viewObject)
  {
    int pos = 0;
    if ((viewObject.albumIdList == null) || (viewObject.albumIdList.size() == 0))
      return;
    Iterator iterator = viewObject.albumIdList.iterator();
    while (iterator.hasNext())
    {
      Map album = (Map)iterator.next();
      if ((album != null) && (album.get("show_type") != null) && ((album.get("show_type") instanceof Integer)))
      {
        int showType = ((Integer)album.get("show_type")).intValue();
        if ((showType == 1) || (showType == 5) || (showType == 19))
        {
          iterator.remove();
        }
        else if ((showType == 18) && (showVotes) && (fromType != 0))
        {
          if (album.containsKey("next_update_time"))
          {
            Object nextUpdate = album.get("next_update_time");
            if ((nextUpdate instanceof String))
              nextUpdateTime = ((String)nextUpdate);
          }
          if (album.containsKey("total_vote_num"))
          {
            Object totalVotes = album.get("total_vote_num");
            if ((totalVotes instanceof String))
              totalVoteNum = ((String)totalVotes);
          }
        }
      }
      if (album.get("idlist") == null)
        continue;
      List idList = (List)album.get("idlist");
      if (idList == null)
        continue;
      Iterator idIterator = idList.iterator();
      while (idIterator.hasNext())
      {
        // idlist entries are used as String keys into muaArray.
        String id = (String)idIterator.next();
        if (viewObject.muaArray != null)
        {
          Object mua = viewObject.muaArray.get(id);
          if ((mua != null) && ((mua instanceof _MUA)))
          {
            _MUA musicItem = (_MUA)mua;
            if (showVotes)
            {
              musicItem.pos = pos;
              pos++;
            }
            else
            {
              musicItem.pos = -2;
            }
          }
        }
      }
    }
  }

  /**
   * Does nothing without the header, which exists only for fromType 1 or 2. Type 1 shows the next
   * update time, and other types show startTime-endTime when mutInfo is set. Unset values print as
   * "null".
   */
  private void updateHeaderText()
  {
    if (headerView == null)
      return;
    TextView voteCountView = (TextView)headerView.findViewById(2131427615);
    TextView timeView = (TextView)headerView.findViewById(2131427616);
    voteCountView.setText("总投票数：" + totalVoteNum + "票");
    if (fromType == 1)
    {
      timeView.setText("下次更新时间是：" + nextUpdateTime);
      return;
    }
    if (mutInfo != null)
      timeView.setText(String.valueOf(startTime) + "-" + endTime);
  }

  /**
   * Hides the list and loading views and shows the empty view, with a
   * MusicTopFragmentRetryListener as its click handler.
   */
  void showContentView()
  {
    listView.setVisibility(View.GONE);
    loadingView.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);
    emptyView.setOnClickListener(new MusicTopFragmentRetryListener(this));
  }

  @Override
  protected void initViews()
  {
    super.initViews();
    refreshListener = new MusicTopFragmentRefreshListener(this);
    listView.setRefreshListener(refreshListener);
    if (cardAdapter == null)
      cardAdapter = new CardListAdapter(new CardListenerCommon());
    // Only fromType 1 and 2 get a header, so updateHeaderText does nothing for any other type.
    if ((fromType == 1) || (fromType == 2))
    {
      headerView = LayoutInflater.from(activity).inflate(2130903319, null);
      try
      {
        headerView.setBackgroundResource(ResourcesTool.getResourceIdForDrawable("phone_card_style_bg_middle"));
      }
      catch (Exception e)
      {
        // the header keeps its default background
      }
      listView.addHeader(headerView);
    }
    listView.setPullRefreshEnable(false);
  }

  /**
   * Reads paging data from the last album map only. next_path becomes nextPath, and an Integer
   * has_next sets hasNext to true for 1 and false for any other value. A has_next that is not an
   * Integer leaves hasNext unchanged.
   */
  @Override
  protected void parsePageInfo(ViewObject viewObject)
  {
    if ((viewObject.albumIdList != null) && (viewObject.albumIdList.size() > 0))
    {
      if (viewObject.albumIdList.get(-1 + viewObject.albumIdList.size()).containsKey("next_path"))
        nextPath = ((String)viewObject.albumIdList.get(-1 + viewObject.albumIdList.size()).get("next_path"));
      if (viewObject.albumIdList.get(-1 + viewObject.albumIdList.size()).containsKey("has_next"))
      {
        Object hasNextValue = viewObject.albumIdList.get(-1 + viewObject.albumIdList.size()).get("has_next");
        if ((hasNextValue instanceof Integer))
        {
          boolean next = false;
          if (((Integer)hasNextValue).intValue() == 1)
            next = true;
          hasNext = next;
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
   * Clears the flag before posting, so later page selections do nothing until the fragment is
   * created again. The WebViewEventListener runs 500 ms later on the Handler of the calling
   * thread.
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
   * initViews must run first because applying seed data uses the list view and the adapter. Seed
   * data skips the network load and turns on vote numbering.
   */
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    initViews();
    if (initialData != null)
    {
      hideLoadingView();
      showVotes = true;
      parsePageInfo(initialData);
      filterAlbumList(initialData);
      updateAlbumList(initialData, true);
      return;
    }
    loadPageData(mbdUrl, false, false);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    mutInfo = (_MUT)getArguments().getSerializable("mut");
    if (mutInfo != null)
      mbdUrl = mutInfo.mbd_url;
    initialData = ((ViewObject)getArguments().getSerializable("viewObject"));
    fromType = getArguments().getInt("fromType");
    startTime = getArguments().getString("startTime");
    endTime = getArguments().getString("endTime");
    pendingRefresh = true;
  }

  public void onDestroy()
  {
    super.onDestroy();
    pendingRefresh = false;
  }

  public void onDestroyView()
  {
    super.onDestroyView();
    initialData = null;
    // With the seed dropped, a re-created view loads from mbdUrl instead of reusing the seed.
    if (dataTask != null)
      dataTask.resetCallback();
  }
}
