/*
 * Lists the people the logged-in user follows, page by page, as cards. onCreate takes userId from
 * the login response, which must exist. onViewCreated sets up the list and, with a network, sends
 * the first request through the shared mIfaceGetFriendshipInfo task. handleFollowedResult replaces
 * the adapter data on page 0, appends on later pages and advances page after each non-empty
 * response. Retry resets page to 0, while refresh keeps it.
 */
package org.velreren.android.video.ugc.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velreren.video.R;

import hessian.ViewObject;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.FriendsRequest;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.basecore.utils.NetWorkTypeUtils;

public class UgcFollowedListFragment extends UgcBaseFragment
{
	private com.velreren.video.cardview.adapter.CardListAdapter adapter;
  	private View headView;
  	private ListView listView4;
	/**
	 * Zero-based page counter, sent as text with each request and advanced only by a non-empty
	 * response.
	 */
	private int page=0;
	private String userId;
  	
	private void bindViews(View view)
	{
  		listView4 = getListView();
  		listView4.setOnScrollListener(new FollowedScrollListener(this));
  		this.setListRefreshing(true);
  		this.setRefreshListener();
  		this.setTitle(getActivity().getString(R.string.ugc_mine_tips4));
		
  		this.inflateHeadView();
	}
	
	 void handleFollowedResult(ViewObject viewObject)
	  {
	    // Responses with neither albumIdList nor albumArray go to the inherited updateView; any
	    // other response sets isOffline.
	    if ((viewObject.albumIdList == null) && (viewObject.albumArray == null))
	      this.updateView();
	    else
	    {
	      isOffline = true;
	      if ((listView4 != null) && (headView != null)) {}
	    	  
	      // Only a non-empty activiteUserInfoArray loads data; an empty one shows the
	      // no-subscriptions tip on page 0 or a "没有更多了" message on later pages.
	      if ((viewObject != null) && (viewObject.activiteUserInfoArray != null) && (viewObject.activiteUserInfoArray.size() > 0))
	      {
	        // On page 0 a header is added when albumIdList holds exactly one entry whose
	        // subshow_type is an Integer other than 5, so 3 adds it and 5 does not; the
	        // "mHeadView" tag lets findViewWithTag find it, so it is added only once.
	        if (page == 0 && viewObject.albumIdList != null && viewObject.albumIdList.size() == 1 && viewObject.albumIdList.get(0).get("subshow_type") != null && viewObject.albumIdList.get(0).get("subshow_type") instanceof Integer && 5 != ((Integer)viewObject.albumIdList.get(0).get("subshow_type")).intValue()
	        		&& (listView4 != null) && (listView4.findViewWithTag("mHeadView") == null))
	        {
	          headView.setTag("mHeadView");
	          listView4.addHeaderView(headView);
	        }
	        this.setContentVisible(false);
	        if (this.adapter != null)
	        {
	          if (this.page == 0)
	          {
	            this.adapter.setData(viewObject);
	            this.adapter.notifyDataSetChanged();
	          }
	          else
	          {
	            this.adapter.appendData(viewObject);
	            this.adapter.notifyDataSetChanged();
	          }
	        }
	        if (this.listView != null)
	        {
	          if (this.page == 0)
	          {
	            this.listView.onRefreshComplete(this.getActivity().getString(R.string.ptr_has_refresh), 500);
	          }
	          else
	          {
	            this.listView.onLoadComplete();
	          }
	        }
	        this.page += 1;
	      } else if (page == 0) {
	        this.setContentVisible(true);
	        this.showTip("您还没有订阅任何人！", true);
	      } else if (this.listView != null) {
	        this.listView.onRefreshComplete("没有更多了", 700);
	      }
	      
	    }
	  }
	
	/**
	 * Each request asks for pageSize 1 at the current page; isRefreshing suppresses the tip layout
	 * for refresh and retry and is cleared right after.
	 */
	void bindClickListeners()
	{
		FriendsRequest request = new FriendsRequest();
	    request.userId = this.userId;
	    request.pageSize = 1;
	    request.page = (this.page + "");
	    if (!this.isRefreshing)
	      this.showTipLayout();
	    this.isRefreshing = false;
	    IfaceDataTaskFactory.mIfaceGetFriendshipInfo.todo(getActivity(), null, new FriendshipCallback(this), request);
	}
	  
	/**
	 * Creates the adapter once and attaches it, with its ItemCallback, to the list that bindViews
	 * set up earlier in onViewCreated.
	 */
	private void bindAdapter(){
	    if (adapter == null)
	        adapter = new com.velreren.video.cardview.adapter.CardListAdapter(new ItemCallback(this));
	    if (listView4 != null)
	    {
	      listView4.setAdapter(adapter);
	      listView4.setCacheColorHint(0);
	      adapter.notifyDataSetChanged();
	    }
	}
	
	/**
	 * Inflated up front but added to the list only by handleFollowedResult.
	 */
	private void inflateHeadView(){
	    headView = View.inflate(getActivity(), R.layout.item_history_removealllayout, null);
	}
	
	private void reloadList()
	{
	    // Marks the request as user-started so no tip layout appears.
	    isRefreshing = true;
	    bindClickListeners();
	}
	
	protected void onRetry()
	{
	  super.onRetry();
	  page=0;
	  reloadList();
	}
	  
	protected void onRefresh()
	{
	  super.onRefresh();
	  reloadList();
	}

	public void onActivityCreated(Bundle savedInstanceState)
	{
	  super.onActivityCreated(savedInstanceState);
	  bindAdapter();
	}
	
	public void onCreate(Bundle savedInstanceState)
	{
	  super.onCreate(savedInstanceState);
	  // Reads the login response directly, so this fragment needs a logged-in user when it is
	  // created.
	  userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
	  return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	public void onDestroy()
	{
	  super.onDestroy();
	  // Resets the callback on the shared friendship task.
	  IfaceDataTaskFactory.mIfaceGetFriendshipInfo.resetCallback();
	}
	
	public void onPause()
	{
	  super.onPause();
	}
	
	public void onResume()
	{
	  super.onResume();
	}
	
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
	  	bindViews(view);
	  	// Without a network only the base content view is shown and no request is sent.
	  	if(NetWorkTypeUtils.getAvailableNetWorkInfo(getActivity())==null)
	  	{
	  		setContentVisible(true);
	  		return ;
	  	}
	  	bindClickListeners();
	}
	
}
