/*
 * Static-only helper for the key package that turns an encrypted byte array into a string with the
 * JCE DESede cipher and reports every failure as a null result.
 */
package com.iqiyi.video.download.key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES（DESede/ECB/NoPadding）解密；密钥不足 24 字节时补 0，超过时截断
 */
final class KeyCipher {

    private KeyCipher() {
    }

    /** 解密 data（长度须为 8 的倍数，多余的尾部不参与），结果按 ISO-8859-1 转为字符串；失败返回 null */
    static String decrypt(byte[] data, byte[] key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            // Example: a 16-byte key fills the first 16 bytes and the last 8 stay zero; a 30-byte
            // key keeps only its first 24.
            byte[] keyBytes = new byte[24];
            System.arraycopy(key, 0, keyBytes, 0, Math.min(key.length, keyBytes.length));
            // NoPadding needs whole 8-byte blocks; example: 21 bytes give 21 - 5 = 16 decrypted
            // bytes.
            int length = data.length - data.length % 8;
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "DESede"));
            byte[] plain = cipher.doFinal(data, 0, length);
            // ISO-8859-1 maps each byte to exactly one char, so any byte sequence converts.
            return new String(plain, "ISO-8859-1");
        } catch (Exception e) {
            return null;
        }
    }
}
