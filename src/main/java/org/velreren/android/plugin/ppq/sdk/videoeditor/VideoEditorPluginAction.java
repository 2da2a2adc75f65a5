/*
 * Binds PluginStartAction to the video editor package and offers one eagerly created shared
 * instance through getInstance; starting goes through the inherited startPlugin.
 */
package org.velreren.android.plugin.ppq.sdk.videoeditor;

import org.velreren.android.plugin.ipc.PluginStartAction;

/**
 * 启动视频编辑插件：把意图交给插件进程启动
 */
public class VideoEditorPluginAction extends PluginStartAction {

    public static final String PLUGIN_PACKAGE = "com.iqiyi.share.sdk.videoedit";

    private static final VideoEditorPluginAction instance = new VideoEditorPluginAction();

    public VideoEditorPluginAction() {
        super(PLUGIN_PACKAGE);
    }

    public static VideoEditorPluginAction getInstance() {
        return instance;
    }
}
