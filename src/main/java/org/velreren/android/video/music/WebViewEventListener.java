package org.velreren.android.video.music;

/**
 * The delayed refresh of a chart page when its tab is shown again.
 */
class WebViewEventListener implements Runnable
{
  private final MusicTopListFragment fragment;

  WebViewEventListener(MusicTopListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void run()
  {
    if (fragment.isAdded() && fragment.mbdUrl != null)
      fragment.loadPageData(fragment.mbdUrl, true, false);
  }
}
