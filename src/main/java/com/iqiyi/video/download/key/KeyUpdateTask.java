/*
 * Timer task that keeps KeyManager's key current. On each run, if the connection checker reports
 * the network available, it asks the manager for a key in one of three cases and records the
 * success time and failure count. requestRefresh forces a request on the next run, and cancel
 * resets the checker and counters before stopping the task.
 */
package com.iqiyi.video.download.key;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.download.network.check.ConnectionChecker;

import java.util.TimerTask;

import org.velreren.android.corejar.log.Logger;

class KeyUpdateTask extends TimerTask
{
  private Context context;
  ConnectionChecker connectionChecker;
  final KeyManager manager;
  /**
   * This flag is set from other threads through requestRefresh, so it is volatile and run reads it
   * without locking.
   */
  private volatile boolean forceRefresh;
  private long lastUpdateTime;
  /**
   * Counts failed requests made while no key is held. At 10, such requests stop until a forced
   * request succeeds or cancel clears the count.
   */
  private int retryCount;

  protected KeyUpdateTask(KeyManager manager, Context context)
  {
    this.manager = manager;
    this.context = context;
    this.connectionChecker = new ConnectionChecker(true);
    this.retryCount = 0;
    this.lastUpdateTime = 0L;
    this.forceRefresh = false;
  }

  private void setForceRefresh(boolean refresh)
  {
    synchronized (this)
    {
      this.forceRefresh = refresh;
      return;
    }
  }

  public void requestRefresh()
  {
    setForceRefresh(true);
  }

  @Override
  public boolean cancel()
  {
    this.connectionChecker.reset();
    this.retryCount = 0;
    this.lastUpdateTime = 0L;
    this.forceRefresh = false;
    return super.cancel();
  }

  // Requests the key when a refresh was asked for, up to 10 times while no key is held,
  // or once the held key is 30 minutes old.
  @Override
  public void run()
  {
    if (this.connectionChecker.isAvailable())
    {
      Logger.log(KeyManager.TAG, "KeyUpdateTimer~~ alive");
      if (this.forceRefresh)
      {
        Logger.log(KeyManager.TAG, "请求key，临时刷新。");
        // The flag is cleared before the request, so a refresh asked for while the request runs is
        // kept for the next run. A failure here is not retried by this branch.
        setForceRefresh(false);
        if (this.manager.requestKey(this.context, this.connectionChecker))
        {
          this.retryCount = 0;
          this.lastUpdateTime = System.currentTimeMillis();
        }
      }
      else if (TextUtils.isEmpty(this.manager.currentKey))
      {
        if (this.retryCount < 10)
        {
          Logger.log(KeyManager.TAG, "请求key，重试次数:" + this.retryCount);
          if (this.manager.requestKey(this.context, this.connectionChecker))
          {
            this.retryCount = 0;
            this.lastUpdateTime = System.currentTimeMillis();
            setForceRefresh(false);
            return;
          }
          this.retryCount = (1 + this.retryCount);
          this.lastUpdateTime = System.currentTimeMillis();
        }
      }
      else if (System.currentTimeMillis() - this.lastUpdateTime >= 1800000L)
      {
        Logger.log(KeyManager.TAG, "请求key，key已经过期。");
        // On failure lastUpdateTime keeps its old value, so the next run tries again straight
        // away.
        if (this.manager.requestKey(this.context, this.connectionChecker))
        {
          this.retryCount = 0;
          this.lastUpdateTime = System.currentTimeMillis();
          setForceRefresh(false);
        }
      }
    }
  }
}
