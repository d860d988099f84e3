/*
 * Turns a string into the MD5 digest of its UTF-8 bytes, written as 32 lowercase hex digits; null
 * input gives null.
 */
package com.zenraren.uilibrary.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码摘要：密码不以明文发出，发出的是它的MD5（UTF-8字节，32位小写十六进制）。
 */
public class MessageUtil {

    public static String getMessageCode(String message) {
        if (message == null) {
            return null;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(message.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The high nibble comes first, then the low one. The mask drops sign extension, so
                // byte -1 gives "ff" and 0x0A keeps its leading zero as "0a".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are both required on every Java platform, so these exceptions are
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
