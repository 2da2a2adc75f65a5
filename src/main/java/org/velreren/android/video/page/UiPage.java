package org.velreren.android.video.page;

/**
 * 一个完整的页面（占满宿主），与 BasePage 相同，只是名称上区别于页面中的片段
 */
public abstract class UiPage extends BasePage {
}
