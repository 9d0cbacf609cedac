/*
 * Declares callbacks for data upload results; its action strings are this interface's full class
 * name plus the shared suffixes.
 */
package com.mellerel.common.listen;

/**
 * 上传数据接口
 */
public interface GameInforListen extends LinkNetworkDefeat {
	public String TAG = GameInforListen.class.getName();
	public String ACTION_SUCCESS = TAG + SUCCESS;
	public String ACTION_DEFEAT = TAG + DEFEAT;
	public String ACTION_NOT_NETWORK = TAG + NOT_NETWORK;

	/**
	 * 上传数据成功
	 */
	public void game_info_success(String json);
	/**
	 * 上传数据失败
	 * @param json 错误信息
	 */
	public void game_info_defeat(String json);
}
