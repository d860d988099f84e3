/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and returns the cipher bytes as
 * single-line Base64. The singleton holds no state, so each encrypt call builds its own Cipher
 * from the fixed key and IV constants.
 */
package com.sytalix.supplierapp.tools;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密（AES/CBC/PKCS5Padding，结果为 Base64 文本），用于提交给服务器的密码。
 * 服务器用同一密钥和向量解密。
 */
public class AESUtil {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	/** 16 字节密钥 */
	private static final String KEY = "supplierapp@2018";
	/** 16 字节向量 */
	private static final String IV = "0102030405060708";

	private static AESUtil instance = null;

	private AESUtil() {
	}

	public static synchronized AESUtil getInstance() {
		if (instance == null) {
			instance = new AESUtil();
		}
		return instance;
	}

	public String encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// Key and IV are the UTF-8 bytes of the constants; a 16-byte key selects AES-128.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"),
				new IvParameterSpec(IV.getBytes("UTF-8")));
		byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}
}
