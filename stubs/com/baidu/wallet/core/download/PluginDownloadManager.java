// Stand-in for the wallet SDK's plugin downloader (com.baidu.wallet.core.download): not the SDK. There is no
// plugin server, so no download is ever running; it only keeps the listeners per download id.
package com.baidu.wallet.core.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PluginDownloadManager {
    private static PluginDownloadManager instance;
    private final Map<Long, List<DownloadListener>> listeners = new HashMap<Long, List<DownloadListener>>();

    private PluginDownloadManager() {
    }

    public static synchronized PluginDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginDownloadManager();
        }
        return instance;
    }

    public synchronized void registerListener(Context context, long downloadId, DownloadListener listener) {
        List<DownloadListener> list = listeners.get(downloadId);
        if (list == null) {
            list = new ArrayList<DownloadListener>();
            listeners.put(downloadId, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregisterListener(Context context, long downloadId, DownloadListener listener) {
        List<DownloadListener> list = listeners.get(downloadId);
        if (list != null) {
            list.remove(listener);
            if (list.isEmpty()) {
                listeners.remove(downloadId);
            }
        }
    }

    public synchronized void removeDownload(long downloadId) {
        listeners.remove(downloadId);
    }
}
