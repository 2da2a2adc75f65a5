/*
 * Single-method callback that delivers a result and an error together.
 */
package org.velreren.android.video.music;

public abstract interface ResultCallback<T>
{
  public abstract void onResult(T result, Exception error);
}
