/*
 * Base fragment for the music chart lists. onCreateView stacks a pull-to-refresh list, a loading
 * text and a failure text in one frame. The loading text is shown first and the failure text is
 * hidden. Subclasses call initViews after the views exist. They fill cardAdapter, nextPath and
 * hasNext from each page through parsePageInfo. The callbacks and listeners of the chart list read
 * these fields to decide when to load more.
 */
package org.velreren.android.video.music;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velreren.android.ptr.internal.RefreshListener;
import com.velreren.android.ptr.widget.PtrSimpleListView;
import com.velreren.video.R;
import com.velreren.video.cardview.adapter.CardListAdapter;

import hessian.ViewObject;

/**
 * Base of the music chart list pages: a pull-to-refresh card list with a loading view and an
 * empty (retry) view. Subclasses read the paging info of each page and give the scroll listener.
 */
public abstract class MusicBaseFragment extends Fragment
{
  /**
   * Set in onAttach; callbacks treat null here as a sign that the fragment is no longer attached.
   */
  protected Activity activity;
  protected PtrSimpleListView listView;
  protected View loadingView;
  protected View emptyView;
  protected CardListAdapter cardAdapter;
  protected RefreshListener refreshListener;
  /**
   * Paging state written by parsePageInfo; a next page is requested only while hasNext is true and
   * nextPath is not empty.
   */
  protected String nextPath;
  protected boolean hasNext;

  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    this.activity = activity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Later children of a FrameLayout draw on top, so the loading and failure texts cover the list
    // when visible.
    FrameLayout root = new FrameLayout(inflater.getContext());
    listView = new PtrSimpleListView(inflater.getContext());
    root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    TextView loading = new TextView(inflater.getContext());
    loading.setText(R.string.loading);
    loading.setGravity(Gravity.CENTER);
    loadingView = loading;
    root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    TextView empty = new TextView(inflater.getContext());
    empty.setText(R.string.phone_loading_data_fail);
    empty.setGravity(Gravity.CENTER);
    // The failure text starts hidden, so the first screen shows only the loading text over the
    // list.
    empty.setVisibility(View.GONE);
    emptyView = empty;
    root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return root;
  }

  /**
   * Views are created; subclasses add their listeners and adapter after this.
   */
  protected void initViews()
  {
    // Needs onCreateView to have run, because listView is created there; the listener comes from
    // the subclass.
    listView.setOnScrollListener(getScrollListener());
  }

  /**
   * The list stays visible here; the loading text simply covers it again.
   */
  void showLoadingView()
  {
    emptyView.setVisibility(View.GONE);
    loadingView.setVisibility(View.VISIBLE);
  }

  /**
   * Shows the list, attaching the card adapter the first time.
   */
  void hideLoadingView()
  {
    // The adapter is attached only once, and only if a subclass has created it; later calls just
    // switch visibility.
    if (listView.getListView().getAdapter() == null && cardAdapter != null)
      listView.setAdapter(cardAdapter);
    loadingView.setVisibility(View.GONE);
    emptyView.setVisibility(View.GONE);
    listView.setVisibility(View.VISIBLE);
  }

  protected abstract void parsePageInfo(ViewObject viewObject);

  public abstract AbsListView.OnScrollListener getScrollListener();
}
