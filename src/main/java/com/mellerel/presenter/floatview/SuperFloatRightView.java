/*
 * Displays a popup menu as a window overlay at horizontal offset x, routing four menu rows to
 * onMenuClick callbacks and an icon that only closes it. Every close path (a row click, the icon,
 * or the 3-second timeout) cancels the timer, removes this view from the WindowManager, then calls
 * the onMenuDiss listener. The timeout runs on a java.util.Timer thread, which only posts message
 * 0 to a Handler, so the removal happens on the thread that built the view.
 */
package com.mellerel.presenter.floatview;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mellerel.superutil.MResource;

import java.util.Timer;
import java.util.TimerTask;

public class SuperFloatRightView extends LinearLayout {
	private Activity activity;
	private WindowManager windowManager;
	/**
	 * The caller's params object itself; the constructor overwrites its x before adding the view.
	 */
	private WindowManager.LayoutParams layoutParams;

	/**
	 * Both stay null while no auto-close is pending; cancelTimerCount resets them to null.
	 */
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Used without a null check, so it must be set through setMenuDismiss before the first click
	 * or before the 3000 ms timeout, or those paths throw NullPointerException.
	 */
	onMenuDiss dismissListener;

	public SuperFloatRightView(int x, final onMenuClick click, Activity activity, WindowManager windowManager, WindowManager.LayoutParams params) {
		super(activity);
		this.activity = activity;
		View PopupView = inflate(activity, MResource.getIdByName(activity, "layout", "super_float_right"), null);
		addView(PopupView);
		LinearLayout super_custom_logout = PopupView.findViewById(MResource.getIdByName(activity, "id", "super_custom_logout"));
		LinearLayout super_custom_exit = PopupView.findViewById(MResource.getIdByName(activity, "id", "super_custom_exit"));
		LinearLayout super_custom_role = PopupView.findViewById(MResource.getIdByName(activity, "id", "super_custom_role"));
		LinearLayout super_custom_check = PopupView.findViewById(MResource.getIdByName(activity, "id", "super_custom_check"));

		super_custom_logout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling first keeps the pending timeout from removing the view a second time;
				// the menu callback runs only after the view is gone.
				cancelTimerCount();
				remoView();
				click.onLogout();
				dismissListener.onDismiss();
			}
		});

		super_custom_role.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelTimerCount();
				remoView();
				click.onRole();
				dismissListener.onDismiss();
			}
		});

		super_custom_exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelTimerCount();
				remoView();
				click.onExit();

				dismissListener.onDismiss();
			}
		});

		super_custom_check.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelTimerCount();
				remoView();
				click.onCheck();
				dismissListener.onDismiss();

			}
		});

		// This searches this view's children, so it finds the icon only because PopupView was
		// added above.
		findViewById(MResource.getIdByName(activity, "id", "super_ico")).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelTimerCount();
				remoView();
				dismissListener.onDismiss();
			}
		});

		this.windowManager = windowManager;
		layoutParams = params;
		layoutParams.x = x;
		// The view becomes visible here, and the countdown starts right after.
		windowManager.addView(SuperFloatRightView.this, layoutParams);
		startTimerCount();
	}

	/**
	 * This cancels the timer again even when callers already did; that is harmless because
	 * cancelTimerCount null-checks its fields.
	 */
	public void remoView() {
		cancelTimerCount();
		windowManager.removeView(this);
	}

	private void setupClickListeners(View view, final onMenuClick click) {
		LinearLayout super_custom_logout = view.findViewById(MResource.getIdByName(activity, "id", "super_custom_logout"));
		LinearLayout super_custom_exit = view.findViewById(MResource.getIdByName(activity, "id", "super_custom_exit"));
		LinearLayout super_custom_role = view.findViewById(MResource.getIdByName(activity, "id", "super_custom_role"));
		LinearLayout super_custom_check = view.findViewById(MResource.getIdByName(activity, "id", "super_custom_check"));

		super_custom_logout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelTimerCount();
				remoView();
				click.onLogout();
				dismissListener.onDismiss();
			}
		});

		super_custom_role.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelTimerCount();
				remoView();
				click.onRole();
				dismissListener.onDismiss();
			}
		});

		super_custom_exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelTimerCount();
				remoView();
				click.onExit();

				dismissListener.onDismiss();
			}
		});

		super_custom_check.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelTimerCount();
				remoView();
				click.onCheck();
				dismissListener.onDismiss();

			}
		});

		findViewById(MResource.getIdByName(activity, "id", "super_ico")).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelTimerCount();
				remoView();
				dismissListener.onDismiss();
			}
		});
	}

	public void setMenuDismiss(onMenuDiss mDiss) {
		this.dismissListener = mDiss;
	}

	/**
	 * 开启计时器,3秒后自动关闭菜单
	 */
	public void startTimerCount() {
		// A new Timer thread is created for each call; its task must not touch views, so it only
		// posts a message.
		timer = new Timer();
		timerTask = new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		};
		timer.schedule(timerTask, 3000);
	}

	/**
	 * 取消计时器
	 */
	public void cancelTimerCount() {
		// The null checks let this run several times per close, for example from a click handler
		// and then from remoView.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		// 计时器已触发时，消息可能已在队列里
		handler.removeMessages(0);
	}

	// Closes the menu on the UI thread once the timer fires
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			cancelTimerCount();
			remoView();
			dismissListener.onDismiss();
		}
	};
}
