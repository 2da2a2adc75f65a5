package org.velreren.android.corejar.database;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.appstore.DownloadAPK;

/**
 * Second housekeeping step after a client upgrade: the client's own downloaded install packages
 * are spent once the upgrade is installed, so their files and their rows in download_apk_table go.
 */
public class SecondTask implements Runnable
{
	private static final String TAG = "AppVersionUpgrader";

	private final Context context;

	public SecondTask(Context context)
	{
		this.context = context;
	}

	@Override
	public void run()
	{
		try
		{
			DownloadApkDbAdapter adapter = new DownloadApkDbAdapter(context);
			List<DownloadAPK> apks = adapter.queryAllDownloadApks();
			if (apks == null)
			{
				return;
			}
			String ownPackage = context.getPackageName();
			List<DownloadAPK> spent = new ArrayList<DownloadAPK>();
			for (DownloadAPK apk : apks)
			{
				if (apk != null && ownPackage.equals(apk.packageName))
				{
					if (apk.fileAbsPath != null)
					{
						new File(apk.fileAbsPath).delete();
					}
					spent.add(apk);
				}
			}
			if (!spent.isEmpty())
			{
				adapter.deleteAll(spent);
			}
			Logger.log(TAG, "SecondTask: upgrade packages removed: " + spent.size());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
