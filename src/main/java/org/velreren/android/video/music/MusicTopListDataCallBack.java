package org.velreren.android.video.music;

import hessian.ViewObject;

import org.velreren.android.corejar.thread.IDataTask;

class MusicTopListDataCallBack extends IDataTask.AbsOnAnyTimeCallBack
{
  final MusicTopListActivity activity;

  MusicTopListDataCallBack(MusicTopListActivity paramMusicTopListActivity)
  {
    activity = paramMusicTopListActivity;
  }

  @Override
  public void onPostExecuteCallBack(Object... paramArrayOfObject)
  {
    // A null self means there is no activity to update, so the result is dropped.
    if (activity.self == null)
      return;
    // Only the first element is parsed. A missing result or one that is not a ViewObject goes to
    // onLoadFailed.
    if ((paramArrayOfObject != null) && (paramArrayOfObject.length > 0))
    {
      Object localObject = activity.dataTask.paras(activity.self, paramArrayOfObject[0]);
      if ((localObject != null) && ((localObject instanceof ViewObject)))
      {
        ViewObject localViewObject = (ViewObject)localObject;
        activity.setViewObject(localViewObject);
        // Filtering must precede updateAlbumList so removed entries are never shown.
        activity.filterAlbumList(localViewObject);
        activity.updateAlbumList(localViewObject, true);
        return;
      }
      activity.onLoadFailed();
      return;
    }
    activity.onLoadFailed();
  }
}
