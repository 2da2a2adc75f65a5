/*
 * Hosts the music chart screen: a title bar, a tab strip and a ViewPager whose tabs are built from
 * a loaded Page. onCreate chooses the source: the fixed home data URI or a restored hasFromH5 flag
 * loads the top page from MusicTopCache, and otherwise the url from saved state or the intent is
 * loaded. MusicTopPageCallback then calls applyPage or showRetryView, and the retry view reloads
 * along the same path. Page start and end statistics follow the current tab.
 */
package org.velreren.android.video.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.velreren.video.base.BaseActivity;
import com.velreren.video.fragment.PagerFragment;
import com.velreren.video.pages.cache.CachedPageLoader;
import com.velreren.video.pages.PageConfig;

import java.util.List;

import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;
import org.velreren.android.corejar.deliver.controller.IResearchStatisticsController;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.view.PagerSlidingTabStrip;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class MusicTopMainActivity extends BaseActivity
  implements View.OnClickListener
{
  private String url = null;
  private View retryView;
  private TextView titleView;
  private ImageView backButton;
  private PagerSlidingTabStrip tabStrip;
  private ViewPager viewPager;
  private MusicTopMainPageAdapter pagerAdapter;
  /**
   * Index of the last selected tab, starting at 0. MusicTopPageChangeListener reports page end for
   * the old index and only then updates it.
   */
  int currentPage;
  private Activity self;
  private final String homeUrl = "iqiyi-phone://com.velreren.video/res?pid=10";
  /**
   * Set when opened from the fixed home data URI. It is saved across re-creation, picks the load
   * path, and on back relaunches MainActivity when MainActivity.instance is null.
   */
  boolean hasFromH5;

  /**
   * Called by MusicTopPageCallback with a non-null page. It shows the tab strip hidden in
   * initViews and keeps up to 3 pages on each side of the current one alive.
   */
  void applyPage(Page page)
  {
    dismissLoadingBar();
    setTitle(page);
    viewPager.setOffscreenPageLimit(3);
    tabStrip.setVisibility(View.VISIBLE);
    populateTabs(page);
  }

  /**
   * Uses the last card with show_type 106 and subshow_type 3, and each of its bItems becomes a tab
   * titled by click_event.txt. Items whose page_t is top_music get a MusicTopCurrentFragment, and
   * the others get a PagerFragment loading click_event.data.url. The last item with is_default 1
   * picks the start tab, so defaults at 1 and 3 select tab 3.
   */
  private void populateTabs(Page page)
  {
    int defaultIndex = 0;
    if ((page == null) || (page.cards == null))
      return;
    Card musicCard = null;
    for (Card card : (List<Card>) page.cards)
    {
      if ((card.show_type == 106) && (card.subshow_type == 3))
        musicCard = card;
    }
    if ((musicCard != null) && (musicCard.bItems != null))
    {
      int index = 0;
      while (index < musicCard.bItems.size())
      {
        if (musicCard.bItems.get(index).is_default == 1)
          defaultIndex = index;
        if ("top_music".equals(musicCard.bItems.get(index).click_event.data.page_t))
        {
          pagerAdapter.addPage(musicCard.bItems.get(index).click_event.txt, MusicTopCurrentFragment.newInstance(musicCard.bItems.get(index)));
        }
        else
        {
          CachedPageLoader pageLoader = new CachedPageLoader();
          pageLoader.setPageUrl(musicCard.bItems.get(index).click_event.data.url);
          PageConfig pageInfo = new PageConfig();
          pageInfo.setPageLoader(pageLoader);
          pageInfo.setCurrentUrl(musicCard.bItems.get(index).click_event.txt);
          PagerFragment pagerFragment = new PagerFragment();
          pagerFragment.setPage(pageInfo);
          pagerAdapter.addPage(musicCard.bItems.get(index).click_event.txt, pagerFragment);
        }
        index++;
      }
    }
    // Because getItemPosition returns POSITION_NONE, notifying the adapter rebuilds every page.
    // The default tab is selected only after that.
    tabStrip.notifyDataSetChanged();
    pagerAdapter.notifyDataSetChanged();
    viewPager.setCurrentItem(defaultIndex);
    hideRetryView();
  }

  /**
   * Must run after setContentView. The adapter is set on the pager before the strip is given the
   * pager, and the strip stays hidden until applyPage.
   */
  private void initViews()
  {
    retryView = findViewById(2131428324);
    titleView = ((TextView)findViewById(2131427481));
    backButton = ((ImageView)findViewById(2131427480));
    backButton.setOnClickListener(this);
    viewPager = ((ViewPager)findViewById(2131428712));
    tabStrip = ((PagerSlidingTabStrip) findViewById(2131428711));
    tabStrip.setDividerColor(0);
    tabStrip.setBackgroundColor(getResources().getColor(2131362349));
    tabStrip.setIndicatorColor(getResources().getColor(2131362023));
    tabStrip.setIndicatorHeight(3);
    tabStrip.setShouldExpand(true);
    tabStrip.setUnderlineColor(0);
    tabStrip.setExpandTabs(true);
    tabStrip.setDrawBorder(true);
    tabStrip.setTextSize(UIUtils.dip2px(this, 15.0F));
    pagerAdapter = new MusicTopMainPageAdapter(getSupportFragmentManager(), viewPager);
    viewPager.setAdapter(pagerAdapter);
    tabStrip.setViewPager(viewPager);
    tabStrip.setVisibility(View.GONE);
    tabStrip.setOnPageChangeListener(new MusicTopPageChangeListener(this));
  }

  private void setTitle(Page page)
  {
    titleView.setText(2131231367);
  }

  /**
   * An empty url extra finishes the activity, and onCreate then skips loading because url is still
   * empty.
   */
  private void readUrlFromIntent()
  {
    url = getIntent().getStringExtra("url");
    if (TextUtils.isEmpty(url))
      finish();
  }

  private void loadDefault()
  {
    showLoadingState();
    MusicTopCache.getInstance().loadPage(this, url, new MusicTopPageCallback(this));
  }

  /**
   * Loads the fixed top page URL through MusicTopCache under its own cache-time key, while
   * loadDefault uses the current-top key.
   */
  private void loadWithCallback()
  {
    showLoadingState();
    MusicTopCache.getInstance().loadTopPage(this, new MusicTopPageCallback(this));
  }

  private void showLoadingState()
  {
    showLoadingBar();
    retryView.setVisibility(View.GONE);
  }

  private void hideRetryView()
  {
    retryView.setVisibility(View.GONE);
  }

  final void showRetryView()
  {
    dismissLoadingBar();
    retryView.setVisibility(View.VISIBLE);
    retryView.setOnClickListener(this);
  }

  public int getCurrentPageIndex()
  {
    if (viewPager != null)
      return viewPager.getCurrentItem();
    return 0;
  }

  public void resetToFirstTab()
  {
    if ((viewPager != null) && (pagerAdapter != null) && (pagerAdapter.getCount() > 0))
      viewPager.setCurrentItem(0, false);
  }

  /**
   * The back button first relaunches MainActivity when hasFromH5 is set and no MainActivity
   * instance is recorded. The retry view reloads along the same path that onCreate chose.
   */
  public void onClick(View view)
  {
    if (view.getId() == 2131427480)
    {
      if ((this.hasFromH5) &&(MainActivity.instance == null))
          startActivity(new Intent(this, MainActivity.class));
      finish();
    }
    else
    {
      if (view.getId() == 2131428324)
      {
        if (this.hasFromH5)
        {
          loadWithCallback();
        }
        else
        {
          loadDefault();
          return;
        }
      }
    }
  }

  /**
   * Saved state is read before the launch URI is checked, so a restored hasFromH5 keeps the top
   * page path even when the data string differs.
   */
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // It must be requested before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(2130903322);
    self = this;
    initViews();
    String dataString = getIntent().getDataString();
    if (savedInstanceState != null)
    {
      hasFromH5 = savedInstanceState.getBoolean("mFromH5");
      url = savedInstanceState.getString("mUrl");
    }
    if (((!StringUtils.isEmpty(dataString)) && (dataString.equals("iqiyi-phone://com.velreren.video/res?pid=10"))) ||(this.hasFromH5))
    {
    	hasFromH5 = true;
    	loadWithCallback();
    }
    else
    {
        hasFromH5 = false;
        // A url restored from saved state takes priority over the intent extra.
        if (StringUtils.isEmpty(url))
            readUrlFromIntent();
        if (!TextUtils.isEmpty(url))
            loadDefault();
    }
  }

  protected void onDestroy()
  {
    super.onDestroy();
  }

  /**
   * Back finishes the activity here and still passes the event to the superclass.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    switch (keyCode)
    {
    // Back uses the same relaunch rule as the back button.
    case KeyEvent.KEYCODE_BACK:
      if ((hasFromH5) && (MainActivity.instance ==null)){
    	  startActivity(new Intent(this, MainActivity.class));
      }
      finish();
      break;
    default:
      break;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Maps tab indexes 0, 1 and 2 to fixed page names for statistics. Any other index reports
   * nothing, and exceptions are swallowed. reportPageStart uses the same mapping, so the two must
   * change together.
   */
  void reportPageEnd(int index)
  {
    try
    {
      if (index == 0)
      {
        BaiduStatisticsController.onPageEnd(self, getString(2131231369));
      }
      else
      {
        if (index == 1)
        {
          BaiduStatisticsController.onPageEnd(self, getString(2131231373));
          return;
        }
        if (index == 2)
          BaiduStatisticsController.onPageEnd(self, getString(2131231371));
      }
    }
    catch (Exception e)
    {
      // statistics failures are ignored
    }
  }

  void reportPageStart(int index)
  {
    try
    {
      if (index == 0)
      {
        BaiduStatisticsController.onPageStart(self, getString(2131231369));
        return;
      }
      if (index == 1)
      {
        BaiduStatisticsController.onPageStart(self, getString(2131231373));
        return;
      }
      if (index == 2)
      {
        BaiduStatisticsController.onPageStart(self, getString(2131231371));
        return;
      }
    }
    catch (Exception e)
    {
      // statistics failures are ignored
    }
  }

  /**
   * Ends the page for the tab shown at pause time, pairing with the start reported in onResume.
   */
  protected void onPause()
  {
    super.onPause();
    IResearchStatisticsController.onPause(this);
    reportPageEnd(getCurrentPageIndex());
  }

  protected void onResume()
  {
    super.onResume();
    IResearchStatisticsController.onResume(this);
    reportPageStart(getCurrentPageIndex());
  }

  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putBoolean("mFromH5", hasFromH5);
    outState.putString("mUrl", url);
  }
}
