/*
 * Completion callback for the list activity's data task: it converts the first result through the
 * task's paras method and, when a ViewObject comes back, stores, filters and shows it; any other
 * outcome reports a load failure.
 */
package org.velreren.android.video.music;

import hessian.ViewObject;

import org.velreren.android.corejar.thread.IDataTask;

class MusicTopListDataCallBack extends IDataTask.AbsOnAnyTimeCallBack
{
  final MusicTopListActivity activity;

  MusicTopListDataCallBack(MusicTopListActivity listActivity)
  {
    activity = listActivity;
  }

  @Override
  public void onPostExecuteCallBack(Object... objs)
  {
    // Results that arrive after the activity's self reference is gone are dropped without a
    // failure report.
    if (activity.self == null)
      return;
    if ((objs != null) && (objs.length > 0))
    {
      Object result = activity.dataTask.paras(activity.self, objs[0]);
      if ((result != null) && ((result instanceof ViewObject)))
      {
        ViewObject viewObject = (ViewObject)result;
        activity.setViewObject(viewObject);
        activity.filterAlbumList(viewObject);
        activity.updateAlbumList(viewObject, true);
        return;
      }
      activity.onLoadFailed();
      return;
    }
    activity.onLoadFailed();
  }
}
