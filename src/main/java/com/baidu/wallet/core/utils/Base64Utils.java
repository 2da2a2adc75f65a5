/*
 * Base64 helpers that choose once, at class load, between the platform android.util.Base64 on API
 * level 8 and above and a bundled support encoder below it. Every method follows that choice, and
 * both decode paths report bad input as IllegalArgumentException.
 */
package com.baidu.wallet.core.utils;

import android.os.Build;
import android.util.Base64;

import java.io.IOException;

public class Base64Utils {

	/**
	 * Fixed in the static block, so each call only branches on this flag.
	 */
	private static final Boolean useNativeBase64;
	static {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			useNativeBase64 = true;
		} else {
			useNativeBase64 = false;
		}
	}

	/**
	 * Encodes a byte array into Base64 notation without line wrapping.
	 * 
	 * @param input
	 *            The data to convert
	 * @return The Base64-encoded data as a String
	 */
	public static String encodeToString(byte[] input) {
		if (useNativeBase64) {
			// NO_WRAP keeps the output on a single line with no line breaks.
			return Base64.encodeToString(input, Base64.NO_WRAP);
		} else {
			return com.baidu.wallet.core.utils.support.Base64.encodeBytes(input);
		}
	}

	public static byte[] encode(byte[] input) {
		if (useNativeBase64) {
			return Base64.encode(input, Base64.NO_WRAP);
		} else {
			return com.baidu.wallet.core.utils.support.Base64.encodeBytesToBytes(input);
		}
	}

	public static byte[] decode(byte[] input) {
		if (useNativeBase64) {
			return Base64.decode(input, Base64.NO_WRAP);
		} else {
			try {
				return com.baidu.wallet.core.utils.support.Base64.decode(input);
			} catch (IOException e) {
				// Turns the support decoder's checked IOException into the unchecked exception the
				// platform decoder throws for bad input.
				throw new IllegalArgumentException(e.getLocalizedMessage());
			}
		}
	}

	public static byte[] decode(String input) {
		if (useNativeBase64) {
			return Base64.decode(input, Base64.NO_WRAP);
		} else {
			try {
				return com.baidu.wallet.core.utils.support.Base64.decode(input);
			} catch (IOException e) {
				throw new IllegalArgumentException(e.getLocalizedMessage());
			}
		}
	}

}
