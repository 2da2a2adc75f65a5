package org.velreren.android.video.music;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Tapping the retry view loads the chart page again.
 */
class MusicTopFragmentRetryListener implements OnClickListener
{
  private final MusicTopListFragment fragment;

  MusicTopFragmentRetryListener(MusicTopListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    fragment.loadPageData(fragment.mbdUrl, false, false);
  }
}
