package org.velreren.android.corejar.database;

import android.content.Context;

import org.velreren.android.corejar.log.Logger;

/**
 * First housekeeping step after a client upgrade: empties the object cache (object_tbl). Its rows
 * are serialized objects of the old build, which the new one may no longer read back; the pages
 * fetch them again.
 */
public class FirstTask implements Runnable
{
	private static final String TAG = "AppVersionUpgrader";

	private final Context context;

	public FirstTask(Context context)
	{
		this.context = context;
	}

	@Override
	public void run()
	{
		try
		{
			int deleted = context.getContentResolver().delete(QiyiContentProvider.getTableUri("object_tbl"), null, null);
			Logger.log(TAG, "FirstTask: object cache rows removed: " + deleted);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
