/*
 * Video tab, which requests page type 1 with the tab callback given to newInstance. It fills a
 * plain card adapter with the results. From the first-page data it picks a cover image and stores
 * it on the hosting UgcOtherTabActivity.
 */
package org.velreren.android.video.ugc.fragments;

import android.os.Bundle;

import com.velreren.video.cardview.adapter.CardListAdapter;

import hessian.ViewObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.model.DynamicInfo;
import org.velreren.android.video.cardclick.CardListenerCommon;
import org.velreren.android.video.ugc.UgcTabCallback;
import org.velreren.android.video.ugc.activitys.UgcOtherTabActivity;
import org.velreren.basecore.utils.StringUtils;

public class UgcOtherVideoFragment extends UgcOtherBaseFragment
{
  private CardListAdapter feedAdapter;
  private UgcTabCallback tabCallback;

  public static final UgcOtherVideoFragment newInstance(UgcTabCallback tabCallback)
  {
    UgcOtherVideoFragment fragment = new UgcOtherVideoFragment();
    fragment.tabCallback = tabCallback;
    return fragment;
  }

  /**
   * The loading view appears only on the initial load and only while nothing has loaded yet.
   */
  private void loadPage(boolean reload)
  {
    if ((!reload) && (!this.dataLoaded))
      showLoadingView();
    requestPageData(1, this.tabCallback, null);
  }

  private void setupVideoAdapter()
  {
    if (this.feedAdapter == null)
      this.feedAdapter = new CardListAdapter(new CardListenerCommon());
    this.listView.setAdapter(this.feedAdapter);
    this.listView.setOnScrollListener(getScrollListener());
  }

  /**
   * Looks only at the first entry with Integer show_type 8 and subshow_type 0, because the loop
   * breaks after it. For each id in its idlist, it prefers videoInfo.coverUrl and otherwise uses
   * the first videoList imageLink, stopping at the first non-empty value. A missing
   * dynamicInfoArray or no matching entry stores null. A null idlist returns without storing
   * anything.
   */
  @Override
  public void onViewObjectReceived(ViewObject viewObject)
  {
    if (viewObject == null)
      return;
    List albumList = viewObject.albumIdList;
    if (albumList == null)
      return;
    String coverUrl = null;
    Iterator iterator = albumList.iterator();
    while (iterator.hasNext())
    {
      Map album = (Map)iterator.next();
      if (album == null)
        continue;
      Object showType = album.get("show_type");
      Object subShowType = album.get("subshow_type");
      if ((showType == null) || (!(showType instanceof Integer)) || (subShowType == null) || (!(subShowType instanceof Integer)) || (((Integer)showType).intValue() != 8) || (((Integer)subShowType).intValue() != 0))
        continue;
      if (viewObject.dynamicInfoArray == null)
        break;
      List idList = (List)album.get("idlist");
      if (idList == null)
        return;
      Iterator idIterator = idList.iterator();
      while (idIterator.hasNext())
      {
        String id = (String)idIterator.next();
        DynamicInfo dynamicInfo = (DynamicInfo)viewObject.dynamicInfoArray.get(id);
        // If an id has videoInfo with an empty coverUrl, its videoList is not tried and the loop
        // moves to the next id, so for example ids [a, b] with a empty and b set end with b's url.
        if ((dynamicInfo != null) && (dynamicInfo.mResourceContent != null) && (dynamicInfo.mResourceContent.videoInfo != null))
        {
          coverUrl = dynamicInfo.mResourceContent.videoInfo.coverUrl;
          if (!StringUtils.isEmpty(coverUrl))
            break;
        }
        else if ((dynamicInfo != null) && (dynamicInfo.mResourceContent != null) && (dynamicInfo.mResourceContent.videoList != null) && (dynamicInfo.mResourceContent.videoList.size() > 0))
        {
          coverUrl = dynamicInfo.mResourceContent.videoList.get(0).imageLink;
          if (!StringUtils.isEmpty(coverUrl))
            break;
        }
      }
      break;
    }
    ((UgcOtherTabActivity)getActivity()).coverUrl = coverUrl;
  }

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
    this.dataLoaded = true;
    if (this.feedAdapter == null)
      return;
    if (firstPage)
    {
      this.feedAdapter.setData(viewObject);
      setTabIndex(2131233073);
    }
    else
    {
      setTabIndex(0);
      this.feedAdapter.appendData(viewObject);
    }
    this.feedAdapter.notifyDataSetChanged();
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
    setupVideoAdapter();
    // A view rebuilt after data has arrived keeps the adapter's data instead of fetching again.
    if (!isDataLoaded())
      loadPage(false);
  }
}
