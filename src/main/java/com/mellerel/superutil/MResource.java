/*
 * Turns resource names into IDs or values, either through Resources.getIdentifier or by reflecting
 * over the app's generated R class. getResourceData asks findResourceHolder for the nested R class
 * that matches a type, caches one instance of it per type, and then reads a named public field. A
 * failed lookup gives 0 or null instead of an exception.
 */
package com.mellerel.superutil;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * SDK资源管理
 */
public class MResource 
{
	public static int getIdByName(Context ctx, String className, String resName)
	{
		String packageName = ctx.getPackageName();
		int identifier = ctx.getResources().getIdentifier(resName, className, packageName);

		// getIdentifier returns 0 when nothing matches, so 0 is logged and handed back to the
		// caller.
		if (identifier == 0) 
		{
			LogUtil.e(Constant.tagError, "getIdByName err=>  name  " + resName + "  className  " + className);
		}
		return identifier;
	}
	
	public static Object getResourceData(Context context, String type, String name)
	{
		try 
		{
			Object holder = findResourceHolder(context, type);
			Class<?> cls = holder.getClass();
			Field field = cls.getField(name);
			return field.get(cls);
		} catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
	}

	private static HashMap<String, Object> resourceCache = new HashMap<String, Object>();
	private static Object findResourceHolder(Context context, String type) 
	{
		if (resourceCache.containsKey(type))
			return resourceCache.get(type);

		try {
			Class<?> cls = Class.forName(context.getPackageName() + ".R");
			Class<?>[] classes = cls.getClasses();
			for (Class<?> c : classes) 
			{
				String name = c.getName();
				String modifier = Modifier.toString(c.getModifiers());
				// The match is by substring: type "layout" matches a name such as R$layout, and
				// the first static nested class containing the type wins.
				if (modifier.contains("static") && name.contains(type)) 
				{
					// Only a found holder is cached, so a failed type is searched again on every
					// call.
					resourceCache.put(type, c.getConstructor().newInstance());
					return resourceCache.get(type);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
