/*
 * Clears cached ad state when the stored ad flag no longer matches the client version string, and
 * resets several preferences and starts two background tasks when the version code grows. It only
 * reads and writes shared preferences and has no other state.
 */
package org.velreren.android.corejar.database;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.log.Logger;

public class AppVersionUpgrader
{
	public static void checkVersionUpgrade(Context appContext)
	{
		int currentVersion = 0;
		// 获取当前客户端版本
		currentVersion = SharedPreferencesFactory.getClientVersionCode(appContext, currentVersion);
        
        // The ad flag holds the version string it was last reset for, so this reset runs once per
        // version string.
        if (!SharedPreferencesFactory.getAdFlag(appContext, "").equals(QYVideoLib.getClientVersion(appContext))) {
            SharedPreferencesFactory.setAdFlag(appContext, QYVideoLib.getClientVersion(appContext));
            SharedPreferencesFactory.setADdownloadUrl(appContext, "");
            SharedPreferencesFactory.setFromWelcomeLunchTimes(appContext,0);
        }
        // The left operand reads the old stored code before the assignment stores the new one.
        // With nothing stored, the old code is 0, so a first install with code 120 gives 0 < 120
        // and runs the block. The same or a lower code skips it, and the new code is saved either
        // way.
        if (currentVersion < (currentVersion = saveClientVersionCode(appContext)))
        {
        	SharedPreferencesFactory.setADdownloadUrl(appContext, "");
            SharedPreferencesFactory.setFromWelcomeLunchTimes(appContext,0);
            SharedPreferencesFactory.setCategoryTagUpTime(appContext, "0");
            SharedPreferencesFactory.set(appContext, "IS_NEED_SHOW_VIP_EXPIRATION_TIME_REMINDER", true);
            
            // 清空默认pid
            if (Logger.isDebug())
                SharedPreferencesFactory.setTestPid(appContext, false);

            // Each task runs on its own unjoined thread, so this method returns before either
            // finishes.
            startFirstTask(appContext);
            startSecondTask(appContext);
        }
    }
	
	private static int saveClientVersionCode(Context appContext)
	{

		int clientVersionCode = QYVideoLib.getClientVersionCode(appContext);
		SharedPreferencesFactory.setClientVersionCode(appContext, clientVersionCode);

		return clientVersionCode;
	}
	
	private static void startFirstTask(Context context)
	{
		new Thread(new FirstTask(context)).start();
	}
	
	private static void startSecondTask(Context context)
	{
		new Thread(new SecondTask(context)).start();
	}
}
