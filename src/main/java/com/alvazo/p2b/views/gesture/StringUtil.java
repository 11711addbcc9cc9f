package com.alvazo.p2b.views.gesture;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * null, "" and whitespace-only strings count as empty.
	 */
	public static boolean isEmpty(String str) {
		// Whitespace means what String.trim removes: characters up to U+0020.
		return str == null || str.trim().length() == 0;
	}
}
