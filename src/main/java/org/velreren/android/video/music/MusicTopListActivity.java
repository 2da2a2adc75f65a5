/*
 * Screen for one music chart. onCreate reads the chart from the intent, builds a title bar, a tab
 * strip, loading and failure texts and a pager in code, then calls reload(). reload() starts the
 * chart request. The data callback then uses filterAlbumList and updateAlbumList, or onLoadFailed.
 * A successful answer adds one list page for the chart to the pager. The loading and failure texts
 * are switched so that at most one shows at a time.
 */
package org.velreren.android.video.music;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velreren.video.R;
import com.velreren.video.base.BaseActivity;

import hessian.ViewObject;
import hessian._MUT;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.thread.impl.BaseIfaceDataTask;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.view.PagerSlidingTabStrip;

/**
 * One music chart (a _MUT from the card): its list is fetched from the chart's url and shown as a
 * list page under the chart's name.
 */
public class MusicTopListActivity extends BaseActivity
{
  private static final String TAG = "MusicTopListActivity";
  /**
   * Kept as the context for the data request.
   */
  Activity self;
  /**
   * The task comes from the shared factory, so this screen uses the same task object as the
   * factory's other users.
   */
  BaseIfaceDataTask dataTask = IfaceDataTaskFactory.mIfaceGetAlbumsForCheckMore;
  MusicTopMainPageAdapter pagerAdapter;
  private ViewPager viewPager;
  private PagerSlidingTabStrip tabStrip;
  private TextView loadingView;
  private TextView emptyView;
  /**
   * Stays null when the intent does not carry a chart; reload() then shows the failure text
   * without making a request.
   */
  private _MUT mutInfo;
  private ViewObject viewObject;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    self = this;
    // The card puts the chart under an empty key.
    Serializable data = getIntent().getSerializableExtra("");
    if (data instanceof _MUT)
      mutInfo = (_MUT) data;
    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    LinearLayout titleBar = new LinearLayout(this);
    titleBar.setOrientation(LinearLayout.HORIZONTAL);
    TextView close = new TextView(this);
    close.setText("<");
    close.setPadding(30, 20, 30, 20);
    close.setOnClickListener(new MusicTopListCloseListener(this));
    titleBar.addView(close);
    TextView title = new TextView(this);
    title.setText(mutInfo == null ? "" : mutInfo.name);
    title.setGravity(Gravity.CENTER_VERTICAL);
    titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    root.addView(titleBar);
    tabStrip = new PagerSlidingTabStrip(this);
    root.addView(tabStrip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    loadingView = new TextView(this);
    loadingView.setText(R.string.loading);
    loadingView.setGravity(Gravity.CENTER);
    root.addView(loadingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    emptyView = new TextView(this);
    emptyView.setText(R.string.phone_loading_data_fail);
    emptyView.setGravity(Gravity.CENTER);
    emptyView.setVisibility(View.GONE);
    emptyView.setOnClickListener(new MusicTopListClickListener(this));
    root.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    viewPager = new ViewPager(this);
    // Pages are fragments added through the fragment manager, which finds their container by view
    // id, so the pager needs an id before the adapter is set.
    viewPager.setId(View.generateViewId());
    root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    setContentView(root);
    // The tab strip is bound after the adapter is set, because it reads the pager's adapter to
    // draw its tabs.
    pagerAdapter = new MusicTopMainPageAdapter(getSupportFragmentManager(), viewPager);
    viewPager.setAdapter(pagerAdapter);
    tabStrip.setViewPager(viewPager);
    tabStrip.setOnPageChangeListener(new MusicTopListPageChangeListener(this));
    // Runs after every view exists, since reload() and the failure path change the loading and
    // failure texts.
    reload();
  }

  /**
   * Asks for the chart again.
   */
  void reload()
  {
    // With no chart there is no url to ask for; the failure text is shown at once.
    if (mutInfo == null)
    {
      onLoadFailed();
      return;
    }
    emptyView.setVisibility(View.GONE);
    loadingView.setVisibility(View.VISIBLE);
    // The chart's url is the request argument; the answer goes to the chart's data callback.
    dataTask.todo(self, TAG, new MusicTopListDataCallBack(this), mutInfo.mbd_url);
  }

  void setViewObject(ViewObject viewObject)
  {
    this.viewObject = viewObject;
  }

  /**
   * Drops the entries that carry no ids.
   */
  void filterAlbumList(ViewObject viewObject)
  {
    // Changes the list in place; the same ViewObject is then handed to updateAlbumList.
    if (viewObject == null || viewObject.albumIdList == null)
      return;
    // Removal goes through the iterator, so the list can shrink during the walk without a
    // concurrent modification error.
    Iterator<Map<String, Object>> iterator = viewObject.albumIdList.iterator();
    while (iterator.hasNext())
    {
      Map<String, Object> entry = iterator.next();
      Object ids = entry == null ? null : entry.get("idlist");
      // An entry is dropped when it is null or its idlist is not a list or is empty. For example,
      // [{idlist:[1,2]}, {idlist:[]}, null] keeps only the first entry.
      if (!(ids instanceof List) || ((List<?>) ids).isEmpty())
        iterator.remove();
    }
  }

  /**
   * Shows the chart's list as the page; replace drops the pages shown before.
   */
  void updateAlbumList(ViewObject viewObject, boolean replace)
  {
    // The loading text is hidden first, so the failure path and the success path both leave it
    // hidden.
    loadingView.setVisibility(View.GONE);
    if (viewObject == null || viewObject.albumIdList == null || viewObject.albumIdList.isEmpty())
    {
      onLoadFailed();
      return;
    }
    // With replace set and a page already in the pager, the method returns without adding a page.
    // Otherwise one page is added, so a repeated first answer does not add a second tab.
    if (replace && pagerAdapter.fragments != null && pagerAdapter.getCount() > 0)
      return;
    // mutInfo is non-null here, because a request is only made when it is set. The page is built
    // with the fixed from type 2 and no start or end time.
    pagerAdapter.addPage(mutInfo.name, MusicTopListFragment.newInstance(mutInfo, viewObject, 2, null, null));
    pagerAdapter.notifyDataSetChanged();
    tabStrip.notifyDataSetChanged();
  }

  void onLoadFailed()
  {
    loadingView.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);
  }
}
