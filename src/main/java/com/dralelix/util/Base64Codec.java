/*
 * Converts bytes to and from standard Base64 text, using '+' and '/' as the last two characters
 * and '=' for padding. Decoding skips whitespace and returns null on any other character outside
 * the alphabet. Encoding can insert a newline after every 76 output characters.
 */
package com.dralelix.util;

import java.io.UnsupportedEncodingException;

public class Base64Codec {

    /**
     * The array index is the 6-bit value, so 0 maps to 'A' and 63 maps to '/'.
     */
    private static final byte[] alphabet = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
            'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u',
            'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/'};

    public static byte[] decode(byte[] data) {
        return decodeWithLength(data, data.length);
    }

    private static byte[] decodeWithLength(byte[] data, int len) {
        // Upper bound on the output size, taken before whitespace and padding are stripped; input
        // shorter than 4 bytes yields an empty array.
        int len34 = len / 4 * 3;
        if (len34 == 0) {
            return new byte[0];
        }
        byte[] out = new byte[len34];
        int outI = 0;
        int bits = 0;
        int charIndex = 0;
        int padCount = 0;
        int b = 0;
        // strip trailing whitespace and count the '=' padding characters
        while (len > 0 && ((b = data[len - 1]) == '\n' || (b == '\r') || (b == ' ') || (b == '\t') || (b == '='))) {
            if (b == '=') {
                padCount++;
            }
            len--;
        }
        for (int i = 0; i < len; i++) {

            if (((b = data[i]) == '\n') || (b == '\r') || (b == ' ') || (b == '\t')) {
                continue;
            }

            if (b >= 'A' && b <= 'Z') {

                b = b - 'A';
            } else if (b >= 'a' && b <= 'z') {
                b = b - 'a' + 26;
            } else if (b >= '0' && b <= '9') {
                b = b - '0' + 52;
            } else if (b == '+') {
                b = 62;
            } else if (b == '/') {
                b = 63;
            } else {
                return null;
            }

            // bits is never reset: each new 6-bit value shifts the older ones up, and only the low
            // 24 bits are read, which hold the last four values of a complete group.
            bits = ((bits << 6) | (byte) b);

            // Every fourth accepted character completes 24 bits, which are emitted as three bytes.
            if (charIndex % 4 == 3) {
                out[outI++] = (byte) ((bits & 0xFF0000) >> 16);
                out[outI++] = (byte) ((bits & 0xFF00) >> 8);
                out[outI++] = (byte) (bits & 0xFF);
            }
            charIndex++;

        }
        // Leftover characters are shifted as if each '=' were a zero value. Example "TWE=": T, W
        // and E give 19, 22 and 4; one pad shifts by 6, yielding bytes 77 and 97.
        if (padCount > 0) {
            bits = bits << (6 * padCount);
            out[outI++] = (byte) ((bits & 0xFF0000) >> 16);
            if (padCount == 1) {
                out[outI++] = (byte) ((bits & 0xFF00) >> 8);
            }
        }
        // Trims the array to the bytes actually written, since padding and whitespace leave len34
        // larger than needed.
        byte[] tmp = new byte[outI];
        java.lang.System.arraycopy(out, 0, tmp, 0, tmp.length);
        out = tmp;
        return out;


    }

    public static String encode(byte[] data, String encoding) throws UnsupportedEncodingException {
        return encodeWrapped(data, encoding, true);
    }

    public static String encodeWrapped(byte[] data, String encoding, boolean hasLinebreak) throws UnsupportedEncodingException {
        // Sizes the buffer for the four-thirds expansion, one newline per 76 characters, and slack
        // for the final padded group.
        byte[] buf = new byte[data.length * 4 / 3 + data.length * 4 / 3 / 76 + 3];
        int lineBreaks = 0;
        int i;
        int charCount = 0;
        for (i = 0; i < data.length - data.length % 3; i += 3) {
            buf[charCount++] = alphabet[(data[i] & 0xFF) >> 2];
            buf[charCount++] = alphabet[((data[i] & 3) << 4) | ((data[i + 1] & 0xFF) >> 4)];
            buf[charCount++] = alphabet[((data[i + 1] & 0xF) << 2) | ((data[i + 2] & 0xFF) >> 6)];
            buf[charCount++] = alphabet[data[i + 2] & 0x3F];

            // Counts only Base64 characters by subtracting newlines. 57 input bytes give 76
            // characters, so a newline follows them, even when the input ends there.
            if (((charCount - lineBreaks) % 76 == 0) && (charCount != 0) && hasLinebreak) {
                buf[charCount++] = '\n';
                lineBreaks++;
            }
        }
        // One leftover byte becomes two characters plus "==", and two leftover bytes become three
        // characters plus "="; for example, the single byte 77 encodes as "TQ==".
        switch (data.length % 3) {
            case 0:
                break;

            case 1:
                buf[charCount++] = alphabet[(data[i] & 0xFF) >> 2];
                buf[charCount++] = alphabet[(data[i] & 3) << 4];
                buf[charCount++] = '=';
                buf[charCount++] = '=';
                break;

            case 2:
                buf[charCount++] = alphabet[(data[i] & 0xFF) >> 2];
                buf[charCount++] = alphabet[((data[i] & 3) << 4) | ((data[i + 1] & 0xFF) >> 4)];
                buf[charCount++] = alphabet[(data[i + 1] & 0xF) << 2];
                buf[charCount++] = '=';
                break;
            default:
                break;
        }
        // A null encoding falls back to US-ASCII; an unknown encoding name throws
        // UnsupportedEncodingException.
        return new String(buf, 0, charCount, encoding == null ? "US-ASCII" : encoding);
    }
}
