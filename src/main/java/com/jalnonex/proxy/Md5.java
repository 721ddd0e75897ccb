/*
 * Hashes text into a hex digest.
 */
package com.jalnonex.proxy;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {
    /**
     * Lowercase hex MD5 of the string's UTF-8 bytes.
     */
    public static String encode(String text) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            // %02x on a byte always gives two digits, even for negative bytes: -1 gives ff and 10
            // gives 0a, so the result is always 32 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
