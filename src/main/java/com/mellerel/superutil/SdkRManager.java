/*
 * Resolves resource IDs by name and type using a stored application context; set_context must be
 * called before res_Id.
 */
package com.mellerel.superutil;

import android.content.Context;

/**
 * 
 * 
 * @Description:		第三方平台资源的R文件管理
 */
public class SdkRManager {

	private static Context appContext;

	public static void set_context(Context con) {
		appContext = con.getApplicationContext();
	}

	public static int res_Id(String name, String type) {
		return appContext.getResources().getIdentifier(name, type,
				appContext.getPackageName());
	}
	
}
