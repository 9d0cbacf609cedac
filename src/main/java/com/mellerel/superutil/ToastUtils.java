/*
 * Builds a centered Toast from the app's super_toast layout, looking up the layout and text view
 * IDs by name through MResource. On each call, show writes the message into the super_toast_text
 * view and then shows the toast. setToastBackground styles a TextView that the caller passes in.
 */
package com.mellerel.superutil;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils 
{
	private View view;
	private Toast toast;
	private Context context;
	
	public ToastUtils(Context context, int duration)
	{
		this.context = context;
		
		// The layout ID comes from MResource, which logs the failure and returns 0 when
		// super_toast is missing.
		view = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "super_toast"), null);
		
		toast = new Toast(context);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(duration);
	}
	
	public ToastUtils setToastBackground(String text, TextView toastText, int color, float textSize)
	{
		if (toast.getView() != null)
		{
			toastText.setText(text);
			toastText.setTextColor(color);
			toastText.setTextSize(textSize);
		}
		
		return this;
	}
	
	public ToastUtils show(String toast_text)
	{
		TextView toast_tv_msg = view.findViewById(MResource.getIdByName(context, "id", "super_toast_text"));
		toast_tv_msg.setText(toast_text);
		
		toast.show();
		return this;
	}
	
	public Toast getToast()
	{
		return this.toast;
	}
}
