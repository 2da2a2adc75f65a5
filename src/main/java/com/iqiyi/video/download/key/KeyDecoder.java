/*
 * Turns a hex-encoded key into bytes and decrypts them with KeyCipher using a fixed key string. It
 * returns part of the decrypted text, or null when the input is empty or odd-length, or when it
 * decrypts to fewer than 10 characters.
 */
package com.iqiyi.video.download.key;

import android.text.TextUtils;

import org.velreren.android.corejar.log.Logger;

public class KeyDecoder
{
  /**
   * Log lines go under KeyManager's simple name, not this class's name.
   */
  protected static final String TAG = KeyManager.class.getSimpleName();

  /**
   * Maps one ASCII hex digit, in either case, to 0..15. For example, 'b' (98) gives 98 - 97 + 10 =
   * 11, and any other byte gives -1.
   */
  protected static int hexValue(byte value)
  {
    if ((48 <= value) && (value <= 57))
      return value - 48;
    if ((65 <= value) && (value <= 70))
      return value - 65 + 10;
    if ((97 <= value) && (value <= 102))
      return value - 97 + 10;
    return -1;
  }

  protected static String decodeKey2(String encodedKey)
  {
    if (TextUtils.isEmpty(encodedKey))
      return null;
    if (encodedKey.length() % 2 != 0)
      return null;
    Logger.log(TAG, "decodeKey().srcKey");
    byte[] keyBytes = new byte[1024];
    int i = 0;
    while (i < encodedKey.length() / 2)
    {
      int high = hexValue((byte)encodedKey.charAt(i * 2));
      int low = hexValue((byte)encodedKey.charAt(i * 2 + 1));
      if ((high >= 0) && (low >= 0))
      {
        // The first digit of each pair forms the top four bits, so "4F" gives 4 << 4 | 15 = 0x4F.
        keyBytes[i] = ((byte)(low | high << 4));
        i++;
        continue;
      }
      // invalid hex digit: clear what was decoded so far
      for (int m = 0; m <= i; m++)
        keyBytes[m] = 0;
      break;
    }
    Logger.log(TAG, "decodeKey().cotiKey:" + keyBytes.toString());
    String decrypted = KeyCipher.decrypt(keyBytes, "3DES_KEY_PLACEHOLDER".getBytes());
    Logger.log(TAG, "decodeKey().3des解码");
    if ((decrypted == null) || (decrypted.length() < 10))
    {
      Logger.log(TAG, "decodeKey()失败");
      return null;
    }
    // the first 10 characters of the decrypted text are skipped
    String result = decrypted.substring(10, i);
    Logger.log(TAG, "decodeKey()成功！");
    return result;
  }
}
