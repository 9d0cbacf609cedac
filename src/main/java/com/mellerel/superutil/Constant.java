/*
 * Holds shared log tags, a login flag, storage permissions mapped to display labels, and a channel
 * ID read from manifest meta-data.
 */
package com.mellerel.superutil;

import android.Manifest;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @Description:		常量申明
 */
public class Constant
{
	public static String tagWarn = "spwarning";
	public static String tagError = "sperroring";
	public static boolean isCheckLogin = false;
	
	public final static String version_code = "2.5";
	public final static Map<String, String> NEED_PERMISSIONS = new HashMap<String, String>();

	static
	{
		NEED_PERMISSIONS.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储权限");
		NEED_PERMISSIONS.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限");
	}
	
	/**
	 * This is evaluated once, when the class loads, and it runs SuperUtil's static initializer
	 * before the value exists.
	 */
	public final static String CHANNEL_ID = SuperUtil.getManifest("Super_Channe_ID");
}
