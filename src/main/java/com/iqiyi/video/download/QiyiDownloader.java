/*
 * A one-at-a-time download queue over beans of type B. Subclasses supply id and status access,
 * persistence and the concrete task, and this class decides which bean runs. Storage reads and
 * writes run on DownloadExecutor threads, and load results come back through a main-looper handler
 * that changes the task list and calls schedule. schedule starts the first WAITING bean the filter
 * accepts. The shared taskListener records the outcome, writes it back and posts schedule again,
 * so beans run one after another. Until the handler receives a list, tasks is empty and every
 * lookup by id misses.
 */
package com.iqiyi.video.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.iqiyi.video.download.task.base.AbstractDownloadTask;
import com.iqiyi.video.download.thread.DownloadExecutor;

import org.velreren.android.corejar.engine.XFilter;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadStatus;

/**
 * 下载队列的基础实现：任务保存在数据库中（子类负责读写），一次运行一个任务，
 * 任务的变化通知给监听者。
 */
public abstract class QiyiDownloader<B> implements DownloadManager<B> {
    private static final String TAG = "BaseQiyiDownloader";

    /** handler 的消息：任务已保存，obj 为任务列表 */
    static final int MSG_ADDED = 5;
    /** handler 的消息：任务已删除，obj 为任务列表 */
    static final int MSG_DELETED = 6;
    /** handler 的消息：任务已读取，obj 为任务列表 */
    static final int MSG_LOADED = 7;

    protected final Context context;
    /**
     * Newest additions come first. Copy-on-write lets schedule and lookups iterate while other
     * threads change the list, and each iteration sees a snapshot.
     */
    protected final List<B> tasks = new CopyOnWriteArrayList<B>();
    private final List<Listener<B>> listeners = new CopyOnWriteArrayList<Listener<B>>();
    private volatile XFilter<B> filter;
    private volatile Callback callback;
    /**
     * The only task allowed to run; null means the slot is free.
     */
    private volatile AbstractDownloadTask<B> runningTask;
    /**
     * Set once a load result reaches the handler; stop clears it so the next load reads storage
     * again.
     */
    private volatile boolean loaded;

    /**
     * Bound to the main looper, so every message, and every schedule it triggers, runs on the main
     * thread in arrival order.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADDED:
                    onTasksAdded((List<B>) msg.obj);
                    break;
                case MSG_DELETED:
                    // Removal goes by the beans' equals, and no DELETE event is dispatched from
                    // here.
                    tasks.removeAll((List<B>) msg.obj);
                    schedule();
                    break;
                case MSG_LOADED:
                    // A load replaces the whole list instead of merging into it, and listeners get
                    // a copy, not the live list.
                    tasks.clear();
                    tasks.addAll((List<B>) msg.obj);
                    loaded = true;
                    dispatchOperation(new ArrayList<B>(tasks), OperationType.LOAD, null);
                    schedule();
                    break;
            }
        }
    };

    /**
     * Every task this queue starts shares this listener. Only completion and error free the slot.
     */
    private final AbstractDownloadTask.TaskListener<B> taskListener = new AbstractDownloadTask.TaskListener<B>() {
        @Override
        public void onStarted(AbstractDownloadTask<B> task) {
            B bean = task.getBean();
            setBeanStatus(bean, DownloadStatus.DOWNLOADING);
            notifyUpdated(bean);
        }

        @Override
        public void onProgress(AbstractDownloadTask<B> task, long completeSize) {
            notifyUpdated(task.getBean());
        }

        @Override
        public void onComplete(AbstractDownloadTask<B> task) {
            B bean = task.getBean();
            setBeanStatus(bean, DownloadStatus.FINISHED);
            finishTask(task, bean);
        }

        @Override
        public void onError(AbstractDownloadTask<B> task, String errorCode, boolean retry) {
            B bean = task.getBean();
            Logger.log(TAG, "task error: " + getTaskId(bean) + ", errorCode = " + errorCode);
            // Any error marks the bean FAILED, whatever retry says. It is not picked again until
            // startTask or setTaskStatus makes it WAITING.
            setBeanStatus(bean, DownloadStatus.FAILED);
            finishTask(task, bean);
        }

        @Override
        public void onPaused(AbstractDownloadTask<B> task) {
            // The status is left to whoever asked for the pause, such as setTaskStatus or stop.
            notifyUpdated(task.getBean());
        }
    };

    protected QiyiDownloader(Context context) {
        this.context = context;
    }

    // ---------------- 子类实现 ----------------

    protected abstract String getTaskId(B bean);

    protected abstract DownloadStatus getBeanStatus(B bean);

    protected abstract void setBeanStatus(B bean, DownloadStatus status);

    /** 读取保存的任务（在后台线程调用） */
    protected abstract List<B> loadFromPersistence();

    /** 保存新任务（在后台线程调用） */
    protected abstract void saveToPersistence(List<B> items);

    /** 删除任务（在后台线程调用） */
    protected abstract void deleteFromPersistence(List<B> items);

    /** 更新任务（在后台线程调用） */
    protected abstract void updateToPersistence(List<B> items);

    /** 运行任务的下载任务；无法下载时返回 null */
    protected abstract AbstractDownloadTask<B> createTask(B bean);

    /** 修改任务的附加信息（updateTasks 的 UPDATE_EXTRA） */
    protected void applyExtra(B bean, Object value) {
    }

    // ---------------- DownloadManager ----------------

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void registerListener(Listener<B> listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(Listener<B> listener) {
        listeners.remove(listener);
    }

    @Override
    public void load(final boolean force) {
        // Once loaded, a non-forced load replays the current list to listeners synchronously
        // without reading storage; force=true always rereads.
        if (loaded && !force) {
            dispatchOperation(new ArrayList<B>(tasks), OperationType.LOAD, null);
            return;
        }
        DownloadExecutor.executor.submit(new Runnable() {
            @Override
            public void run() {
                List<B> items = loadFromPersistence();
                List<B> result = new ArrayList<B>();
                if (items != null) {
                    for (B item : items) {
                        // 上次未完成的任务重新排队
                        DownloadStatus status = getBeanStatus(item);
                        // Beans stored mid-download go back to WAITING. The change is only in
                        // memory until a later update writes them.
                        if (status == DownloadStatus.DOWNLOADING || status == DownloadStatus.STARTING) {
                            setBeanStatus(item, DownloadStatus.WAITING);
                        }
                        result.add(item);
                    }
                }
                // A null or empty read still sends a message, so loaded becomes true and listeners
                // get an empty LOAD.
                handler.obtainMessage(MSG_LOADED, result).sendToTarget();
            }
        });
    }

    @Override
    public boolean addTasks(List<B> items) {
        if (items == null || items.isEmpty()) {
            return false;
        }
        final List<B> added = new ArrayList<B>();
        for (B item : items) {
            // Null items and ids already in tasks are skipped; items repeated within one call are
            // not compared with each other.
            if (item != null && findTask(getTaskId(item)) == null) {
                // Only DEFAULT becomes WAITING. A bean added as FINISHED or FAILED keeps that
                // status and is never scheduled.
                if (getBeanStatus(item) == DownloadStatus.DEFAULT) {
                    setBeanStatus(item, DownloadStatus.WAITING);
                }
                added.add(item);
            }
        }
        if (added.isEmpty()) {
            return false;
        }
        DownloadExecutor.executor.submit(new Runnable() {
            @Override
            public void run() {
                saveToPersistence(added);
                new SaveListener(QiyiDownloader.this, added).onSuccess(added);
            }
        });
        // True means the save was queued, not finished; tasks itself is not changed here.
        return true;
    }

    @Override
    public List<B> getAllTasks() {
        return new ArrayList<B>(tasks);
    }

    @Override
    public B getCurrentTask() {
        // The volatile field is read once, so a concurrent clear between the null check and
        // getBean cannot take effect.
        AbstractDownloadTask<B> task = runningTask;
        return task == null ? null : task.getBean();
    }

    @Override
    public boolean startTask(String id) {
        B bean = findTask(id);
        if (bean == null) {
            return false;
        }
        DownloadStatus status = getBeanStatus(bean);
        // DOWNLOADING and FINISHED are left alone, and any other status, FAILED included, is
        // requeued as WAITING. The method returns true for any known id even if nothing starts,
        // for example while another bean runs.
        if (status != DownloadStatus.DOWNLOADING && status != DownloadStatus.FINISHED) {
            setBeanStatus(bean, DownloadStatus.WAITING);
            notifyUpdated(bean);
        }
        schedule();
        return true;
    }

    @Override
    public void setTaskStatus(B bean, int status) {
        // The lookup goes by id, so the caller may pass a different instance; the change lands on
        // the stored bean.
        B task = bean == null ? null : findTask(getTaskId(bean));
        if (task == null) {
            return;
        }
        DownloadStatus[] all = DownloadStatus.values();
        // status is an index into DownloadStatus.values(), so values such as -1 or values().length
        // are ignored.
        if (status < 0 || status >= all.length) {
            return;
        }
        DownloadStatus target = all[status];
        AbstractDownloadTask<B> running = runningTask;
        // Moving the running bean to anything but DOWNLOADING pauses its task. The slot is freed
        // first so the schedule below can start another bean. The new status is announced but not
        // written to storage.
        if (running != null && running.getBean() == task && target != DownloadStatus.DOWNLOADING) {
            runningTask = null;
            running.pause();
        }
        setBeanStatus(task, target);
        notifyUpdated(task);
        schedule();
    }

    @Override
    public void setFilter(XFilter<B> filter) {
        this.filter = filter;
        // A new filter may now accept a waiting bean, so schedule runs; the filter never stops a
        // bean that is already running.
        schedule();
    }

    @Override
    public void updateTasks(List<?> items, int type) {
        updateTasks(items, type, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void updateTasks(List<?> items, int type, Object extra) {
        if (items == null || items.isEmpty()) {
            return;
        }
        final List<B> targets = new ArrayList<B>();
        for (Object item : items) {
            // Items may be id strings or beans, and unknown ones are dropped.
            B bean = item instanceof String ? findTask((String) item) : findTask(getTaskId((B) item));
            if (bean != null) {
                targets.add(bean);
            }
        }
        if (targets.isEmpty()) {
            return;
        }
        if (type == UPDATE_DELETE) {
            AbstractDownloadTask<B> running = runningTask;
            // Deleting the running bean aborts its task at once, before the storage delete runs.
            if (running != null && targets.contains(running.getBean())) {
                runningTask = null;
                running.abort();
            }
            DownloadExecutor.executor.submit(new Runnable() {
                @Override
                public void run() {
                    deleteFromPersistence(targets);
                    new DeleteListener(QiyiDownloader.this).onComplete(targets);
                }
            });
        } else if (type == UPDATE_EXTRA && extra instanceof Map) {
            // extra maps each task id to a value, and a bean missing from the map gets
            // applyExtra(bean, null). Any other type, or an extra that is not a Map, does nothing.
            Map<String, Object> map = (Map<String, Object>) extra;
            for (B bean : targets) {
                applyExtra(bean, map.get(getTaskId(bean)));
            }
            persistUpdate(targets);
            dispatchOperation(targets, OperationType.UPDATE, extra);
        }
    }

    @Override
    public void handleStorageChange(int type) {
        // The type is not used; like refresh, this method only retries scheduling.
        schedule();
    }

    @Override
    public void refresh(int type) {
        schedule();
    }

    @Override
    public void stop() {
        AbstractDownloadTask<B> running = runningTask;
        runningTask = null;
        if (running != null) {
            B bean = running.getBean();
            running.pause();
            // The interrupted bean is saved as WAITING so that the next load queues it again.
            setBeanStatus(bean, DownloadStatus.WAITING);
            persistUpdate(java.util.Collections.singletonList(bean));
        }
        // After this the queue stays empty until load is called again.
        tasks.clear();
        loaded = false;
        Callback cb = callback;
        if (cb != null) {
            cb.onDownloadStop();
        }
    }

    // ---------------- 内部 ----------------

    /** 通知监听者 */
    @SuppressWarnings("unchecked")
    void dispatchOperation(List items, OperationType type, Object extra) {
        // extra never reaches listeners. UPDATE calls onUpdate once per item, while every other
        // type passes the whole list.
        for (Listener<B> listener : listeners) {
            switch (type) {
                case LOAD:
                    listener.onLoad(items);
                    break;
                case ADD:
                    listener.onAdd(items);
                    break;
                case DELETE:
                    listener.onDelete(items);
                    break;
                case UPDATE:
                    for (Object item : items) {
                        listener.onUpdate((B) item);
                    }
                    break;
            }
        }
    }

    private void onTasksAdded(List<B> added) {
        // The batch goes at the front, so schedule scans the newest beans first.
        tasks.addAll(0, added);
        dispatchOperation(added, OperationType.ADD, null);
        schedule();
    }

    private B findTask(String id) {
        if (id == null) {
            return null;
        }
        for (B task : tasks) {
            if (id.equals(getTaskId(task))) {
                return task;
            }
        }
        return null;
    }

    private void notifyUpdated(B bean) {
        dispatchOperation(java.util.Collections.singletonList(bean), OperationType.UPDATE, null);
    }

    private void persistUpdate(final List<B> items) {
        // The copy is taken on the caller's thread, so later changes to items do not alter what is
        // written. The write runs on executorService, not on executor.
        final List<B> copy = new ArrayList<B>(items);
        DownloadExecutor.executorService.submit(new Runnable() {
            @Override
            public void run() {
                updateToPersistence(copy);
            }
        });
    }

    private void finishTask(AbstractDownloadTask<B> task, B bean) {
        // The slot is cleared only if this task still holds it, because setTaskStatus, updateTasks
        // or stop may already have freed it.
        if (runningTask == task) {
            runningTask = null;
        }
        persistUpdate(java.util.Collections.singletonList(bean));
        notifyUpdated(bean);
        // The schedule call is posted rather than made here, so the next bean starts on the main
        // thread after this callback returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                schedule();
            }
        });
    }

    /** 没有运行中的任务时，开始下一个等待中的任务 */
    synchronized void schedule() {
        // Synchronized, so two schedule calls cannot both see a free slot and start two tasks.
        if (runningTask != null) {
            return;
        }
        XFilter<B> f = filter;
        for (B bean : tasks) {
            if (getBeanStatus(bean) != DownloadStatus.WAITING) {
                continue;
            }
            if (f != null && !f.accept(bean)) {
                continue;
            }
            AbstractDownloadTask<B> task = createTask(bean);
            // A bean for which no task can be made becomes FAILED, and the scan moves on to the
            // next bean.
            if (task == null) {
                setBeanStatus(bean, DownloadStatus.FAILED);
                notifyUpdated(bean);
                continue;
            }
            task.setTaskListener(taskListener);
            // The listener is attached and the slot claimed before start, so callbacks during
            // start reach this queue and a nested schedule returns early.
            runningTask = task;
            setBeanStatus(bean, DownloadStatus.STARTING);
            notifyUpdated(bean);
            Callback cb = callback;
            if (cb != null) {
                cb.onDownloadStart();
            }
            // A refused start frees the slot and fails the bean, and the scan then tries the next
            // WAITING bean.
            if (!task.start()) {
                runningTask = null;
                setBeanStatus(bean, DownloadStatus.FAILED);
                notifyUpdated(bean);
                continue;
            }
            // Callbacks during start may already have moved the bean past STARTING or freed the
            // slot, so STARTING is promoted only while this task still holds it.
            if (runningTask == task && getBeanStatus(bean) == DownloadStatus.STARTING) {
                setBeanStatus(bean, DownloadStatus.DOWNLOADING);
            }
            notifyUpdated(bean);
            return;
        }
        // This is reached when no bean could start, including when the list is empty;
        // onDownloadStop is sent even if nothing was running before.
        Callback cb = callback;
        if (cb != null) {
            cb.onDownloadStop();
        }
    }
}
