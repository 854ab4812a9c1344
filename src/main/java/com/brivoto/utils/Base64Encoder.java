/*
 * Encodes bytes as padded standard Base64, turning every 3 bytes into one 24-bit int that is split
 * into four 6-bit alphabet indexes.
 */
package com.brivoto.utils;

/**
 * Base64编码类，将二进制数据编码成base64字符串文本
 * 
 */
public final class Base64Encoder {
	/**
	 * base64字符表
	 */
	private final static char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	/**
	 * 将二进制数组转成base64数据
	 * 
	 * @param arrayToEncode
	 *            二进制数组
	 * @return 返回base64字符串
	 */
	public static String encode(byte[] arrayToEncode) {
		int length = arrayToEncode.length;
		StringBuffer sb = new StringBuffer(arrayToEncode.length * 3 / 2);
		int i = 0;
		int charCount = 0;
		int loopStop = length - 3;
		while (i <= loopStop) {
			// Example: bytes 77, 97, 110 give x = 0x4D616E, indexes 19, 22, 5, 46 and the text
			// "TWFu".
			int x = ((arrayToEncode[i] & 0xff) << 16)
					| ((arrayToEncode[(i + 1)] & 0xff) << 8)
					| (arrayToEncode[(i + 2)] & 0xff);
			sb.append(ALPHABET[(x >> 18 & 0x3f)]);
			sb.append(ALPHABET[(x >> 12 & 0x3f)]);
			sb.append(ALPHABET[(x >> 6 & 0x3f)]);
			sb.append(ALPHABET[(x & 0x3f)]);
			i += 3;
			// insert a space after every 15 groups
			if (charCount++ >= 14) {
				charCount = 0;
				sb.append(" ");
			}
		}
		// One leftover byte gives two characters plus "==", and two give three plus "=";
		// zero-length input skips both branches and returns "".
		if (i == length - 2) {
			int x = ((arrayToEncode[i] & 0xff) << 16)
					| ((arrayToEncode[(i + 1)] & 0xff) << 8);
			sb.append(ALPHABET[(x >> 18 & 0x3f)]);
			sb.append(ALPHABET[(x >> 12 & 0x3f)]);
			sb.append(ALPHABET[(x >> 6 & 0x3f)]);
			sb.append("=");
		} else if (i == length - 1) {
			int x = (arrayToEncode[i] & 0xff) << 16;
			sb.append(ALPHABET[(x >> 18 & 0x3f)]);
			sb.append(ALPHABET[(x >> 12 & 0x3f)]);
			sb.append("==");
		}
		return sb.toString();
	}
}
