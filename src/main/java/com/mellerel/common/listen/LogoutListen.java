/*
 * Declares logout result callbacks, whose action strings join this interface's full class name
 * with the shared suffixes. A logout success broadcast also clears SDKBroadcast's login flag.
 */
package com.mellerel.common.listen;

/**
 * 注销监听
 */
public interface LogoutListen extends LinkNetworkDefeat {
	public String TAG = LogoutListen.class.getName();
	public String ACTION_SUCCESS = TAG + SUCCESS;
	public String ACTION_DEFEAT = TAG + DEFEAT;
	public String ACTION_NOT_NETWORK = TAG + NOT_NETWORK;
	/**
	 * 注销成功
	 */
	void logout_success(String json);

	/**
	 * 注销失败，游戏开发者需要在此做登出操作
	 * 游戏开发者需要在此处判断将要进入的界面，如果是登录界面，需要调用游戏账号注销。如果是主界面，游戏开发者
	 * 需要显示游戏自定义的登出界面和相关帐号管理，如返回游戏返回主页面等逻辑
	 */
	void logout_defeat(String json);
}
