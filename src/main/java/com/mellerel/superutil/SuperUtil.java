/*
 * Wraps Android service start, bind, stop and unbind, broadcast sending and receiver registration,
 * plus small string and asset helpers. Each operation has a Context overload and a shorter one
 * that takes the context from SuperHelper.geApi(). Intents aimed at an action are limited to this
 * app's package, and every broadcast sent here carries a CHANNEL_ID extra from Constant. The
 * Application is obtained once by reflection while the class loads, and getManifest relies on it.
 */
package com.mellerel.superutil;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;

import com.mellerel.presenter.SuperHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 
 * 
 * @Description:		注册服务、广播、启动服务等的管理
 */
public class SuperUtil {

	/**
	 * The static block below sets this exactly once; it stays null if both reflective lookups
	 * fail.
	 */
	private static final Application application;

	static {
		Application initialApplication = null;
		try {
			initialApplication = (Application) Class
					.forName("android.app.AppGlobals")
					.getMethod("getInitialApplication").invoke(null);
			// The catch just below catches this exception, so a null result also leads to the
			// ActivityThread fallback.
			if (initialApplication == null) {
				throw new IllegalStateException(
						"Static initialization of Applications must be on main thread.");
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				initialApplication = (Application) Class
						.forName("android.app.ActivityThread")
						.getMethod("currentApplication").invoke(null);
			} catch (Exception e1) {
				e.printStackTrace();
			}
		} finally {
			// This runs in every case, so the final field gets whatever was found, including null.
			application = initialApplication;
		}
	}

	public static Application getApplication() {
		return application;
	}

	/**
	 * Targets a service by class name, by action, or by both; when both are given, the intent
	 * carries the class name and the package-scoped action.
	 */
	public static void start_service(Context ctx, String serName,
			String action) {
		// With neither a class name nor an action there is nothing to target, so the call is
		// skipped.
		if (ctx == null || (serName == null && action == null))
			return;
		Intent intent = new Intent();
		if (serName != null) {
			intent.setClassName(ctx, serName);
		}
		if (action != null) {
			intent.setAction(action);
			// Setting the package keeps the action-based intent inside this app.
			intent.setPackage(ctx.getPackageName());
		}
		ctx.startService(intent);
	}

	public static void start_service(Context ctx, String serName) {
		start_service(ctx, serName, null);
	}

	private static Context currentContext() {
		return SuperHelper.geApi().getContext();
	}
	
	public static void start_service(String serName) {
		start_service(currentContext(), serName);
	}

	public static void start_service_action(Context ctx, String action) {
		start_service(ctx, null, action);
	}

	public static void start_service_action(String action)
	{
		start_service_action(currentContext(), action);
	}

	public static void bind_service_action(Context ctx, String action,
			String serName, ServiceConnection conn) {
		if (ctx == null || (action == null && serName == null))
			return;
		Intent intent = new Intent();
		if (action != null) {
			intent.setAction(action);
			intent.setPackage(ctx.getPackageName());
		}
		if (serName != null) {
			intent.setClassName(ctx, serName);
		}
		// BIND_AUTO_CREATE creates the service if it is not already running; a null action
		// together with a null class name makes the call a no-op.
		ctx.bindService(intent, conn, Context.BIND_AUTO_CREATE);
	}

	public static void bind_service_action(Context ctx, String action,
			ServiceConnection conn) {
		bind_service_action(ctx, action, null, conn);
	}

	public static void bind_service_action(String action, ServiceConnection conn) {
		bind_service_action(currentContext(), action, conn);
	}

	public static void bind_service(Context ctx, String serName,
			ServiceConnection conn) {
		bind_service_action(ctx, null, serName, conn);
	}

	public static void bind_service(String serName, ServiceConnection conn) {
		bind_service(currentContext(), serName, conn);
	}

	public static void stop_service(Context ctx, String serName, String action) {
		if (ctx == null || (serName == null && action == null))
			return;
		Intent intent = new Intent();
		if (serName != null) {
			intent.setClassName(ctx, serName);
		}
		if (action != null) {
			intent.setAction(action);
			intent.setPackage(ctx.getPackageName());
		}
		ctx.stopService(intent);
	}

	public static void stop_service_action(Context ctx, String action) {
		stop_service(ctx, null, action);
	}

	public static void stop_service_action(String action) {
		stop_service_action(currentContext(), action);
	}

	public static void stop_service(Context ctx, String serName) {
		stop_service(ctx, serName, null);
	}

	/**
	 * The argument is used as the service class name, not as an intent action, because it is
	 * passed on to stop_service(Context, String serName).
	 */
	public static void stop_service(String action) {
		stop_service(currentContext(), action);
	}

	public static void unbind_service_action(Context ctx, ServiceConnection conn) {
		if (ctx == null)
			return;
		// Only a null context is checked; conn goes to unbindService as given.
		ctx.unbindService(conn);
	}

	public static void unbind_service_action(ServiceConnection conn) {
		unbind_service_action(currentContext(), conn);
	}

	private static void sendBroadcastInternal(Context ctx, String action,
			String intent_class_name, Map<String, Serializable> pairs) {
		if (ctx == null || action == null)
			return;

		Intent intent = new Intent();

		if (action != null) {
			intent.setAction(action);
		}

		// Each entry becomes a Serializable extra; a null or empty map adds none.
		if (pairs != null && pairs.size() > 0) {
			for (Map.Entry<String, Serializable> en : pairs.entrySet()) {
				intent.putExtra(en.getKey(), en.getValue());
			}
		}
		// This is added after the caller's pairs, so it replaces any pair that uses the key
		// CHANNEL_ID.
		intent.putExtra("CHANNEL_ID", Constant.CHANNEL_ID);
		ctx.sendBroadcast(intent);
	}

	private static void sendOrderedBroadcastInternal(Context ctx,
			String action, String intent_class_name,
			Map<String, Serializable> pairs, String receiverPermission) {
		if (ctx == null || action == null)
			return;

		Intent intent = new Intent();

		if (action != null) {
			intent.setAction(action);
		}

		if (pairs != null && pairs.size() > 0) {
			for (Map.Entry<String, Serializable> en : pairs.entrySet()) {
				intent.putExtra(en.getKey(), en.getValue());
			}
		}
		intent.putExtra("CHANNEL_ID", Constant.CHANNEL_ID);
		// A null receiverPermission, as the three-argument overloads pass, lets any receiver get
		// the broadcast.
		ctx.sendOrderedBroadcast(intent, receiverPermission);
	}

	public static void send_broadcast(Context ctx, String action,
			Map<String, Serializable> pairs) {
		sendBroadcastInternal(ctx, action, null, pairs);
	}

	public static void send_broadcast(String action, Map<String, Serializable> pairs){
		sendBroadcastInternal(currentContext(), action,
				null, pairs);
	}
	
	/**
	 * In an ordered broadcast, receivers get the intent one at a time by priority, and any of them
	 * can stop it with end_broadcast.
	 */
	public static void send_ordered_broadcast(Context ctx, String action,
			Map<String, Serializable> pairs) {
		sendOrderedBroadcastInternal(ctx, action, null, pairs, null);
	}

	public static void send_ordered_broadcast(Context ctx, String action,
			Map<String, Serializable> pairs, String receiverPermission) {
		sendOrderedBroadcastInternal(ctx, action, null, pairs,
				receiverPermission);
	}

	public static void send_ordered_broadcast(String action,
			Map<String, Serializable> pairs) {
		sendOrderedBroadcastInternal(currentContext(), action,
				null, pairs, null);
	}

	public static void send_ordered_broadcast(String action,
			Map<String, Serializable> pairs, String receiverPermission) {
		sendOrderedBroadcastInternal(currentContext(), action,
				null, pairs, receiverPermission);
	}

	public static void register_broadcast(Context ctx,
			BroadcastReceiver receiver, IntentFilter filter,
			String broadcastPermission, Handler scheduler) {
		// Registration needs a context and a filter with at least one action; any exception from
		// registerReceiver is swallowed, so a failure goes unnoticed.
		if (ctx != null && filter != null && filter.countActions()!=0){
			try {
				ctx.registerReceiver(receiver, filter, broadcastPermission,
						scheduler);
			} catch (Exception e) {
			}
		}
	}

	public static void register_broadcast(BroadcastReceiver receiver,
			IntentFilter filter, String broadcastPermission) {
		register_broadcast(currentContext(), receiver, filter,
				broadcastPermission, null);
	}

	public static void register_broadcast(BroadcastReceiver receiver,
			IntentFilter filter) {
		register_broadcast(currentContext(), receiver, filter, null,
				null);
	}

	public static void register_broadcast(Context ctx,
			BroadcastReceiver receiver, List<String> actions, int priority,
			String receiver_permissions, Handler scheduler) {
		// A null receiver or an empty action list registers nothing.
		if (actions == null || actions.size() == 0 || receiver == null) {
			return;
		}

		IntentFilter filter = new IntentFilter();
		// Priority is clamped to 0..1000: 1500 becomes 1000 and -3 becomes 0.
		if (priority < 0) {
			priority = 0;
		} else if (priority > 1000) {
			priority = 1000;
		}
		filter.setPriority(priority);

		for (String action : actions) {
			filter.addAction(action);
		}
		register_broadcast(ctx, receiver, filter, receiver_permissions,
				scheduler);
	}

	public static void register_broadcast(BroadcastReceiver receiver,
			List<String> actions, int priority, String receiver_permissions) {
		register_broadcast(currentContext(), receiver, actions,
				priority, receiver_permissions, null);
	}

	public static void register_broadcast(BroadcastReceiver receiver,
			List<String> actions) {
		// Defaults are priority 500, no permission, and delivery on the main thread.
		register_broadcast(currentContext(), receiver, actions, 500,
				null, null);
	}

	public static void register_broadcast(Context ctx,
			BroadcastReceiver receiver, List<String> actions) {
		register_broadcast(ctx, receiver, actions, 500, null, null);
	}

	public static void un_register_broadcast(BroadcastReceiver receiver) {
		un_register_broadcast(currentContext(), receiver);
	}

	public static void un_register_broadcast(Context ctx,
			BroadcastReceiver receiver) {
		if (ctx == null || receiver == null)
			return;
		// Unlike registration, this is not caught: unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		ctx.unregisterReceiver(receiver);
	}

	public static void end_broadcast(BroadcastReceiver broadcastReceiver) {
		// This only has an effect while the receiver is handling an ordered broadcast; it stops
		// delivery to lower-priority receivers.
		broadcastReceiver.abortBroadcast();
	}

	public static boolean isEmpty(String str) {
		// Returns true for null or a zero-length string; whitespace counts as content.
		if (str == null || str.isEmpty()) {
			return true;

		} else {
			return false;
		}
	}

	/**
	 * 读取assets开的文本 文件字符
	 */
	public static String readAssetsTxt(Context context, String file_name) {
		// The ".txt" suffix is added here, so "notice" opens assets/notice.txt; the bytes are
		// decoded as GBK.
		try {
			InputStream is = context.getAssets()//
					.open(file_name + ".txt");
			// The whole file is read with a single read, sized by available().
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			return new String(buffer, "GBK");
		} catch (IOException e) {
			e.printStackTrace();
			// On IOException this returns the string "false", not null.
			return "false";
		}
	}
	
	public static String getManifest(String key) {
		// Uses the Application captured when the class loaded to read the meta-data value for key.
		return ManifestManage.init(SuperUtil.getApplication()).meta_data(key);
	}
}
