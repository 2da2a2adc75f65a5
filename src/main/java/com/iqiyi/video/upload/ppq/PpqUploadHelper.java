/*
 * Holds the application context given to init, binding the upload service through
 * UploadServiceConnection whenever that context changes; prepareStorage then uses it to make sure
 * the PpqUtils storage directory exists.
 */
package com.iqiyi.video.upload.ppq;

import android.content.Context;

import java.io.File;

import com.iqiyi.video.upload.ppq.service.UploadServiceConnection;

import org.velreren.android.video.ppq.PpqUtils;

/**
 * 拍拍圈上传：绑定上传服务，初始化上传所用的存储目录
 */
public class PpqUploadHelper {

    private static Context appContext;

    public static synchronized void init(Context context) {
        // Comparing application contexts makes repeated init calls from the same app do nothing,
        // so the service is bound once per application context; a null context is ignored.
        if (context != null && appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            // 应用启动时绑定上传服务
            UploadServiceConnection.bind(appContext);
        }
    }

    /**
     * 确保上传存储目录存在
     */
    public static boolean prepareStorage() {
        if (appContext == null) {
            return false;
        }
        String dir = PpqUtils.getStorageDir(appContext);
        if (dir == null) {
            return false;
        }
        File file = new File(dir);
        // True when the directory exists or mkdirs created it; false before init or when no
        // directory path is known.
        return file.exists() || file.mkdirs();
    }
}
