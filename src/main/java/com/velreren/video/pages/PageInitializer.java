/*
 * Stores the application context once. Later calls and null contexts leave it unchanged, and no
 * activity is held.
 */
package com.velreren.video.pages;

import android.content.Context;

import org.velreren.basecore.utils.ApplicationContext;

/**
 * 页面模块初始化：保存应用上下文供页面加载器使用
 */
public class PageInitializer {

    public static void init(Context context) {
        if (context != null && ApplicationContext.app == null) {
            ApplicationContext.app = context.getApplicationContext();
        }
    }
}
