/*
 * States of a personal-space list load; UgcTabListView shows a loading tip for LOADING and REFRESH
 * and keeps its current tip for RETRY.
 */
package org.velreren.android.video.ugc;

/**
 * 个人空间列表的加载状态
 */
public enum LoadState {
    IDLE,
    LOADING,
    REFRESH,
    LOAD_MORE,
    RETRY,
    END
}
