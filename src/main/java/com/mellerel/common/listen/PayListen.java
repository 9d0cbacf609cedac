/*
 * Declares payment result callbacks; its three action strings join this interface's full class
 * name with the success, defeat and no-network suffixes.
 */
package com.mellerel.common.listen;

public interface PayListen extends LinkNetworkDefeat {
	public String TAG = PayListen.class.getName();
	public String ACTION_SUCCESS = TAG + SUCCESS;
	public String ACTION_DEFEAT = TAG + DEFEAT;
	public String ACTION_NOT_NETWORK = TAG + NOT_NETWORK;

	/**
	 * 支付成功
	 */
	void pay_success(String json);
	
	/**
	 * 支付失败
	 */
	void pay_defeat(String json);
}
