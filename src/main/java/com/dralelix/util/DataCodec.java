/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS5 padding, using a fixed key and IV.
 * encode turns UTF-8 text into Base64 of the ciphertext, and decode reverses it. Both return null
 * on any failure; only decode prints the stack trace.
 */
package com.dralelix.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DataCodec {

    /**
     * The string's bytes are used directly as the key. AES accepts 16, 24 or 32 bytes, and the IV
     * must be exactly 16.
     */
    private static String sKey = "YOUR_AES_KEY_16B";

    private static String sIv = "0102030405060708";

    public static String encode(String plainText) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Uses the default charset here and ASCII in decode; for an ASCII-only key both give
            // the same bytes.
            byte[] raw = sKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            IvParameterSpec iv = new IvParameterSpec(sIv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            byte[] encrypted = cipher.doFinal(plainText.getBytes("utf-8"));
            return Base64Codec.encode(encrypted, "US-ASCII");
        } catch (Exception e) {
            return null;
        }
    }

    public static String decode(String cipherText) {
        try {
            byte[] enc = sKey.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(enc, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(sIv.getBytes()));
            byte[] decodeB64 = Base64Codec.decode(cipherText.getBytes());
            byte[] encrypted = cipher.doFinal(decodeB64);
            return new String(encrypted, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
