// Stand-in for the native player engine's download task handle.
package com.iqiyi.player.nativemediaplayer.loader;

public interface IDownloadTask {
    /** Registers the object told about the task's progress, completion and errors. */
    void RegisterTaskCallback(Object callback);

    boolean Start();

    void Stop();
}
