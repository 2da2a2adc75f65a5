/*
 * Sends tagged messages to the Android log and measures elapsed time with paired trace calls.
 * traceTime matches calls by key: the first call stores a start time in
 * DebugSwitch.traceStartTimes and logs "start". The second call logs the elapsed milliseconds and
 * removes the key. Every trace line also passes to appendLog, which timestamps it into a static
 * buffer and hands batches over 4096 characters to a worker thread as a LogFlushTask. The debug,
 * verbose and info calls depend on DebugSwitch.isEnabled, while error and warn print whenever the
 * tag and message are present.
 */
package org.velreren.basecore.debug;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.WorkHandler;

public class DebugLog 
{
	private static boolean enabled = true;
	private static StringBuffer buffer;
	private static WorkHandler worker = null;
	private static String lastTraceKey;

	public static void traceTime(int id, String name, String label, String message, String extra)
	{
		if(DebugSwitch.isEnabled() == false)
			return;

		// A null name continues the most recently started trace
		String key;
		if (name == null)
			key = lastTraceKey;
		else
			key = "id " + id + ": " + name;

		Long startTime = DebugSwitch.traceStartTimes.get(key);
		String info;
		// A stored start time of 0 also counts as not started.
		if((startTime == null) || (startTime.longValue() == 0L))
		{
			info = "------------------------------" + ':' + label + ' ' + key + "----" + "start" + ' ' + message;
			logDebug("traceTime", info);
			DebugSwitch.traceStartTimes.put(key, Long.valueOf(System.currentTimeMillis()));
			lastTraceKey = key;
		} 
		else
		{
			long now = System.currentTimeMillis();
			// Example: a start recorded at 1000 ms and this call at 1250 ms log "takes:250".
			info = "------------------------------" + ':' + label + ' ' + key + "----" + "takes:" + (now - startTime.longValue()) + ' ' + extra + "  " + message;
			logDebug("traceTime", info);
			// Removing the key means a third call with the same id and name starts a new trace.
			DebugSwitch.traceStartTimes.remove(key);
		}

		// Cache the message; the buffer is flushed in batches
		appendLog(info);
	}

	public static void appendLog(String message) 
	{
		if(StringUtils.isEmpty(message))
			return ;
		if(buffer == null)
			buffer = new StringBuffer();

		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		String recordTime = sdf.format(now);
		String fullMessage = recordTime + "  " + message + "\n";
		buffer.append(fullMessage);
		// The check runs after each append. With about 4000 characters buffered, a 200-character
		// line pushes the length past 4096 and triggers a flush of everything, including that
		// line.
		if(buffer.length()>4096)
		{
			if(worker == null)
				worker = new WorkHandler("Worker thread for DebugConfig");
			// Flush message between this time and last flush time
			String content = buffer.toString();
			// The buffer is cleared before posting, so the worker receives a snapshot and new
			// lines start the next batch.
			buffer.setLength(0);
			worker.getWorkHander().post(new LogFlushTask(recordTime, content));// pass log message to worker thread
		}
	}
	
    /**
     * Same as logDebug.
     */
    public static void d(String tag, String message)
    {
        logDebug(tag, message);
    }

    /**
     * Same as logDebug.
     */
    public static void log(String tag, String message)
    {
        logDebug(tag, message);
    }

    public static void logDebug(String tag, String message)
    {
        if ((DebugSwitch.isEnabled()) && (!TextUtils.isEmpty(tag)) && (message != null))
			Log.d("IQiyiBaseCore", "Subtag_" + tag + ": " + message );
    }

    public static void logError(String tag, String message)
    {
        if ((!TextUtils.isEmpty(tag)) && (message != null))
			Log.e("IQiyiBaseCore", "Subtag_" + tag + ": " + message );
    }

    public static void logVerbose(String tag, String message)
    {
        if ((DebugSwitch.isEnabled()) && (!TextUtils.isEmpty(tag)) && 
          (message != null))
			Log.v("IQiyiBaseCore", "Subtag_" + tag + ": " + message );
    }

    public static void logInfo(String tag, String message)
    {
        if ((DebugSwitch.isEnabled()) && (!TextUtils.isEmpty(tag)) && 
          (message != null))
			Log.i("IQiyiBaseCore", "Subtag_" + tag + ": " + message );
    }

    public static void logWarn(String tag, String message)
    {
        if ((!TextUtils.isEmpty(tag)) && (message != null))
			Log.w("IQiyiBaseCore", "Subtag_" + tag + ": " + message);
    }
}
