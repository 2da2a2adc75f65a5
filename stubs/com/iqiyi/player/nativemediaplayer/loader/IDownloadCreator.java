// Stand-in for the native player engine's download creator handle.
package com.iqiyi.player.nativemediaplayer.loader;

public interface IDownloadCreator {
}
