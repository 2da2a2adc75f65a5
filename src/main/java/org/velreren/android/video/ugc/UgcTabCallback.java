/*
 * Lets a personal-space tab hand its loaded ViewObject to the host.
 */
package org.velreren.android.video.ugc;

import hessian.ViewObject;

/**
 * 个人空间某个标签页的数据取回后告诉宿主
 */
public interface UgcTabCallback {
    void onTabDataLoaded(ViewObject viewObject);
}
