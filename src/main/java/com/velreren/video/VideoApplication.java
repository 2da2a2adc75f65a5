package com.velreren.video;

public class VideoApplication extends android.app.Application {
	/** Ad ids the app requests, and the ad slots they are shown in (same order). */
	public static java.util.List<Integer> adIds = new java.util.ArrayList<Integer>();
	public static java.util.List<Integer> adSlotIds = new java.util.ArrayList<Integer>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Application-level init; WelcomeActivity repeats the call after the phone-state permission
		// answer, and a second call does nothing.
		AppInitializer.getInstance().initApplication(this);
	}
}
