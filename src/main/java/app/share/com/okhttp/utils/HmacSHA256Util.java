/*
 * Computes HMAC-SHA256 digests with the standard Mac API and returns the raw bytes; the String
 * overload encodes its input as UTF-8 first.
 */
package app.share.com.okhttp.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 功能：HmacSHA256算法
 */
public class HmacSHA256Util {


	/**
	 * HmacSHA256签名算法
	 */
	private static final String ALGORITHM_HMACSHA256 = "HmacSHA256";

	/**
	 * HmacSHA256签名，失败时返回null
	 */
	public static byte[] encodeHmacSHA256(byte[] src, byte[] key) {
		// Mac.getInstance returns a new Mac on each call, so concurrent callers share no state.
		try {
			Mac mac = Mac.getInstance(ALGORITHM_HMACSHA256);
			Key k = new SecretKeySpec(key, ALGORITHM_HMACSHA256);
			mac.init(k);
			return mac.doFinal(src);
		}catch(NoSuchAlgorithmException nsae) {
		}catch(InvalidKeyException e) {
		}
		// Reached only when the algorithm is unavailable or the key is rejected, so callers must
		// handle null.
		return null;
	}

	public static byte[] encodeHmacSHA256(String s,byte[] key) throws UnsupportedEncodingException {
		return encodeHmacSHA256(s.getBytes("UTF-8"),key);
	}

}
