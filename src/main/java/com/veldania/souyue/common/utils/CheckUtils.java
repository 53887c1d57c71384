/*
 * Treats a string as empty when it is null or has zero length.
 */
package com.veldania.souyue.common.utils;

public class CheckUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
