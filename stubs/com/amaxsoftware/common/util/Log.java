// Stand-in for the com.amaxsoftware engine, which cannot be had: log helper.
package com.amaxsoftware.common.util;

public final class Log {

	private Log() {
	}

	public static void i(String tag, String message) {
		android.util.Log.i(tag, message);
	}

}
