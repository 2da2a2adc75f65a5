package com.iqiyi.video.download.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.iqiyi.video.download.QiyiDownloadCenterService;
import com.iqiyi.video.download.ipc.DownloadCallbackProcessor;
import com.iqiyi.video.download.ipc.aidl.IDownloadAidl;
import com.iqiyi.video.download.ipc.aidl.IDownloadAidl$Stub;
import com.iqiyi.video.download.ipc.aidl.IDownloadCallback$Stub;

import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.DownloadStatus;
import org.velreren.android.corejar.model.autodownload.DownloadMessage;

/**
 * The app's side of the download service (QiyiDownloadCenterService): binds to it, sends it
 * messages (sendMessage, one way) and requests (requestMessage, with a reply), and takes its
 * callbacks, which go to DownloadCallbackProcessor. Messages sent before the service is bound wait
 * and go out once it is. The downloads the service reports (messages carrying videoList) are kept
 * here for the download screens.
 */
public class DownloadManager {
    private static DownloadManager instance;

    private final Context context;
    private IDownloadAidl service;
    private boolean binding;
    private boolean paused;
    private boolean autoDownload;
    private int autoDownloadCount;
    private final List<DownloadMessage> pending = new ArrayList<DownloadMessage>();
    private final Map<String, DownloadObject> downloads = new LinkedHashMap<String, DownloadObject>();

    private final IDownloadCallback$Stub callback = new IDownloadCallback$Stub() {
        @Override
        public void onMessage(DownloadMessage message) {
            keep(message);
            DownloadCallbackProcessor.getInstance().processCallback(message);
        }

        @Override
        public DownloadMessage onRequest(DownloadMessage message) {
            keep(message);
            return DownloadCallbackProcessor.getInstance().processCallback(message);
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            List<DownloadMessage> queued;
            synchronized (DownloadManager.this) {
                service = IDownloadAidl$Stub.asInterface(binder);
                binding = false;
                queued = new ArrayList<DownloadMessage>(pending);
                pending.clear();
            }
            try {
                service.registerCallback(callback);
                // the service's downloaders start (ACTION_DOWNLOADER_INIT, public logic, action 2)
                service.handleMessage(new DownloadMessage(DownloadMessage.LOGIC_MASK | 2));
            } catch (RemoteException e) {
                // the service went away; it reconnects through bindService
            }
            for (DownloadMessage m : queued) {
                sendMessage(m);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (DownloadManager.this) {
                service = null;
                binding = false;
            }
        }
    };

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /**
     * Binds to the download service (starting it when start is true).
     */
    public synchronized void bindService(Context ctx, boolean start) {
        if (service != null || binding) {
            return;
        }
        Intent intent = new Intent(context, QiyiDownloadCenterService.class);
        if (start) {
            context.startService(intent);
        }
        binding = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public synchronized void unbind(Context ctx) {
        if (service != null) {
            try {
                service.unregisterCallback(callback);
            } catch (RemoteException e) {
                // already gone
            }
        }
        if (service != null || binding) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException e) {
                // not bound
            }
        }
        service = null;
        binding = false;
    }

    /**
     * Sends message to the service, binding to it first when needed.
     */
    public void sendMessage(DownloadMessage message) {
        if (message == null) {
            return;
        }
        IDownloadAidl s;
        synchronized (this) {
            s = service;
            if (s == null) {
                pending.add(message);
            }
        }
        if (s == null) {
            bindService(context, true);
            return;
        }
        try {
            s.handleMessage(message);
        } catch (RemoteException e) {
            synchronized (this) {
                service = null;
                pending.add(message);
            }
            bindService(context, true);
        }
    }

    /**
     * The service's reply to message; null while it is not bound.
     */
    public DownloadMessage requestMessage(DownloadMessage message) {
        IDownloadAidl s;
        synchronized (this) {
            s = service;
        }
        if (s == null || message == null) {
            bindService(context, true);
            return null;
        }
        try {
            DownloadMessage reply = s.requestMessage(message);
            keep(reply);
            return reply;
        } catch (RemoteException e) {
            return null;
        }
    }

    public DownloadMessage handleMessage(DownloadMessage message) {
        return requestMessage(message);
    }

    public DownloadMessage getMessage(DownloadMessage message) {
        return requestMessage(message);
    }

    public DownloadMessage sendSyncMessage(DownloadMessage message) {
        return requestMessage(message);
    }

    public DownloadMessage sendMessageForResult(DownloadMessage message) {
        return requestMessage(message);
    }

    /**
     * Handler that hears the download notifications (see DownloadCallbackProcessor); null stops them.
     */
    public void setHandler(Handler handler) {
        DownloadCallbackProcessor.getInstance().setHandler(handler);
    }

    public void unregisterObserver(Object observer) {
        if (observer instanceof Handler && DownloadCallbackProcessor.getInstance().getHandler() == observer) {
            setHandler(null);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Switches automatic downloading of new episodes on or off (count episodes at a time).
     */
    public void setAutoDownload(boolean on, int count, Context ctx) {
        this.autoDownload = on;
        this.autoDownloadCount = count;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    private void keep(DownloadMessage message) {
        if (message == null) {
            return;
        }
        List<DownloadObject> list = message.downloadList != null ? message.downloadList : message.videoList;
        if (list == null) {
            return;
        }
        synchronized (downloads) {
            for (DownloadObject o : list) {
                if (o != null && o.getId() != null) {
                    downloads.put(o.getId(), o);
                }
            }
        }
    }

    /**
     * Every download the service reported, in the order they were reported.
     */
    public List<DownloadObject> getDownloadList() {
        synchronized (downloads) {
            return new ArrayList<DownloadObject>(downloads.values());
        }
    }

    public List<DownloadObject> getTaskList() {
        return getDownloadList();
    }

    public List<DownloadObject> getDownloadsByAlbum(String albumId) {
        List<DownloadObject> result = new ArrayList<DownloadObject>();
        for (DownloadObject o : getDownloadList()) {
            if (albumId != null && albumId.equals(o.albumId)) {
                result.add(o);
            }
        }
        return result;
    }

    public List<DownloadObject> getDownloadsByClm(String clm) {
        List<DownloadObject> result = new ArrayList<DownloadObject>();
        for (DownloadObject o : getDownloadList()) {
            if (clm != null && clm.equals(o.clm)) {
                result.add(o);
            }
        }
        return result;
    }

    /**
     * The download of key ("albumId_tvId"), or null.
     */
    public DownloadObject findDownload(String key) {
        synchronized (downloads) {
            return key == null ? null : downloads.get(key);
        }
    }

    /**
     * The service's answer to a task-status query (DownloadMessageBuilder.buildKey), with status set
     * to that of the download strValue1_strValue2 the service reported; null when the service is not
     * bound or has reported no such download.
     */
    public DownloadMessage findDownload(DownloadMessage query) {
        DownloadMessage reply = requestMessage(query);
        DownloadObject task = reply == null ? null : findDownload(query.strValue1 + "_" + query.strValue2);
        if (task == null) {
            return null;
        }
        reply.status = task.getStatus();
        return reply;
    }

    public int getDownloadListSize() {
        synchronized (downloads) {
            return downloads.size();
        }
    }

    /**
     * Downloads not finished yet.
     */
    public int getDownloadCount() {
        int n = 0;
        for (DownloadObject o : getDownloadList()) {
            if (o.status != DownloadStatus.FINISHED) {
                n++;
            }
        }
        return n;
    }

    /**
     * Downloads running or waiting to run.
     */
    public int getTaskCount() {
        int n = 0;
        for (DownloadObject o : getDownloadList()) {
            if (o.status == DownloadStatus.DOWNLOADING || o.status == DownloadStatus.WAITING
                    || o.status == DownloadStatus.STARTING) {
                n++;
            }
        }
        return n;
    }
}
