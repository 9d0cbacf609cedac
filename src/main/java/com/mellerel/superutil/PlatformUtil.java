/*
 * Supplies platform settings (platform, game ID and key) parsed from a META-INF/platform resource
 * on the classpath. get_platform returns a cached instance held only through a weak reference, so
 * after garbage collection the file is read again. When reading fails, it returns a fallback that
 * carries only the given qudaoID as its platform.
 */
package com.mellerel.superutil;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

public class PlatformUtil {

	private static WeakReference<Platform> platformRef;
	private static Platform fallbackPlatform;

	@SuppressLint("NewApi")
	public static Platform get_platform(Context ctx, String qudaoID) {
		// The fallback is rebuilt on every call, even when the cached platform is returned.
		fallbackPlatform = new Platform();
		fallbackPlatform.platForm = qudaoID;
		
		if (platformRef != null && platformRef.get() != null) {
			return platformRef.get();
		}

		synchronized (PlatformUtil.class.getName()) {
			if (platformRef != null && platformRef.get() != null) {
				return platformRef.get();
			} else {
				Platform platform = loadPlatform("platform");
				if (platform != null) {
					platformRef = new WeakReference<PlatformUtil.Platform>(
							platform);
					return platform;
				} else 
				{
					return fallbackPlatform;
				}
			}
		}
	}

	@SuppressLint("NewApi")
	private static Platform loadPlatform(String fileName) 
	{
		BufferedReader br = null;
		Platform platform = null;
		try 
		{
			// If the resource is absent, building the reader throws, platform stays null, and
			// get_platform returns the fallback.
			br = new BufferedReader(new InputStreamReader(
						PlatformUtil.class.getResourceAsStream("/META-INF/"
								+ fileName), "utf-8"));
			String line = null;
			platform = new Platform();
			while ((line = br.readLine()) != null) 
			{
				line = line.trim();

				if (line.isEmpty()) 
				{
					continue;
				}

				// Only the first two pieces are used: "game_id:42" sets gameId to "42", while
				// "key:a:b" sets key to "a".
				String[] split = line.split(":");

				if (split.length < 2) 
				{
					continue;
				}

				if (split[0].equals("plat_form")) 
				{
					platform.platForm = split[1];
				} else if (split[0].equals("game_id")) 
				{
					platform.gameId = split[1];
				} else if (split[0].equals("key")) 
				{
					platform.key = split[1];
				}

			}
			br.close();
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		return platform;
	}

	public static class Platform {
		private String platForm;
		private String gameId;
		private String key;

		public String getPlat_form() {
			return platForm;
		}

		public String getGame_id() {
			return gameId;
		}

		public String getKey() {
			return key;
		}
	}
}
