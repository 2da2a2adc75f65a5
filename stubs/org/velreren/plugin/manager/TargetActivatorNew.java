// Stand-in for the plugin framework's target loader: plugin APKs can't be loaded here. A target is
// run only when the host itself declares the intent's component; no plugin callback is ever made.
package org.velreren.plugin.manager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class TargetActivatorNew {

    public interface ActivatorCallBack {
        void target(Context context, String packageName);
    }

    /** Loads the plugin, then calls back; with no plugin loader here, the plugin is reported missing. */
    public static void loadTarget(Context context, String packageName, String processName, ActivatorCallBack callBack) {
        Log.w("TargetActivatorNew", "plugin not available: " + packageName);
    }

    public static void loadTargetAndRun(Context context, Intent intent, String processName) {
        if (context == null || intent == null) {
            return;
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Log.w("TargetActivatorNew", "plugin target not available: " + intent);
        }
    }
}
