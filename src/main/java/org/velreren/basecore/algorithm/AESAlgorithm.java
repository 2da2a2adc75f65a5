package org.velreren.basecore.algorithm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.velreren.android.corejar.QYVideoLib;

/**
 * AES (ECB, PKCS5 padding) encryption of short values such as the device id, with a key made once
 * per install and kept in the app's preferences. The result is hex text; null when encryption
 * fails.
 */
public class AESAlgorithm {
	private static final String PREFS = "aes_algorithm";
	private static final String KEY = "install_key";
	private static byte[] key;

	private static synchronized byte[] key() {
		if (key != null) {
			return key;
		}
		Context context = QYVideoLib.s_globalContext;
		SharedPreferences sp = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String stored = sp == null ? null : sp.getString(KEY, null);
		if (stored != null) {
			key = Base64.decode(stored, Base64.NO_WRAP);
		} else {
			key = new byte[16];
			new SecureRandom().nextBytes(key);
			if (sp != null) {
				sp.edit().putString(KEY, Base64.encodeToString(key, Base64.NO_WRAP)).apply();
			}
		}
		return key;
	}

	public static String encrypt(String content) {
		if (content == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(), "AES"));
			byte[] out = cipher.doFinal(content.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(out.length * 2);
			for (byte b : out) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
