// Stand-in for the native player engine's download task callback.
package com.iqiyi.player.nativemediaplayer.loader;

import com.iqiyi.player.nativemediaplayer.PumaError;

public interface IDownloadTaskCallback {
    void OnComplete(IDownloadTask task);

    void OnError(IDownloadTask task, PumaError error);

    void OnProcess(IDownloadTask task, long total, long pos);

    void OnStartTaskSuccess(IDownloadTask task);
}
