/*
 * Process-wide holder of the app start time, copied once from AppInitializer when this class is
 * first loaded.
 */
package com.velreren.video;

/**
 * 记录应用启动时刻，用于计算各页面距启动的耗时
 */
public class LaunchTimeRecorder {

    private static final LaunchTimeRecorder instance = new LaunchTimeRecorder();

    /** 应用启动时刻（与 PerfClock.now() 同一时钟）：AppInitializer 在应用创建时记下的时刻 */
    public long appStartTime = AppInitializer.getInstance().startTime;

    public static LaunchTimeRecorder getInstance() {
        return instance;
    }
}
