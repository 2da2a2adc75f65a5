/*
 * Runs inside the upload service and serves each IUploadService call. Task text is parsed with
 * UploadInfoUtils and resolved to the manager's own task object, then handed to UploadManager to
 * add, pause, remove or delete. List queries turn the manager's tasks back into text. Status 1
 * marks the task being uploaded, and status 4 marks the tasks that getFailedTasks lists.
 * startUpload can switch to another user's id before it asks the service to start.
 */
package com.iqiyi.video.upload.ppq.service;

import android.os.RemoteException;
import android.text.TextUtils;

import com.iqiyi.video.upload.ppq.UploadConfig;
import com.iqiyi.video.upload.ppq.UploadManager;
import com.iqiyi.video.upload.ppq.utils.UploadInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.model.ppq.UploadTask;

/**
 * The upload service's binder: client calls (tasks as text) go to UploadManager.
 */
final class UploadServiceImpl extends IUploadService$Stub {
    final UploadService service;
    /** Most tasks a client may queue; 0 is no limit. */
    private volatile int limit;
    /** The login cookie startUpload last started with. */
    private volatile String currentTaskId = "";

    UploadServiceImpl(UploadService service) {
        this.service = service;
    }

    private UploadManager manager() {
        return UploadManager.getInstance(service.context);
    }

    /** The manager's own copy of the task the text names (pending first, then uploaded), else the parsed task. */
    private UploadTask resolve(String inst) {
        // Unparsable text gives null, and every caller then does nothing.
        UploadTask parsed = UploadInfoUtils.stringToTask(inst);
        if (parsed == null) {
            return null;
        }
        List<UploadTask> pending = manager().getPendingTasks();
        if (pending != null) {
            // Iterating over a copy keeps a change to the manager's list from another thread from
            // disturbing the loop. Matching by equals returns the manager's instance, so status
            // changes land on the object it tracks.
            for (UploadTask task : new ArrayList<UploadTask>(pending)) {
                if (task.equals(parsed)) {
                    return task;
                }
            }
        }
        List<UploadTask> uploaded = manager().getUploadedTasks();
        if (uploaded != null) {
            for (UploadTask task : new ArrayList<UploadTask>(uploaded)) {
                if (task.equals(parsed)) {
                    return task;
                }
            }
        }
        // An unknown task comes back as parsed, so addTask can queue a task the manager has never
        // seen.
        return parsed;
    }

    private static List<String> toStrings(List<UploadTask> tasks, int status) {
        List<String> result = new ArrayList<String>();
        if (tasks != null) {
            for (UploadTask task : new ArrayList<UploadTask>(tasks)) {
                // A negative status keeps every task; for example, status 4 keeps only the tasks
                // with status 4.
                if (status < 0 || task.getStatus() == status) {
                    result.add(UploadInfoUtils.taskToString(task));
                }
            }
        }
        return result;
    }

    /**
     * Only pending tasks are searched, and the first one with status 1 is returned.
     */
    private UploadTask runningTask() {
        List<UploadTask> pending = manager().getPendingTasks();
        if (pending != null) {
            for (UploadTask task : new ArrayList<UploadTask>(pending)) {
                if (task.getStatus() == 1) {
                    return task;
                }
            }
        }
        return null;
    }

    @Override
    public void registerCallback(IUploadServiceCallback cb) throws RemoteException {
        if (cb != null) {
            service.callbackList.register(cb);
        }
    }

    @Override
    public void unregisterCallback(IUploadServiceCallback cb) throws RemoteException {
        if (cb != null) {
            service.callbackList.unregister(cb);
        }
    }

    @Override
    public int getUploadStatus() throws RemoteException {
        return runningTask() != null ? 1 : 0;
    }

    @Override
    public String getCurrentTaskId() throws RemoteException {
        return currentTaskId;
    }

    @Override
    public void setLimit(int pos) throws RemoteException {
        limit = pos;
    }

    @Override
    public void addTask(String inst) throws RemoteException {
        UploadTask task = resolve(inst);
        if (task == null) {
            return;
        }
        // With limit 3 and 3 pending tasks, a new task is dropped silently, while a task already
        // pending still reaches addTask.
        if (limit > 0 && manager().getPendingTaskCount() >= limit && !manager().getPendingTasks().contains(task)) {
            return;
        }
        manager().addTask(task);
    }

    @Override
    public void removeTask(String inst) throws RemoteException {
        UploadTask task = resolve(inst);
        if (task != null) {
            manager().removeTask(task);
        }
    }

    @Override
    public void pauseTask(String inst) throws RemoteException {
        UploadTask task = resolve(inst);
        if (task != null) {
            manager().pauseTask(task, true);
        }
    }

    @Override
    public void deleteTask(String inst) throws RemoteException {
        UploadTask task = resolve(inst);
        if (task == null) {
            return;
        }
        // A finished task leaves the uploaded list; any other task goes through removeTask.
        if (manager().getUploadedTasks() != null && manager().getUploadedTasks().contains(task)) {
            manager().removeUploadedTask(task);
        } else {
            manager().removeTask(task);
        }
    }

    @Override
    public void setTaskEnabled(String inst, boolean enabled) throws RemoteException {
        if (enabled) {
            // true goes to resumeTask, which re-adds the task, and false goes to pauseTask.
            resumeTask(inst);
        } else {
            pauseTask(inst);
        }
    }

    @Override
    public List<String> getWaitingTasks() throws RemoteException {
        List<String> result = new ArrayList<String>();
        List<UploadTask> pending = manager().getPendingTasks();
        if (pending != null) {
            for (UploadTask task : new ArrayList<UploadTask>(pending)) {
                // This list and getFailedTasks split the pending tasks between them by status 4,
                // so a task shows in only one of the two.
                if (task.getStatus() != 4) {
                    result.add(UploadInfoUtils.taskToString(task));
                }
            }
        }
        return result;
    }

    @Override
    public List<String> getFinishedTasks() throws RemoteException {
        return toStrings(manager().getUploadedTasks(), -1);
    }

    @Override
    public void retryTask(String inst) throws RemoteException {
        UploadTask task = resolve(inst);
        if (task != null) {
            // The resolved task, usually the manager's own object, is reset before it is queued
            // again.
            task.reset();
            manager().addTask(task);
        }
    }

    @Override
    public List<String> getFailedTasks() throws RemoteException {
        return toStrings(manager().getPendingTasks(), 4);
    }

    @Override
    public void resumeTask(String inst) throws RemoteException {
        UploadTask task = resolve(inst);
        if (task != null) {
            manager().addTask(task);
        }
    }

    @Override
    public void cancelTask(String inst) throws RemoteException {
        // A cancel takes the pause path, pauseTask(task, true).
        pauseTask(inst);
    }

    @Override
    public void pauseAll() throws RemoteException {
        manager().pauseAll();
    }

    @Override
    public void resumeAll() throws RemoteException {
        manager().resumeAll();
    }

    @Override
    public int getTaskCount() throws RemoteException {
        return manager().getPendingTaskCount();
    }

    @Override
    public void clearAll() throws RemoteException {
        manager().clearTasks();
    }

    /**
     * The cloud pages call this once the user is logged in: executorId is the user id, inst the login cookie,
     * which becomes the current task id. Another user gets their own task lists, as onBind loads them.
     */
    @Override
    public void startUpload(String executorId, String inst, boolean maxPriority) throws RemoteException {
        // Only a non-empty id that differs from the service's uid switches user. The uid is stored
        // on the service and in UploadConfig before loadTasks, so later upload URLs carry the new
        // id.
        if (!TextUtils.isEmpty(executorId) && !executorId.equals(service.getUid())) {
            service.uid = executorId;
            UploadConfig.setUid(executorId);
            manager().loadTasks();
        }
        // currentTaskId changes only when startTask returns true, so a failed start keeps the
        // previous value.
        if (service.startTask(inst)) {
            currentTaskId = inst;
        }
    }

    @Override
    public List<String> getAllTasks() throws RemoteException {
        return toStrings(manager().getAllTasks(), -1);
    }

    @Override
    public void prioritizeTask(String inst) throws RemoteException {
        UploadTask task = resolve(inst);
        if (task != null) {
            // Prioritizing only calls addTask, the same as resumeTask.
            manager().addTask(task);
        }
    }
}
