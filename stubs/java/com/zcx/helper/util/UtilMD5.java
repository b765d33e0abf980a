package com.zcx.helper.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the app framework's MD5 helper (not served by any registry).
 */
public class UtilMD5 {

    /** MD5 as lower-case hex, applied count times (each round hashes the previous hex text). */
    public static String MD5EncodeCount(String text, String charset, int count) {
        try {
            for (int n = 0; n < count; n++) {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(charset))) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                text = hex.toString();
            }
            return text;
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
