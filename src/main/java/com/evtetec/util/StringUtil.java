/*
 * hasValue is false for null, empty and whitespace-only strings.
 */
package com.evtetec.util;

public class StringUtil {

	/**
	 * 字符串非空且不全为空白
	 */
	public static boolean hasValue(String str) {
		return str != null && !"".equals(str.trim());
	}
}
