/*
 * Supplies the action-name suffixes shared by the result listeners, plus a network-failure
 * callback.
 */
package com.mellerel.common.listen;

public interface LinkNetworkDefeat {

	public final String SUCCESS = "_success";
	public final String DEFEAT = "_defeat";
	public final String NOT_NETWORK = "_not_network";

	/**
	 * 连接网络失败
	 */
	public void defeat(String status);
}
