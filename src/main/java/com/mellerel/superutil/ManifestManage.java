/*
 * Reads application meta-data from the manifest through a lazily created singleton that holds the
 * application context.
 */
package com.mellerel.superutil;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 AndroidManifest 中 application 的 meta-data
 */
public class ManifestManage {

	private static ManifestManage instance;
	private Context context;

	private ManifestManage(Context context) {
		// Keeps the application context, so an activity passed to init is not held by the
		// singleton.
		this.context = context.getApplicationContext();
	}

	public static ManifestManage init(Context ctx) {
		// Calls after the first return the existing instance and ignore the context they pass.
		if (instance == null) {
			synchronized (ManifestManage.class.getName()) {
				if (instance == null) {
					instance = new ManifestManage(ctx);
				}
			}
		}
		return instance;
	}

	/**
	 * 数字形式的值也以文本返回，没有该 key 时返回 null
	 */
	public String meta_data(String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
