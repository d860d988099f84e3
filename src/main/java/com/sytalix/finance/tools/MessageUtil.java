/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters, treating null
 * as the empty string.
 */
package com.sytalix.finance.tools;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码摘要：登录密码、支付密码不以明文发送，发送其 MD5 摘要
 * （UTF-8 字节，32 位小写十六进制），与 com.zenraren.uilibrary.utils.MessageUtil 规则相同。
 */
public class MessageUtil {

	public static String getMessageCode(String str) {
		if (str == null) {
			str = "";
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(str.getBytes(Charset.forName("UTF-8")));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : bytes) {
				// Each byte yields its high four bits and then its low four bits. Masking with 0xf
				// drops the sign extension, so byte -1 gives "ff".
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// 每个 Java 平台都必须提供 MD5
			throw new IllegalStateException(e);
		}
	}
}
