/*
 * Follow tab, which requests page type 2 in onCreate and passes followData, set beforehand through
 * setFollowData, along with the request. onActivityCreated builds the adapter once, seeded with
 * followData. onDataLoaded then replaces the adapter's data on a first page or appends it on later
 * pages.
 */
package org.velreren.android.video.ugc.fragments;

import android.os.Bundle;

import com.velreren.video.cardview.adapter.CardListAdapter;

import hessian.ViewObject;

public class UgcOtherFollowFragment extends UgcOtherBaseFragment
{
  private ViewObject followData;

  /**
   * The initial call from onCreate passes false and enters REFRESH state first; the reload after a
   * late login passes true and leaves the state alone.
   */
  private void loadPage(boolean reload)
  {
    if (!reload)
      setStateRefresh();
    requestPageData(2, null, this.followData);
  }

  public static final UgcOtherFollowFragment newInstance()
  {
    return new UgcOtherFollowFragment();
  }

  /**
   * The adapter outlives the view and is created only once, so a recreated view reuses it.
   */
  private void setupFollowAdapter()
  {
    if (this.cardAdapter == null)
    {
      this.cardAdapter = new CardListAdapter(createDataProvider());
      this.cardAdapter.setData(this.followData);
      this.tabListView.onAdapterCreated();
    }
    this.listView.setAdapter(this.cardAdapter);
    this.listView.setOnScrollListener(getScrollListener());
  }

  /**
   * On a replacing load, a null list counts as a load error. Otherwise a null
   * list clears the tip and an empty list shows the empty tip. Results that arrive before the
   * adapter exists are dropped.
   */
  @Override
  protected void onDataLoaded(ViewObject viewObject, boolean firstPage)
  {
    if ((viewObject.albumIdList == null) && (firstPage))
    {
      showLoadError();
      return;
    }
    if (viewObject.albumIdList == null)
    {
      setTabIndex(0);
      return;
    }
    if (viewObject.albumIdList.size() == 0)
    {
      setTabIndex(2131233075);
      return;
    }
    // A non-empty result moves the state to LOAD_MORE.
    setStateLoadMore();
    this.dataLoaded = true;
    if (this.cardAdapter == null)
      return;
    if (firstPage)
    {
      this.cardAdapter.setData(viewObject);
      setTabIndex(2131233073);
    }
    else
    {
      setTabIndex(0);
      this.cardAdapter.appendData(viewObject);
    }
    this.cardAdapter.notifyDataSetChanged();
  }

  public void setFollowData(ViewObject viewObject)
  {
    this.followData = viewObject;
  }

  @Override
  protected void loadFirstPage()
  {
    loadPage(true);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    initViews();
    setupFollowAdapter();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Marks data as loaded before the first request, so showLoadError takes its message path
    // instead of the full error layout.
    setDataLoaded(true);
    loadPage(false);
  }
}
