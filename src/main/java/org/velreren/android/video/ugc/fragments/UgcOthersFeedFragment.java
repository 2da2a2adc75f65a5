/*
 * Shows another user's feed in a single list. onCreate reads the owner and login uids and sends
 * one UserOtherInfoTask request, and its callback hands the result to bindFeedData. That method
 * fills the adapter, sets the title from the returned name and attaches the adapter to the list.
 * The uid and name are saved across recreation so the title can show before the request returns.
 */
package org.velreren.android.video.ugc.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velreren.video.cardview.adapter.CardListAdapter;

import hessian.ViewObject;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.UserFeedParams;
import org.velreren.android.corejar.thread.impl.UserOtherInfoTask;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.basecore.utils.StringUtils;

public class UgcOthersFeedFragment extends UgcBaseFragment
{
  private ListView listView5 = null;
  String loginUserId;
  String ownerUid;
  private CardListAdapter feedAdapter;
  private String userName = "";

  /**
   * A null album list calls updateView and stops. Otherwise the title comes from the returned name
   * and the data replaces the adapter contents, with a 500 ms message. The adapter is attached to
   * listView5 only if it has none yet.
   */
  void bindFeedData(ViewObject viewObject)
  {
    if ((viewObject.albumIdList == null) && (viewObject.albumIdList == null))
    {
      updateView();
      return;
    }
    this.isOffline = true;
    this.userName = viewObject.name;
    bindClickListeners();
    if (this.feedAdapter != null)
    {
      this.feedAdapter.setData(viewObject);
      this.feedAdapter.notifyDataSetChanged();
      this.listView.showMessage(getActivity().getString(2131233073), 500L);
    }
    if ((this.listView5 != null) && (this.feedAdapter != null))
    {
      if (this.listView5.getAdapter() == null)
        this.listView5.setAdapter(this.feedAdapter);
      this.listView5.setCacheColorHint(0);
      this.feedAdapter.notifyDataSetChanged();
    }
  }

  private void bindClickListeners()
  {
    if (!StringUtils.isEmpty(this.userName))
      setTitle(this.userName);
  }

  /**
   * The tip layout is skipped when the call comes from a retry; clearing isRefreshing makes the
   * next ordinary call show it again. Unlike the base fragment, loginUid may be sent as null.
   */
  void requestFeed()
  {
    UserFeedParams params = new UserFeedParams();
    params.uid = this.ownerUid;
    params.loginUid = this.loginUserId;
    if (!this.isRefreshing)
      showTipLayout();
    this.isRefreshing = false;
    UserOtherInfoTask task = new UserOtherInfoTask();
    task.todo(getActivity(), null, new FeedRequestCallback(this, task), params);
  }

  private void initViews()
  {
    this.listView5 = getListView();
    this.listView.setLoadMoreEnabled(false);
    setLoadMoreListener();
    setTitle("");
  }

  private void initAdapter()
  {
    if (this.feedAdapter == null)
      this.feedAdapter = new CardListAdapter(new FeedDataProvider(this));
    this.listView5.setAdapter(this.feedAdapter);
    this.listView5.setOnScrollListener(new FeedScrollListener(this));
  }

  @Override
  protected void onRetry()
  {
    super.onRetry();
    this.isRefreshing = true;
    requestFeed();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    initAdapter();
  }

  @Override
  public void onClick(View view)
  {
    super.onClick(view);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.ownerUid = ((String)getArguments().get("uid"));
    // Login uid is read only if still null and a user is logged in.
    if ((this.loginUserId == null) && (UserInfoController.isLogin(null)))
      this.loginUserId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
    // Saved state overrides the uid already read from the arguments and also restores the user
    // name.
    if (savedInstanceState != null)
    {
      this.ownerUid = savedInstanceState.getString("uid");
      this.userName = savedInstanceState.getString("uName");
    }
    else
    {
      this.ownerUid = ((String)getArguments().get("uid"));
    }
    requestFeed();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Resets the shared factory task's callback, not the task object created in requestFeed.
    IfaceDataTaskFactory.mIfaceGetOtherUserFeedInfo.resetCallback();
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putString("uid", this.ownerUid);
    // Saving the name lets onViewCreated set the title again right away after recreation.
    outState.putString("uName", this.userName);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // initViews sets an empty title first; bindClickListeners then replaces it with the saved name
    // when one exists, so this order matters.
    initViews();
    bindClickListeners();
  }
}
