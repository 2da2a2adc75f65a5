/*
 * Routes a loaded page to the main activity: null shows the retry view, any other page builds the
 * tabs through applyPage, and the exception argument is ignored.
 */
package org.velreren.android.video.music;

import org.velreren.basecore.card.model.Page;

class MusicTopPageCallback
  implements ResultCallback<Page>
{
  final MusicTopMainActivity activity;

  MusicTopPageCallback(MusicTopMainActivity activity)
  {
    this.activity = activity;
   
  }

  @Override
  public void onResult(Page page, Exception e)
  {
    if (page == null)
    {
    	activity.showRetryView();
    	return;
    }
   activity.applyPage(page);
  }
}
