/*
 * Converts between strings and byte streams with the same UTF-8 default both ways, so text written
 * by one method reads back unchanged through the other.
 */
package com.mellerel.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流与字符串互转，charset 为 null 时使用 UTF-8
 */
public class StreamManage {

	public static InputStream string2InputStream(String text, String charset) throws IOException {
		return new ByteArrayInputStream(text.getBytes(charset == null ? "UTF-8" : charset));
	}

	public static String inputStream2String(InputStream is, String charset) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		try {
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			// Closes the caller's stream even when a read fails, so the stream is spent after this
			// call.
			is.close();
		}
		return out.toString(charset == null ? "UTF-8" : charset);
	}
}
