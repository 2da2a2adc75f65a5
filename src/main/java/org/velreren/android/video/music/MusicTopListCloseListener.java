/*
 * Click listener that finishes the list activity through its self reference when the attached view
 * is tapped.
 */
package org.velreren.android.video.music;

import android.view.View;
import android.view.View.OnClickListener;

class MusicTopListCloseListener
  implements OnClickListener
{
  final MusicTopListActivity activity;

  MusicTopListCloseListener(MusicTopListActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    activity.self.finish();
  }
}
