package com.mellerel.common.listen;

/**
 * 查询是否继续进入游戏
 */
public interface CanEnterListen {

	/**
	 * 查询是否继续进入游戏接口
	 * 
	 * @param status
	 *            查询结果
	 */
	public void canEnterListen(boolean status);
}
