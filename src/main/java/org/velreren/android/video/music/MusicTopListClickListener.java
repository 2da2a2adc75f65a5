/*
 * Click listener that asks the list activity to reload its data whenever the attached view is
 * tapped.
 */
package org.velreren.android.video.music;

import android.view.View;
import android.view.View.OnClickListener;

class MusicTopListClickListener implements OnClickListener
{
  private final MusicTopListActivity listActivity;

  MusicTopListClickListener(MusicTopListActivity activity)
  {
    listActivity = activity;
  }

  public void onClick(View view)
  {
    listActivity.reload();
  }
}
