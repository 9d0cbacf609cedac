/*
 * Receives SDK result broadcasts and routes each one to one of four listener objects registered
 * through the public setters. onReceive first checks that the CHANNEL_ID extra equals
 * Constant.CHANNEL_ID. It then compares the action with the success, defeat and no-network action
 * strings of each listener interface and calls the matching callback with the json extra. Login
 * success sets the shared Constant.isCheckLogin flag and logout success clears it.
 */
package com.mellerel.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellerel.common.listen.GameInforListen;
import com.mellerel.common.listen.LoginListen;
import com.mellerel.common.listen.LogoutListen;
import com.mellerel.common.listen.PayListen;
import com.mellerel.superutil.Constant;

public class SDKBroadcast extends BroadcastReceiver {
	/**
	 * Each listener stays null until its setter runs; while it is null its broadcasts do nothing,
	 * apart from the login flag changes.
	 */
	private GameInforListen gameInforListen;
	private LoginListen loginListen;
	private LogoutListen logoutListen;
	private PayListen payListen;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The json extra is passed unchanged to whichever callback matches, and it may be null.
		String json = intent.getStringExtra("json");
		
		System.out.println(action + "  " + json);
		// Exceptions thrown by a callback are printed and swallowed, so onReceive still returns
		// normally.
		try {
			// A broadcast with no CHANNEL_ID extra, or a different one, is ignored, because
			// getStringExtra then gives null or an unequal string.
			if (Constant.CHANNEL_ID.equals(intent.getStringExtra("CHANNEL_ID"))) {
				// Each action string is an interface's full name plus a suffix; for example, login
				// success is com.mellerel.common.listen.LoginListen_success. At most one branch
				// matches.
				if (GameInforListen.ACTION_SUCCESS.equals(action)) {
					if (getGameInforListen() != null) {
						getGameInforListen().game_info_success(json);
					}
				}else if (GameInforListen.ACTION_DEFEAT.equals(action)) {
					if (getGameInforListen() != null) {
						getGameInforListen().game_info_defeat(json);
					}
				}else if (GameInforListen.ACTION_NOT_NETWORK.equals(action)) {
					if (getGameInforListen() != null) {
						getGameInforListen().defeat(json);
					}
				}else if (LoginListen.ACTION_SUCCESS.equals(action)) {
					// The login flag is set before any registered listener is called, and it is
					// set even when no listener is registered.
					Constant.isCheckLogin = true;
					if (getLoginListen() != null) {
						getLoginListen().login_success(json);
					}
				}else if (LoginListen.ACTION_DEFEAT.equals(action)) {
					if (getLoginListen() != null) {
						getLoginListen().login_defeat(json);
					}
				}else if (LoginListen.ACTION_NOT_NETWORK.equals(action)) {
					if (getLoginListen() != null) {
						getLoginListen().defeat(json);
					}
				}else if (LogoutListen.ACTION_SUCCESS.equals(action)) {
					Constant.isCheckLogin = false;
					if (getLogoutListen() != null) {
						getLogoutListen().logout_success(json);
					}
				}else if (LogoutListen.ACTION_DEFEAT.equals(action)) {
					if (getLogoutListen() != null) {
						getLogoutListen().logout_defeat(json);
					}
				}else if (LogoutListen.ACTION_NOT_NETWORK.equals(action)) {
					if (getLogoutListen() != null) {
						getLogoutListen().defeat(json);
					}
				}else if (PayListen.ACTION_SUCCESS.equals(action)) {
					if (getPayListen() != null) {
						getPayListen().pay_success(json);
					}
				}else if (PayListen.ACTION_DEFEAT.equals(action)) {
					if (getPayListen() != null) {
						getPayListen().pay_defeat(json);
					}
				}else if (PayListen.ACTION_NOT_NETWORK.equals(action)) {
					if (getPayListen() != null) {
						getPayListen().defeat(json);
					}
				}
				
				
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private GameInforListen getGameInforListen() {
		return gameInforListen;
	}

	public final void setGameInforListen(GameInforListen gameInforListen) {
		this.gameInforListen = gameInforListen;
	}

	private LoginListen getLoginListen() {
		return loginListen;
	}

	public final void setLoginListen(LoginListen loginListen) {
		this.loginListen = loginListen;
	}

	private LogoutListen getLogoutListen() {
		return logoutListen;
	}

	public final void setLogoutListen(LogoutListen logoutListen) {
		this.logoutListen = logoutListen;
	}

	private PayListen getPayListen() {
		return payListen;
	}

	public final void setPayListen(PayListen payListen) {
		this.payListen = payListen;
	}
}
