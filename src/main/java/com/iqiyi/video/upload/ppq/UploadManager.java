/*
 * Keeps a singleton queue of upload tasks, stores it through UploadConfig, and passes worker
 * events on to a listener and a notifier. Public methods such as addTask, pauseTask, removeTask,
 * pauseAll and resumeAll change task statuses under one shared lock. addTask and resumeAll also
 * start an UploadThread while the running flag is clear. The UploadCallback methods save the
 * pending list and post listener notifications through a Handler. Finished tasks move from the
 * pending list into a capped uploaded list. loadTasks must run before the methods that read either
 * list, since both start null.
 */
package com.iqiyi.video.upload.ppq;

import android.content.Context;
import android.os.Handler;

import com.iqiyi.video.upload.ppq.utils.UploadFileUtils;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.ppq.UploadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UploadManager implements UploadCallback {

	private static UploadManager instance = null;
	private Context context;
	private final String logTag = "UploadManager";

	/**
	 * Static and reentrant, so methods that already hold it can call requeueTask, onTaskUpdated or
	 * getNextTask, which lock it again, without blocking themselves.
	 */
	private static Lock lock = new ReentrantLock();
	/**
	 * Null until loadTasks runs. insertTask and resumeAll give a task status 1 only when no
	 * pending task already has it, and 2 otherwise.
	 */
	private ArrayList<UploadTask> pendingTasks = null;
	/**
	 * Newest first, held to at most 20 entries by addToUploadedList; also null until loadTasks.
	 */
	private ArrayList<UploadTask> uploadedTasks = null;
	UploadListener listener;
	private UploadNotifier notifier;
	UploadTask currentTask = null;
	/**
	 * When set, getNextTask returns it ahead of any scan of the list.
	 */
	UploadTask nextTask = null;
	/**
	 * Set to true before an UploadThread starts; while it is true, insertTask and resumeAll start
	 * no further thread.
	 */
	boolean threadRunning = false;
	UploadWorker worker = null;
	/**
	 * Created with no Looper argument, so it is bound to the thread that first calls getInstance,
	 * and listener notifications posted through it run there.
	 */
	private Handler handler = new Handler();

	/**
	 * 由于该类为单例,请调用getInstance获取相关实例
	 */
	private UploadManager(Context context) {
		// Keeps the application context, so the singleton does not hold on to the context the
		// first caller passed.
		this.context = context.getApplicationContext();
		notifier = UploadNotifier.getInstance(this.context);
	}

	/**
	 * Maps a worker error code to a task status: 6 gives 3, 200 gives 5, 0 to 5 and 7 to 9 give 4,
	 * and any other code keeps the default 2. For example, 8 becomes 4 and 42 becomes 2.
	 */
	private int convertStatus(int errorCode) {
		int status = 2;
		switch (errorCode) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 7:
		case 8:
		case 9:
			status = 4;
			break;
		case 6:
			status = 3;
			break;
		case 200:
			status = 5;
			break;
		default:
			break;
		}
		return status;
	}

	/**
	 * 获取单例
	 */
	public static UploadManager getInstance(Context context) {
		// Double-checked creation: only the first call uses the context argument, and later calls
		// get the existing instance whatever they pass.
		if (instance == null) {
			synchronized (UploadManager.class) {
				if (instance == null) {
					instance = new UploadManager(context);
				}
			}
		}

		return instance;
	}

	private void printTaskList(String tag, UploadTask task) {
		if (task != null) {
			Logger.log(logTag, "test YYY <" + tag + ">打印列表" + ", ui = " + task.getUploadId());
		} else {
			Logger.log(logTag, "test YYY <" + tag + ">打印列表");
		}

		lock.lock();
		try {
			for (UploadTask mTask : pendingTasks) {
				Logger.log(logTag, "test YYY , " + mTask.getUploadId() + ", " + mTask.getStatus());
			}
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Shared handler for every failure callback, where code 6 leaves status, flags, listener and
	 * notifier untouched. Any other code sets the status from convertStatus and raises the network
	 * flag only for 8 and the server flag only for 9. It then saves, posts an error notification,
	 * resets the task and tells the notifier. For example, code 9 gives status 4, networkError
	 * false and serverError true.
	 */
	private void dealUploadError(UploadTask task, int errorCode) {
		lock.lock();
		try {
			if (errorCode != 6) {
				// convert error code to status
				int status = convertStatus(errorCode);
				if (errorCode == 8) {
					task.setNetworkError(true);
				} else {
					task.setNetworkError(false);
				}
				if (errorCode == 9) {
					task.setServerError(true);
				} else {
					task.setServerError(false);
				}
				// update task status
				task.setStatus(status);

				// save status
				UploadConfig.savePendingTasks(pendingTasks);
			}
		} catch (Exception e) {
			Logger.log(logTag, "dealUploadError # ERROR # " + e);
		} finally {
			lock.unlock();
		}
		if (listener != null && errorCode != 6) {
			handler.post(new ErrorNotifyRunnable(this, task));
		}
		// notify error
		if (errorCode == 6) {
			return;
		}
		task.reset();
		notifier.notifyError(true, task);
	}

	/**
	 * Leaves status 1 as it is and turns any other status into 2, then saves the pending list and
	 * posts a resume notification. The manager and worker parameters are not read.
	 */
	public void requeueTask(UploadManager uploadManager, UploadWorker worker, UploadTask task) {
		lock.lock();
		try {
			if (task.getStatus() != 1) {
				task.setStatus(2);
			}
			// save status
			UploadConfig.savePendingTasks(pendingTasks);
		} catch (Exception e) {
			Logger.logError(logTag, "error", e);
		} finally {
			lock.unlock();
		}

		if (listener != null) {
			handler.post(new ResumeNotifyRunnable(this, task));
		}
	}

	/**
	 * Keeps the list newest first with at most 20 entries. At 20 the last entry is dropped,
	 * leaving 19, and the new task goes to index 0, bringing it back to 20.
	 */
	private void addToUploadedList(UploadTask task) {
		if (uploadedTasks.size() < 20) {
			uploadedTasks.add(0, task);
		} else {
			while (uploadedTasks.size() >= 20) {
				uploadedTasks.remove(uploadedTasks.size() - 1);
			}
			uploadedTasks.add(0, task);
		}
		Logger.log(logTag, "addToUploadedList " + uploadedTasks.size());
	}

	private void setNextTask(UploadTask nextTask) {
		this.nextTask = nextTask;
	}

	/**
	 * Runs with the lock already held by addTask. If an equal task is pending, the stored instance
	 * is used instead of the argument. A match that has status 1 or 2, or any task already in the
	 * uploaded list, is left alone. Otherwise the task gets 1 when no pending task has 1, or else
	 * 2. It is then saved through requeueTask, and a thread starts if the flag is clear.
	 */
	private void insertTask(UploadTask task) {
		boolean taskExists = false;
		for (UploadTask tempTask : pendingTasks) {
			if (tempTask.equals(task)) {
				task = tempTask;
				taskExists = true;
				break;
			}
		}
		boolean existsInUploadedList = uploadedTasks.contains(task);
		if (!taskExists && !existsInUploadedList) {
			pendingTasks.add(0, task);
		} else {
			// 既然已经在列表里,直接判断状态
			int existingTaskStatus = task.getStatus();
			if (existingTaskStatus == 1
					|| existingTaskStatus == 2
					/* 或者已经在上传列表里 */
					|| existsInUploadedList) {
				return;
			}
		}
		boolean anyTaskRunning = false;
		for (UploadTask existsTask : pendingTasks) {
			if (existsTask.getStatus() == 1) {
				anyTaskRunning = true;
				break;
			}
		}
		if (anyTaskRunning) {
			task.setStatus(2);
		} else {
			task.setStatus(1);
		}
		requeueTask(instance, this.worker, task);
		if (!threadRunning) {
			threadRunning = true;

			UploadThread mCurrentThread = new UploadThread(this);
			mCurrentThread.setName("UploadManager");
			// One step below normal priority, whereas resumeAll starts its thread at maximum
			// priority.
			mCurrentThread.setPriority(Thread.NORM_PRIORITY - 1);
			mCurrentThread.start();
		}
	}

	/**
	 * Deletes filePath only when it differs from videoPath, ignoring case, so the video at
	 * videoPath is kept. Returns false for a null task or a null path, and true otherwise, even
	 * when nothing was deleted.
	 */
	private boolean removeStaleFile(UploadTask task) {
		if (task == null) {
			return false;
		}
		String filePath = task.getFilePath();
		String videoPath = task.getVideoPath();
		if (filePath == null || videoPath == null) {
			return false;
		} else if (!videoPath.equalsIgnoreCase(filePath)) {
			if (UploadFileUtils.fileExists(filePath)) {
				UploadFileUtils.deleteFile(filePath);
			}
		}
		return true;
	}

	private void doTaskChange() {}

	/**
	 * Returns null when nothing is pending, else nextTask if set, else the first task with status
	 * 1, else the first with 2, else null. The empty check and the nextTask check run before the
	 * lock is taken.
	 */
	UploadTask getNextTask() {
		printTaskList("获取一条任务", null);
		Logger.log(logTag, "正在检查有没有剩余任务...");
		if (pendingTasks.size() == 0) {
			Logger.log(logTag, "没有剩余任务,任务停止!");
			return null;
		}
		if (nextTask != null) {
			return nextTask;
		}
		lock.lock();
		try {
			for (UploadTask mTask : pendingTasks) {
				if (mTask.getStatus() == 1) {
					return mTask;
				}
			}
			for (UploadTask mTask : pendingTasks) {
				if (mTask.getStatus() == 2) {
					return mTask;
				}
			}
		} finally {
			lock.unlock();
		}
		Logger.log(logTag, "没有剩余任务,任务停止!");
		return null;
	}

	/**
	 * Reads both lists from UploadConfig. Each task saved with status 1 or 2 is changed to 4 and
	 * saved again, so no reloaded task keeps 1 or 2, and resumeAll, which restarts status 4, can
	 * queue it again.
	 */
	public void loadTasks() {
		pendingTasks = UploadConfig.loadPendingTasks();
		for (UploadTask mTask : pendingTasks) {
			if (mTask.getStatus() == 1
					|| mTask.getStatus() == 2) {
				mTask.setStatus(4);
			}
		}

		lock.lock();
		try {
			UploadConfig.savePendingTasks(pendingTasks);
		} catch (Exception e) {
			Logger.logError(logTag, "error", e);
		} finally {
			lock.unlock();
		}
		uploadedTasks = UploadConfig.loadUploadedTasks();
	}

	public void setListener(UploadListener listener) {
		this.listener = listener;
	}

	@Override
	public void onUploadFailed(UploadManager uploadManager, UploadWorker mWorker, UploadTask task, int errorCode) {
		dealUploadError(task, errorCode);
	}

	@Override
	public void onUploadProgress(UploadManager uploadManager, UploadWorker mWorker, UploadTask task) {
		if (listener != null) {
			handler.post(new ProgressNotifyRunnable(this, task));
		}
		doTaskChange();
		// Progress is scaled by 100 and truncated, so 0.456 is reported as 45.
		notifier.notifyProgress(true, (int) (task.getProgress() * 100.0), task);
	}

	/**
	 * Cancels the worker only when the task equals currentTask, then sets status 3 and saves
	 * through onTaskUpdated. With startNextTask, the task chosen by getNextTask is set to 1 and
	 * requeued. That choice skips the paused task unless nextTask points to it.
	 */
	public void pauseTask(UploadTask task, boolean startNextTask) {
		printTaskList("暂停任务前", task);
		lock.lock();
		try {
			if (task != null) {
				if (task.equals(currentTask)) {
					worker.cancel();
				}
				task.setStatus(3);
				// save status
				onTaskUpdated(instance, worker, task);
			}
			if (startNextTask) {
				UploadTask nextTask = getNextTask();
				if (nextTask != null) {
					nextTask.setStatus(1);
					requeueTask(instance, worker, nextTask);
				}
			}
		} catch (Exception e) {
			Logger.logError(logTag, "error", e);
		} finally {
			lock.unlock();
		}
		printTaskList("暂停任务后", task);
	}

	/**
	 * Copies the argument's extra onto every equal uploaded entry and saves. Returns false only
	 * for a null task, and true even when nothing matched.
	 */
	public boolean updateUploadedTask(UploadTask task) {
		if (task == null) {
			return false;
		}
		for (UploadTask originTask : uploadedTasks) {
			if (originTask.equals(task)) {
				originTask.setExtra(task.getExtra());
			}
		}
		// 直接存文件
		UploadConfig.saveUploadedTasks(uploadedTasks);
		return true;

	}

	/**
	 * Returns the list the manager itself changes, not a copy, so callers see later changes.
	 */
	public List<UploadTask> getPendingTasks() {
		return pendingTasks;
	}

	@Override
	public void onUploadWaiting(UploadManager uploadManager, UploadWorker mWorker, UploadTask task) {
		lock.lock();
		try {
			UploadConfig.savePendingTasks(pendingTasks);
		} catch (Exception e) {
			Logger.logError(logTag, "error", e);
		} finally {
			lock.unlock();
		}
		if (listener != null) {
			handler.post(new WaitNotifyRunnable(this, task));
		}
		notifier.notifyProgress(true, (int) (task.getProgress() * 100.0), task);
	}

	@Override
	public void onWaitFailed(UploadManager uploadManager, UploadWorker mWorker, UploadTask task, int errorCode) {
		dealUploadError(task, errorCode);
	}

	public void addTask(UploadTask task) {
		printTaskList("添加任务前", task);
		lock.lock();
		try {
			insertTask(task);
		} catch (Exception e) {
			Logger.logError(logTag, "error", e);
		} finally {
			lock.unlock();
		}
		doTaskChange();
	}

	/**
	 * Builds a new list of every pending task followed by the uploaded tasks with status 5.
	 * Entries set to 6 by updateUploadedTaskStatus are left out.
	 */
	public List<UploadTask> getAllTasks() {
		List<UploadTask> totalTaskList = new ArrayList<UploadTask>();
		totalTaskList.addAll(pendingTasks);

		List<UploadTask> aTask = new ArrayList<UploadTask>();
		aTask.addAll(uploadedTasks);
		for (UploadTask uTask : aTask) {
			if (uTask.getStatus() == 5) {
				totalTaskList.add(uTask);
			}
		}
		return totalTaskList;
	}

	@Override
	public void onUploadStarted(UploadManager uploadManager, UploadWorker mWorker, UploadTask task) {
		lock.lock();
		try {
			UploadConfig.savePendingTasks(pendingTasks);
		} catch (Exception e) {
			Logger.logError(logTag, "error", e);
		} finally {
			lock.unlock();
		}
		if (listener != null) {
			handler.post(new StartNotifyRunnable(this, task));
		}
		notifier.notifyProgress(true, (int) (task.getProgress() * 100.0), task);
	}

	@Override
	public void onRemoveFailed(UploadManager uploadManager, UploadWorker worker, UploadTask task, int errorCode) {
		dealUploadError(task, errorCode);
	}

	/**
	 * Returns 0 while loadTasks has not yet filled the list.
	 */
	public int getPendingTaskCount() {
		if (pendingTasks == null) {
			return 0;
		}
		return pendingTasks.size();
	}

	/**
	 * Cancels the worker when the removed task is currentTask, drops the task, saves, tells the
	 * listener and deletes its separate upload file. A next task with status 2 then goes through
	 * requeueTask, which keeps it at 2, saves again and posts a resume notification. A null task
	 * skips straight to that step.
	 */
	public void removeTask(UploadTask task) {
		lock.lock();
		try {
			if (task != null) {
				if (task.equals(currentTask)) {
					worker.cancel();
				}
				// remove by taskId
				pendingTasks.remove(task);
				// save status
				UploadConfig.savePendingTasks(pendingTasks);
				notifyTaskDeleted(instance, worker, task);
				removeStaleFile(task);
			}

			UploadTask nextTask = getNextTask();
			if (nextTask != null && nextTask.getStatus() == 2) {
				requeueTask(instance, worker, nextTask);
			}

		} catch (Exception e) {
			Logger.logError(logTag, "error", e);
		} finally {
			lock.unlock();
		}
		doTaskChange();
		notifier.notifyChanged(true);
	}

	@Override
	public void onSuspendFailed(UploadManager mUploadManager, UploadWorker mWorker, UploadTask task, int errorCode) {
		dealUploadError(task, errorCode);
	}

	/**
	 * Removes a finished task by equals and saves the uploaded list. The notifier is told even
	 * when the task is null.
	 */
	public void removeUploadedTask(UploadTask task) {
		lock.lock();
		try {
			if (task != null) {
				this.uploadedTasks.remove(task);
				// save status
				UploadConfig.saveUploadedTasks(this.uploadedTasks);
				notifyTaskDeleted(instance, worker, task);
			}
		} catch (Exception e) {
			Logger.logError(logTag, "error", e);
		} finally {
			lock.unlock();
		}
		notifier.notifyChanged(true);
	}

	/**
	 * Pauses first, so the worker is cancelled and statuses are saved before both lists are
	 * emptied and saved empty.
	 */
	public void clearTasks() {
		pauseAll();
		lock.lock();
		pendingTasks.clear();
		uploadedTasks.clear();
		UploadConfig.savePendingTasks(pendingTasks);
		UploadConfig.saveUploadedTasks(uploadedTasks);
		lock.unlock();
	}

	@Override
	public void onUploadQueued(UploadManager uploadManager, UploadWorker mWorker, UploadTask task) {
		lock.lock();
		try {
			UploadConfig.savePendingTasks(pendingTasks);
		} catch (Exception e) {
			Logger.logError(logTag, "error", e);
		} finally {
			lock.unlock();
		}
		if (listener != null) {
			handler.post(new QueueNotifyRunnable(this, task));
		}
	}

	@Override
	public void onUploadSuccess(UploadManager uploadManager, UploadWorker mWorker, UploadTask task) {
		lock.lock();
		try {
			pendingTasks.remove(task);
			// 改变task状态
			task.setStatus(5);
			// 记录完成时间
			task.setFinishTime(System.currentTimeMillis());
			// 转入上传完成列表,超过20条时删除末尾的任务
			addToUploadedList(task);
			// 保存任务状态到本地
			UploadConfig.savePendingTasks(pendingTasks);
			UploadConfig.saveUploadedTasks(uploadedTasks);
		} catch (Exception e) {
			Logger.logError(logTag, "error", e);
		} finally {
			lock.unlock();
		}
		if (listener != null) {
			handler.post(new CompleteNotifyRunnable(this, task));
		}
		doTaskChange();
		notifier.notifyComplete(true, task);
	}

	/**
	 * Marks equal entries invisible but keeps them in the saved uploaded list.
	 */
	public boolean hideUploadedTask(UploadTask task) {
		if (task == null) {
			return false;
		}
		for (UploadTask uploadedTask : uploadedTasks) {
			if (uploadedTask.equals(task)) {
				uploadedTask.setVisible(false);
			}
		}
		UploadConfig.saveUploadedTasks(uploadedTasks);
		return true;
	}

	public List<UploadTask> getUploadedTasks() {
		return uploadedTasks;
	}

	/**
	 * Sets status 6 on every equal uploaded entry and saves; returns false only for a null task.
	 */
	public boolean updateUploadedTaskStatus(UploadTask task) {
		if (task == null) {
			return false;
		}
		for (UploadTask uploadedTask : uploadedTasks) {
			if (uploadedTask.equals(task)) {
				uploadedTask.setStatus(6);
			}
		}
		UploadConfig.saveUploadedTasks(uploadedTasks);
		return true;
	}

	public List<UploadTask> getMarkedUploadedTasks() {
		List<UploadTask> markedTasks = new ArrayList<UploadTask>();
		for (UploadTask uploadedTask : uploadedTasks) {
			if (uploadedTask.isMarked()) {
				markedTasks.add(uploadedTask);
			}
		}
		return markedTasks;
	}

	/**
	 * Cancels the worker whenever one exists, then sets status 3 and the autoPaused flag on tasks
	 * that had 1 or 2. The flag lets resumeAll tell these apart from tasks paused through
	 * pauseTask. A final save happens only if something changed.
	 */
	public void pauseAll() {
		if (pendingTasks.size() == 0) {
			return;
		}
		lock.lock();
		try {
			if (worker != null) {
				worker.cancel();
			}
			boolean needSave = false;
			for (UploadTask task : pendingTasks) {
				if (task.getStatus() == 1
						|| task.getStatus() == 2) {
					task.setStatus(3);
					task.setAutoPaused(true);
					needSave = true;
					onTaskUpdated(instance, worker, task);
				}
			}
			if (needSave) {
				UploadConfig.savePendingTasks(pendingTasks);
			}
		} catch (Exception e) {
			Logger.logError(logTag, "error", e);
		} finally {
			lock.unlock();
		}
	}

	@Override
	public void onUploadRetry(UploadManager uploadManager, UploadWorker mWorker, UploadTask task) {
		lock.lock();
		try {
			UploadConfig.savePendingTasks(pendingTasks);
		} catch (Exception e) {
			Logger.logError(logTag, "error", e);
		} finally {
			lock.unlock();
		}
		if (listener != null) {
			handler.post(new RetryNotifyRunnable(this, task));
		}
		notifier.notifyProgress(true, (int) (task.getProgress() * 100.0), task);
	}

	@Override
	public void onRetryFailed(UploadManager uploadManager, UploadWorker mWorker, UploadTask task, int errorCode) {
		dealUploadError(task, errorCode);
	}

	@Override
	public void onUploadSuspended(UploadManager uploadManager, UploadWorker mWorker, UploadTask task) {
		lock.lock();
		try {
			UploadConfig.savePendingTasks(pendingTasks);
			UploadConfig.saveUploadedTasks(this.uploadedTasks);
		} catch (Exception e) {
			Logger.logError(logTag, "error", e);
		} finally {
			lock.unlock();
		}
		if (listener != null) {
			this.handler.post(new SuspendNotifyRunnable(this, task));
		}
		// Deletes the separate upload file and resets the task, so the progress sent to the
		// notifier below is read after the reset.
		removeStaleFile(task);
		task.reset();
		notifier.notifyProgress(true, (int) (task.getProgress() * 100.0), task);
	}

	@Override
	public void onStartFailed(UploadManager uploadManager, UploadWorker mWorker, UploadTask task, int errorCode) {
		dealUploadError(task, errorCode);
	}

	@Override
	public void onUploadPaused(UploadManager uploadManager, UploadWorker mWorker, UploadTask task) {
		lock.lock();
		try {
			UploadConfig.savePendingTasks(pendingTasks);
		} catch (Exception e) {
			Logger.logError(logTag, "error", e);
		} finally {
			lock.unlock();
		}
		if (listener != null) {
			handler.post(new PauseNotifyRunnable(this, task));
		}
		notifier.notifyProgress(true, (int) (task.getProgress() * 100.0), task);
	}

	/**
	 * Unlike the callbacks, calls the listener directly on the calling thread instead of posting
	 * to the handler, then saves the pending list and tells the notifier.
	 */
	public void onTaskUpdated(UploadManager mUploadManager,
			UploadWorker mWorker, UploadTask task) {
		if (listener != null) {
			listener.onTaskUpdated(task);
		}
		lock.lock();
		try {
			UploadConfig.savePendingTasks(pendingTasks);
		} catch (Exception e) {
			Logger.logError(logTag, "error", e);
		} finally {
			lock.unlock();
		}
		notifier.notifyUpdated();
	}

	public void notifyTaskDeleted(UploadManager mUploadManager,
			UploadWorker mWorker, UploadTask task) {

		if (listener != null) {
			listener.onTaskDeleted(task);
		}
	}

	/**
	 * Restarts tasks with status 4, and tasks with status 3 that carry the autoPaused flag; tasks
	 * paused by pauseTask stay at 3. The first restarted task gets 1 if no task already has 1, and
	 * the rest get 2. For example, statuses [3 auto, 4, 3] with none at 1 become [1, 2, 3].
	 */
	public void resumeAll() {
		lock.lock();
		try {
			if (pendingTasks.size() == 0) {
				return;
			}
			boolean hasRunningTask = false;
			for (UploadTask existsTask : pendingTasks) {
				if (existsTask.getStatus() == 1) {
					hasRunningTask = true;
					break;
				}
			}
			boolean flag = false;
			for (UploadTask task : pendingTasks) {
				int status = task.getStatus();
				// resume all
				if (status == 4
						|| status == 3) {
					if (status == 3) {
						if (!task.isAutoPaused()) {
							// A task paused by hand still sets the flag, so a thread can start
							// even when no task was restarted.
							flag = true;
							continue;
						}
					}
					flag = true;
					task.setAutoPaused(false);
					if (hasRunningTask) {
						task.setStatus(2);
					} else {
						task.setStatus(1);
						hasRunningTask = true;
					}
					requeueTask(instance, worker, task);
				}
			}
			if (!threadRunning && flag) {
				threadRunning = true;
				UploadThread mCurrentThread = new UploadThread(this);
				mCurrentThread.setName("UploadManager");
				mCurrentThread.setPriority(Thread.MAX_PRIORITY);
				mCurrentThread.start();
			}
		} catch (Exception e) {
			Logger.logError(logTag, "error", e);
		} finally {
			lock.unlock();
		}
	}

}
