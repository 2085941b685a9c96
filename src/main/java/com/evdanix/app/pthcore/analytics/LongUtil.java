/*
 * Formats a long as decimal text with the default locale, then parses that text back into a long.
 */
package com.evdanix.app.pthcore.analytics;

public class LongUtil {
	public static String formatLong(long id) {
		return String.format("%d", id);
	}
	public static long normalizeLong(long id) {
		return Long.parseLong(formatLong(id));
	}
}
