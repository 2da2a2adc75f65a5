/*
 * Global debug switch, plus the trace start-time map that DebugLog reads and writes. isEnabled is
 * true when setEnabled(true) was called or when the log tag is loggable at level 2 (Log.VERBOSE).
 */
package org.velreren.basecore.debug;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public class DebugSwitch
{
	/** Cache Trace start times by given keys */
    static ConcurrentHashMap<String, Long> traceStartTimes = new ConcurrentHashMap();
    
    private static boolean enabled = false;

    public static void setEnabled(boolean enabled)
    {
    	DebugSwitch.enabled = enabled;
    }

    public static boolean isEnabled()
    {
    	if ((enabled) || (Log.isLoggable("IQiyiBaseCore", 2)))
    		return true;
    	return false;
    }
}
