/*
 * Declares login result callbacks; ACTION_SUCCESS, for example, is this interface's full name
 * followed by _success.
 */
package com.mellerel.common.listen;

/**
 * 用户登录结果监听
 */
public interface LoginListen extends LinkNetworkDefeat {
	public String TAG = LoginListen.class.getName();
	public String ACTION_SUCCESS = TAG + SUCCESS;
	public String ACTION_DEFEAT = TAG + DEFEAT;
	public String ACTION_NOT_NETWORK = TAG + NOT_NETWORK;
	/**
	 * 登录成功
	 */
	void login_success(String json);

	/**
	 * 登录失败
	 */
	void login_defeat(String json);
}
