/*
 * Declares one callback, onCallBack, which is handed a JSON string.
 */
package com.mellerel.common.listen;

public interface OnLoginCallBack {
	public void onCallBack(String json);
}
