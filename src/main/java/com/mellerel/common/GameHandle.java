/*
 * Adds the game-facing operations to the lifecycle callbacks: setup, login and logout, payment
 * from a MellerelPay, role reports from a GameInfor, exit with a LogoutGameListen callback, and
 * getters for the remark string and the activity.
 */
package com.mellerel.common;

import android.app.Activity;

import com.mellerel.common.bean.GameInfor;
import com.mellerel.common.bean.MellerelPay;
import com.mellerel.common.listen.LogoutGameListen;

/**
 * 游戏事件传递类
 */
public interface GameHandle extends ActivityLifecycle{
	/**
	 * 初始化游戏的回调
	 */
	void init();

	/**
	 * sdk登录
	 */
	void login();

	/**
	 * 调用sdk的注销功能
	 */
	void logout();

	/**
	 * 设置游戏ID
	 */
	void set_game_id(String game_id);

	/**
	 * sdk支付
	 */
	void pay(MellerelPay mellerelPay);

	/**
	 * 角色信息更新或者创建
	 */
	void game_info(GameInfor game_infor);

	/**
	 * 退出游戏
	 * @param mLogout_game_listen
	 */
	void logout_game(LogoutGameListen mLogout_game_listen);

	/**
	 * 设置application包名
	 */
	void set_package_name(String packageName);

  /**
   * 游戏平台提供的额外的信息
   */
	String getRemark();

	/**
	 * 获取activity
	 */
	Activity getActivity();

	void removeUserInfo();

}
