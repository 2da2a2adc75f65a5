/*
 * Sends one HTTP request whose answer is parsed into a Page and hands the outcome to a
 * ResultCallback as a pair: the page with a null error on success, or a null page with the
 * HttpException on failure.
 */
package org.velreren.android.video.music;

import android.content.Context;

import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * Page request of the music charts; the answer goes to the callback.
 */
class MusicTopPageRequest extends HttpManager.Request<Page>
{
  private final MusicTopCache cache;
  private final ResultCallback<Page> callback;
  private final String timeKey;
  private final String pageUrl;

  MusicTopPageRequest(MusicTopCache cache, Context context, String url, Object parser, Class<Page> resultClass,
      ResultCallback<Page> callback, Context host, String timeKey, String pageUrl)
  {
    super(context, url, parser, resultClass);
    this.cache = cache;
    this.callback = callback;
    this.timeKey = timeKey;
    this.pageUrl = pageUrl;
  }

  @Override
  public void onResponse(Page response)
  {
    // With no callback the answer is dropped, and the same check guards the error path.
    if (callback != null)
      callback.onResult(response, null);
  }

  @Override
  public void onErrorResponse(HttpException e)
  {
    if (callback != null)
      callback.onResult(null, e);
  }
}
