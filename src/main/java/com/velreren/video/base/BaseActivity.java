package com.velreren.video.base;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.AtNotice;
import org.velreren.android.corejar.qimo.QimoService;

/**
 * Base of the app's activities: a worker thread (getWorkHandler), a loading dialog, the tip popup
 * of join actions, runtime permission checks and the connection to the casting (qimo) service.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Work started for this activity, by tag, so that it can be stopped (clear) when the user no
     * longer waits for it. A task is a Future or an AsyncTask.
     */
    public static class TaskCenter {
        private final java.util.Map<String, java.util.List<Object>> tasks = new java.util.HashMap<String, java.util.List<Object>>();

        public synchronized void add(String tag, Object task) {
            if (tag == null || task == null) {
                return;
            }
            java.util.List<Object> list = tasks.get(tag);
            if (list == null) {
                list = new java.util.ArrayList<Object>();
                tasks.put(tag, list);
            }
            list.add(task);
        }

        /**
         * Stops every task kept under tag.
         */
        public synchronized void clear(String tag) {
            java.util.List<Object> list = tasks.remove(tag);
            if (list == null) {
                return;
            }
            for (Object task : list) {
                if (task instanceof java.util.concurrent.Future) {
                    ((java.util.concurrent.Future<?>) task).cancel(true);
                } else if (task instanceof android.os.AsyncTask) {
                    ((android.os.AsyncTask<?, ?, ?>) task).cancel(true);
                }
            }
        }
    }

    private final TaskCenter taskCenter = new TaskCenter();
    private HandlerThread workThread;
    private Handler workHandler;
    private ProgressDialog loadingDialog;
    private PopupWindow tipsPopup;
    protected QimoService mQimoService;
    /** Whether this page already sent its Baidu path statistic. */
    protected boolean isSendBaiduPathDelivery;

    /**
     * Handler of this activity's worker thread, created on first use and stopped in onDestroy.
     */
    public synchronized Handler getWorkHandler() {
        if (workHandler == null) {
            workThread = new HandlerThread(getClass().getSimpleName() + "-work");
            workThread.start();
            workHandler = new Handler(workThread.getLooper());
        }
        return workHandler;
    }

    public TaskCenter getTaskCenter() {
        return taskCenter;
    }

    public void showLoadingBar() {
        showLoadingBar(null);
    }

    public void showLoadingBar(String msg) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setIndeterminate(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg == null ? "" : msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showLoginLoadingBar(String msg) {
        showLoadingBar(msg);
    }

    public void dismissLoadingBar() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                // window already gone
            }
        }
    }

    /**
     * Shows notice in a popup at anchor. A null notice or anchor shows nothing.
     */
    public void showTipsJoinAction(View anchor, boolean atBottom, AtNotice notice, String type) {
        dismissTipsJoinActionInterruptMessage();
        // A null notice reuses the stored one.
        if (notice == null) {
            notice = QYVideoLib.ationNotice;
        }
        if (anchor == null || notice == null || isFinishing()) {
            return;
        }
        TextView text = new TextView(this);
        text.setText(notice.getTitle());
        text.setPadding(20, 10, 20, 10);
        tipsPopup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsPopup.setOutsideTouchable(true);
        try {
            tipsPopup.showAtLocation(anchor, atBottom ? Gravity.BOTTOM : Gravity.TOP, 0, 0);
        } catch (Exception e) {
            tipsPopup = null;
        }
    }

    public void dismissTipsJoinActionInterruptMessage() {
        if (tipsPopup != null) {
            try {
                tipsPopup.dismiss();
            } catch (Exception e) {
                // window already gone
            }
            tipsPopup = null;
        }
    }

    /** Callbacks of the permission requests still waiting for the user's answer, by request code. */
    private final android.util.SparseArray<Object> permissionCallbacks = new android.util.SparseArray<Object>();

    /**
     * Runs callback (a Runnable) at once when permission is granted; otherwise asks for it with
     * requestCode, and the answer comes to onRequestPermissionsResult, which runs it once granted.
     */
    public void checkPermission(String permission, int requestCode, Object callback) {
        boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            if (callback instanceof Runnable) {
                ((Runnable) callback).run();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionCallbacks.put(requestCode, callback);
            requestPermissions(new String[] { permission }, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Object callback = permissionCallbacks.get(requestCode);
        permissionCallbacks.remove(requestCode);
        if (callback instanceof Runnable && grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ((Runnable) callback).run();
        }
    }

    /**
     * Whether a swipe may close this activity.
     */
    public boolean canScollFinish() {
        return true;
    }

    public QimoService getQimoService() {
        return mQimoService;
    }

    /**
     * Keeps the casting service and tells onQimoServiceConnect.
     */
    public void setQimoService(QimoService service) {
        mQimoService = service;
        if (service != null) {
            onQimoServiceConnect(service);
        }
    }

    public void onQimoServiceConnect(QimoService service) {
    }

    /**
     * The casting icon: this base page has none to show or hide.
     */
    public void showQimoIcon() {
    }

    public void hideQimoIcon() {
    }

    @Override
    protected void onDestroy() {
        dismissLoadingBar();
        dismissTipsJoinActionInterruptMessage();
        synchronized (this) {
            if (workThread != null) {
                workThread.quit();
                workThread = null;
                workHandler = null;
            }
        }
        super.onDestroy();
    }
}
