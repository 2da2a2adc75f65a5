package org.velreren.android.corejar.security;

import android.content.Context;

import java.security.MessageDigest;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.utils.StringSecurity;
import org.velreren.android.corejar.utils.Utility;

/**
 * The "sign" parameter of device requests: the hex MD5 of the app key, the device id and the
 * client secret kept in StringSecurity.
 */
public class SignatureHelper {

	public static String getSign(Context context) {
		String source = QYVideoLib.param_mkey_phone + Utility.getIMEI(context) + StringSecurity.NEXT_SECRET_KEY_TWO;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(source.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
