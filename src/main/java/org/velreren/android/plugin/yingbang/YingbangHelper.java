/*
 * Holds one Runnable and runs it on every start call; a null action makes start do nothing.
 */
package org.velreren.android.plugin.yingbang;

/**
 * 影棒插件的启动动作：由发起方准备好，插件就绪时执行一次
 */
public class YingbangHelper {

    private final Runnable action;

    public YingbangHelper(Runnable action) {
        this.action = action;
    }

    public void start() {
        if (action != null) {
            action.run();
        }
    }
}
