/*
 * Starts the SDK at application creation and marks, for the integration check, that this class was
 * used.
 */
package com.mellerel.presenter;

import android.app.Application;

import com.mellerel.common.bean.CheckMasterBean;

/**
 * 游戏的 Application 需继承此类，启动 sdk
 */
public class SuperApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		SuperHelper.init(this);
		CheckMasterBean.getInstance().setSuperApplication(true);
	}
}
