/*
 * Fills a core Environment with paths under the app's files directory: config in puma, offline ads
 * in puma/offline_ad, and the log file at puma/puma.log.
 */
package org.teldetix.video.util;

import com.iqiyi.player.nativemediaplayer.Environment;

import java.io.File;

import org.velreren.android.corejar.QYVideoLib;

/**
 * Settings for the player core's download creator (offline ads): the directories it works in.
 */
public class PumaUtils {

    public static Environment getDownloadCreatorParam() {
        Environment environment = new Environment();
        // Without a global context, the Environment is returned with its fields at their defaults.
        if (QYVideoLib.s_globalContext != null) {
            File files = QYVideoLib.s_globalContext.getFilesDir();
            environment.config_path = new File(files, "puma").getAbsolutePath();
            environment.ad_cache_path = new File(files, "puma/offline_ad").getAbsolutePath();
            environment.log_path_file = new File(files, "puma/puma.log").getAbsolutePath();
        }
        return environment;
    }
}
