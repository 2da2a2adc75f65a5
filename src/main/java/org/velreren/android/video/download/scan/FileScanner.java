/*
 * Walks directory trees on a background thread and reports each kept file to the registered
 * listeners. start2 launches one ScanTask over the given paths, and the task calls scanPath
 * recursively. scanPath uses the subclass's accept to skip directories, and isIgnored and parse to
 * turn files into results. State is 1 while a scan runs and 3 when idle; results arrive with state
 * 1, and a final callback with a null result and state 3 marks the end. stop only sets a flag that
 * scanPath checks between entries.
 */
package org.velreren.android.video.download.scan;

import android.text.TextUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.android.corejar.engine.XCowListenerMgr;
import org.velreren.android.corejar.engine.XListenerMgr;
import org.velreren.android.corejar.log.Logger;

/**
 * 文件扫描器基类
 */

public abstract class FileScanner<T> implements ScanFilter<T> {
    /**
     * 文件扫描监听器列表
     */
    private XListenerMgr<FileScanListener<T>> listeners = new XCowListenerMgr<FileScanListener<T>>();

    /**
     * 当前状态，初始值为3；状态为1或2时不再启动新的扫描
     */
    private volatile int state = 3;

    /**
     * 一个线程的线程体
     */
    private ScanTask scanTask;

    /**
     * 是否停止，默认值为false
     */
    private volatile boolean stopped = false;

    /**
     * Notifies the scan listeners.
     */
    private void notifyListeners(T param) {
        List<FileScanListener<T>> list = listeners.getListeners();
        for (FileScanListener<T> one : list) {
            // parse may return null, and listeners then get null with state 1, which differs from
            // the end signal that carries state 3.
            one.onResult(state, param);
        }
    }

    /**
     * 扫描指定目录下文件
     */
    private void scanPath(String dirPath) {
        if (stopped || TextUtils.isEmpty(dirPath)) {
            return;
        }
        Logger.log("BaseFileScan", "path:" + dirPath);

        // Paths with more than 12 slash-separated parts are skipped. For example, "/a/b" splits
        // into three parts, counting the leading empty one, so the recursion stops at about eleven
        // levels below the root.
        String[] strPath = dirPath.split("/");
        if (strPath.length > 12) {
            Logger.log("BaseFileScan", "the lenght is too length，so return!");
            return;
        }
        File dir = new File(dirPath);
        // 判断该文件是否可读与可写
        if (!dir.exists() || !dir.isDirectory() || !dir.canRead() || !dir.canWrite()) {
            return;
        }
        // 判断该目录是否需要过滤
        if (accept(dir))
            return;
        // 获取该路径下所有文件目录
        File[] files;
        // listFiles gives null on an I/O error, and in that case the directory yields nothing.
        if ((files = dir.listFiles()) != null) {
            for (File one : files) {
                // 如果线程强制退出
                if (stopped)
                    return;
                // 如果该目录下仍然是目录且是可读的话,则递归查找
                if (one.isDirectory() && one.canRead()) {
                    scanPath(one.getAbsolutePath());
                } else if (one.canRead() && !isIgnored(one)) {
                    // 该文件不应过滤的话就通知监听器
                    notifyListeners(parse(one));
                }
            }
        }
    }

    /**
     * 停止文件扫描
     */
    public void stop() {
        // This only sets the flag; start2 clears it when it launches a new scan.
        stopped = true;
    }

    public void start2(CopyOnWriteArrayList<String> paths) {
        if (paths == null || paths.size() == 0) {
            return;
        }
        if (state == 1 || state == 2) {
            return;
        }

        // A scan starts only when no task object exists, and the task clears that field when it
        // ends.
        if (null == scanTask) {
            scanTask = new ScanTask(paths);
            stopped = false;
            state = 1;
            new Thread(scanTask).start();
        }
    }

    /**
     * 添加扫描监听器
     */
    public void addListener(FileScanListener<T> observer) {
        listeners.registerListener(observer);
    }

    /**
     * 删除扫描监听器
     */
    public void removeListener(FileScanListener<T> observer) {
        listeners.unregisterListener(observer);
    }

    public int getState() {
        return state;
    }

    /**
     * 核心扫描任务
     */
    private class ScanTask implements Runnable {
        private List<String> paths;

        ScanTask(CopyOnWriteArrayList<String> paths) {
            this.paths = paths;
        }

        @Override
        public void run() {
            Iterator<String> it = paths.iterator();
            while (it.hasNext()) {
                scanPath(it.next());
            }
            Logger.log("BaseFileScan", "-------------scan-----over");
            // The null-result completion is sent only when the state actually changes to 3, which
            // is the case after a scan that start2 launched with state 1.
            int oldState = state;
            state = 3;
            scanTask = null;
            if (oldState != state) {
                notifyListeners(null);
            }
        }
    }
}
