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

/**
 * Tab listing the owner's videos. It requests type 1 and reports to tabCallback.
 */
public class UgcOtherVideoFragment extends UgcOtherBaseFragment
{
  private CardListAdapter feedAdapter;
  private UgcTabCallback tabCallback;

  public static final UgcOtherVideoFragment newInstance(UgcTabCallback paramUgcTabCallback)
  {
    UgcOtherVideoFragment localUgcOtherVideoFragment = new UgcOtherVideoFragment();
    localUgcOtherVideoFragment.tabCallback = paramUgcTabCallback;
    return localUgcOtherVideoFragment;
  }

  /**
   * The loading view appears only for the automatic load made before any data exists.
   * loadFirstPage passes true and skips it.
   */
  private void loadPage(boolean paramBoolean)
  {
    if ((!paramBoolean) && (!this.dataLoaded))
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
   * Finds the first card with show type 8 and subshow type 0. It takes the first non-empty cover
   * URL among that card's ids, from videoInfo or else from the first videoList entry. Only that
   * card is examined. The result, which may be null or empty, goes to the host activity, which
   * must be a UgcOtherTabActivity.
   */
  @Override
  public void onViewObjectReceived(ViewObject paramViewObject)
  {
    if (paramViewObject == null)
      return;
    List localList = paramViewObject.albumIdList;
    if (localList == null)
      return;
    String str = null;
    Iterator localIterator = localList.iterator();
    while (localIterator.hasNext())
    {
      Map localMap1 = (Map)localIterator.next();
      if (localMap1 == null)
        continue;
      Object localObject2 = localMap1.get("show_type");
      Object localObject3 = localMap1.get("subshow_type");
      if ((localObject2 == null) || (!(localObject2 instanceof Integer)) || (localObject3 == null) || (!(localObject3 instanceof Integer)) || (((Integer)localObject2).intValue() != 8) || (((Integer)localObject3).intValue() != 0))
        continue;
      // Without dynamicInfoArray the search stops and the cover stays null.
      if (paramViewObject.dynamicInfoArray == null)
        break;
      List localList2 = (List)localMap1.get("idlist");
      if (localList2 == null)
        return;
      Iterator localIterator2 = localList2.iterator();
      while (localIterator2.hasNext())
      {
        String str1 = (String)localIterator2.next();
        DynamicInfo localDynamicInfo = (DynamicInfo)paramViewObject.dynamicInfoArray.get(str1);
        if ((localDynamicInfo != null) && (localDynamicInfo.mResourceContent != null) && (localDynamicInfo.mResourceContent.videoInfo != null))
        {
          str = localDynamicInfo.mResourceContent.videoInfo.coverUrl;
          if (!StringUtils.isEmpty(str))
            break;
        }
        else if ((localDynamicInfo != null) && (localDynamicInfo.mResourceContent != null) && (localDynamicInfo.mResourceContent.videoList != null) && (localDynamicInfo.mResourceContent.videoList.size() > 0))
        {
          str = localDynamicInfo.mResourceContent.videoList.get(0).imageLink;
          if (!StringUtils.isEmpty(str))
            break;
        }
      }
      break;
    }
    ((UgcOtherTabActivity)getActivity()).coverUrl = str;
  }

  /**
   * Only a null list on a replacing load counts as an error. An empty list shows the empty tip
   * instead.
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
    this.dataLoaded = true;
    if (this.feedAdapter == null)
      return;
    if (paramBoolean)
    {
      this.feedAdapter.setData(paramViewObject);
      setTabIndex(2131233073);
    }
    else
    {
      setTabIndex(0);
      this.feedAdapter.appendData(paramViewObject);
    }
    this.feedAdapter.notifyDataSetChanged();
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
    setupVideoAdapter();
    // Skipped when data already loaded, for example when only the view was rebuilt.
    if (!isDataLoaded())
      loadPage(false);
  }
}
