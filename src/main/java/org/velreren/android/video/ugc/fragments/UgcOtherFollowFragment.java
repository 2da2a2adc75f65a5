package org.velreren.android.video.ugc.fragments;

import android.os.Bundle;

import com.velreren.video.cardview.adapter.CardListAdapter;

import hessian.ViewObject;

/**
 * Tab listing the users the owner follows. It requests type 2 and passes followData along to the
 * page callback.
 */
public class UgcOtherFollowFragment extends UgcOtherBaseFragment
{
  private ViewObject followData;

  private void loadPage(boolean paramBoolean)
  {
    if (!paramBoolean)
      setStateRefresh();
    requestPageData(2, null, this.followData);
  }

  public static final UgcOtherFollowFragment newInstance()
  {
    return new UgcOtherFollowFragment();
  }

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
  protected void onDataLoaded(ViewObject paramViewObject, boolean paramBoolean)
  {
    if ((paramViewObject.albumIdList == null) && (paramBoolean))
    {
      showLoadError();
      return;
    }
    if (paramViewObject.albumIdList == null)
    {
      setTabIndex(0);
      return;
    }
    if (paramViewObject.albumIdList.size() == 0)
    {
      setTabIndex(2131233075);
      return;
    }
    setStateLoadMore();
    this.dataLoaded = true;
    if (this.cardAdapter == null)
      return;
    if (paramBoolean)
    {
      this.cardAdapter.setData(paramViewObject);
      setTabIndex(2131233073);
    }
    else
    {
      setTabIndex(0);
      this.cardAdapter.appendData(paramViewObject);
    }
    this.cardAdapter.notifyDataSetChanged();
  }

  public void setFollowData(ViewObject paramViewObject)
  {
    this.followData = paramViewObject;
  }

  @Override
  protected void loadFirstPage()
  {
    loadPage(true);
  }

  @Override
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    initViews();
    setupFollowAdapter();
  }

  /**
   * The request starts before any view exists. If it completes before onActivityCreated builds the
   * adapter, onDataLoaded returns without binding.
   */
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setDataLoaded(true);
    loadPage(false);
  }
}
