/*
 * A full-screen page that renames the BasePage callbacks: createView, onCreate, onResume,
 * onActivityResume, onActivityResult and onKeyEvent forward to createContentView, onCreate2,
 * onResume2, onActivityResume2, onActivityResult2 and onKeyDown, so subclasses override those
 * names. UiPageActivity also sends it onStop and title-bar events through onUiEvent.
 */
package org.velreren.android.video.page;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.velreren.android.corejar.QYVideoLib;

/**
 * 一个完整的页面（占满宿主）。生命周期用另一套名字：视图由 createContentView 给出，
 * onCreate2、onResume2、onActivityResume2、onActivityResult2、onKeyDown，标题栏的操作到 onUiEvent。
 */
public abstract class UiPage extends BasePage {

    public View createContentView() {
        return null;
    }

    @Override
    public View createView() {
        // Replaces BasePage's default, so onCreateView is not used for a UiPage.
        return createContentView();
    }

    public void onCreate2() {
    }

    @Override
    public void onCreate() {
        onCreate2();
    }

    public void onResume2() {
    }

    @Override
    public void onResume() {
        onResume2();
    }

    public void onActivityResume2() {
    }

    @Override
    public void onActivityResume() {
        onActivityResume2();
    }

    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult2(requestCode, resultCode, data);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return onKeyDown(keyCode, event);
    }

    /** 宿主标题栏上的操作（如 100 为上传） */
    public void onUiEvent(int event, Object... args) {
    }

    public void onStop() {
    }

    /** 这类（tag）请求现在能否发出 */
    protected boolean canRequest(String tag) {
        // Without a sync request manager every tag may be requested.
        return QYVideoLib.mSyncRequestManager == null || QYVideoLib.mSyncRequestManager.isCanRequest(tag);
    }
}
