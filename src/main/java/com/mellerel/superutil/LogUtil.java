/*
 * Passes messages straight to the Android log at error level.
 */
package com.mellerel.superutil;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
