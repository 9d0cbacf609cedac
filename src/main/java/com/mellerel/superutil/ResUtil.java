/*
 * Singleton that turns a resource name and type into an ID of the app's package through
 * Resources.getIdentifier, with one shortcut method per resource type. init must run before
 * get_res_util, which throws otherwise. The constructor also resolves custom attribute IDs into
 * the arrays that styleable hands out.
 */
package com.mellerel.superutil;

import android.content.Context;
import android.content.res.Resources;

public class ResUtil
{

	private static ResUtil instance;
	private Resources resources;
	private String packageName;

	/**
	 * The constructor fills this with the app's border_width1 and border_color1 attribute IDs; a
	 * missing attribute leaves 0 in its slot.
	 */
	private int[] borderAttrs = new int[2];
	// the last slot is filled with the app's own dividerWidth attribute in the constructor
	private int[] listAttrs = new int[] { android.R.attr.fadingEdgeLength,
			android.R.attr.divider, android.R.attr.requiresFadingEdge, 0 };

	private ResUtil(Context context)
	{
		packageName = context.getPackageName();
		resources = context.getResources();
		borderAttrs[0] = attr("border_width1");
		borderAttrs[1] = attr("border_color1");
		listAttrs[3] = attr("dividerWidth");
	}

	/**
	 * Only the context from the first call is used; contexts passed in later calls are ignored.
	 */
	public static ResUtil init(Context ctx)
	{
		if (instance == null)
		{
			synchronized (ResUtil.class.getName())
			{
				if (instance == null)
				{
					instance = new ResUtil(ctx);
				}
			}
		}
		return instance;
	}

	public static ResUtil get_res_util()
	{
		if (instance == null)
		{
			throw new RuntimeException("需要在application的onCreate方法中调用init方法");
		}
		return instance;
	}

	/**
	 * Returns 0 when no resource with that name and type exists in this package.
	 */
	public int name2id(String resName, String typeName)
	{
		return resources.getIdentifier(resName, typeName, packageName);
	}

	public int layout(String name)
	{
		return name2id(name, "layout");
	}

	public int style(String name)
	{
		return name2id(name, "style");
	}

	public int string(String name)
	{
		return name2id(name, "string");
	}

	public int menu(String name)
	{
		return name2id(name, "menu");
	}

	public int id(String name)
	{
		return name2id(name, "id");
	}

	public int drawable(String name)
	{
		return name2id(name, "drawable");
	}

	public int color(String name)
	{
		return name2id(name, "color");
	}

	public int attr(String name)
	{
		return name2id(name, "attr");
	}

	public int anim(String name)
	{
		return name2id(name, "anim");
	}

	/**
	 * Returns borderAttrs for "borderAttrs", listAttrs for "HorizontalListView" and null for names
	 * that match nothing.
	 */
	public int[] styleable(String name)
	{
		// The stored arrays themselves are returned, so a change made by one caller is seen by
		// every later caller.
		if (name.equals("borderAttrs"))
			return borderAttrs;
		if (name.equals("HorizontalListView"))
			return listAttrs;
		return null;
	}

}
