/*
 * Handles the answer to one chart page request for a MusicTopListFragment. A parsed page first
 * hides the loading view and updates the paging info. Entries without ids are then dropped, and
 * the page replaces or extends the list. Any other result or a network error goes through fail().
 * The loadMore and silent flags are fixed per request by whoever made it.
 */
package org.velreren.android.video.music;

import hessian.ViewObject;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;

/**
 * Chart page answer: a first page replaces the list, a next page is appended; a failure shows
 * the retry view unless the list already has rows.
 */
class MusicTopFragmentDataCallback extends AbsOnAnyTimeCallBack
{
  private final MusicTopListFragment fragment;
  private final boolean loadMore;
  private final boolean silent;

  MusicTopFragmentDataCallback(MusicTopListFragment fragment, boolean loadMore, boolean silent)
  {
    this.fragment = fragment;
    this.loadMore = loadMore;
    this.silent = silent;
  }

  public void onPostExecuteCallBack(Object... objs)
  {
    // The answer may arrive after the fragment was detached; touching its views then is skipped.
    if (fragment.activity == null || !fragment.isAdded())
      return;
    // An empty answer or a missing task gives null, which is not a ViewObject and so ends in
    // fail().
    Object result = objs == null || objs.length == 0 || objs[0] == null || fragment.dataTask == null ? null
        : fragment.dataTask.paras(fragment.activity, objs[0]);
    if (result instanceof ViewObject)
    {
      ViewObject viewObject = (ViewObject) result;
      // parsePageInfo runs before the list update, so the paging fields already describe this page
      // when the list changes; a first page (loadMore false) replaces the rows, a next page
      // appends.
      fragment.hideLoadingView();
      fragment.parsePageInfo(viewObject);
      fragment.filterAlbumList(viewObject);
      fragment.updateAlbumList(viewObject, !loadMore);
      return;
    }
    fail();
  }

  public void onNetWorkException(Object... objs)
  {
    if (fragment.activity == null || !fragment.isAdded())
      return;
    fail();
  }

  private void fail()
  {
    if (fragment.listView != null)
      fragment.listView.onRefreshComplete();
    // showContentView always runs for a request that is not silent; a silent request calls it only
    // when there are no rows yet. For example, a silent refresh failing over 20 rows keeps the
    // rows, while over an empty list it still calls showContentView.
    if (!silent || fragment.cardAdapter == null || fragment.cardAdapter.getCount() == 0)
      fragment.showContentView();
  }
}
