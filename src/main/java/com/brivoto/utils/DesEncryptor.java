/*
 * Encrypts a string with DES in ECB mode with PKCS5 padding under a fixed key, and returns the
 * ciphertext as Base64Encoder text.
 */
package com.brivoto.utils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 加密类
 * 
 */
public final class DesEncryptor {
	/**
	 * 对原始文本进行des加密运算，并返回加密后的base64文本
	 * 
	 * @param str
	 *            原始文本
	 * @return 返回base64加密文本，加密失败时返回原始文本
	 */
	public static String encrypt(String str) {
		if (str == null)
			return str;

		String result = str;
		try {
			String key = "YOUR_DES_KEY";
			byte[] input = str.getBytes();
			// 创建一个秘密钥匙Key
			DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = keyFactory.generateSecret(desKeySpec);

			SecureRandom random = new SecureRandom();
			// Padding rounds up to a whole 8-byte block, so 5 bytes become 8 and 8 become 16; ECB
			// gives equal output for equal input.
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, random);
			result = Base64Encoder.encode(cipher.doFinal(input));

		} catch (Exception e) {
			// On any failure result still holds the input, so the unencrypted text is returned.
			e.printStackTrace();
		}
		return result;
	}
}
