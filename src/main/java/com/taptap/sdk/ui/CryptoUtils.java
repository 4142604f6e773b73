/*
 * Makes the two parts of a PKCE pair. One is a random verifier drawn from the unreserved URI
 * characters. The other is an unpadded, URL-safe Base64 SHA-256 digest of that verifier. Empty
 * input or a missing digest algorithm gives null instead of an exception.
 */
package com.taptap.sdk.ui;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

class CryptoUtils {

    public static String sha256Base64(String content) {
        return base64Encode(sha256(content));
    }

    private static byte[] sha256(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        byte[] bytes = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // getBytes uses the default charset, but the verifier alphabet is ASCII, so the bytes
            // are the same under UTF-8.
            messageDigest.update(content.getBytes());
            bytes = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    private static String base64Encode(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // A 32-byte digest encodes to 43 characters, with no padding and no line breaks.
        bytes = Base64.encode(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return new String(bytes);
    }

    public static String randomString(int length) {
        Random random = new SecureRandom();

        StringBuilder sb = new StringBuilder();

        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
            + "-._~";

        // Produces exactly length characters, each picked from 66 choices. A length of 0
        // gives an empty string.
        for (int i = 0; i < length; i++) {
            int index = random.nextInt(alphabet.length());

            sb.append(alphabet.charAt(index));
        }
        return sb.toString();
    }

}
