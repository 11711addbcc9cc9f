/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as 32 lowercase hex digits;
 * a null argument throws from getBytes.
 */
package com.alvazo.p2b.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要：UTF-8 字节的 32 位小写十六进制串（服务器按此格式比对密码）
 */
public class MD5 {

	public static String encryptToMD5(String info) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(info.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (int i = 0; i < bytes.length; i++) {
				// 每个字节两位，不足补 0
				hex.append(Character.forDigit((bytes[i] >> 4) & 0xf, 16));
				hex.append(Character.forDigit(bytes[i] & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
