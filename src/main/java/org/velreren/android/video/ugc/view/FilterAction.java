/*
 * Actions of the space filter bar: four tabs, two sort orders, and EMPTY for the retry prompt.
 */
package org.velreren.android.video.ugc.view;

/**
 * 个人空间筛选栏上的点击：主页、视频、专辑、评论、最新、最热；EMPTY 为没有数据时的重试
 */
public enum FilterAction
{
    HOME_CLICKED,
    VIDEO_CLICKED,
    PLAYLIST_CLICKED,
    COMMENT_CLICKED,
    NEWEST_CLICKED,
    HOTTEST_CLICKED,
    EMPTY
}
