package org.velreren.android.corejar.variant.check;

import android.content.Context;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.AppType;

/**
 * Tells the default client from a variant build: any app type other than the default one.
 */
public class ClientVariant {

	public static boolean isVariant(Context context) {
		return QYVideoLib.getApptType() != AppType.DEFAULT;
	}
}
