/*
 * Static helpers: two overloads of getSignedHeader that each return a new empty Hashtable, and
 * stringMD5, which hashes a string with MD5 and returns the digest as lowercase hex.
 */
package org.velreren.android.corejar.utils;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;

public class StringSecurity
{

	public static final int GALAXY_SECRET_KEY_ONE = 0;

	public static final String GALAXY_SECRET_KEY_TWO = "";

	public static final int MORE_SECRET_KEY_ONE = 0;

	public static final String MORE_SECRET_KEY_TWO = "";

	public static final int NEXT_SECRET_KEY_ONE = 0;

	public static final String NEXT_SECRET_KEY_TWO = "";

	public static Hashtable<String, String> getSignedHeader(Context context, String str)
	{
		return new Hashtable<String,String>();
	}

	public static Hashtable<String, String> getSignedHeader(Context context, String str, int key1, String key2)
	{
		return new Hashtable<String,String>();
	}

	public static String stringMD5(String str)
	{
		try
		{
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input can hash differently
			// across devices; a null str throws NullPointerException, which is not caught.
			messageDigest.update(str.getBytes());
			// The 16 raw digest bytes are hex-encoded as 32 lowercase characters.
			StringBuilder hex = new StringBuilder();
			for (byte b : messageDigest.digest())
			{
				// The high nibble goes first; masking with 0xf drops sign extension, so byte -1
				// (0xff) becomes "ff".
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			// Callers must handle null, returned when the runtime has no MD5 provider.
			return null;
		}
	}
}
