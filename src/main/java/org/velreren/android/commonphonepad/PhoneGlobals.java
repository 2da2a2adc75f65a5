/*
 * Holds shared mutable static state: the current activity, the application context, a session id
 * and a push service reference. It also holds a fixed table that maps one set of integer codes to
 * another, filled once when the class loads.
 */
package org.velreren.android.commonphonepad;

import android.app.Activity;
import android.content.Context;

import hessian.ViewObject;

import java.util.HashMap;

import org.velreren.android.commonphonepad.pushmessage.PushMessageService;

public final class PhoneGlobals {

	public static Activity currentActivity = null;// record Current Activity

	public static Context appContext;// record application context

	public static ViewObject viewObject = null;
	public static boolean enabled = true;
	/**
	 * final only fixes the reference, so entries can still be added or replaced at runtime. For
	 * example, a lookup of 213 gives 2, and a key not listed gives null.
	 */
	public final static HashMap<Integer, Integer> codeMap = new HashMap<Integer, Integer>();
	public static String sessionId = null;
	public static int defaultCode = 257;
	public static int invalidId = -1;
	public static PushMessageService pushService;
	public static int counter = 0;

	static {
		codeMap.put(213, 2);
		codeMap.put(215, 1);
		codeMap.put(214, 4);
		codeMap.put(212, 7);
		codeMap.put(946, 6);
		codeMap.put(216, 5);
		codeMap.put(950, 17);
		codeMap.put(1001, 9);
		codeMap.put(947, 102);
		codeMap.put(948, 24);
	}

}
