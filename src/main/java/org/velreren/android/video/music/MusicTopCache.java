package org.velreren.android.video.music;

import android.content.Context;

import com.velreren.card.PageParser;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.video.controllerlayer.utils.LptUrlBuilder;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.http.HttpManager;

/**
 * A lazily created singleton. getInstance has no locking, so it should be called from a single
 * thread.
 */
public class MusicTopCache
{
  public static String TAG;
  public static String CACHE_TIME_KEY = "music_top_cache_time";
  public static String CURRENT_TOP_TIME_KEY = "music_current_top_time";
  private static MusicTopCache instance = null;
  
  static {
	  TAG = MusicTopCache.class.toString();
  }

  private MusicTopCache()
  {
  }

  public static MusicTopCache getInstance()
  {
    if (instance == null)
      instance = new MusicTopCache();
    return instance;
  }

  /**
   * A null callback means no request is sent. timeKey is the preferences key holding the
   * cache lifetime and is also passed to the request.
   */
  private void requestPage(Context context, String pageUrl, ResultCallback<Page> callback, String timeKey)
  {
    if (callback == null)
      return;
    String genUrl = LptUrlBuilder.buildHomeUrl(context, new Object[] { pageUrl });
    MusicTopPageRequest request = new MusicTopPageRequest(this,context, genUrl, new PageParser(), Page.class, callback, context, timeKey, pageUrl);
    request.setStrategy(0);
    // cache lifetime is stored in minutes under the given key
    int cacheSeconds = 60 * SharedPreferencesFactory.get(context.getApplicationContext(), timeKey, 5);
    // With the default of 5 minutes, the timeout is 60 * 5 = 300 s.
    request.setCacheTimeout(true, cacheSeconds, timeKey);
    request.setMaxRetriesAndTimeout(1, 1000);
    HttpManager.getInstance().httpGet(request);
  }

  public void loadPage(Context context, String pageUrl, ResultCallback<Page> callback)
  {
    // Ordinary pages and the top page read separate lifetime keys, so each can be tuned on its
    // own.
    requestPage(context, pageUrl, callback, CURRENT_TOP_TIME_KEY);
  }

  public void loadTopPage(MusicTopMainActivity context, ResultCallback<Page> callback)
  {
    if (callback == null){
    	return;
    }
    requestPage(context, ApiHost.getMusicTopUrl(), callback, CACHE_TIME_KEY);
  }
}
