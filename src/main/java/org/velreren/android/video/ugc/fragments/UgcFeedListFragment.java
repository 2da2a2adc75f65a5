/*
 * Shows one user's feed of cards, fetched for the "uid" argument through the shared
 * mIfaceGetOtherUserFeedInfo task. The request leaves in onCreate, before onActivityCreated
 * creates the adapter, so showFeed skips the data while the adapter is still null. The list gets
 * its adapter on the first showFeed that finds both.
 */
package org.velreren.android.video.ugc.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import hessian.ViewObject;

import org.velreren.android.corejar.model.OtherUserFeedRequest;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

public class UgcFeedListFragment extends UgcBaseFragment
{
  private com.velreren.video.cardview.adapter.CardListAdapter adapter;
  private ListView listView3;
  private String uid;
  private String ownerId;
  
  private void bindViews(View view)
  {
	  listView3 = getListView();
		this.setListRefreshing(true);
		setRefreshListener();
		setTitle("视频");
  }

  /**
   * Replaces the adapter data with the response, attaches the adapter to the list only once, then
   * redraws it.
   */
  void showFeed(ViewObject viewObject)
  {
	  if (adapter != null) {
		  adapter.setData(viewObject);
	  }
	  if (listView3 != null) {
		  if (adapter != null) {
			  if (listView3.getAdapter() == null) {
				  listView3.setAdapter(adapter);
			  }
			  listView3.setCacheColorHint(0);
			  adapter.notifyDataSetChanged();
		  }
	  }
  }
  
  /**
   * Sends the other-user feed request with uid and ownerId, using a FeedListCallback that holds
   * this fragment.
   */
  private void bindClickListeners()
  {
    OtherUserFeedRequest request = new OtherUserFeedRequest();
    request.uid = this.uid;
    request.ownerId = this.ownerId;
    IfaceDataTaskFactory.mIfaceGetOtherUserFeedInfo.todo(getActivity(), 
    		null, new FeedListCallback(this), request);
  }
  
  private void createAdapter(){
		adapter = new com.velreren.video.cardview.adapter.CardListAdapter(null);
  }
  
  protected void onRetry()
  {
    super.onRetry();
	bindClickListeners();
  }

  /**
   * Only onRetry sends a new request; a refresh just calls the base method.
   */
  protected void onRefresh()
  {
    super.onRefresh();
  }
  
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    this.createAdapter();
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
	  super.onCreate(savedInstanceState);
      // getArguments() must be non-null; the uid read here goes straight into the request sent on
      // the next line.
      uid = this.getArguments().getString("uid");
      this.bindClickListeners();
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  public void onDestroy()
  {
    super.onDestroy();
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
  }
}
