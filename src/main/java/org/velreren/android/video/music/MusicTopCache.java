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
   * A null callback means no request is sent. paramString2 is the preferences key holding the
   * cache lifetime and is also passed to the request.
   */
  private void requestPage(Context context, String paramString1, ResultCallback<Page> paramResultCallback, String paramString2)
  {
    if (paramResultCallback == null)
      return;
    String genUrl = LptUrlBuilder.buildHomeUrl(context, new Object[] { paramString1 });
    MusicTopPageRequest localPageRequest = new MusicTopPageRequest(this,context, genUrl, new PageParser(), Page.class, paramResultCallback, context, paramString2, paramString1);
    localPageRequest.setStrategy(0);
    // cache lifetime is stored in minutes under the given key
    int i = 60 * SharedPreferencesFactory.get(context.getApplicationContext(), paramString2, 5);
    // With the default of 5 minutes, the timeout is 60 * 5 = 300 s.
    localPageRequest.setCacheTimeout(true, i, paramString2);
    localPageRequest.setMaxRetriesAndTimeout(1, 1000);
    HttpManager.getInstance().httpGet(localPageRequest);
  }

  public void loadPage(Context paramContext, String paramString, ResultCallback<Page> paramResultCallback)
  {
    // Ordinary pages and the top page read separate lifetime keys, so each can be tuned on its
    // own.
    requestPage(paramContext, paramString, paramResultCallback, CURRENT_TOP_TIME_KEY);
  }

  public void loadTopPage(MusicTopMainActivity paramContext, ResultCallback<Page> paramResultCallback)
  {
    if (paramResultCallback == null){
    	return;
    }
    requestPage(paramContext, ApiHost.getMusicTopUrl(), paramResultCallback, CACHE_TIME_KEY);
  }
}
