// Stands in for the image library's (Fresco) obfuscated initializer: a() is null until a(Context) has run.
package com.facebook.drawee.a.a;

import android.content.Context;

public class aux {

	private static Context sContext;

	public static Object a() {
		return sContext;
	}

	public static synchronized void a(Context context) {
		if (sContext == null && context != null) {
			sContext = context.getApplicationContext();
		}
	}
}
