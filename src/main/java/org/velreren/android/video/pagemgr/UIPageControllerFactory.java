/*
 * Builds the fragment-based controller that BaseUIPageActivity uses unless a subclass supplies
 * another.
 */
package org.velreren.android.video.pagemgr;

import android.support.v4.app.FragmentActivity;

/**
 * 创建页面控制器
 */
public class UIPageControllerFactory {

    public static IUIPageController create(FragmentActivity activity) {
        return new FragmentUIPageController(activity);
    }
}
