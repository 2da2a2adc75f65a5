/*
 * Keeps one global HCDN downloader task alive on a worker thread and uses it to pass settings into
 * the native downloader: device state JSON and the local log recording switch. run() first
 * creates, registers and starts the task. It then polls in 100 ms steps until stop() clears the
 * running flag. On each step it forwards start or stop requests found in the shared
 * CollectLogFlags.collectLogState to setLocalLog, then resets that flag to idle. Callers on other
 * threads use reportDeviceState and setLocalLog, which only log when run() has not created the
 * task yet; the callback methods only log.
 */
package com.iqiyi.video.download.f4vcrc;

import com.iqiyi.video.download.config.CollectLogFlags;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;
import com.velreren.hcdndownloader.HCDNDownloaderTask;
import com.velreren.hcdndownloader.IHCDNDownloaderTaskCallBack;

import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

public class CubeTaskRunner implements IHCDNDownloaderTaskCallBack, Runnable {
    /** 是否运行 */
    private volatile boolean running = true;
    /**
     * Volatile because run() assigns it on the worker thread while reportDeviceState and
     * setLocalLog read it on the callers' threads.
     */
    private volatile HCDNDownloaderTask task;
    private HCDNDownloaderCreator creator;
    /**
     * Length of one polling round in run(), split into 100 ms sleeps, so 1000 gives 10 ticks per
     * round.
     */
    private int checkIntervalMs = 1000;

    public CubeTaskRunner(HCDNDownloaderCreator creator) {
        this.creator = creator;
    }

    /**
     * Passes the JSON under the device_state key. UnsatisfiedLinkError is caught so that a missing
     * native library prints a stack trace instead of throwing into the caller.
     */
    private void setDeviceState(String state) {
        DebugLog.log("GlobalCubeTask", "setParams");
        if (task != null) {
            try {
                task.SetParam("device_state", state);
                DebugLog.log("GlobalCubeTask", "json = " + state);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        } else {
            DebugLog.log("GlobalCubeTask", "downloaderTask==null");
        }
    }

    @Override
    public void OnComplete(HCDNDownloaderTask downloaderTask) {
        DebugLog.log("GlobalCubeTask", "OnComplete");
    }

    @Override
    public void OnError(HCDNDownloaderTask downloaderTask, int error) {
        DebugLog.log("GlobalCubeTask", "OnError");
    }

    @Override
    public void OnProcess(HCDNDownloaderTask downloaderTask, long percent, long speed) {
        DebugLog.log("GlobalCubeTask", "OnProcess");
    }

    @Override
    public void OnStartTaskSuccess(HCDNDownloaderTask downloaderTask) {
        DebugLog.log("GlobalCubeTask", "OnStartTaskSuccess");
    }

    /**
     * Only clears the flag; run() sees it within one 100 ms sleep. If stop() is called before
     * run() starts, the task is never created and run() returns at once.
     */
    public void stop() {
        running = false;
    }

    /**
     * Counters for the inner polling loop in run(); elapsedTicks and ticksPerSecond are reset at
     * the start of each round.
     */
    private int elapsedTicks = 0;
    private int ticksPerSecond = 0;
    private int loopCount = 0;

    /**
     * Builds the device JSON and sends it in one step; when the task does not exist yet, the JSON
     * is built but only a log line results.
     */
    public void reportDeviceState(int wifi, int power, int battery, int lockScreen) {
        String json = buildDeviceJson(wifi, power, battery, lockScreen);
        setDeviceState(json);
    }

    /**
     * run() calls this with "true" or "false" when the shared log flag asks for recording to start
     * or stop.
     */
    public void setLocalLog(String json) {
        if (task != null) {
            try {
                task.SetParam("locallog", json);
                DebugLog.log("GlobalCubeTask", "locallog=true");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DebugLog.log("GlobalCubeTask", "downloaderTask==null");
        }
    }

    /**
     * cpu, mem and tmem are always -1, and only model is read from the device. For example, wifi
     * 1, power 0, battery 80 and lockScreen 1 produce an object with those four values plus model
     * and the three -1 fields. If a put throws, the partly filled object is still returned, so a
     * string always comes back.
     */
    public String buildDeviceJson(int wifi, int power, int battery, int lockScreen) {
        DebugLog.log("GlobalCubeTask", "constructJson");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("model", StringUtils.encoding(Utility.getMobileModel()));
            jsonObject.put("cpu", -1);
            jsonObject.put("mem", -1);
            jsonObject.put("tmem", -1);
            jsonObject.put("wifi", wifi);
            jsonObject.put("power", power);
            jsonObject.put("battery", battery);
            jsonObject.put("lockScreen", lockScreen);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String jsonString = jsonObject.toString();
        DebugLog.log("GlobalCubeTask", "jsonResult = " + jsonString);
        return jsonString;
    }

    @Override
    public void run() {
        // Setup is skipped if stop() came first. Any failure while creating or starting the task
        // calls stop(), so the polling loop below is also skipped and the thread ends at once.
        if (running) {
            try {
                task = creator.CreateTask("global", "global", "global", "global.qsv", "global", "global",
                        "global", "global", false);
                task.RegisterTaskCallback(this);
                boolean result = task.Start();
                DebugLog.log("GlobalCubeTask", "startResult = " + result);
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                stop();
            } catch (Exception e) {
                e.printStackTrace();
                stop();
            }

        }

        while (running && true) {
            try {
                elapsedTicks = 0;
                // Recomputed each round, so with checkIntervalMs 1000 each round is 10 sleeps of
                // 100 ms.
                ticksPerSecond = (this.checkIntervalMs / 100);
                loopCount++;
                // Checking running on every tick lets stop() end the thread within about 100 ms
                // instead of after a full round.
                while (running && elapsedTicks < ticksPerSecond) {
                    Thread.sleep(100);
                    elapsedTicks++;

                    //本地日志录制开关为开始时，启动录制
                    if (CollectLogFlags.collectLogState == CollectLogFlags.stateStart) {
                        DebugLog.log("GlobalCubeTask", "enable_collect_log 开始");
                        setLocalLog("true");
                        // Resetting to idle makes each start request reach the task once; without
                        // it "true" would be sent again on every tick.
                        CollectLogFlags.collectLogState = CollectLogFlags.stateIdle;
                    }

                    //本地日志录制开关为结束时，停止录制
                    else if (CollectLogFlags.collectLogState == CollectLogFlags.stateStop) {
                        DebugLog.log("GlobalCubeTask", "enable_collect_log 结束");
                        setLocalLog("false");
                        CollectLogFlags.collectLogState = CollectLogFlags.stateIdle;
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt is only printed. The loop continues while running is true, so
                // interrupting the thread does not end it.
                e.printStackTrace();
            }
        }
        DebugLog.log("GlobalCubeTask", "global cubetask destroy");
    }
}
