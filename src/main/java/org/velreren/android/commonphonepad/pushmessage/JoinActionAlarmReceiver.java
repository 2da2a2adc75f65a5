/*
 * Receives the alarm and forwards its NOTICE_KEY extra to PushMessageService under an action equal
 * to this class's full name; the service's handleIntent matches that action and shows or
 * dispatches the notice.
 */
package org.velreren.android.commonphonepad.pushmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JoinActionAlarmReceiver extends BroadcastReceiver {  

	private static final String TAG = JoinActionAlarmReceiver.class.getSimpleName();

	@Override 
	public void onReceive(Context context, Intent intent) {

		try {
			Intent stateIntent = new Intent(context, PushMessageService.class);
			stateIntent.setAction("org.velreren.android.commonphonepad.pushmessage.JoinActionAlarmReceiver");
			stateIntent.putExtra("NOTICE_KEY", intent
					.getSerializableExtra("NOTICE_KEY"));
			context.startService(stateIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	 
}
