package org.velreren.basecore.debug;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.velreren.basecore.utils.ApplicationContext;

/**
 * Writes a batch of buffered DebugLog lines to the day's log file in the app's files dir. Runs on
 * DebugLog's worker thread; recordTime ("yyyy-MM-dd HH:mm:ss...") is the time of the flush.
 */
class LogFlushTask implements Runnable
{
	private final String recordTime;
	private final String content;

	LogFlushTask(String recordTime, String content)
	{
		this.recordTime = recordTime;
		this.content = content;
	}

	@Override
	public void run()
	{
		if ((ApplicationContext.app == null) || (content == null))
			return;
		String day = (recordTime != null && recordTime.length() >= 10) ? recordTime.substring(0, 10) : "log";
		File dir = new File(ApplicationContext.app.getFilesDir(), "debuglog");
		if (!dir.exists() && !dir.mkdirs())
			return;
		FileWriter writer = null;
		try
		{
			writer = new FileWriter(new File(dir, "basecore_" + day + ".log"), true);
			writer.write(content);
		}
		catch (IOException e)
		{
			DebugLog.logWarn("LogFlushTask", String.valueOf(e.getMessage()));
		}
		finally
		{
			if (writer != null)
			{
				try
				{
					writer.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}
}
